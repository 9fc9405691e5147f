/*
 * Displays one row per map in the given list, with the "name", "classname" and "bzrname" values in
 * three text views. Views come from the classrate student layout on first use and are cached in a
 * holder set as the row's tag, which recycled rows reuse. The adapter holds the caller's list
 * directly, so the count and items follow that list.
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

public class ClassRateStudentAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public ClassRateStudentAdapter(List<Map<String, String>> list, Context cxt) {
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
			convertView = inflater.inflate(R.layout.classrate_student_list_item, null);
			hod = new holder();

			hod.textName = (TextView) convertView
					.findViewById(R.id.tv_classrate_student_list_item_name);

			hod.textClassName = (TextView) convertView
					.findViewById(R.id.tv_classrate_student_list_item_classname);
			hod.textBZR=(TextView)convertView.findViewById(R.id.tv_classrate_student_list_item_bzr_name);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		// All three views are set on every call, so recycled rows are fully overwritten; a missing
		// key yields null from the map.
		Map<String, String> map = list.get(position);
		hod.textName.setText(map.get("name"));

		hod.textClassName.setText(map.get("classname"));
		hod.textBZR.setText(map.get("bzrname"));

		return convertView;
	}

	class holder {
		TextView textName;
		TextView textClassName;
		TextView textBZR;

	}

}
