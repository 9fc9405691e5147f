/*
 * Shows one ClassRateJC record as a fixed form: onCreate finds twelve text views in
 * activity_classrate_details_jc, sets a fixed title, reads the record from the "details" extra and
 * copies one getter value into each view.
 */
package com.calletor;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.calletor.model.ClassRateJC;
import com.calletor.util.Contents;

public class ClassRateJCDetailsActivity extends AbActivity {

	TextView txtavg ;
	TextView txtbzr ;
	TextView txtdyc ;
	TextView txtdec ;
	TextView txtdsc ;
	TextView txtdssc ;
	TextView txtdwc ;
	TextView txtdlc ;
	TextView txtName;
	TextView txtdqz;
	TextView txtdbz;
	TextView txtdjz;
	
	ClassRateJC rateJC ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_classrate_details_jc);
		txtavg = (TextView) findViewById(R.id.tv_classrate_jc_details_avg);
		txtbzr = (TextView) findViewById(R.id.tv_classrate_jc_details_bzr);
		txtdyc= (TextView) findViewById(R.id.tv_classrate_jc_details_dyc);
		txtdec= (TextView) findViewById(R.id.tv_classrate_jc_details_dec);
		txtdsc= (TextView) findViewById(R.id.tv_classrate_jc_details_dsc);
		txtdssc= (TextView) findViewById(R.id.tv_classrate_jc_details_dssc);
		txtdwc= (TextView) findViewById(R.id.tv_classrate_jc_details_dwc);
		txtdlc= (TextView) findViewById(R.id.tv_classrate_jc_details_dlc);
		txtName = (TextView) findViewById(R.id.tv_classrate_jc_details_bjmc);
		txtdqz = (TextView) findViewById(R.id.tv_classrate_jc_details_dqz);
		txtdbz = (TextView) findViewById(R.id.tv_classrate_jc_details_dbz);
		txtdjz = (TextView) findViewById(R.id.tv_classrate_jc_details_djz);
		Contents.initTitle(this, "就餐率");
		// ClassRateStudentActivity puts a ClassRateJC here when a row is tapped while its type is
		// 2; without the extra, rateJC is null and the first setText below throws.
		rateJC = (ClassRateJC) getIntent().getSerializableExtra("details");
		
		txtavg.setText(rateJC.getAVERAGE());
		txtbzr.setText(rateJC.getBZR());
		txtdyc.setText(rateJC.getYIC());
		txtdec.setText(rateJC.getLIC());
		txtdsc.setText(rateJC.getSAC());
		txtdssc.setText(rateJC.getSIC());
		txtdwc.setText(rateJC.getWUC());
		txtdlc.setText(rateJC.getLIUC());
		txtName.setText(rateJC.getBCMC());
		// Setter order is free, but each view must get its own getter: txtdbz takes getBAC and
		// txtdqz takes getQIC.
		txtdbz.setText(rateJC.getBAC());
		txtdqz.setText(rateJC.getQIC());
		txtdjz.setText(rateJC.getJIC());
	}
	
}
