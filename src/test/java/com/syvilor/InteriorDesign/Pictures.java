/*
 * Helpers shared by the tests. write makes a two-coloured PNG in the folder MainActivity scans.
 * open runs the launcher and captures the intent that a row starts. touch and touchFromId build
 * MotionEvents with explicit pointers. Call write before open, because each open starts a new
 * MainActivity that lists the folder as it is at that moment.
 */
package com.syvilor.InteriorDesign;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Test pictures in the app's folder, opened the way the launcher opens them. */
public class Pictures {

	/** Writes a PNG of w x h, red on the left half and blue on the right, and returns its path. */
	public static String write(String name, int w, int h) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), AppParam.HOME_DIR);
		// Creates the folder on first use. When it already exists, mkdirs returns false, which is
		// ignored.
		dir.mkdirs();
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.BLUE);
		// Paints columns 0 to w / 2 - 1 red over the blue fill. For w = 200 that is columns 0 to
		// 99, and an odd width such as 5 gets 2 red columns.
		for (int x = 0; x < w / 2; x++) {
			for (int y = 0; y < h; y++) {
				bm.setPixel(x, y, Color.RED);
			}
		}
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		// PNG is lossless and ignores the quality argument, so the pixels read back exactly.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getPath();
	}

	/** Starts the launcher, taps (or long-presses) a row and returns the intent that it starts. */
	public static Intent open(int position, boolean longPress) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.getListView();
		if (longPress) {
			// Calls the long-press listener directly with a null view, and passes the position as
			// the row id too.
			list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		} else {
			// performItemClick takes the same route as a tap and ends in onListItemClick.
			list.performItemClick(null, position, position);
		}
		Intent started = shadowOf(main).getNextStartedActivity();
		shadowOf(main).clearNextStartedActivities();
		return started;
	}

	/** One or more fingers at x, y pairs; pointer ids follow their order. */
	public static MotionEvent touch(int action, float... xy) {
		return touchFromId(0, action, xy);
	}

	/** As touch, with pointer ids counted from firstId, as after a first finger has lifted. */
	public static MotionEvent touchFromId(int firstId, int action, float... xy) {
		// Coordinates come in x, y pairs, so an odd trailing value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = firstId + i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The times, meta state and button state are 0, and the precision is 1. For
		// ACTION_POINTER_2_DOWN and ACTION_POINTER_2_UP, the action itself names pointer index 1.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
