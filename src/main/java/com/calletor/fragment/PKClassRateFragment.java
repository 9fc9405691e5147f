/*
 * Builds a screen with two sliding tabs, each holding a PKClassRateDetailsFragment: week offset 0
 * under the first label and -1 under the second. Tab labels and fragments are paired by their
 * position in two parallel lists. The content view is revealed 300 ms after creation through a
 * posted Runnable.
 */
package com.calletor.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ab.fragment.AbFragment;
import com.ab.util.AbViewUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师评课
 *
 */
public class PKClassRateFragment extends AbFragment {
	
	LinearLayout linearLayout;

	AbSlidingTabView mAbSlidingTabView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pk_rate, null);
    	linearLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_pk);
    	// 根据屏幕大小重构View
    	AbViewUtil.scaleContentView(linearLayout);
    	
    	mAbSlidingTabView = new AbSlidingTabView(this);
        linearLayout.addView(mAbSlidingTabView);
        // A limit of three keeps both pages alive, so switching between the two tabs does not
        // rebuild either table or refetch its data.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(3);
        
        PKClassRateDetailsFragment thisWeekFragment = new PKClassRateDetailsFragment(0);
        PKClassRateDetailsFragment lastWeekFragment = new PKClassRateDetailsFragment(-1);

      
        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(thisWeekFragment);
        mFragments.add(lastWeekFragment);
      

        // Order must match mFragments: the first label belongs to offset 0, the second to offset
        // -1.
        List<String> mTabTexts = new ArrayList<String>();
        mTabTexts.add("本周评课率");
        mTabTexts.add("上周评课率");


        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabTextSize(50);
        mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        
        mAbSlidingTabView.addItemViews(mTabTexts, mFragments);
        
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
        
        
        // Handler is created on the thread that builds the view, so showContentView runs there
        // after the 300 ms delay.
        new Handler().postDelayed(new Runnable() {
		            public void run() {
			            showContentView();
		            }
	        }, 300);
        return view;
    }
    
}
