/*
 * Shows each string map as a schedule row: the date with the weekday, a location, a classroom type
 * and a title, read from "time", "week", "js", "jstype" and "title". Row views are inflated once
 * from the week item layout and reused through a holder in the view tag.
 */
package com.calletor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletor.R;

import java.util.List;
import java.util.Map;

public class BanhuiWeekAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public BanhuiWeekAdapter(List<Map<String, String>> list, Context cxt) {
		context = cxt;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder hod;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.banhui_week_list_item, null);
			hod = new holder();

			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_banhuiweek_list_item_time);

			hod.textTitle = (TextView) convertView
					.findViewById(R.id.tv_banhuiweek_list_item_title);
			hod.textJS = (TextView) convertView
					.findViewById(R.id.tv_banhuiweek_list_item_js);
			hod.textJSType = (TextView) convertView
					.findViewById(R.id.tv_banhuiweek_list_item_js_type);
			hod.textWeek = (TextView) convertView
					.findViewById(R.id.tv_banhuiweek_list_item_week);
			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		// Date dashes become slashes, and the weekday goes on a second line of the same view; for
		// example "yyyy-MM-dd" with week "Mon" gives "yyyy/MM/dd\nMon".
		String time = map.get("time").replace('-', '/') + "\n"
				+ map.get("week");
		hod.textTime.setText(time);

		// The "js" value is shown after the location label "地点:".
		hod.textJS.setText("地点:" + map.get("js"));
		String jstype = map.get("jstype");
		// A missing, blank or literal "null" type shows as "无" (none), so the classroom-type label
		// never reads "null".
		if (jstype == null || jstype.trim().equals("")
				|| jstype.trim().equals("null")) {
			jstype = "无";
		}
		hod.textJSType.setText("教室类型:" + jstype);
		hod.textTitle.setText(map.get("title"));

		return convertView;
	}

	class holder {
		TextView textTitle, textTime, textJS, textJSType, textWeek;

	}

}
