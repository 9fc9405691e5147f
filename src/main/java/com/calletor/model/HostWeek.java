/*
 * Carries seven text fields for one weekly entry, each with a plain getter and setter and no
 * checks, so a field stays null until set. No field is transient, so serializing an instance
 * writes all seven as they stand.
 */
package com.calletor.model;

import java.io.Serializable;

public class HostWeek implements Serializable {

	private String YEAR;// 年份
	private String JD;// 季度
	private String KCMC;// 课程名称
	private String JJ;
	private String WEEK;// 周次
	/**
	 * KSSJ and JSSJ are independent strings; nothing here parses them or keeps the start before
	 * the end.
	 */
	private String KSSJ;// 开始时间
	private String JSSJ;// 结束时间

	public String getWEEK() {
		return WEEK;
	}

	public void setWEEK(String wEEK) {
		WEEK = wEEK;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	public String getJJ() {
		return JJ;
	}

	public void setJJ(String jJ) {
		JJ = jJ;
	}

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}

	public String getYEAR() {
		return YEAR;
	}

	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getKCMC() {
		return KCMC;
	}

	public void setKCMC(String kCMC) {
		KCMC = kCMC;
	}

}
