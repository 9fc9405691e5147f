/*
 * Feeds a popup menu's list with the text of each AbMenuItem; whatever row layout the caller
 * passes must contain a TextView with the id pop_item, or the lookup in getView finds nothing.
 */
package com.calletor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.model.AbMenuItem;
import com.calletor.R;

import java.util.List;

/**
 * 下拉菜单列表：每行显示一个菜单项的文字，行布局由调用方给出。
 */
public class ListPopAdapter extends BaseAdapter {

	Context context;
	List<AbMenuItem> list;
	int itemResource;
	LayoutInflater inflater;

	public ListPopAdapter(Context context, List<AbMenuItem> list, int itemResource) {
		this.context = context;
		this.list = list;
		this.itemResource = itemResource;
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
		if (convertView == null) {
			// Inflating against the parent without attaching lets the list's layout params apply
			// to the row; a recycled row is only given new text.
			convertView = inflater.inflate(itemResource, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.pop_item);
		text.setText(list.get(position).getText());
		return convertView;
	}
}
