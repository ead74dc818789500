/*
 * Turns a string into a QR code bitmap. The string's ISO-8859-1 bytes go to QrCoder.encode, whose
 * result is read as a square grid with one byte per module. Each module with its low bit set is
 * painted as a black moduleSize × moduleSize square, and every other pixel stays 0, which is fully
 * transparent. getInstance lazily creates one shared instance.
 */
package com.telvozo.cloud.zbar.encode;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import net.sourceforge.zbar.QrCoder;

public class QrEncoder {
    private final String tag = "QrEncode";
    private static QrEncoder instance;

    public QrEncoder(){
    }

    public static final synchronized QrEncoder getInstance(){
        if(instance == null){
            instance = new QrEncoder();
        }
        return instance;
    }

    public Bitmap encode(String strValue, int imgSize){
        byte[] data = null;
        try {
            data = strValue.getBytes("ISO8859-1");
        } catch (UnsupportedEncodingException e) {
            data = null;
            e.printStackTrace();
        }

        data = QrCoder.encode(data, 0);
        // No code came back, so the caller gets null instead of a bitmap.
        if(data == null){
            return null;
        }

        Log.i(tag, "qrlen " + data.length);
        // Side of the module grid, e.g. 441 bytes gives 21 modules per side.
        int qrlen = (int) Math.sqrt(data.length);

        int moduleSize = 10;
        if(imgSize!=0){
            // Integer module scale. For example, imgSize 300 with qrlen 21 gives moduleSize 14 and a 294 px
            // bitmap. imgSize 0 uses 10 px per module.
            moduleSize = imgSize / qrlen;
        }
        int px = moduleSize * qrlen;

        // Holds px rows of px pixels, since qrlen * moduleSize equals px.
        int[] pix = new int[px * qrlen * moduleSize];
        for(int i=0; i<qrlen; ++i){
            for(int j=0; j<qrlen; ++j){
                if((data[i*qrlen + j]&0x1) == 1){
                    for(int m=0; m<moduleSize; ++m){
                        for(int n=0; n<moduleSize; ++n){
                            // This equals (i*moduleSize+m)*px + (j*moduleSize+n): row i*moduleSize+m, column j*moduleSize+n of a
                            // px-wide image.
                            pix[i*moduleSize*moduleSize*qrlen + j*moduleSize + m*qrlen*moduleSize + n] = 0xff000000;
                        }
                    }
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        // A stride of px means each row of pix maps to one bitmap row.
        bitmap.setPixels(pix, 0, px, 0, 0, px, px);

        return bitmap;
    }
}
