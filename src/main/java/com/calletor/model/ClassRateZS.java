/*
 * Serializable bean with BCMC, BZR, AVERAGE and six columns, YIC through LIUC, which match the
 * first six of ClassRateJC; QIC, BAC and JIC are absent. The accessors pass values through
 * unchanged.
 */
package com.calletor.model;

import java.io.Serializable;

public class ClassRateZS implements Serializable {
	private String BCMC;
	private String AVERAGE;
	private String BZR;
	/**
	 * Code shared with ClassRateJC must not ask this type for QIC, BAC or JIC, because it has no
	 * such fields.
	 */
	private String LIC;
	private String SAC;
	private String SIC;
	private String WUC;
	private String LIUC;
	private String YIC;
	
	public String getBZR() {
		return BZR;
	}
	public void setBZR(String bZR) {
		BZR = bZR;
	}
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
	public String getAVERAGE() {
		return AVERAGE;
	}
	public void setAVERAGE(String aVERAGE) {
		AVERAGE = aVERAGE;
	}
	public String getBCMC() {
		return BCMC;
	}
	public void setBCMC(String bCMC) {
		BCMC = bCMC;
	}
}
