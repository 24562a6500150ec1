package com.view.helper;

import android.view.View;

public class ViewPositionHelper {

	public static void setX(final View view, final float x) {
		view.setX( x );
	}

	public static void setY(final View view, final float y) {
		view.setY( y );
	}

	public static float getX(final View view) {
		return view.getX();
	}

	public static float getY(final View view) {
		return view.getY();
	}
}
