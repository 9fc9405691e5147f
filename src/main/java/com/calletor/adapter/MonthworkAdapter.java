/*
 * Renders one row per string map, reusing the backlog item layout and its view ids to show a month
 * and a title. The month comes from "month" with dashes turned into slashes, and long titles are
 * shortened. Row views and their holder are created once and recycled through the view tag.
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

public class MonthworkAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public MonthworkAdapter(List<Map<String, String>> list, Context cxt) {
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
			// Uses the backlog layout and ids, so changing that layout or its ids also affects
			// BackLogAdapter.
			convertView = inflater.inflate(R.layout.backlog_list_item, null);
			hod = new holder();

			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_backlog_list_item_time);

			hod.textTitle = (TextView) convertView
					.findViewById(R.id.tv_backlog_list_item_title);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		hod.textTime.setText(map.get("month").replace('-', '/'));
		String title = map.get("title");
		// Titles beyond 50 characters are cut to 50 plus "...", so an 80-character title shows as
		// 53 characters.
		if (title.length() > 50) {
			title = title.substring(0, 50) + "...";
		}
		hod.textTitle.setText( title);

		return convertView;
	}

	class holder {
		TextView textTitle;
		TextView textFrom;
		TextView textTime;
		TextView textContent;
	}

}
