/*
 * Shows a Camera preview on a child SurfaceView and chooses preview and picture sizes while
 * measuring. startCamera opens a camera by id, binds it to the surface and requests layout;
 * onMeasure then applies the best fitting sizes and makes this view the screen width wide with a
 * matching height. surfaceCreated rebinds an open camera to a new surface and surfaceDestroyed
 * releases it. The camera field is shared by all of these and is null while no camera is open.
 */
package com.my.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * A simple wrapper around a Camera and a SurfaceView that renders the preview of the Camera
 * to the surface.
 */
public class Preview extends ViewGroup implements SurfaceHolder.Callback {
	private static final String TAG = Preview.class.getSimpleName();
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private int           maxPreviewHeight;

	public Preview(final Context context, final AttributeSet attrs) {
		super( context, attrs );

		// Default cap is the screen height less 360 px; CaptureFragment replaces it through
		// setMaxPreviewHeight.
		this.maxPreviewHeight = this.getResources().getDisplayMetrics().heightPixels - 360;

		final SurfaceView surfaceView = new SurfaceView( context );
		this.addView( surfaceView );

		this.surfaceHolder = surfaceView.getHolder();
		this.surfaceHolder.addCallback( this );
		this.surfaceHolder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public final void startCamera(final int cameraId) throws Exception {
		try {
			this.camera = Camera.open( cameraId );
			this.camera.setDisplayOrientation( 90 );
			this.camera.setPreviewDisplay( this.surfaceHolder );
			this.camera.startPreview();
			// A new layout pass makes onMeasure run with the camera open, which chooses and
			// applies the preview size.
			this.requestLayout();
		} catch (Exception e) {
			// Releases whatever camera the field holds, so after a failure it is null, then
			// rethrows to the caller.
			this.stopCamera();
			e.printStackTrace();
			throw e;
		}
	}

	public final void stopCamera() {
		if (this.camera != null) {
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		if (this.camera != null) {
			try {
				this.camera.setPreviewDisplay( this.surfaceHolder );
			} catch (IOException exception) {
				Log.e( TAG, "IOException caused by setPreviewDisplay()", exception );
			}
		}
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		this.stopCamera();
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
		// Do nothing;
	}

	public final void setMaxPreviewHeight(final int maxPreviewHeight) {
		this.maxPreviewHeight = maxPreviewHeight;
	}

	public static int findCameraId(final int cameraType, final int currentCameraId) {
		final Camera.CameraInfo info = new Camera.CameraInfo();
		final int cameraCount = Camera.getNumberOfCameras();

		// Returns the first index whose facing matches; otherwise, e.g. with 2 cameras, current 0
		// gives 1 and current 1 gives 0.
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo( i, info );
			if (info.facing == cameraType) {
				return i;
			}
		}

		// no camera with that facing: take the next one, wrapping around
		return (currentCameraId + 1 >= cameraCount) ? 0 : currentCameraId + 1;
	}

	public final void takePicture(final Camera.PictureCallback pictureCallback) {
		// With no open camera this throws NullPointerException, which CaptureFragment.takePhoto
		// catches.
		this.camera.takePicture( null, null, null, pictureCallback );
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The layout editor has no camera, so the default measure is used.
		if (this.isInEditMode()) {
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
			return;
		}

		final int viewportWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;

		Camera.Size previewSize = null;
		if (this.camera != null) {
			final List<Camera.Size> sizes = this.camera.getParameters().getSupportedPreviewSizes();
			if (sizes != null) {
				int oldPreviewHeight = 0;
				for (final Camera.Size aSize : sizes) {
					// With the preview turned 90 degrees, a size's height spans the screen width:
					// a size qualifies if landscape, no taller than the screen width, its scaled
					// height within maxPreviewHeight, and taller than the best so far. E.g. at
					// width 720 and cap 1280, 1280x720 fits but 1920x1080 does not.
					if ((double) aSize.width / aSize.height >= 1.0d &&
							aSize.height <= viewportWidth && viewportWidth * aSize.width / aSize.height <= this.maxPreviewHeight && aSize.height > oldPreviewHeight) {
						oldPreviewHeight = aSize.height;
						previewSize = aSize;
					}
				}
			}
		}

		final Camera.Size pictureSize = this.choosePictureSize( viewportWidth );

		// No size fits, so the camera keeps its current parameters and the default measure
		// applies.
		if (previewSize == null) {
			if (this.camera != null) {
				this.camera.startPreview();
			}
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		} else {
			if (this.camera == null) {
				super.onMeasure( widthMeasureSpec, heightMeasureSpec );
				return;
			}
			try {
				final Camera.Parameters parameters = this.camera.getParameters();

				if (parameters != null) {
					if (this.camera != null) {
						// Preview is stopped while the new sizes are applied and restarted after.
						this.camera.stopPreview();
					}

					parameters.setPreviewSize( previewSize.width, previewSize.height );
					if (pictureSize != null) {
						parameters.setPictureSize( pictureSize.width, pictureSize.height );
					}
					if (this.camera != null) {
						this.camera.setParameters( parameters );
					}
					if (this.camera != null) {
						this.camera.startPreview();
					}

					// Height keeps the preview ratio, e.g. 1280x720 on a 720 px wide screen gives
					// 1280.
					this.setMeasuredDimension( viewportWidth, previewSize.width * viewportWidth / previewSize.height );
				} else {
					if (this.camera != null) {
						this.camera.startPreview();
					}
				}
			} catch (Exception ex) {
				Log.w( TAG, "Could not set to best preview size", ex );
				super.onMeasure( widthMeasureSpec, heightMeasureSpec );
			}
		}
	}

	/**
	 * Picks a picture size by the same rule as onMeasure's preview sizes; returns null when the
	 * camera is closed, the list is null or no size qualifies.
	 */
	private Camera.Size choosePictureSize(final int viewportWidth) {
		Camera.Size pictureSize = null;

		if (this.camera != null) {
			try {
				final List<Camera.Size> sizes = this.camera.getParameters().getSupportedPictureSizes();
				if (sizes == null) {
					return pictureSize;
				}
				int old = 0;
				for (final Camera.Size aSize : sizes) {
					if ((double) aSize.width / aSize.height >= 1.0d &&
							(aSize.height <= viewportWidth && viewportWidth * aSize.width / aSize.height <= this.maxPreviewHeight && aSize.height > old)) {
						old = aSize.height;
						pictureSize = aSize;
					}
				}
			} catch (Exception e) {
				// keep the best size found so far
			}
		}

		return pictureSize;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		// Every child, here the SurfaceView, is stretched to fill this view, and only when the
		// bounds change.
		if (changed) {
			final int width = r - l;
			final int height = b - t;

			for (int i = 0; i < this.getChildCount(); i++) {
				final View aChild = this.getChildAt( i );
				if (aChild != null) {
					aChild.layout( 0, 0, width, height );
				}
			}
		}
	}

}
