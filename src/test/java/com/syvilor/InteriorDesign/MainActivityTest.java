/*
 * Checks the launcher's list and the intents its rows start, using files that Pictures writes into
 * the folder MainActivity scans.
 */
package com.syvilor.InteriorDesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsThePicturesAndOpensTheViewers() throws Exception {
		// b is written before a, so the listed order below can only come from sorting.
		String b = Pictures.write("b.png", 40, 30);
		String a = Pictures.write("a.jpg", 40, 30);
		String[] paths = {a, b};
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(2, main.getListAdapter().getCount());
		assertEquals("a.jpg", main.getListAdapter().getItem(0));

		// Pictures.open builds a new MainActivity, which lists the folder again and sees both
		// files.
		Intent tap = Pictures.open(1, false);
		assertEquals(ImgLargerActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(1, tap.getIntExtra("position", -1));
		assertArrayEquals(paths, tap.getStringArrayExtra("paths"));

		Intent press = Pictures.open(0, true);
		assertEquals(ImgLargeActivity.class.getName(), press.getComponent().getClassName());
		assertEquals(0, press.getIntExtra("position", -1));
		assertArrayEquals(paths, press.getStringArrayExtra("paths"));
	}

	@Test
	public void noFolderGivesAnEmptyList() {
		// Nothing is written first, so the folder is absent, listFiles returns null, and onCreate
		// turns that into an empty array.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, main.getListAdapter().getCount());
	}
}
