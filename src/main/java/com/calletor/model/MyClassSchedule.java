/*
 * Carries one class entry as five text fields with plain getters and setters. Values are stored
 * unchanged, null included, and all are serialized.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyClassSchedule implements Serializable {

	private String ZTMC;// 课程名称
	private String LX;// 课程类型代码标识
	private String ND;// 年度
	/**
	 * XQ and ND are separate strings; nothing here combines or validates them.
	 */
	private String XQ;// 季节（几月）
	private String TEACHER;//老师

	public String getTEACHER() {
		return TEACHER;
	}

	public void setTEACHER(String tEACHER) {
		TEACHER = tEACHER;
	}

	public String getXQ() {
		return XQ;
	}

	public void setXQ(String xQ) {
		XQ = xQ;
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

	public String getND() {
		return ND;
	}

	public void setND(String nD) {
		ND = nD;
	}

}
