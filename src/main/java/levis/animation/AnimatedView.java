package levis.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.nio.ByteBuffer;

// plays a GIF: its frames are decoded by ImageDecoder into an AnimatedImageDrawable
public class AnimatedView extends View {
    /**
     * Null until bytes decode, and again after a decode fails.
     */
    private Drawable gif;

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If decoding fails, the old drawable is dropped and the exception is passed on; the view
     * redraws either way.
     */
    public void setGifBytes(byte[] bytes) throws IOException {
        try {
            gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            // Bounds stay at the intrinsic size; onDraw scales the canvas instead.
            gif.setBounds(0, 0, gif.getIntrinsicWidth(), gif.getIntrinsicHeight());
            // The animated drawable asks this view to redraw each frame through this callback;
            // verifyDrawable must accept it.
            gif.setCallback(this);
        } catch (IOException e) {
            gif = null;
            throw e;
        } finally {
            invalidate();
        }
    }

    public void play() {
        // Only an animated source decodes to an Animatable; a still image is just drawn.
        if (gif instanceof Animatable) {
            ((Animatable) gif).start();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this match, the redraws the gif schedules are ignored.
        return who == gif || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Guards the division below against a zero or negative intrinsic width.
        if (gif != null && gif.getIntrinsicWidth() > 0) {
            // Fits the whole frame: a 300x600 view and a 100x100 gif give min(3, 6) = 3.
            float scale = Math.min((float) getWidth() / gif.getIntrinsicWidth(), (float) getHeight() / gif.getIntrinsicHeight());
            // Restoring keeps the scale from reaching later drawing on this canvas.
            canvas.save();
            canvas.scale(scale, scale);
            gif.draw(canvas);
            canvas.restore();
        }
    }
}
