/*
 * Binds a list of string maps to work-history rows that show a begin time, an end time, a job and
 * a work entry, with no click handling. Rows are recycled through a holder kept as the view tag.
 * Each bind copies the values under the keys bgtime, ettime, job and work as they are.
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

public class MyStudentJingLiAdapter extends BaseAdapter
{
	List<Map<String, String>> list;
	Context context;
	LayoutInflater inflater;
	/**
	 * The list is kept by reference, so edits by its owner appear after notifyDataSetChanged.
	 */
	public MyStudentJingLiAdapter(List<Map<String, String>> list,Context context){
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
	// Only a fresh row is inflated and searched for its views; a recycled row already carries its
	// holder in the tag.
	if(convertView==null){
		convertView=inflater.inflate(R.layout.mystudent_resume_jingli_list_item, null);
		hold=new holder();
		
		hold.textBeginTime=(TextView) convertView.findViewById(R.id.tv_student_jingli_list_item_bgtime);
		hold.textEndTime=(TextView) convertView.findViewById(R.id.tv_student_jingli_list_item_ettime);
		hold.textJob=(TextView) convertView.findViewById(R.id.tv_student_jingli_list_item_job);
		hold.textWork=(TextView) convertView.findViewById(R.id.tv_student_jingli_list_item_work);
		
		
		convertView.setTag(hold);
	}else{
		hold=(holder) convertView.getTag();
	}
	// All four fields are overwritten so no text from the row's previous position remains.
	Map<String, String> map=list.get(position);
	hold.textBeginTime.setText(map.get("bgtime"));
	hold.textEndTime.setText(map.get("ettime"));
	hold.textJob.setText(map.get("job"));
	hold.textWork.setText(map.get("work"));
	
	return convertView;
	}
	/**
	 * Holds the four text views of one row, stored as that row's tag.
	 */
	class holder{
		TextView textBeginTime;
		TextView textEndTime;
		TextView textJob;
		TextView textWork;
	}

}
