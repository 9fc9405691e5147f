/*
 * Shows the contact screen: on creation it inflates the contact layout and sets the title bar
 * through Contents.
 */
package com.calletor;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.calletor.util.Contents;

public class ContactUSActivity extends AbActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_contactus);
		Contents.initTitle(this, "联系我们");
	}
}
