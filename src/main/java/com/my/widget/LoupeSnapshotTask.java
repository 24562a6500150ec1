/*
 * Renders an ImageView into a new RGB_565 bitmap stored as a LoupeView's snapshot, and sets that
 * loupe's offsetX and offsetY, which LoupeView.showLoupe later uses to place itself.
 */
package com.my.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public final class LoupeSnapshotTask implements Runnable {
	final LoupeView loupeView;
	private final ImageView imageView;

	public LoupeSnapshotTask(final LoupeView loupeView, final ImageView imageView) {
		this.loupeView = loupeView;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		try {
			final DisplayMetrics metrics = this.loupeView.getResources().getDisplayMetrics();
			// Vertical offset is 66 dp in pixels, e.g. 132 at density 2.0.
			this.loupeView.offsetY = (int) (66.0f * metrics.density);
			this.loupeView.offsetX = (this.imageView.getMeasuredWidth() - metrics.widthPixels) / 2;

			// Capture is skipped until the view has a non-zero measured size.
			if (this.imageView.getMeasuredWidth() > 0 && this.imageView.getMeasuredHeight() > 0) {
				this.loupeView.snapshot = Bitmap.createBitmap(this.imageView.getWidth(),
						this.imageView.getHeight(), Bitmap.Config.RGB_565);
				this.imageView.draw(new Canvas(this.loupeView.snapshot));
			}
		} catch (Exception e) {
			// the snapshot is optional; failures are ignored
		}
	}
}
