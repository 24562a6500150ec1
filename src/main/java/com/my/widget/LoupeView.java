/*
 * Draws a region of a captured snapshot around a subject view's centre, with a cursor bitmap and a
 * frame bitmap over it. LoupeSnapshotTask fills snapshot, offsetX and offsetY; showLoupe then
 * moves this view to those offsets, records the subject's centre, loads the cursor if its resource
 * changed, makes the view visible and invalidates it. onDraw draws only once snapshot, frame and
 * cursor are all loaded, clamping the region to the snapshot's edges and clearing the view when it
 * is not visible.
 */
package com.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.view.helper.ViewPositionHelper;
import com.garnobex.monster.R;

public class LoupeView extends FrameLayout {

	/**
	 * Subject centre, set by showLoupe and read by onDraw; null until showLoupe has run.
	 */
	private Point center;
	/**
	 * Id of the decoded cursor bitmap, so repeated showLoupe calls with the same id skip decoding;
	 * starts at 0.
	 */
	private int   cursorResId;

	int    offsetX = 0;
	int    offsetY = 0;
	Bitmap snapshot;
	private Bitmap frameBitmap;
	private Bitmap cursorBitmap;

	public LoupeView(final Context context) {
		super( context );
		this.initView();
	}

	public LoupeView(final Context context, final AttributeSet attrs) {
		super( context, attrs );
		this.initView();
	}

	public LoupeView(final Context context, final AttributeSet attrs, final int defStyle) {
		super( context, attrs, defStyle );
		this.initView();
	}

	private void initView() {
		this.setWillNotDraw( false );
		this.frameBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.btn_zoom );
	}

	public final void showLoupe(final View subject, final int imageResId) {
		ViewPositionHelper.setX( this, this.offsetX );
		ViewPositionHelper.setY( this, this.offsetY );
		this.center = new Point();
		// Centre is the subject's position plus half its size, e.g. X 100 and width 40 give 120.
		this.center.x = (int) ViewPositionHelper.getX( subject ) + subject.getWidth() / 2;
		this.center.y = (int) ViewPositionHelper.getY( subject ) + subject.getHeight() / 2;
		if (this.cursorResId != imageResId) {
			this.cursorBitmap = BitmapFactory.decodeResource( this.getResources(), imageResId );
			this.cursorResId = imageResId;
		}
		this.setVisibility( View.VISIBLE );
		this.invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (this.snapshot != null && this.frameBitmap != null && this.cursorBitmap != null) {
			Rect dstRect;
			switch (this.getVisibility()) {
			case View.VISIBLE:
				final Rect srcRect = new Rect();
				// The source rect has about this view's own size, so the snapshot region is copied
				// at roughly 1:1 scale onto the destination.
				srcRect.left = this.center.x - this.getMeasuredWidth() / 2;
				srcRect.right = this.center.x + this.getMeasuredWidth() / 2;
				srcRect.top = this.center.y - this.getMeasuredHeight() / 2;
				srcRect.bottom = this.center.y + this.getMeasuredHeight() / 2;

				int movLeft = 0;
				int movTop = 0;

				// shift the source rect back inside the snapshot; the cursor moves by the same amount
				if (srcRect.left < 0) {
					// Example: centre x 30 with width 100 gives left -20, so movLeft is -20, the
					// rect becomes 0..100 and the cursor is drawn 20 px left of centre, still over
					// the subject.
					movLeft = srcRect.left;
					srcRect.left -= movLeft;
					srcRect.right -= movLeft;
				} else if (srcRect.right > this.snapshot.getWidth()) {
					movLeft = srcRect.right - this.snapshot.getWidth();
					srcRect.left -= movLeft;
					srcRect.right -= movLeft;
				}

				if (srcRect.top < 0) {
					movTop = srcRect.top;
					srcRect.top -= movTop;
					srcRect.bottom -= movTop;
				} else if (srcRect.bottom > this.snapshot.getHeight()) {
					movTop = srcRect.bottom - this.snapshot.getHeight();
					srcRect.top -= movTop;
					srcRect.bottom -= movTop;
				}

				dstRect = new Rect( 0, 0, super.getMeasuredWidth(), super.getMeasuredHeight() );
				canvas.drawBitmap( this.snapshot, srcRect, dstRect, null );

				final int cursorX = (dstRect.width() - this.cursorBitmap.getWidth()) / 2;
				final int cursorY = (dstRect.height() - this.cursorBitmap.getHeight()) / 2;

				canvas.drawBitmap( this.cursorBitmap, cursorX + movLeft, cursorY + movTop, null );
				// Frame is drawn last so it covers the snapshot and cursor, stretched to the
				// view's full size.
				canvas.drawBitmap( this.frameBitmap, null, dstRect, null );
				break;

			default:
				// Any other visibility clears the whole view to transparent with CLEAR mode.
				dstRect = new Rect( 0, 0, super.getMeasuredWidth(), super.getMeasuredHeight() );

				final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
				paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
				paint.setColor( Color.TRANSPARENT );
				paint.setAntiAlias( true );

				canvas.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );
				canvas.drawRect( dstRect, paint );
				break;
			}
		}
	}

}
