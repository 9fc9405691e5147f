/*
 * Keeps process-wide login state for the app. On start it opens the shared preferences file, sets
 * the UI size constants and the base URL, then rebuilds a User from stored strings into the static
 * mUser. updateLoginParams writes a user to both the statics and preferences, and clearLoginParams
 * wipes the whole preferences file and drops mUser. It also holds a list of activities that
 * callers register and unregister, so clearActivity can finish them all at once. onCreate must run
 * before updateLoginParams or clearLoginParams, because both use mSharedPreferences, which stays
 * null until then.
 */
package com.calletor.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ab.global.AbAppConfig;
import com.calletor.R;
import com.calletor.util.Contents;
import com.calletor.model.User;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	
	/**
	 * Static, so any screen can read the logged-in user without the Application instance; null
	 * means no stored username was found or the params were cleared.
	 */
	public static User mUser = null;
	/**
	 * Set in initLoginParams even when no user is built, so it can be non-null while mUser is
	 * null.
	 */
	public static String empid = null;
	
	public boolean ad = false;
	
	public boolean isFirstStart = true;
	public SharedPreferences mSharedPreferences = null;
	
	public List<Activity> activities = new ArrayList<Activity>();  
    public void addActivity(Activity activity){  
        activities.add(activity);  
    }  
    public void removeActivity(Activity activity){  
        activities.remove(activity);  
    }  
    public void clearActivity(){  
        // Null entries are skipped; after every listed activity is finished, the list is emptied,
        // so a later call finishes nothing.
        for(Activity activity : activities){  
            if(activity != null){  
                activity.finish();  
            }  
        }  
        activities.clear();  
    }  
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		mSharedPreferences = getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
		
		AbAppConfig.UI_WIDTH = 1080;
		AbAppConfig.UI_HEIGHT = 700;
		// Copied into a shared static here, before initLoginParams runs.
		Contents.baseUrl = getString(R.string.base_url);
		initLoginParams();
	}
	
	/**
	 * 通过SharedPreferences初始化mUser 参数
	 */
	private void initLoginParams(){
		
		//去读sp获取到登录的用户信息.
		SharedPreferences sp = getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
        String username = sp.getString("username", null);
        String mobile = sp.getString("mobile", null);
        String email = sp.getString("email", null);
        String orgname = sp.getString("orgname", null);
        String sex = sp.getString("sex", null);
        String staffid = sp.getString("staffid", null);
        String empid = sp.getString("empid", null);
        String userid = sp.getString("userid", null);
        String idnumber=sp.getString("idnumber", null);
        String jgbm=sp.getString("jgbm", null);
        String zj=sp.getString("zj", null);
        // Copied before the username check, so the static empid is restored even when no User is
        // built.
        MyApplication.empid = empid;
        // A stored username is the only test for a saved login; the other fields of the built User
        // may still be null.
        if(username != null){
        	
        	mUser = new User();
        	mUser.setEMAIL(email);
        	mUser.setMOBILE(mobile);
        	mUser.setORGNAME(orgname);
        	mUser.setUSER_NAME(username);
        	mUser.setSEX(sex);
        	mUser.setSTAFFID(staffid);
        	mUser.setEMPID(empid);
        	mUser.setID_NUMBER(idnumber);
        	mUser.setUSER_ID(userid);
        	mUser.setJGBM(jgbm);
        	mUser.setZJ(zj);
        }
	}

	/**
	 * 更新用户登录参数 同时更新到sp中去.
	 */
	public void updateLoginParams(User user){
		mUser = user;
		// Reads through mUser, which was just set to user, so a null user throws here before
		// anything is written.
		empid = mUser.getEMPID();
		Editor mEditor = mSharedPreferences.edit(); //获取编辑器	
		mEditor.putString("staffid", mUser.getSTAFFID());
		mEditor.putString("empid", mUser.getEMPID());
		mEditor.putString("userid", mUser.getUSER_ID());
		mEditor.putString("idnumber", mUser.getID_NUMBER());
		mEditor.putString("username", mUser.getUSER_NAME());
		mEditor.putString("mobile", mUser.getMOBILE());
		mEditor.putString("email", user.getEMAIL());
		mEditor.putString("orgname", user.getORGNAME());
		mEditor.putString("sex", user.getSEX());
		mEditor.putString("jgbm", user.getJGBM());
		mEditor.putString("zj", user.getZJ());
		// commit writes synchronously and returns only once the values are stored.
		mEditor.commit();//提交
	}
	
	/**
	 * 清空自动登录参数 同时更新到sp中去.
	 * 
	 */
	public void clearLoginParams(){
		Editor mEditor = mSharedPreferences.edit(); //获取编辑器		
		// Removes every key in the file at AbAppConfig.SHARED_PATH, not only the login keys
		// written above.
		mEditor.clear();
		mEditor.commit();//提交
		mUser = null;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
