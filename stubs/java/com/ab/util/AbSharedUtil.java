/*
 * Stand-in for the andbase library's AbSharedUtil.
 */
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ab.global.AbAppConfig;

public class AbSharedUtil {

	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return context.getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
	}
}
