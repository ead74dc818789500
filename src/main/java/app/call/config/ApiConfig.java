package app.call.config;

/**
 * Media settings of the intercom; IntercomManager.setAudioRateAndChannel writes them.
 */
public class ApiConfig {
    public static final AudioParams audioParams = new AudioParams();
}
