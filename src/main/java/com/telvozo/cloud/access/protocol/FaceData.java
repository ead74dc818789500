/*
 * One face record as header bytes plus payload bytes; length() adds the two sizes.
 */
package com.telvozo.cloud.access.protocol;

class FaceData {
    byte[] header;
    byte[] payload;

    public int length() {
        return header.length + payload.length;
    }
}
