/*
 * Carries one class row as seven text fields with plain getters and setters. Values are stored
 * exactly as passed and every field is serialized.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyClassYJS implements Serializable {

	private String EMPID;// 班级被选修的课程标识
	private String SYNAME;// 学年度名称
	private String NJ;// 年级
	/**
	 * XQID and BJID are separate strings; nothing here checks that they belong together or are
	 * non-empty.
	 */
	private String XQID;// 班级系id
	private String BJID;// 班级id
	/**
	 * BJBH and BJJC are independent; changing one leaves the other as it was.
	 */
	private String BJBH;// 班级编号
	private String BJJC;// 班级简称

	public String getEMPID() {
		return EMPID;
	}

	public void setEMPID(String eMPID) {
		EMPID = eMPID;
	}

	public String getSYNAME() {
		return SYNAME;
	}

	public void setSYNAME(String sYNAME) {
		SYNAME = sYNAME;
	}

	public String getNJ() {
		return NJ;
	}

	public void setNJ(String nJ) {
		NJ = nJ;
	}

	public String getXQID() {
		return XQID;
	}

	public void setXQID(String xQID) {
		XQID = xQID;
	}

	public String getBJID() {
		return BJID;
	}

	public void setBJID(String bJID) {
		BJID = bJID;
	}

	public String getBJBH() {
		return BJBH;
	}

	public void setBJBH(String bJBH) {
		BJBH = bJBH;
	}

	public String getBJJC() {
		return BJJC;
	}

	public void setBJJC(String bJJC) {
		BJJC = bJJC;
	}

}
