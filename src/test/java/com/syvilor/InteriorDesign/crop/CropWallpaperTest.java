/*
 * Tests the wallpaper path from ImgLargerActivity's button through CropWallpaper and back. Each
 * crop request the viewer makes is replayed into a real CropWallpaper built from the same intent.
 * Its result is then fed to the viewer with receiveResult, and the wallpaper is read from the
 * WallpaperManager shadow. Native graphics mode gives real pixel data, so the colours of a saved
 * crop can be decoded and checked.
 */
package com.syvilor.InteriorDesign.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.syvilor.InteriorDesign.ImgLargerActivity;
import com.syvilor.InteriorDesign.Pictures;
import com.syvilor.InteriorDesign.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropWallpaperTest {

	/**
	 * The output file the viewer names in its crop request. Every test can write it, so it is
	 * deleted after each one.
	 */
	private static final File SAVED = new File("/sdcard/jjj.jpg");

	private String path;
	private ImgLargerActivity larger;

	@After
	public void deleteSaved() {
		SAVED.delete();
	}

	/** Opens the zoom viewer from the launcher on a 200 x 100 picture, red left, blue right. */
	private void startViewer() throws Exception {
		path = Pictures.write("p.png", 200, 100);
		larger = Robolectric.buildActivity(ImgLargerActivity.class, Pictures.open(0, false)).setup().get();
	}

	/** Taps the wallpaper button and returns the crop request it starts. */
	private ShadowActivity.IntentForResult requestCrop() {
		larger.findViewById(R.id.imgsetwallpaper).performClick();
		return shadowOf(larger).getNextStartedActivityForResult();
	}

	private Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(larger)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void wallpaperButtonCropsAndSetsTheWallpaper() throws Exception {
		startViewer();
		ShadowActivity.IntentForResult crop = requestCrop();
		assertEquals(CropWallpaper.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(2, crop.requestCode);
		Bundle extras = crop.intent.getExtras();
		assertEquals(path, extras.getString("data"));
		// The crop aspect equals the 320 x 470 screen.
		assertEquals(320, extras.getInt("aspectX"));
		assertEquals(470, extras.getInt("aspectY"));
		assertEquals(Uri.fromFile(SAVED), extras.getParcelable("output"));

		// The parent folder must exist, or FileOutputStream fails and the crop ends with
		// RESULT_CANCELED.
		SAVED.getParentFile().mkdirs();
		CropWallpaper cropper = Robolectric.buildActivity(CropWallpaper.class, crop.intent).setup().get();
		cropper.findViewById(R.id.crop_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		assertTrue(cropper.isFinishing());

		// Hands the viewer its crop result as if CropWallpaper had returned, and the wallpaper
		// then comes out at the screen's 320 x 470.
		shadowOf(larger).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals(320, wallpaper().getWidth());
		assertEquals(470, wallpaper().getHeight());
	}

	@Test
	public void cancelSetsNoWallpaper() throws Exception {
		startViewer();
		ShadowActivity.IntentForResult crop = requestCrop();
		CropWallpaper cropper = Robolectric.buildActivity(CropWallpaper.class, crop.intent).setup().get();
		cropper.findViewById(R.id.crop_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
		assertTrue(cropper.isFinishing());

		shadowOf(larger).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		// A cancelled result leaves the wallpaper unset, so the shadow returns null.
		assertNull(wallpaper());
	}

	/** Crops square through cropRectImage's intent after dragging the frame by dx; returns the saved centre colour. */
	private int cropDragged(float dx) throws Exception {
		File out = File.createTempFile("crop", ".jpg");
		Intent intent = larger.cropRectImage(path, out.getPath(), 1, 10);
		// Makes the intent explicit with the activity it resolves to, so the test fails if
		// cropRectImage's intent reaches no registered activity.
		intent.setClassName(larger, larger.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		CropWallpaper cropper = Robolectric.buildActivity(CropWallpaper.class, intent).setup().get();
		View frame = cropper.findViewById(R.id.crop_view);
		// DOWN sets the starting point, and a MOVE of ±1000 pushes the frame past an edge. The
		// clamp in CropView then pins it to the left or right end of the picture.
		frame.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, 160, 100));
		frame.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, 160 + dx, 100));
		cropper.findViewById(R.id.crop_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(out.getPath());
		assertEquals(10, saved.getWidth());
		assertEquals(10, saved.getHeight());
		// The centre pixel keeps clear of the edges, where scaling and JPEG blend colours.
		return saved.getPixel(5, 5);
	}

	@Test
	public void draggingTheFrameChoosesThePartSavedAndStopsAtTheEdge() throws Exception {
		startViewer();
		int left = cropDragged(-1000);
		// The loose limits allow for JPEG error. Pinned left, the frame lies in the red half, and
		// pinned right, in the blue half.
		assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
		int right = cropDragged(1000);
		assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
	}

	@Test
	public void unreadablePictureIsCancelled() {
		// Only data is given, and it names no file. decodeFile returns null, so onCreate finishes
		// before any other extra is read.
		Intent intent = new Intent().putExtra("data", "/no/such/picture.png");
		CropWallpaper cropper = Robolectric.buildActivity(CropWallpaper.class, intent).setup().get();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
		assertTrue(cropper.isFinishing());
	}
}
