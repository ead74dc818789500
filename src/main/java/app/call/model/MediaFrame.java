package app.call.model;

/**
 * One received audio or video frame and the timestamp from its frame header.
 */
public class MediaFrame {
    public byte[] data;
    public int timestamp;
}
