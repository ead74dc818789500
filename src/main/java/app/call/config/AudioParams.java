package app.call.config;

/**
 * Audio format handed to the media engine when talking starts.
 */
public class AudioParams {
    public int sampleRate = 8;
    public int channels = 1;
}
