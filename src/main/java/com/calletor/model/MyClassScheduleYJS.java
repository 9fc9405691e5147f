/*
 * Carries one timetable row as fourteen text fields with plain getters and setters and no
 * validation. Every field stays null until set and is written out on serialization. Nothing here
 * relates one field to another: course, room, teacher and week are each set on their own.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyClassScheduleYJS implements Serializable {

	/**
	 * Unlike HostSchedule, RQ here has no comparison or date parsing attached; it is returned
	 * exactly as stored.
	 */
	private String RQ;// 日期
	private String XQID;// 学期id
	/**
	 * WEEK is text, so any numeric range check or arithmetic on it is up to the caller.
	 */
	private String WEEK;// 周次
	private String KCDM;// 课程代码
	private String KCMC;// 课程名称
	private String KCLB;// 课程类别
	private String KCZZ;// 课程作者
	private String JSMC;// 教室名称
	private String SYNAME;// 实验课程名称标识
	private String EMPNAME;// 老师名字
	private String HTBZ;// 合同标识
	/**
	 * Because PX is text, comparing it as a String puts "10" before "9". Parse it to get numeric
	 * order.
	 */
	private String PX;// 排序
	private String REMARK;// 备注
	/**
	 * BJJC also appears on MyClassYJS, but no link between the two types exists in code. Matching
	 * rows by it is the caller's job.
	 */
	private String BJJC;// 班级简称

	public String getWEEK() {
		return WEEK;
	}

	public void setWEEK(String wEEK) {
		WEEK = wEEK;
	}

	public String getXQID() {
		return XQID;
	}

	public void setXQID(String xQID) {
		XQID = xQID;
	}

	public String getRQ() {
		return RQ;
	}

	public void setRQ(String rQ) {
		RQ = rQ;
	}

	public String getKCZZ() {
		return KCZZ;
	}

	public void setKCZZ(String kCZZ) {
		KCZZ = kCZZ;
	}

	public String getBJJC() {
		return BJJC;
	}

	public void setBJJC(String bJJC) {
		BJJC = bJJC;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getPX() {
		return PX;
	}

	public void setPX(String pX) {
		PX = pX;
	}

	public String getKCDM() {
		return KCDM;
	}

	public void setKCDM(String kCDM) {
		KCDM = kCDM;
	}

	public String getKCMC() {
		return KCMC;
	}

	public void setKCMC(String kCMC) {
		KCMC = kCMC;
	}

	public String getKCLB() {
		return KCLB;
	}

	public void setKCLB(String kCLB) {
		KCLB = kCLB;
	}

	public String getSYNAME() {
		return SYNAME;
	}

	public void setSYNAME(String sYNAME) {
		SYNAME = sYNAME;
	}

	public String getEMPNAME() {
		return EMPNAME;
	}

	public void setEMPNAME(String eMPNAME) {
		EMPNAME = eMPNAME;
	}

	public String getHTBZ() {
		return HTBZ;
	}

	public void setHTBZ(String hTBZ) {
		HTBZ = hTBZ;
	}

	public String getJSMC() {
		return JSMC;
	}

	public void setJSMC(String jSMC) {
		JSMC = jSMC;
	}

}
