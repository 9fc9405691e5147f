/*
 * Hosts the app's main screen: a four-tab bottom bar whose first three tabs show fragments and
 * whose fourth opens MeActivity, plus a title bar that is reconfigured whenever a page is
 * selected. onCreate builds the notice-type drop-down view and its adapter before the tabs and
 * title are set up, so the notice tab's title bar can attach that drop-down later. Notice types
 * are fetched over HTTP when the notice tab is shown while the list is empty, and the response
 * refills list_advice in place. Picking a type writes its mark into AdviceFragment's static typeid
 * and signals that fragment's static handler to refresh. onCreate ends by registering for push
 * with the current user's mobile number.
 */
package com.calletor;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.model.AbMenuItem;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.sliding.AbBottomTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.adapter.ListPopAdapter;
import com.calletor.fragment.AdviceFragment;
import com.calletor.fragment.BackLogFragment;
import com.calletor.fragment.HomeFragment;
import com.calletor.global.MyApplication;
import com.calletor.model.AdviceType;
import com.calletor.util.Contents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main，UI所在Activity
 */
public class MainActivity extends AbActivity {


    /**
     * 底部选项卡控制器
     */
    AbBottomTabView bottomTabView;
    /**
     * 顶部导航control
     */
    AbTitleBar titleBar;

    /**
     * 全局
     */
    MyApplication application;

    //通知类型 URL
    String url = "";

    /**
     * HTTP helper obtained once in onCreate; in this activity it serves only the notice-type
     * request.
     */
    AbHttpUtil httpUtil;

    //advice item
    List<AbMenuItem> list_advice = new ArrayList<AbMenuItem>();

    //通知类型下拉视图
    View popView;

    //通知类型列表适配器
    ListPopAdapter mListPopAdapter;
    /**
     * Created from this activity in onCreate and used to inflate the drop-down layout.
     */
    LayoutInflater inflater;
    /**
     * List inside popView; its rows come from list_advice through mListPopAdapter, and a click
     * selects the notice type.
     */
    ListView popListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setAbContentView(R.layout.activity_main);

        // Passes the layout root to the library's scaling helper so child sizes are adjusted for
        // the screen.
        AbViewUtil.scaleContentView((RelativeLayout) findViewById(R.id.rl_main_root));

        // abApplication is the base activity's application reference; the cast only works when the
        // app's application class is MyApplication.
        application = (MyApplication) abApplication;

        inflater = LayoutInflater.from(this);

        httpUtil = AbHttpUtil.getInstance(this);

        // Built once and reused by every notice-type fetch; the third argument is empty here,
        // whereas MeActivity puts a key=value string in that slot.
        url = Contents.formateURL("pim","getPimQueryConditionList","");

        /**
         * 顶部导航控制器
         */
        titleBar = this.getTitleBar();
        titleBar.setTitleBarBackground(R.drawable.main_top);

        /**
         * home 页面
         */
        bottomTabView = (AbBottomTabView) this.findViewById(R.id.mBottomTabView);


        // Inflated with no parent because the title bar shows it as the title's drop-down in
        // initAdviceTitalBar, not as part of this layout.
        popView = inflater.inflate(R.layout.list_pop_advice, null);
        popListView = (ListView) popView.findViewById(R.id.lv_pop_advice);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // position indexes list_advice directly because the adapter below is built from
                // that same list.
                AbMenuItem it = list_advice.get(position);
                if(it!=null) {
                    // AdviceFragment reads the static typeid, so it is set before the message
                    // below asks the fragment to refresh with the chosen type.
                    AdviceFragment.typeid = (it.getMark());
                    //通知刷新view
                    AdviceFragment.handler.sendEmptyMessage(1);
                    // The title now shows the chosen type's text in place of the default notice
                    // title.
                    titleBar.setTitleText(it.getText());

                    Toast.makeText(MainActivity.this, it.getText(), 1000).show();
                }
                // Closes the drop-down whether or not an item was found at that position.
                titleBar.hideWindow();
            }
        });

        // Receives list_advice, which initAdviceTitle later refills in place before calling
        // notifyDataSetChanged.
        mListPopAdapter = new ListPopAdapter(MainActivity.this, list_advice, R.layout.item_list_pop);
        popListView.setAdapter(mListPopAdapter);

        //初始化bottom tap view 内容
        this.initBottomTabView();

        //初始化title view 内容
        this.initTital();

        // Adds this activity to the application's activity tracking, the same call MeActivity
        // makes in its onCreate.
        application.addActivity(this);

        // Push registration reads MyApplication.mUser, so the user must already be loaded when
        // this screen is created.
        initXG();
    }
/*
*注册信鸽推送
* */
    private void initXG() {
            // The user's mobile number fills both string arguments; both callbacks are empty, so a
            // successful or failed registration changes nothing on screen.
            XGPushManager.registerPush(getApplicationContext(),MyApplication.mUser.getMOBILE(),MyApplication.mUser.getMOBILE(), 1, null, new
                    XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object arg0, int arg1) {
                            //success
                        }

                        @Override
                        public void onFail(Object arg0, int errCode, String msg) {
                            //fail
                        }
                    });
    }


    /**
     * 初始化数据
     */
    private void initBottomTabView() {
        //设置缓存view的个数.
        bottomTabView.getViewPager().setOffscreenPageLimit(5);

        //添加第一个选项卡
        HomeFragment homeFragment = new HomeFragment();
        //添加第二个选项卡
        AdviceFragment adviceFragment = new AdviceFragment();
        //添加第三个选项卡
        BackLogFragment backLogFragment = new BackLogFragment();
        //添加第四个选项卡
        HomeFragment meTabPlaceholder = new HomeFragment();
        // Fragments, titles and drawables are kept in matching order: tab i uses fragments[i],
        // titles[i] and drawables[2i] and [2i+1].
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(adviceFragment);
        fragments.add(backLogFragment);
        // The fourth slot holds a HomeFragment only so that a fourth tab exists; selecting index 3
        // opens MeActivity instead of showing this page.
        fragments.add(meTabPlaceholder);

        List<String> titles = new ArrayList<String>();
        titles.add("主 页");
        titles.add("通知公告");
        titles.add("待办待阅");
        titles.add("我");


        // Unselected and selected text colors are both packed color ints.
        bottomTabView.setTabTextColor(getResources().getColor(R.color.gray1));
        // Selected tab text uses the packed color from rgb(195, 13, 15), a dark red.
        bottomTabView.setTabSelectColor(Color.rgb(195, 13, 15));

        //选项卡图标，每项依次为普通和选中状态
        List<Drawable> drawables = new ArrayList<Drawable>();
        drawables.add(getResources().getDrawable(R.drawable.main_home_ico));
        drawables.add(getResources().getDrawable(R.drawable.main_home_active_ico));

        drawables.add(getResources().getDrawable(R.drawable.main_tongzhi_ico));
        drawables.add(getResources().getDrawable(R.drawable.main_tongzhi_active_ico));

        drawables.add(getResources().getDrawable(R.drawable.main_cat_ico));
        drawables.add(getResources().getDrawable(R.drawable.main_cat_active_ico));

        drawables.add(getResources().getDrawable(R.drawable.main_me_ico));
        drawables.add(getResources().getDrawable(R.drawable.main_me_active_ico));

        // Bounds of 0, 0 to 120, 120 give every tab icon a 120 by 120 box.
        bottomTabView.setTabCompoundDrawablesBounds(0, 0, 120, 120);
        // Eight drawables for four tabs: a normal and a selected icon for each tab, in tab order.
        bottomTabView.addItemViews(titles, fragments, drawables);
        bottomTabView.setTabPadding(10,10,10,10);
        //设置滑动的监听
        bottomTabView.setOnPageChangeListener(new ChangeListener());
    }

    /**
     * Every activity started through here, including MeActivity from tab 3, switches the pager
     * back to the home tab and restores the home title, so coming back from MeActivity lands on
     * tab 0.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        this.bottomTabView.setCurrentItem(0);
        // 初始化Title数据
        this.initMainTitalBar();
    }

    /**
     * 初始化Title数据
     */
    private void initTital() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Screens wider than 500 pixels get text size 20 and a bar height of 160; narrower ones
        // get text size 40 and keep the default height, so a 480-pixel-wide display takes the else
        // branch.
        if(width>500) {
            titleBar.setTitleTextSize(20);
            titleBar.setTitleBarHeight(160);
        }else{
            titleBar.setTitleTextSize(40);
        }
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.RIGHT);
    }

    /**
     * 初始化顶部默认内容， 主页使用
     */
    private void initMainTitalBar() {
        // Clears the logo, its click handler, the title's drop-down background and click handler,
        // and the text, all of which the notice and to-do title bars may have set.
        titleBar.setLogo(null);
        titleBar.setLogoOnClickListener(null);

        titleBar.setTitleTextBackgroundDrawable(null);
        titleBar.setTitleTextOnClickListener(null);

        titleBar.setTitleText(null);
        titleBar.setTitleBarBackground(R.drawable.main_top);
        titleBar.setVisibility(View.VISIBLE);
    }

    private void initBackLogTitalBar() {
        // Clears the title's drop-down background and click handler because the notice tab may
        // have set them before this tab was selected.
        titleBar.setTitleTextBackgroundDrawable(null);
        titleBar.setTitleTextOnClickListener(null);

        titleBar.setTitleText("待办待阅");
        titleBar.setTitleBarBackground(R.drawable.main_top1);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLogo(R.drawable.arrow_left);
        titleBar.setLogoLine(R.drawable.nav_line);
        // The back arrow restores the home title bar and moves the pager to tab 0.
        titleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMainTitalBar();
                bottomTabView.setCurrentItem(0);
            }
        });
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * 设置通知公告顶部状态
     */
    private void initAdviceTitalBar() {
        titleBar.setTitleBarBackground(R.drawable.main_top1);
        titleBar.setTitleText("通知公告");
        titleBar.setLogo(R.drawable.arrow_left);
        titleBar.setLogoLine(R.drawable.nav_line);
        titleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMainTitalBar();
                bottomTabView.setCurrentItem(0);
            }
        });
        titleBar.setTitleTextBackgroundResource(R.drawable.drop_down_title_btn);
        // Attaches the shared popView so that tapping the title opens the notice-type list.
        titleBar.setTitleTextDropDown(popView);
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        // Fetches only while the list is empty: after one load with at least one type, revisiting
        // the tab reuses that list, and a failed or empty load is retried on the next visit.
        if(list_advice.size()==0) {
            initAdviceTitle();
        }

    }

    /**
     * 获取通知类型
     * */
    private void initAdviceTitle(){
        httpUtil.get(url, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject rootJSON = new JSONObject(content);
                    // A false success flag ends handling with a toast and leaves list_advice
                    // unchanged.
                    boolean flag = rootJSON.getBoolean("success");
                    if (!flag) {
                        AbToastUtil.showToast(MainActivity.this, "通知类型加载失败");
                        return;
                    }

                    // Expects the array at message.map.typeList; if any of these keys is missing,
                    // a JSONException is thrown and the catch below shows a toast.
                    JSONArray jsonArray = rootJSON.getJSONObject("message").getJSONObject("map").getJSONArray("typeList");
                    Gson gson = new Gson();
                    // The TypeToken supplies the full List<AdviceType> type, so Gson builds
                    // AdviceType elements rather than generic maps.
                    List<AdviceType> adviceTypes = gson.fromJson(jsonArray.toString(), new TypeToken<List<AdviceType>>() {
                    }.getType());

                    List<AbMenuItem> list_adviceType = new ArrayList<AbMenuItem>();
                    for (AdviceType at : adviceTypes) {
                        AbMenuItem am = new AbMenuItem();
                        am.setText(at.getTYPE_NAME());
                        // The mark carries the type's resource id, which the item click later
                        // copies into AdviceFragment.typeid.
                        am.setMark(at.getRESOURCE_ID());
                        list_adviceType.add(am);
                    }
                    //通知刷新当前列表
                    list_advice.clear();
                    // list_advice was cleared just above; the adapter is notified only when at
                    // least one type arrived.
                    if (list_adviceType != null && list_adviceType.size() > 0) {
                        list_advice.addAll(list_adviceType);
                        mListPopAdapter.notifyDataSetChanged();
                        // Clearing the temporary list after addAll leaves list_advice intact,
                        // because addAll copied the references into it.
                        list_adviceType.clear();
                    }

                } catch (Exception e) {
                    // Any error while parsing or mapping, such as a missing map object, ends here
                    // with a toast.
                    AbToastUtil.showToast(MainActivity.this, "通知类型获取失败");
                    return;
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On HTTP failure the toast shows the response body after the "fail:" prefix.
                AbToastUtil.showToast(MainActivity.this, "fail:" + content);
            }
        });
    }

    /**
     * 切换动作
     */
    public class ChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int index) {
            //正在滑动
        }

        @Override
        public void onPageScrolled(int index, float Offset, int px) {
            //正在滑动的事件
            //  index 当前页
            //       Offset 偏移的百分比
            //    px 在屏幕上的偏移的像素位置
        }

        /**
         * Index 3 is the placeholder tab: it opens MeActivity, and the startActivityForResult
         * override then moves the pager back to tab 0.
         */
        @Override
        public void onPageSelected(int index) {
            //滑动结束,即跳到了新的一页
            // 选择动作

            if (index == 3) {
                Intent intent = new Intent(MainActivity.this, MeActivity.class);
                startActivityForResult(intent, 0);
            } else {
                bottomTabView.setCurrentItem(index);

                // Tabs 1 and 2 get their own title bars; tab 0 and any other index use the home
                // title bar.
                switch (index) {
                    case 0:
                        initMainTitalBar();
                        break;
                    case 1:
                        initAdviceTitalBar();
                        break;
                    case 2:
                        initBackLogTitalBar();
                        break;
                    default:
                        initMainTitalBar();
                        break;

                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
