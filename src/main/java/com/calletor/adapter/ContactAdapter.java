/*
 * Binds each contact map to a reused row view and turns the row's two icons into launch actions:
 * the phone icon opens the dialer with the row's number filled in, and the message icon opens an
 * SMS compose screen addressed to it. A holder kept in the view's tag saves repeated view lookups.
 * The constructor keeps the caller's list itself, so the caller changes rows by changing that list
 * and then notifying the adapter.
 */
package com.calletor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calletor.R;

import java.util.List;
import java.util.Map;

/**
 * 通讯录列表：行的键为 "name" 和 "phone"。电话图标拨号，短信图标给该号码发短信。
 */
public class ContactAdapter extends BaseAdapter
{
	List<Map<String, String>> list;
	Context context;
	LayoutInflater inflater;
	public ContactAdapter(List<Map<String, String>> list,Context context){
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
	// A row is inflated only when no recycled view is passed; its four views are found once and
	// stored in the tag for later binds.
	if(convertView==null){
		hold=new holder();
		convertView=inflater.inflate(R.layout.item_contact, null);
		hold.ivPhone=(ImageView) convertView.findViewById(R.id.iv_phone_item_contact);
		hold.ivMsg=(ImageView) convertView.findViewById(R.id.iv_msg_item_contact);
		hold.tvName=(TextView) convertView.findViewById(R.id.tv_name_item_contact);
		hold.tvPhone=(TextView) convertView.findViewById(R.id.tv_phone_item_contact);
		convertView.setTag(hold);
	}else{
		hold=(holder) convertView.getTag();
	}
	Map<String, String> map=list.get(position);
	final String phone=map.get("phone");
	hold.tvName.setText(map.get("name"));
	hold.tvPhone.setText(phone);
	// Listeners are set again on every bind because a recycled row still carries the listeners for
	// the number it showed before; the final phone variable captures this row's number.
	hold.ivPhone.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intentPhone=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
		    // NEW_TASK lets the start succeed even when the context given to the adapter is not an
		    // Activity.
		    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(intentPhone);
		}
	});
	hold.ivMsg.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intentMsg=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+phone));
			intentMsg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentMsg);
		}
	});
	return convertView;
	}
	class holder{
		TextView tvName;
		TextView tvPhone;
		ImageView ivPhone;
		ImageView ivMsg;
	}
}
