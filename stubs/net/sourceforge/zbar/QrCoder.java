// Stand-in for the vendor ZBar build's QR coder (net.sourceforge.zbar.QrCoder, JNI, not served): encodes and decodes QR codes with ZXing core.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

public class QrCoder {
    private static final ErrorCorrectionLevel[] LEVELS = {
            ErrorCorrectionLevel.L, ErrorCorrectionLevel.M, ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H};

    /**
     * Encodes the bytes (taken as ISO-8859-1) into a QR symbol without quiet zone.
     *
     * @param level error correction 0..3 = L, M, Q, H
     * @return side*side modules row by row, bit 0 set for a dark module; null if it cannot be encoded
     */
    public static byte[] encode(byte[] data, int level) {
        if (data == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        try {
            QRCode code = Encoder.encode(new String(data, StandardCharsets.ISO_8859_1),
                    LEVELS[Math.max(0, Math.min(3, level))], hints);
            ByteMatrix matrix = code.getMatrix();
            int side = matrix.getWidth();
            byte[] modules = new byte[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    modules[y * side + x] = (byte) (matrix.get(x, y) == 1 ? 1 : 0);
                }
            }
            return modules;
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Looks for a QR code in the luminance (Y) plane of a camera frame.
     *
     * @return number of bytes of the code's content written to out, 0 if none was found
     */
    public static int decode(int width, int height, byte[] yuv, byte[] out) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            byte[] content = contentBytes(result);
            int n = Math.min(content.length, out.length);
            System.arraycopy(content, 0, out, 0, n);
            return n;
        } catch (ReaderException e) {
            return 0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The content as bytes: read as ISO-8859-1 each character is one byte of the code; a code that
     * names another charset (ECI) comes back as UTF-8.
     */
    private static byte[] contentBytes(Result result) {
        String text = result.getText();
        if (StandardCharsets.ISO_8859_1.newEncoder().canEncode(text)) {
            return text.getBytes(StandardCharsets.ISO_8859_1);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
