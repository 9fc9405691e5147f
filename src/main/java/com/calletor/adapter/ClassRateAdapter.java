/*
 * Adapts a list of string maps to rows showing the "id" and "name" values. Each new row is
 * inflated from the classrate item layout, and its holder is stored as the tag; recycled rows read
 * the holder back instead of searching the view tree again. getCount, getItem and getItemId all
 * work on the caller's list reference, with the position as the id.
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

public class ClassRateAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public ClassRateAdapter(List<Map<String, String>> list, Context cxt) {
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
	 * Both values are set on every call, including for recycled rows, so a row never shows the
	 * data of the item it displayed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder hod;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classrate_list_item, null);
			hod = new holder();

			hod.textId = (TextView) convertView
					.findViewById(R.id.tv_classrate_list_item_id);

			hod.textName = (TextView) convertView
					.findViewById(R.id.tv_classrate_list_item_name);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		hod.textId.setText(map.get("id"));

		hod.textName.setText(map.get("name"));

		return convertView;
	}

	class holder {
		TextView textId;
		TextView textName;

	}

}
