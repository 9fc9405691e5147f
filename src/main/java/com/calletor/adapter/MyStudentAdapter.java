/*
 * Binds a list of string maps to rows that show a number, job, name and phone, each with a call
 * icon that opens the dialer with that phone. The adapter holds the caller's list by reference, so
 * the caller edits it and then calls notifyDataSetChanged. getView recycles rows through a holder
 * kept as the view tag and rebinds every field and the click listener on each call.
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

public class MyStudentAdapter extends BaseAdapter
{
	List<Map<String, String>> list;
	Context context;
	LayoutInflater inflater;
	/**
	 * The list is stored as passed, so later edits by the owner show up after
	 * notifyDataSetChanged.
	 */
	public MyStudentAdapter(List<Map<String, String>> list,Context context){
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
		
		// Ids are plain positions, so they shift whenever rows are inserted or removed.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	holder hold;
	// A null convertView means no recycled row is available, so one is inflated and its child
	// views are cached in a holder tag; later binds of that row skip findViewById.
	if(convertView==null){
		convertView=inflater.inflate(R.layout.mystudent_list_item, null);
		hold=new holder();
		
		hold.textNum=(TextView) convertView.findViewById(R.id.tv_mystudent_list_item_number);
		hold.textJob=(TextView) convertView.findViewById(R.id.tv_mystudent_list_item_job);
		hold.textName=(TextView) convertView.findViewById(R.id.tv_mystudent_list_item_name);
		hold.textPhone=(TextView) convertView.findViewById(R.id.tv_mystudent_list_item_phone);
		hold.imageViewCall=(ImageView) convertView.findViewById(R.id.iv_mystudent_item_contact);
		
		convertView.setTag(hold);
	}else{
		hold=(holder) convertView.getTag();
	}
	Map<String, String> map=list.get(position);
	hold.textNum.setText(map.get("num"));
	hold.textName.setText(map.get("name"));
	hold.textJob.setText(map.get("job"));
	final String phone=map.get("phone");
	hold.textPhone.setText(phone);
	// The listener is replaced on every bind because a recycled row must dial the phone of its
	// current position, captured in the final local above.
	hold.imageViewCall.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intentPhone=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
		    // Starting an activity from a Context that is not an Activity requires
		    // FLAG_ACTIVITY_NEW_TASK; ACTION_DIAL only fills in the dialer and does not place the
		    // call.
		    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(intentPhone);
		}
	});
	return convertView;
	}
	/**
	 * Caches the child views of one row; each inflated row keeps one instance in its tag.
	 */
	class holder{
		TextView textNum;
		TextView textJob;
		TextView textName;
		TextView textPhone;
		ImageView imageViewCall;
	}

}
