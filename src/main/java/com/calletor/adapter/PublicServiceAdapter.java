/*
 * Binds a list of name and phone maps to rows with a call icon; tapping the icon opens the dialer
 * with that row's number. Rows are recycled through a holder kept as the view tag, and the text
 * and the click listener are set again on every bind.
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

public class PublicServiceAdapter extends BaseAdapter
{
	List<Map<String, String>> list;
	Context context;
	LayoutInflater inflater;
	/**
	 * The list is not copied, so the owner changes it in place and then notifies the adapter.
	 */
	public PublicServiceAdapter(List<Map<String, String>> list,Context context){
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
	if(convertView==null){
		// The holder is filled from the freshly inflated row and attached as its tag before the
		// method returns.
		hold=new holder();
		convertView=inflater.inflate(R.layout.item_public_service, null);
		hold.ivPhone=(ImageView) convertView.findViewById(R.id.iv_phone_item_public);
		hold.tvName=(TextView) convertView.findViewById(R.id.tv_name_item_public);
		hold.tvPhone=(TextView) convertView.findViewById(R.id.tv_phone_item_public);
		convertView.setTag(hold);
	}else{
		hold=(holder) convertView.getTag();
	}
	Map<String, String> map=list.get(position);
	String name=map.get("name");
	// Final so the click listener can capture it; a new listener per bind keeps a recycled row
	// dialing its current number.
	final String phone=map.get("phone");
	hold.tvName.setText(name);
	hold.tvPhone.setText(phone);
	hold.ivPhone.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intentPhone=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
		    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
		    // Activity; ACTION_DIAL only opens the dialer without calling.
		    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(intentPhone);
		}
	});
	return convertView;
	}
	/**
	 * Caches the name, phone and call-icon views of one row.
	 */
	class holder{
		TextView tvName;
		TextView tvPhone;
		ImageView ivPhone;
	}

}
