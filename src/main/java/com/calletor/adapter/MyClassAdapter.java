/*
 * Lists entries as rows with a time and a title from the "time" and "title" keys, using the
 * myclass item layout. Each row is inflated once, with its two text views cached in a holder set
 * as the tag, and recycled rows read that holder back.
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

public class MyClassAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public MyClassAdapter(List<Map<String, String>> list, Context cxt) {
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
			convertView = inflater.inflate(R.layout.myclass_list_item, null);
			hod = new holder();

			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_myclass_list_item_time);

			hod.textTitle = (TextView) convertView
					.findViewById(R.id.tv_myclass_list_item_title);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		// Dashes in the time become slashes, so "yyyy-MM-dd" shows as "yyyy/MM/dd"; the title is
		// set unchanged.
		hod.textTime.setText(map.get("time").replace('-', '/'));
		hod.textTitle.setText(map.get("title"));

		return convertView;
	}

	class holder {
		TextView textTitle;
		TextView textTime;
	}

}
