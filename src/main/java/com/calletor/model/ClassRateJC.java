/*
 * Serializable bean with the same nine columns, YIC to JIC, plus AVERAGE and BZR, as the first
 * group of ClassRateDetails. It is keyed by BCMC instead of BJMC and has no second or third group.
 */
package com.calletor.model;

import java.io.Serializable;

public class ClassRateJC implements Serializable {
	private String YIC;
	/**
	 * Stored as given text; no calculation from the nine columns happens here.
	 */
	private String AVERAGE;
	private String BZR;
	/**
	 * Code that copies from ClassRateDetails must map BJMC onto this field, because the names
	 * differ.
	 */
	private String BCMC;
	private String LIC;
	private String SAC;
	private String SIC;
	private String WUC;
	private String LIUC;
	private String QIC;
	private String BAC;
	private String JIC;
	
	public String getYIC() {
		return YIC;
	}
	public void setYIC(String yIC) {
		YIC = yIC;
	}
	public String getLIC() {
		return LIC;
	}
	public void setLIC(String lIC) {
		LIC = lIC;
	}
	public String getSAC() {
		return SAC;
	}
	public void setSAC(String sAC) {
		SAC = sAC;
	}
	public String getSIC() {
		return SIC;
	}
	public void setSIC(String sIC) {
		SIC = sIC;
	}
	public String getWUC() {
		return WUC;
	}
	public void setWUC(String wUC) {
		WUC = wUC;
	}
	public String getLIUC() {
		return LIUC;
	}
	public void setLIUC(String lIUC) {
		LIUC = lIUC;
	}
	public String getQIC() {
		return QIC;
	}
	public void setQIC(String qIC) {
		QIC = qIC;
	}
	public String getBAC() {
		return BAC;
	}
	public void setBAC(String bAC) {
		BAC = bAC;
	}
	public String getJIC() {
		return JIC;
	}
	public void setJIC(String jIC) {
		JIC = jIC;
	}
	public String getAVERAGE() {
		return AVERAGE;
	}
	public void setAVERAGE(String aVERAGE) {
		AVERAGE = aVERAGE;
	}
	public String getBZR() {
		return BZR;
	}
	public void setBZR(String bZR) {
		BZR = bZR;
	}
	public String getBCMC() {
		return BCMC;
	}
	public void setBCMC(String bCMC) {
		BCMC = bCMC;
	}
}
