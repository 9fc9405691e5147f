/*
 * Binds a list of string maps to list-view rows, one row per map, showing the values under
 * "title", "from", "time" and "content". Each row is inflated once, and its four text views are
 * cached in a holder stored as the view tag, so recycled rows skip the view lookups. The adapter
 * keeps the caller's list reference, so a change to that list shows up the next time getView runs.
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

public class AdviceListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public AdviceListAdapter(List<Map<String, String>> list, Context cxt) {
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

	/**
	 * A recycled row from the list view is reused through its tagged holder; otherwise a new row
	 * is inflated and tagged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder hod;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.advice_list_item, null);
			hod = new holder();
			hod.textContent = (TextView) convertView
					.findViewById(R.id.tv_advice_list_item_content);
			hod.textFrom = (TextView) convertView
					.findViewById(R.id.tv_advice_list_item_from);
			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_advice_list_item_time);
			hod.textTitle = (TextView) convertView
					.findViewById(R.id.tv_advice_list_item_title);
			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		String content = map.get("content");
		if (content != null) {
			// Content longer than 50 characters is cut to its first 50 plus "...", so a
			// 60-character text shows as 53 characters; missing content gets placeholder text.
			if (content.length() > 50) {
				content = content.substring(0, 50) + "...";
			}
		} else {
			content = "测试";
		}
		String from = map.get("from");
		if (from == null) {
			from = "发布者:测试";
		}
		String time = map.get("time");
		if (time != null) {
			// Dashes become slashes and line breaks become spaces, so "yyyy-MM-dd\nHH:mm" shows as
			// "yyyy/MM/dd HH:mm" on one line.
			time = time.replace('-', '/');
			time = time.replace('\n', ' ');
		} else {
			time = "2015/04/07";
		}

		hod.textContent.setText(content);
		hod.textFrom.setText(from);
		hod.textTime.setText(time);
		String title = map.get("title");
		// Titles over 18 characters keep 18 and get "..", which is shorter than the three-dot
		// marker used for content.
		if (title.length() > 18) {
			title = title.substring(0, 18) + "..";
		}
		hod.textTitle.setText(title);

		return convertView;
	}

	class holder {
		TextView textTitle;
		TextView textFrom;
		TextView textTime;
		TextView textContent;
	}

}
