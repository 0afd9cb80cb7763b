/*
 * Forwards a picture file to any app that takes ACTION_ATTACH_DATA with an image type. It then
 * finishes at once, whether or not it started anything.
 */
package com.syvilor.InteriorDesign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Hands the picture in extra "thumb_img" to ACTION_ATTACH_DATA, so the user picks the contact,
 * then closes. A missing file just closes it.
 */
public class setPhoneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// thumb_img must be present, because a null path makes the File constructor throw.
		File fn = new File(getIntent().getStringExtra("thumb_img"));
		if (fn.exists()) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(Uri.fromFile(fn), "image/*");
			intent.putExtra("mimeType", "image/*");
			startActivity(intent);
		}
		finish();
	}
}
