/*
 * Turns a string into a 500 by 500 QR code Bitmap: createQrBitmap hands the text to the shared
 * encoder, whose encode step builds a BitMatrix with ZXing's MultiFormatWriter and whose toBitmap
 * step paints each module into an ARGB_8888 bitmap.
 */
package app.common;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {

    /**
     * One shared encoder. Each encode call creates its own MultiFormatWriter.
     */
    public static QrBitmapEncoder encoder = new QrBitmapEncoder();

    /**
     * Returns null instead of throwing when ZXing reports a WriterException, so callers must check
     * the result.
     */
    public static Bitmap createQrBitmap(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = encoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 500, 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static class QrBitmapEncoder {
        /**
         * Fills pixels row by row, so module (x, y) lands at y * width + x, e.g. (3, 2) in a
         * 500-wide matrix at 1003; set modules get the opaque color 0xFF00998A, unset ones opaque
         * white.
         */
        public Bitmap toBitmap(BitMatrix matrix) {
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? 0xFF00998A : 0xFFFFFFFF;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /**
         * Other runtime failures inside ZXing are rewrapped, so callers only have to handle
         * WriterException.
         */
        public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
            try {
                return new MultiFormatWriter().encode(contents, format, width, height);
            } catch (WriterException e) {
                throw e;
            } catch (Exception e) {
                throw new WriterException(e);
            }
        }

        public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
            return toBitmap(encode(contents, format, width, height));
        }
    }

}
