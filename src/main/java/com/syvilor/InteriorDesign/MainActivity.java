/*
 * Builds the launcher list from the picture files in the app's home folder on external storage,
 * and starts a viewer for the row the user picks. onCreate fills paths and names in the same
 * sorted order, so a row's position is also its index in paths. open passes that index together
 * with the whole array, so the started activity can look up the chosen file itself.
 */
package com.syvilor.InteriorDesign;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Launcher: lists the picture files of the app's folder by name. A tap opens ImgLargerActivity,
 * a long press ImgLargeActivity, both with the row's "position" and all "paths".
 */
public class MainActivity extends ListActivity {

	private String[] paths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// String.matches must match the whole name, and the name is lowercased first. So "A.JPG"
		// passes, but "a.jpg.bak" does not.
		File[] files = new File(Environment.getExternalStorageDirectory() + "/" + AppParam.HOME_DIR).listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)");
			}
		});
		// An absent folder lists nothing.
		if (files == null) {
			files = new File[0];
		}
		// Arrays.sort orders the File objects by path before both arrays are filled, so a.jpg is
		// listed ahead of b.png whatever order the folder gives.
		Arrays.sort(files);
		paths = new String[files.length];
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getPath();
			names[i] = files[i].getName();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		// Returning true marks the long press as handled, so it does not also count as a tap.
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				open(ImgLargeActivity.class, position);
				return true;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		open(ImgLargerActivity.class, position);
	}

	/**
	 * Both viewers get the same extras and differ only in the class named, so the extra names must
	 * stay in step with what both activities read.
	 */
	private void open(Class<?> viewer, int position) {
		Intent intent = new Intent(this, viewer);
		intent.putExtra("position", position);
		intent.putExtra("paths", paths);
		startActivity(intent);
	}
}
