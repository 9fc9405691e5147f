/*
 * Shows records as rows, one string map per row, with the values under "address", "lastmoney",
 * "money", "type" and "time". Each of these five values is replaced by a fixed default when its
 * key is missing, so no view is given null. Row views and their holder are inflated once and
 * recycled through the view tag.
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

public class MyCardRecordAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> list;
	Context context;

	public MyCardRecordAdapter(List<Map<String, String>> list, Context cxt) {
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
			convertView = inflater.inflate(R.layout.mycard_list_item, null);
			hod = new holder();
			hod.textAddress = (TextView) convertView
					.findViewById(R.id.tv_mycard_list_item_address);
			hod.textLastMoney = (TextView) convertView
					.findViewById(R.id.tv_mycard_list_item_lastmoney);
			hod.textTime = (TextView) convertView
					.findViewById(R.id.tv_mycard_list_item_time);
			hod.textMoney = (TextView) convertView
					.findViewById(R.id.tv_mycard_list_item_money);
			hod.textType = (TextView) convertView
					.findViewById(R.id.tv_mycard_list_item_type);

			convertView.setTag(hod);
		} else {
			hod = (holder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		String address = map.get("address");
		if (address != null) {
			// Addresses over 50 characters keep their first 50 plus "..."; a missing address shows
			// the placeholder "测试".
			if (address.length() > 50) {
				address = address.substring(0, 50) + "...";
			}
		} else {
			address = "测试";
		}
		String LastMoney = map.get("lastmoney");
		if (LastMoney == null) {
			// The defaults are "0.00" for lastmoney, "0" for money and "直接消费" for type.
			LastMoney = "0.00";
		}
		String Money = map.get("money");
		if (Money == null) {
			Money = "0";
		}
		String type = map.get("type");
		if (type == null) {
			type = "直接消费";
		}
		String time = map.get("time");
		if (time != null) {
			// Spaces become line breaks, so a date and time separated by a space stack on two
			// lines in the time view; a missing time shows a fixed placeholder date.
			time = time.replace(' ', '\n');
		} else {
			time = "2015/04/07";
		}

		hod.textAddress.setText(address);
		hod.textLastMoney.setText(LastMoney);
		hod.textTime.setText(time);
		hod.textType.setText(type);
		hod.textMoney.setText(Money);

		return convertView;
	}

	class holder {
		TextView textAddress;
		TextView textLastMoney;
		TextView textTime;
		TextView textMoney;
		TextView textType;
	}

}
