/*
 * Robolectric tests of ImgLargeActivity, the viewer that the launcher's long press opens. start
 * writes a 100 x 80 picture with Pictures and launches the activity with the launcher's own
 * intent. The tests then drive touch, menu, back-key and dialog paths. Setting the wallpaper ends
 * by closing a progress dialog, so awaitWallpaper polls that dialog before reading the bitmap from
 * the WallpaperManager shadow. The screen here is 320 x 470, which gives the wallpaper sizes
 * below.
 */
package com.syvilor.InteriorDesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImgLargeActivityTest {

	private String path;
	private ImgLargeActivity activity;
	private ImageView image;

	/** Opens the simple viewer from the launcher's long press on a 100 x 80 picture. */
	private void start() throws Exception {
		path = Pictures.write("p.png", 100, 80);
		activity = Robolectric.buildActivity(ImgLargeActivity.class, Pictures.open(0, true)).setup().get();
		image = (ImageView) activity.findViewById(R.id.imgv_single_large);
	}

	/** Waits for the wallpaper thread to dismiss the progress dialog; returns the wallpaper. */
	private Bitmap awaitWallpaper() throws Exception {
		Dialog progress = ShadowDialog.getLatestDialog();
		// Gives up after 250 rounds of 20 ms, about 5 seconds. Idling the main looper on each
		// round runs what has been queued there, so the dialog can close.
		for (int i = 0; i < 250 && progress.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails here if the dialog is still up, rather than reading a wallpaper that may not be
		// set yet.
		assertFalse(progress.isShowing());
		return wallpaper();
	}

	private Bitmap wallpaper() {
		// The test of the confirm dialog relies on this being null while no wallpaper has been
		// set.
		return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void showsThePictureAtItsPixelSizeWithTheHint() throws Exception {
		start();
		// The view is sized to the picture's own 100 x 80 pixels, not stretched to the screen.
		assertEquals(100, image.getLayoutParams().width);
		assertEquals(80, image.getLayoutParams().height);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_click_screen).getVisibility());
	}

	@Test
	public void dragScrollsThePictureAndDropsLongSteps() throws Exception {
		start();
		// The first MOVE only records 100, 100 as the starting point.
		activity.onTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 100, 100));
		activity.onTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 130, 110));
		// The finger moved (+30, +10), and the view scrolls by the negative, so the picture
		// follows the finger.
		assertEquals(-30, image.getScrollX());
		assertEquals(-10, image.getScrollY());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_click_screen).getVisibility());
		// A jump of 70 pixels in x is dropped, and the scroll stays at -30.
		activity.onTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 200, 110));
		assertEquals(-30, image.getScrollX());
	}

	@Test
	public void menuSetsTheWallpaperCoveringTheScreen() throws Exception {
		start();
		shadowOf(activity).clickMenuItem(R.id.set_wallpaper);
		Bitmap wallpaper = awaitWallpaper();
		// 320 x 470 screen: the height factor 470 / 80 is the larger one.
		assertEquals(588, wallpaper.getWidth());
		assertEquals(470, wallpaper.getHeight());
	}

	@Test
	public void menuHandsThePictureToTheContactPhotoScreen() throws Exception {
		start();
		shadowOf(activity).clickMenuItem(R.id.set_phone);
		Intent toPhone = shadowOf(activity).getNextStartedActivity();
		assertEquals(setPhoneActivity.class.getName(), toPhone.getComponent().getClassName());
		assertEquals(path, toPhone.getStringExtra("thumb_img"));

		// Runs the real setPhoneActivity on the exact intent the menu started, so the extra's name
		// and value are checked from end to end.
		setPhoneActivity phone = Robolectric.buildActivity(setPhoneActivity.class, toPhone).setup().get();
		Intent attach = shadowOf(phone).getNextStartedActivity();
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(Uri.fromFile(new File(path)), attach.getData());
		assertEquals("image/*", attach.getType());
		assertTrue(phone.isFinishing());

		// With the file gone, setPhoneActivity starts nothing but still finishes.
		new File(path).delete();
		phone = Robolectric.buildActivity(setPhoneActivity.class, toPhone).setup().get();
		assertNull(shadowOf(phone).getNextStartedActivity());
		assertTrue(phone.isFinishing());
	}

	@Test
	public void backRecyclesThePictureAndCloses() throws Exception {
		start();
		// Taken before Back, because that is the bitmap which is recycled afterwards.
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown.isRecycled());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmDialogOkSetsTheWallpaperAndCancelDoesNot() throws Exception {
		start();
		activity.showInfoWallPaper("title", "message");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the click's work, so a wallpaper set by Cancel would already show up in the
		// next assert.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(wallpaper());

		activity.showInfoWallPaper("title", "message");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(awaitWallpaper() != null);
	}
}
