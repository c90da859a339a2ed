/*
 * Turns the configuration's screen size bits into a size code. Xlarge screens are split further by
 * their physical diagonal, computed from the display metrics.
 */
package com.lanrerel.android.periodic_table;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size classes: 1 (small) to 4 (xlarge) as the configuration gives them, and for an xlarge
 * screen 5 from a 13-inch diagonal and 6 from 18 inches.
 */
public class Screensize {

	public static int getSize(Context context) {
		// The mask keeps only the size bits: 1 for small to 4 for xlarge, or 0 when undefined.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			double inches = getMySize(context);
			if (inches >= 18) {
				size = 6;
			} else if (inches >= 13) {
				size = 5;
			}
		}
		return size;
	}

	/**
	 * The screen's diagonal in inches.
	 */
	public static double getMySize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels over dots per inch give inches; 2000 by 1200 pixels at 160 dpi are 12.5 by 7.5, a
		// 14.6 inch diagonal.
		double width = dm.widthPixels / dm.xdpi;
		double height = dm.heightPixels / dm.ydpi;
		return Math.sqrt(width * width + height * height);
	}
}
