/*
 * Scales a bitmap by the display metrics of the Context given at construction, keeping its aspect
 * ratio.
 */
package com.syvilor.InteriorDesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Fits pictures to the phone's screen.
 */
public class WallUtil {

	private Context context;

	public WallUtil(Context context) {
		this.context = context;
	}

	/**
	 * Scales by one factor, proportions kept, so that the picture just covers the screen.
	 */
	public Bitmap resizeBitmapByPhone(Bitmap bmInput) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The larger factor fills both sides, so one side may overflow. A 100 x 80 picture on a
		// 320 x 470 screen gives max(3.2, 5.875) = 5.875, and 587.5 rounds to 588 x 470.
		float scale = Math.max((float) dm.widthPixels / bmInput.getWidth(), (float) dm.heightPixels / bmInput.getHeight());
		return Bitmap.createScaledBitmap(bmInput, Math.round(bmInput.getWidth() * scale), Math.round(bmInput.getHeight() * scale), true);
	}
}
