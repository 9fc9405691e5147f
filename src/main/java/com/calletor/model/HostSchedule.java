/*
 * Holds one schedule row as six text fields and gives rows a natural order for sorting through
 * compareTo. Ordering reads BCMC, then RQ, then LX through the getters. All three must be non-null
 * on both rows, or equals throws NullPointerException.
 */
package com.calletor.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HostSchedule implements Serializable, Comparable<HostSchedule> {

	private String BJID;
	private String HQDD;
	private String ZTMC;
	private String LX;
	private String BCMC;
	private String RQ;

	public String getBJID() {
		return BJID;
	}

	public void setBJID(String bJID) {
		BJID = bJID;
	}

	public String getHQDD() {
		return HQDD;
	}

	public void setHQDD(String hQDD) {
		HQDD = hQDD;
	}

	public String getZTMC() {
		return ZTMC;
	}

	public void setZTMC(String zTMC) {
		ZTMC = zTMC;
	}

	public String getLX() {
		return LX;
	}

	public void setLX(String lX) {
		LX = lX;
	}

	public String getBCMC() {
		return BCMC;
	}

	public void setBCMC(String bCMC) {
		BCMC = bCMC;
	}

	public String getRQ() {
		return RQ;
	}

	public void setRQ(String rQ) {
		RQ = rQ;
	}

	/**
	 * 按班次名称倒序；同班次按日期正序；同日期按类型正序
	 */
	@Override
	public int compareTo(HostSchedule another) {

		int result = 0;
		if (another.getBCMC().equals(this.getBCMC())) {
			if (another.getRQ().equals(this.getRQ())) {
				if (another.getLX().equals(this.getLX())) {
					result = 0;
				} else {
					result = this.getLX().compareTo(another.getLX());
				}
			} else {

				// The pattern has no year, so both dates parse into the same default year and only
				// month and day decide. Equal text was already handled above. Two different
				// strings that parse to the same day still return 0 without ever reaching LX.
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

				try {

					String anotherDay = another.getRQ();
					String thisDay = this.getRQ();

					// 只取到“日”为止的部分参与解析
					if (anotherDay.indexOf("日") != -1) {
						anotherDay = anotherDay.substring(0, anotherDay.indexOf("日") + 1);
						// This row's date is cut only because the other row's date contains 日. If
						// only this one lacks it, indexOf gives -1, the text becomes empty and
						// parsing fails.
						thisDay = thisDay.substring(0, thisDay.indexOf("日") + 1);
					}

					Date d1 = sdf.parse(anotherDay);
					Date d2 = sdf.parse(thisDay);

					// Comparing this date to the other gives earlier-first order. For example,
					// 03月05日上午 against 03月12日 trims to 03月05日 and 03月12日, so the result is
					// negative.
					result = new Long(d2.getTime()).compareTo(new Long(d1.getTime()));

				} catch (ParseException e) {

					e.printStackTrace();

					// A parse failure puts this row first whatever the other row holds.
					result = -1;

				}

			}
		} else {

			result = another.getBCMC().compareTo(this.getBCMC());

		}

		return result;
	}

}
