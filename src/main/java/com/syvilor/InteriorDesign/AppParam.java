/*
 * Holds shared, mutable static settings: directory strings, a fixed display factor, and a screen
 * size defaulting to 480 by 800 pixels.
 */
package com.syvilor.InteriorDesign;

public class AppParam {
	public final static float DISP_IMG_QU = 1.6f;
	public static String PACKAGE_tt_DIR = "";
	public static String HOME_DIR ="wallpapersz";
	public static String IMAGE_DIR = "";
	public static String DOWN_DIR = "";
	public static String TMP_DIR = "";
	
	public static String Img_TEMP = "";
	
	public static int SCREEN_w = 480;
	public static int SCREEN_h = 800;
	
	
}
