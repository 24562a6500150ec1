/*
 * Turns encoded image bytes into 512-pixel square bitmaps, and reads a stream fully into a byte
 * array. decodeSquareThumbnail reads only the dimensions first to pick a sample size, then decodes
 * and center-crops. rotateAndCropSquare trims the longer side, scales, rotates and draws the
 * result onto a fixed 512x512 canvas.
 */
package levis.app.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteImageToSquareBitmapConverter {
    private static final String TAG = ByteImageToSquareBitmapConverter.class.getSimpleName();

    /**
     * With inJustDecodeBounds set, decodeByteArray fills only outWidth and outHeight and allocates
     * no pixels.
     */
    private static BitmapFactory.Options decodeBounds(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        return options;
    }

    public static Bitmap decodeSquareThumbnail(byte[] bytes) {
        BitmapFactory.Options options = decodeBounds(bytes);

        int thumbnailDimension = 512;
        options.inSampleSize = 1;

        // The integer division runs before Math.round, and the result is halved below. Height 2048
        // gives 4, then 2, and any height under 2048 ends at 1.
        if (options.outHeight > thumbnailDimension) {
            options.inSampleSize = Math.round(options.outHeight / thumbnailDimension);
        }

        if (options.inSampleSize >= 2) {
            options.inSampleSize = options.inSampleSize / 2;
        }

        // decode the full image using the computed sample size
        options.inJustDecodeBounds = false;

        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Center-crops and scales to 512x512, recycling the decoded source.
        return ThumbnailUtils.extractThumbnail(sourceBitmap, thumbnailDimension, thumbnailDimension, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static Bitmap rotateAndCropSquare(float degrees, byte[] imageBytes) {
        int xOffset = 0;
        int yOffset = 0;
        int outputWidth = 512;
        int outputHeight = 512;

        Bitmap inputBmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        // Returns null when the bytes cannot be decoded.
        if (inputBmp == null) {
            return null;
        }

        int newInputWidth;
        int newInputHeight;
        // the cropped side that gets scaled to the output size
        int scaledDimension;

        // Takes a quarter of the size difference from each side, so half the excess is removed. A
        // 1600x1200 image gives xOffset 100 and a 1400x1200 region, scaled by 512/1400.
        if (inputBmp.getWidth() > inputBmp.getHeight()) {
            xOffset = (inputBmp.getWidth() - inputBmp.getHeight()) / 4;
            newInputWidth = inputBmp.getWidth() - (xOffset * 2);
            newInputHeight = inputBmp.getHeight();
            scaledDimension = newInputWidth;
        } else {
            yOffset = (inputBmp.getHeight() - inputBmp.getWidth()) / 4;
            newInputWidth = inputBmp.getWidth();
            newInputHeight = inputBmp.getHeight() - (yOffset * 2);
            scaledDimension = newInputHeight;
        }

        Bitmap out = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix();

        float scale = (float) outputWidth / scaledDimension;
        m.preScale(scale, scale);
        m.preRotate(degrees);

        Bitmap copy = Bitmap.createBitmap(inputBmp, xOffset, yOffset, newInputWidth, newInputHeight, m, true);

        // Shifts the copy right by half the difference of the cropped sides, in output pixels:
        // 100*512/1400 = 36 in the example. The copy sits at the top edge, and the canvas clips
        // anything past 512.
        int dX = (int)(Math.abs(newInputWidth - newInputHeight) / 2.0d * scale);
        canvas.drawBitmap(copy, dX, 0, null);

        return out;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. On any exception it prints the
     * trace and returns null. The finally block closes the wrapper, which also closes the given
     * stream.
     */
    public static byte[] readAllBytes(InputStream input) {
        byte[] ret = null;
        DataInputStream s = null;

        try {
            s = new DataInputStream(input);

            byte[] buffer = new byte[1024];
            int bytesRead;

            ByteArrayOutputStream bufIn = new ByteArrayOutputStream();
            while ((bytesRead = s.read(buffer)) != -1) {
                bufIn.write(buffer, 0, bytesRead);
            }

            ret = bufIn.toByteArray();
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
            return ret;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ex) {
                    // a failed close does not affect the bytes already read
                }
            }
        }
    }
}
