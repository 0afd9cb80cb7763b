/*
 * Robolectric tests of ImgLargerActivity, the viewer that a tap opens. Each test starts it on a
 * picture of known size with a 320 x 470 screen, sends touch events to the ImageView, and reads
 * the image matrix with assertMatrix. The expected values come from centring and fitting that
 * picture on the screen, as worked out in each case.
 */
package com.syvilor.InteriorDesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImgLargerActivityTest {

	private ImgLargerActivity activity;
	private ImageView image;

	private void start(int w, int h) throws Exception {
		Pictures.write("p.png", w, h);
		activity = Robolectric.buildActivity(ImgLargerActivity.class, Pictures.open(0, false)).setup().get();
		image = (ImageView) activity.findViewById(R.id.imgWallpaperSrc);
	}

	private void assertMatrix(float scale, float x, float y) {
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		// Scale is checked within 0.01 and translation within half a pixel, so float rounding in
		// the matrix maths is allowed.
		assertEquals(scale, v[Matrix.MSCALE_X], 0.01);
		assertEquals(scale, v[Matrix.MSCALE_Y], 0.01);
		assertEquals(x, v[Matrix.MTRANS_X], 0.5);
		assertEquals(y, v[Matrix.MTRANS_Y], 0.5);
	}

	@Test
	public void showsThePictureCentredFullScreen() throws Exception {
		start(100, 80);
		assertEquals(320, AppParam.SCREEN_w);
		assertEquals(470, AppParam.SCREEN_h);
		// Unscaled and centred: (320 - 100) / 2 = 110 and (470 - 80) / 2 = 195.
		assertMatrix(1, 110, 195);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((LinearLayout) activity.findViewById(R.id.admobview1)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void dragMovesThePictureAndReleaseCentresASmallOne() throws Exception {
		start(100, 80);
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 130, 120));
		// A drag of (+30, +20) moves the translation from (110, 195) to (140, 215).
		assertMatrix(1, 140, 215);
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, 130, 120));
		// The picture is smaller than the screen, so release puts it back in the centre.
		assertMatrix(1, 110, 195);
	}

	@Test
	public void releaseSnapsALargePictureToTheEdgeItLeft() throws Exception {
		start(600, 800);
		// Centring an oversized picture gives negative offsets: (320 - 600) / 2 = -140 and (470 -
		// 800) / 2 = -165.
		assertMatrix(1, -140, -165);
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 300, 100));
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, 300, 100));
		// Dragging right by 200 would leave a gap on the left, at x = 60. Release snaps that edge
		// to 0, and y stays at -165.
		assertMatrix(1, 0, -165);
	}

	@Test
	public void pinchScalesAboutTheMidpointAndPointerUpFitsASmallPicture() throws Exception {
		start(100, 80);
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 200, 200, 200));
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		// The fingers go from 100 to 200 apart, so the scale is 2 about their midpoint (150, 200).
		// Then x = 150 - 2 * (150 - 110) = 70 and y = 200 - 2 * (200 - 195) = 190.
		assertMatrix(2, 70, 190);
		image.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_POINTER_2_UP, 50, 200, 250, 200));
		// Lifting a finger refits the picture: min(320 / 100, 470 / 80) = 3.2 gives 320 x 256.
		// That is centred at y = (470 - 256) / 2 = 107.
		assertMatrix(3.2f, 0, 107);
	}

	@Test
	public void pinchReadsFingersByIndexWhenTheirIdsAreNotZeroAndOne() throws Exception {
		start(100, 80);
		// The pointer ids are 1 and 2, so code that looked fingers up by ids 0 and 1 would miss.
		// The same pinch must give the same (70, 190).
		image.dispatchTouchEvent(Pictures.touchFromId(1, MotionEvent.ACTION_POINTER_2_DOWN, 100, 200, 200, 200));
		image.dispatchTouchEvent(Pictures.touchFromId(1, MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		assertMatrix(2, 70, 190);
	}

	@Test
	public void contactPhotoButtonAttachesTheFile() throws Exception {
		start(100, 80);
		String path = activity.getIntent().getStringArrayExtra("paths")[0];
		activity.findViewById(R.id.imgsetpeople).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_ATTACH_DATA, started.intent.getAction());
		assertEquals(Uri.fromFile(new File(path)), started.intent.getData());
		assertEquals("image/*", started.intent.getType());
		// Request code 1 belongs to the contact photo, while the wallpaper crop uses 2.
		assertEquals(1, started.requestCode);

		new File(path).delete();
		activity.findViewById(R.id.imgsetpeople).performClick();
		// With the file deleted, the button starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
