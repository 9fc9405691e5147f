/*
 * Shows the user's classes as two swipeable tabs, main classes and graduate classes, each backed
 * by its own fragment inside a sliding tab view.
 */
package com.calletor;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.MyClassYJSFragment;
import com.calletor.fragment.MyClassZTFragment;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

public class MyClassList2Activity extends AbActivity {

    private AbSlidingTabView mAbSlidingTabView;
    private MyApplication application;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_myclass_fragment);
        
        // The cast fails at runtime unless the application object is a MyApplication.
        application = (MyApplication)abApplication;
        
        Contents.initTitle(this, "我的班级");

        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.tabview_myclass);
        // A limit of 3 is more than the two pages here, so both fragments stay alive when
        // switching tabs instead of being rebuilt.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(3);        //设置缓存界面的数量。
        
        MyClassZTFragment mainClassFragment = new MyClassZTFragment();
        MyClassYJSFragment graduateClassFragment = new MyClassYJSFragment();
        
        // Fragments and tab titles are paired by index, so both lists must keep the same length
        // and order: index 0 is the main class tab, index 1 the graduate tab.
        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(mainClassFragment);
        mFragments.add(graduateClassFragment);

        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add("主体班");
        tabTexts.add("研究生班");
        
        //设置字体颜色
        mAbSlidingTabView.setTabTextColor(0xff000000);
        //设置字体大小
        mAbSlidingTabView.setTabTextSize(50);
        //设置选中字体颜色
        mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
        //设置标签背景资源
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        //设置标签布局的背景资源
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        //tab添加一组界面view。 items、Fragment
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        //设置标签内边距
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
    }
    
}
