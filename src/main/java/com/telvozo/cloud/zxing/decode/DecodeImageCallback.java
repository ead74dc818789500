package com.telvozo.cloud.zxing.decode;

import com.google.zxing.Result;

/**
 * Result of decoding a QR code from a picture file.
 */
public interface DecodeImageCallback {

    void onDecodeSuccess(Result rawResult);

    void onDecodeFailure();
}
