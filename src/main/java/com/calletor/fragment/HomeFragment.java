/*
 * Shows a home screen grid of ten tiles, each made of a title and an icon, filled through a
 * SimpleAdapter from the parallel titles and imgs arrays. Tapping a tile starts the activity that
 * the switch chooses by grid position. The content view is revealed 100 ms after the view is
 * created.
 */
package com.calletor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.ab.fragment.AbFragment;
import com.calletor.BanhuiListActivity;
import com.calletor.CanteenActivity;
import com.calletor.ClassRateActivity;
import com.calletor.HostScheduleActivity;
import com.calletor.MeetListActivity;
import com.calletor.MonthWorkListActivity;
import com.calletor.PublishServiceActivity;
import com.calletor.R;
import com.calletor.ReceptionListActivity;
import com.calletor.WeekWorkActivity;
import com.calletor.YJSScheduleActivity;
import com.calletor.global.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends AbFragment {
	GridView gridView;
	Activity activity;
	/**
	 * Kept as a field and refilled by getData, so the adapter and any later call share one list
	 * object.
	 */
	List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	MyApplication application;
    @Override
    public View onCreateContentView(LayoutInflater inflaterView, ViewGroup container,
            final Bundle savedInstanceState){
    	activity = getActivity();
    	application = (MyApplication) activity.getApplication();
        View view = inflaterView.inflate(R.layout.fragment_home, null);
        initGrid(view);
        // The Handler is created on the thread running onCreateContentView, so showContentView
        // runs on that thread about 100 ms later.
        new Handler().postDelayed(new Runnable() {
			@Override
            public void run() {
               showContentView();
            }
        }, 100);
        
        return view;
    }
    
    /**
     * titles and imgs are parallel arrays, and the switch in onItemClick follows the same order.
     * Reordering or adding a tile means changing all three together. If imgs is shorter than
     * titles, getData throws.
     */
    String[] titles = {"每周工作","月度工作安排","会议通知","主体班课表","研究生课表",
    		"内外接待","学员考勤","办班办会","食堂外卖服务","公共服务"};
    int[] imgs = {R.drawable.home_week_work_ico,R.drawable.home_month_work_ico,R.drawable.home_meeting_ico,
    		R.drawable.home_my_kb,R.drawable.home_yjs,R.drawable.home_reception_ico,R.drawable.home_check_ico,
    		R.drawable.home_bbbh_ico, R.drawable.home_canteen_ico,R.drawable.home_public_ico};
    
    private void initGrid(View view) {
    	gridView = (GridView) view.findViewById(R.id.gv_home);
    	// The from keys "img" and "title" pair by index with iv_home_item and tv_home_item, so
    	// each map's drawable id fills the image view and its string fills the text view.
    	SimpleAdapter adapter = new SimpleAdapter(activity, getData(),
				R.layout.item_home, new String[] { "img", "title" },
				new int[] {R.id.iv_home_item, R.id.tv_home_item });
    	gridView.setAdapter(adapter);
    	//监听
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position equals the index into titles, so cases 0 through 9 must follow that
				// array's order; a position with no case starts nothing.
				switch (position) {
				case 0:	//每周工作
					Intent intent=new Intent(activity,WeekWorkActivity.class);
					startActivity(intent);
					break;
				case 1:	//月度工作安排
					Intent intent1=new Intent(activity,MonthWorkListActivity.class);
					startActivity(intent1);
					break;
				case 2: //会议通知
					Intent intent2=new Intent(activity,MeetListActivity.class);
					startActivity(intent2);
					break;
				case 3:	//主体班课表
					Intent intent3=new Intent(activity,HostScheduleActivity.class);
					startActivity(intent3);
					break;
				case 4: //研究生课表
					Intent intent4=new Intent(activity,YJSScheduleActivity.class);
					startActivity(intent4);
					break;
				case 5:	//内外接待
					Intent intent5=new Intent(activity,ReceptionListActivity.class);
					startActivity(intent5);
					break;
				case 6: //学员考勤
					Intent intent6=new Intent(activity,ClassRateActivity.class);
					startActivity(intent6);
					break;
				case 7: //办班办会
					Intent intent7=new Intent(activity,BanhuiListActivity.class);
					startActivity(intent7);
					break;
				case 8:	//食堂外卖服务
					Intent intent8=new Intent(activity,CanteenActivity.class);
					startActivity(intent8);
					break;
				case 9: //公共服务
					Intent intent9=new Intent(activity,PublishServiceActivity.class);
					startActivity(intent9);
					break;
				}
			}
    		
		});
    }
    
	/**
	 * Refills the field list, not a fresh one, and returns that same list instance to the
	 * adapter.
	 */
	private List<Map<String, Object>> getData() {
		// Clearing first keeps tiles from doubling if getData runs again; without it, a second
		// call would leave 20 entries.
		list.clear();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("img", imgs[i]);
			list.add(map);
		}
		return list;
	}
    

    @Override
    public void setResource(){
        // Sets the loading icon with the message "querying, please wait" and the retry icon with
        // "request error, please retry".
        setLoadDrawable(R.drawable.ic_load);
        setLoadMessage("正在查询,请稍候");
        setRefreshDrawable(R.drawable.ic_refresh);
        setRefreshMessage("请求出错，请重试");
    }
}
