/*
 * Shows one ClassRateZS record as a fixed form: onCreate finds nine text views in
 * activity_classrate_details_zs, sets a fixed title, reads the record from the "details" extra and
 * writes one getter value into each view.
 */
package com.calletor;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.calletor.model.ClassRateZS;
import com.calletor.util.Contents;

public class ClassRateZSDetailsActivity extends AbActivity {

	TextView txtavg ;
	TextView txtbzr ;
	TextView txtdyc ;
	TextView txtdec ;
	TextView txtdsc ;
	TextView txtdssc ;
	TextView txtdwc ;
	TextView txtdlc ;
	TextView txtName;
	
	ClassRateZS rateZS ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_classrate_details_zs);
		txtavg = (TextView) findViewById(R.id.tv_classrate_zs_details_avg);
		txtbzr = (TextView) findViewById(R.id.tv_classrate_zs_details_bzr);
		txtdyc= (TextView) findViewById(R.id.tv_classrate_zs_details_dyc);
		txtdec= (TextView) findViewById(R.id.tv_classrate_zs_details_dec);
		txtdsc= (TextView) findViewById(R.id.tv_classrate_zs_details_dsc);
		txtdssc= (TextView) findViewById(R.id.tv_classrate_zs_details_dssc);
		txtdwc= (TextView) findViewById(R.id.tv_classrate_zs_details_dwc);
		txtdlc= (TextView) findViewById(R.id.tv_classrate_zs_details_dlc);
		txtName = (TextView) findViewById(R.id.tv_classrate_zs_details_bjmc);
		Contents.initTitle(this, "住宿率");
		// ClassRateStudentActivity supplies this extra when a row is tapped while its type is 1; a
		// missing extra leaves rateZS null and the setText calls below throw.
		rateZS = (ClassRateZS) getIntent().getSerializableExtra("details");
		
		txtavg.setText(rateZS.getAVERAGE());
		txtbzr.setText(rateZS.getBZR());
		txtdyc.setText(rateZS.getYIC());
		txtdec.setText(rateZS.getLIC());
		txtdsc.setText(rateZS.getSAC());
		txtdssc.setText(rateZS.getSIC());
		txtdwc.setText(rateZS.getWUC());
		txtdlc.setText(rateZS.getLIUC());
		txtName.setText(rateZS.getBCMC());
	}
	
}
