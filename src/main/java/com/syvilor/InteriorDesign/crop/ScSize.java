/*
 * Reads the default display's metrics once, in the constructor, into dm. The getters return that
 * snapshot, so a later rotation is not seen.
 */
package com.syvilor.InteriorDesign.crop;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The activity's screen size in pixels.
 */
public class ScSize {

	private DisplayMetrics dm = new DisplayMetrics();

	public ScSize(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	public int getScreenWidth() {
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		return dm.heightPixels;
	}
}
