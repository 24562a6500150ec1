package com.my.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import levis.app.safari.Model;

/**
 * A GLSurfaceView that is its own Renderer: it draws the model and hands it the touches.
 */
public class GLView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private Model model;
	private int   surfaceWidth;
	private int   surfaceHeight;

	public GLView(final Context context, final AttributeSet attrs) {
		super( context, attrs );
		this.setEGLContextClientVersion( 2 );
		this.setRenderer( this );
	}

	public final void setModel(final Model model) {
		this.model = model;
	}

	@Override
	public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		this.surfaceWidth = width;
		this.surfaceHeight = height;
	}

	@Override
	public void onDrawFrame(final GL10 gl) {
		if (this.model != null) {
			this.model.render( this.getContext(), gl, this.surfaceWidth, this.surfaceHeight );
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (this.model == null) {
			return false;
		}
		this.model.handleAction( this.getContext(), event, this.getWidth(), this.getHeight() );
		this.model.handlePanGesture( event );
		this.model.handleScaleGesture( event );
		this.model.handleRotationGesture( event );
		return true;
	}
}
