/*
 * baseUrl and the screen size fields are static state that every screen reads, so baseUrl has to
 * be set before the first formateURL call, or every address starts with an empty root. The other
 * helpers take everything they need from their arguments. The title bar and row height helpers
 * read the current display width on each call rather than caching it.
 */
package com.calletor.util;

import android.content.Context;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;

import com.ab.activity.AbActivity;
import com.ab.global.AbAppConfig;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;

/**
 * 公共常量与工具：接口地址、标题栏、屏幕尺寸、表格行高、版本信息解析。
 */
public class Contents {

	/** 接口根地址，MyApplication 启动时取自 R.string.base_url。 */
	public static String baseUrl = "";

	/**
	 * Nothing in this class sets or reads these; callers fill them.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * 接口地址：根地址 + 模块/方法，参数形如 "a=1&b=2"，各值按 UTF-8 编码。
	 */
	public static String formateURL(String module, String method, String params) {
		// Builds root + module + '/' + method + '?', then appends each key=value pair with only
		// the value encoded; for example, ("xy", "getXyList4", "id=PC01&name=a b") gives baseUrl +
		// "xy/getXyList4?id=PC01&name=a+b".
		StringBuilder url = new StringBuilder(baseUrl).append(module).append('/').append(method).append('?');
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			// A pair with no '=' or with an empty key is dropped. Splitting at the first '=' keeps
			// any later '=' in the value, where it is encoded.
			if (eq > 0) {
				url.append(pair, 0, eq + 1).append(encode(pair.substring(eq + 1))).append('&');
			}
		}
		// Removes the trailing '&', or the '?' when no pair was kept, so empty params give just
		// root + module/method.
		return url.substring(0, url.length() - 1);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 标题栏：左侧返回箭头（关闭页面）、居中的标题。
	 */
	public static void initTitle(final AbActivity activity, String title) {
		AbTitleBar titleBar = activity.getTitleBar();
		titleBar.setLogo(R.drawable.arrow_left);
		titleBar.setLogoLine(R.drawable.nav_line);
		titleBar.setBackgroundResource(R.drawable.bg);
		titleBar.setTitleText(title);
		// Screens wider than 500 pixels get text size 30; all others, including exactly 500, get
		// 45.
		if (activity.getResources().getDisplayMetrics().widthPixels > 500) {
			titleBar.setTitleTextSize(30);
		} else {
			titleBar.setTitleTextSize(45);
		}
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		titleBar.setLogoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow only finishes the activity, so the previous screen in the task
				// shows again.
				activity.finish();
			}
		});
	}

	/** 表格行高：按设计宽度 AbAppConfig.UI_WIDTH 折算到本机屏幕宽度。 */
	public static int getColumnHeight(Context context, int height) {
		// Multiplying before dividing means integer truncation happens only once: on a screen 1.5
		// times the design width, 60 becomes 90 and 61 becomes 91.
		return height * context.getResources().getDisplayMetrics().widthPixels / AbAppConfig.UI_WIDTH;
	}

	/** 研究生课表行高，折算同 getColumnHeight。 */
	public static int getYJSColumnHeight(Context context, int height) {
		return getColumnHeight(context, height);
	}

	/**
	 * 解析版本信息：&lt;info&gt;&lt;version&gt;…&lt;/version&gt;&lt;url&gt;…&lt;/url&gt;&lt;/info&gt;
	 */
	public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		UpdataInfo info = new UpdataInfo();
		// nextText moves the parser onto the closing tag, so the loop's next() carries on after
		// each element it reads. Tags match at any depth, a later tag overwrites an earlier one,
		// and a missing tag leaves its field null.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				if ("version".equals(parser.getName())) {
					info.setVersion(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				}
			}
		}
		return info;
	}
}
