/*
 * Stand-in for the XG push SDK's XGPushManager. The push service can't be had here: the stand-in
 * keeps the registered account in this app's preferences (file "xg_push") and answers
 * registrations at once, so the app's own code runs.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushManager {

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String account, String ticket, int ticketType,
			String qua, XGIOperateCallback callback) {
		if (account == null || account.length() == 0) {
			if (callback != null) {
				callback.onFail(null, 10002, "account is empty");
			}
			return;
		}
		store(context).edit().putString("account", account).commit();
		if (callback != null) {
			callback.onSuccess(account, 0);
		}
	}

	public static void unregisterPush(Context context) {
		// Only the stored account is removed here, so no service is contacted, unlike the real
		// XGPushManager, whose unregisterPush also stops the device from receiving pushes from the
		// push service.
		store(context).edit().remove("account").commit();
	}
}
