/*
 * Renders each string map as a row of two text views: the "id" value goes in the time view, and
 * the "sj" value, shortened if long, goes in the title view. Rows are inflated from the banhui
 * item layout once and reused through a holder kept in the view tag.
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

public class BanhuiAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public BanhuiAdapter(List<Map<String, String>> list, Context cxt) {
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
			convertView = inflater.inflate(R.layout.banhui_list_item, null);
			hod = new holder();

			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_banhui_list_item_time);

			hod.textTitle = (TextView) convertView
					.findViewById(R.id.tv_banhui_list_item_title);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		// The time view gets the map's "id" value, not a time key.
		hod.textTime.setText(map.get("id"));
		String title = map.get("sj");
		// Values longer than 50 characters keep their first 50 and gain "...", so a 70-character
		// value shows as 53 characters.
		if (title.length() > 50) {
			title = title.substring(0, 50) + "...";
		}
		hod.textTitle.setText( title);

		return convertView;
	}

	class holder {
		TextView textTitle;
		TextView textTime;
	}

}
