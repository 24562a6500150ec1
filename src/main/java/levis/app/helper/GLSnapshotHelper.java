package levis.app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import levis.app.utils.LevisApplication;

public class GLSnapshotHelper {

    /**
     * @param x - The x coordinate of the lower-left corner of the rectangle to read. The first value read into the buffer corresponds to this coordinate.
     * @param y - The y coordinate of the lower-left corner of the rectangle to read. The first value read into the buffer corresponds to this coordinate.
     * @param width - The width of the rectangle to read.
     * @param height - The height of the rectangle to read
     * @param gl - The GL interface to read the pixels from
     * @return Bitmap image of the current render buffer
     */
    public static Bitmap readPixels(int x, int y, int width, int height, GL10 gl) {
        // Two int arrays of width*height are allocated: one for the raw GL data and one for the
        // flipped result.
        int size = width * height;

        int[] bitmapBuffer = new int[size];
        int[] bitmapSource = new int[size];

        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);

        // GL returns rows from the bottom up, in RGBA byte order. On Android's little-endian ints
        // each value reads as ABGR.
        gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
        int offset1, offset2;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                offset1 = i * width + j;
                // Row i goes to row height-1-i, because GL's origin is lower-left and Bitmap's
                // origin is upper-left.
                offset2 = (height - i - 1) * width + j;

                int texturePixel = bitmapBuffer[offset1];
                int blue = (texturePixel >> 16) & 0xFF;
                int red = (texturePixel << 16) & 0x00FF0000;
                // Keeps alpha and green and swaps the two outer colour bytes, so 0xFF112233
                // becomes 0xFF332211. The masks also discard the sign bits from the shifts.
                int pixel = (texturePixel & 0xFF00FF00) | red | blue;

                bitmapSource[offset2] = pixel;
            }
        }

        return Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws source at the origin, then anchors overlay 3dp from the display's right edge and 5dp
     * from the bottom of height. For example, with density 2, a 1080-wide display, a 200x100
     * overlay and height 1920, the translate is (874, 1810).
     */
    public static Bitmap composeWithOverlay(int width, int height, Bitmap source, Bitmap overlay) {
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        finalCanvas.drawBitmap(source, new Matrix(), null);

        if (overlay != null) {
            Matrix m = new Matrix();
            float density = LevisApplication.getInstance().getResources().getDisplayMetrics().density;
            WindowManager wm = (WindowManager) LevisApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // The x offset uses the display width, not the width parameter.
            m.postTranslate(size.x - overlay.getWidth() - (density * 3), height - overlay.getHeight() - (density * 5));
            finalCanvas.drawBitmap(overlay, m, null);
        }

        return finalBitmap;
    }
}
