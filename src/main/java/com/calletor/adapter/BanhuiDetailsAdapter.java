/*
 * Lists BanHui records, each read from the "banhui" key of its map, as detail rows of nine text
 * views filled from the record's getters. getView sets every one of the nine views on each call,
 * so a recycled row never keeps text from the record it showed before. The holder is built on
 * first inflate and stored as the view tag, and later calls read it back.
 */
package com.calletor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletor.R;
import com.calletor.model.BanHui;

import java.util.List;
import java.util.Map;

public class BanhuiDetailsAdapter extends BaseAdapter {
	List<Map<String, BanHui>> list;
	Context context;
	LayoutInflater inflater;

	public BanhuiDetailsAdapter(List<Map<String, BanHui>> list, Context context) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		holder h;
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_banhui_details, null);
			h = new holder();
			h.txtBtime = (TextView) view
					.findViewById(R.id.tv_banhui_details_btime);
			h.txtCbbm = (TextView) view
					.findViewById(R.id.tv_banhui_details_cbdw);
			h.txtEtime = (TextView) view
					.findViewById(R.id.tv_banhui_details_etime);
			// txtPxdd is bound to the view whose id ends in "lxr"; that view receives getPXDD
			// below.
			h.txtPxdd = (TextView) view.findViewById(R.id.tv_banhui_details_lxr);
			h.txtName = (TextView) view
					.findViewById(R.id.tv_banhui_details_name);
			h.txtPxrs = (TextView) view
					.findViewById(R.id.tv_banhui_details_wxrs);
			h.txtRemark = (TextView) view.findViewById(R.id.tv_banhui_details_bz);
			h.txtWtdw = (TextView) view.findViewById(R.id.tv_banhui_details_wtdw);
			h.txtGY=(TextView)view.findViewById(R.id.tv_banhui_details_gysy);
			view.setTag(h);
		} else {
			h = (holder) view.getTag();
		}
		BanHui banhui = list.get(position).get("banhui");
		// Concatenating with "" turns the value into text whatever its type, and a null becomes
		// the text "null".
		h.txtBtime.setText(banhui.getPXKSSJ() + "");
		// getCBBM and getLXR share one view, separated by a line break.
		h.txtCbbm.setText(banhui.getCBBM() + "\n" + banhui.getLXR());
		h.txtEtime.setText(banhui.getPXJSSJ() + "");
		String pxdd = banhui.getPXDD();
		// A null, blank or literal "null" value (after trimming) is shown as a single space, so
		// the view never prints "null".
		if (pxdd == null || pxdd.trim().equals("") || pxdd.trim().equals("null")) {
			pxdd = " ";
		}
		h.txtPxdd.setText(pxdd);
		h.txtName.setText(banhui.getPXBMC());
		String pxrs = banhui.getPXRS() + "";
		// The count is shown with the suffix " 人" after it.
		h.txtPxrs.setText(pxrs+" 人");
		h.txtRemark.setText(banhui.getBZ());
		h.txtWtdw.setText(banhui.getWTDW());
		h.txtGY.setText(banhui.getGYSY());
		return view;
	}

	class holder {
		TextView txtName, txtCbbm, txtWtdw, txtPxrs, txtBtime, txtEtime,txtGY,txtPxdd,txtRemark;
	}

}
