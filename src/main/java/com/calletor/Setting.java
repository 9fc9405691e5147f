/*
 * Lets the user switch push notifications on or off with a checkbox whose state is stored under
 * "ispush" in the default shared preferences. readXml loads the stored value (true when absent)
 * into ispush and the checkbox. Each toggle writes the new value back and then registers or
 * unregisters with XGPushManager.
 */
package com.calletor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ab.activity.AbActivity;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * @ClassName: Setting 
 * @Description: 本地设置
 *
 */
public class Setting extends AbActivity {
	
	SharedPreferences sharedPreferences;
	CheckBox pushCheckBox;
	/**
	 * Mirrors the checkbox; writeXml persists whatever this field holds, so it must be set before
	 * writeXml is called.
	 */
	boolean ispush =true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_setting);
		Contents.initTitle(Setting.this, "系统设置");
		pushCheckBox=(CheckBox) findViewById(R.id.cb_setting_advice);
		sharedPreferences=AbSharedUtil.getDefaultSharedPreferences(this);
		sharedPreferences.edit().putBoolean("ispush", true);
		// Runs before the listener is attached, so restoring the checkbox from storage does not
		// trigger a push register or unregister.
		readXml();
		pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Updated first because writeXml reads this field rather than the callback
				// argument.
				ispush=isChecked;
				writeXml();
				if (isChecked) { 
	                AbToastUtil.showToast(Setting.this, "已设置消息推送");
	                // Registers with the logged-in user's mobile number passed as both string
	                // arguments; the callback results are not acted on.
	                XGPushManager.registerPush(getApplicationContext(),MyApplication.mUser.getMOBILE(),MyApplication.mUser.getMOBILE() ,1,null,new XGIOperateCallback() {

	    	            @Override

	    	            public void onSuccess(Object data, int flag) {

	    	            }

	    	            @Override

	    	            public void onFail(Object data, int errCode, String msg) {

	    	            }

	    	        });

	            } else {
	            	XGPushManager.unregisterPush(Setting.this);
	            	AbToastUtil.showToast(Setting.this, "已取消消息推送");
	            	
	            }
			}
		});
		
	}
	/**
	* 装载设置界面
	*/
	private void readXml(){
		ispush=sharedPreferences.getBoolean("ispush",true);
		pushCheckBox.setChecked(ispush); 
	}
	/**
	* 定义数据保存到本地持久化操作
	*/
	private void writeXml(){
		// commit writes synchronously, so the value is stored before the toast and push call that
		// follow.
		sharedPreferences.edit().putBoolean("ispush", ispush).commit();
	}	
}
