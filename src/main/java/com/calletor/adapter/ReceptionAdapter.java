/*
 * Binds a list of string maps with name, host, dw and time values to reception rows. The time is
 * shown with each hyphen replaced by a slash. Rows are recycled through a holder kept as the view
 * tag.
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

public class ReceptionAdapter extends BaseAdapter
{
	List<Map<String, String>> list;
	Context context;
	LayoutInflater inflater;
	/**
	 * The list is held by reference; its owner edits it and then calls notifyDataSetChanged.
	 */
	public ReceptionAdapter(List<Map<String, String>> list,Context context){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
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
	holder hold;
	// A new row is inflated and its four text views cached only when no recycled row is supplied.
	if(convertView==null){
		hold=new holder();
		convertView=inflater.inflate(R.layout.item_reception, null);
		hold.tvName=(TextView) convertView.findViewById(R.id.tv_name_item_reception);
		hold.tvHost=(TextView) convertView.findViewById(R.id.tv_host_name_item_reception);
		hold.tvHostDW=(TextView) convertView.findViewById(R.id.tv_host_dw_item_reception);
		hold.tvTime=(TextView) convertView.findViewById(R.id.tv_reception_list_item_time);
		convertView.setTag(hold);
	}else{
		hold=(holder) convertView.getTag();
	}
	Map<String, String> map=list.get(position);
	hold.tvName.setText(map.get("name"));
	hold.tvHost.setText(map.get("host"));
	hold.tvHostDW.setText(map.get("dw"));
	// Each '-' becomes '/', so "a-b-c" shows as "a/b/c"; the time key must be present because
	// replace is called on the value directly.
	hold.tvTime.setText(map.get("time").replace('-', '/'));
	
	return convertView;
	}
	/**
	 * Holds the four text views of one reception row.
	 */
	class holder{
		TextView tvName;
		TextView tvHost;
		TextView tvHostDW;
		TextView tvTime;
		
	}

}
