/*
 * Binds string maps to rows of three text views showing the "time", "money1" and "money2" values
 * as they are, with no formatting or defaults. Rows are inflated from the mysalary item layout
 * once, and their views are kept in a tag-stored holder for reuse when the list view recycles the
 * row.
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

public class MySalaryAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public MySalaryAdapter(List<Map<String, String>> list, Context cxt) {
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
		// Ids equal positions, so an item's id stays the same only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder hod;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mysalary_list_item, null);
			hod = new holder();

			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_salary_list_item_time);

			hod.textMoney1 = (TextView) convertView
					.findViewById(R.id.tv_salary_list_item_money1);
			hod.textMoney2 = (TextView) convertView
					.findViewById(R.id.tv_salary_list_item_money2);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		hod.textTime.setText(map.get("time"));
		hod.textMoney1.setText(map.get("money1"));
		hod.textMoney2.setText(map.get("money2"));

		return convertView;
	}

	class holder {
		TextView textTime;
		TextView textMoney1;
		TextView textMoney2;
	}

}
