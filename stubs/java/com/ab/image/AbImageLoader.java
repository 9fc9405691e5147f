/*
 * Stand-in for the andbase library's AbImageLoader; the app only asks for the instance.
 */
package com.ab.image;

import android.content.Context;

public class AbImageLoader {

	private static AbImageLoader instance;

	public static synchronized AbImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AbImageLoader();
		}
		return instance;
	}
}
