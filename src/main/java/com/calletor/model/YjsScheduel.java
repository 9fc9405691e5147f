/*
 * Serializable bean of thirteen string values, each exposed through a getter and setter that store
 * and return the value unchanged. Fields have no initialiser, so unset values read as null. No
 * method derives one field from another, so pairs such as SJLX and SJLXNAME are kept consistent
 * only by whoever sets them.
 */
package com.calletor.model;

import java.io.Serializable;

public class YjsScheduel implements Serializable{
	/**
	 * All values are text, so any ordering done on them is lexicographic: if WEEK held digits,
	 * String.compareTo would put "10" before "9".
	 */
	private String WEEK;
	private String XQID;
	private String RQ;
	private String BJID;
	private String BJJC;
	private String BJBH;
	private String KCMC;
	private String KCDM;
	private String NJ;
	private String EMPNAME;
	private String SJLX;
	private String SJLXNAME;
	private String JSMC;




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

	public String getBJID() {
		return BJID;
	}

	public void setBJID(String bJID) {
		BJID = bJID;
	}
	public String getBJJC() {
		return BJJC;
	}

	public void setBJJC(String bJJC) {
		BJJC = bJJC;
	}

	public String getBJBH() {
		return BJBH;
	}

	public void setBJBH(String bJBH) {
		BJBH = bJBH;
	}



	public String getKCMC() {
		return KCMC;
	}

	public void setKCMC(String kCMC) {
		KCMC = kCMC;
	}

	public String getKCDM() {
		return KCDM;
	}

	public void setKCDM(String kCDM) {
		KCDM = kCDM;
	}

	public String getNJ() {
		return NJ;
	}

	public void setNJ(String nJ) {
		NJ = nJ;
	}

	public String getEMPNAME() {
		return EMPNAME;
	}

	public void setEMPNAME(String eMPNAME) {
		EMPNAME = eMPNAME;
	}

	public String getSJLX() {
		return SJLX;
	}

	public void setSJLX(String sJLX) {
		SJLX = sJLX;
	}

	public String getSJLXNAME() {
		return SJLXNAME;
	}

	public void setSJLXNAME(String sJLXNAME) {
		SJLXNAME = sJLXNAME;
	}

	public String getJSMC() {
		return JSMC;
	}

	public void setJSMC(String jSMC) {
		JSMC = jSMC;
	}
}
