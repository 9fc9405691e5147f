/*
 * Serializable bean for one rating row: BJMC, BZR, AVERAGE and three groups of per-column String
 * values, each with a plain getter and setter. The groups follow the blank-line breaks in the
 * field list: nine fields from YIC to JIC, ten from SHC to SJC, and eight from ESC to ESQC, so a
 * full row has 27 such values besides the three named ones. ClassRateJC and ClassRateZS repeat
 * parts of the first group.
 */
package com.calletor.model;

import java.io.Serializable;

public class ClassRateDetails implements Serializable {
	private String YIC;
	/**
	 * Stored as given, not computed from the columns, so it can disagree with them if a caller
	 * changes only one field.
	 */
	private String AVERAGE;
	private String BZR;
	private String BJMC;
	private String LIC;
	private String SAC;
	private String SIC;
	private String WUC;
	private String LIUC;
	private String QIC;
	private String BAC;
	private String JIC;
	
	/**
	 * Second group of ten; unset fields stay null, since nothing defaults them.
	 */
	private String SHC;
	private String SYC;
	private String SRC;
	private String SSC;
	private String SHSC;
	private String SWC;
	private String SLC;
	private String SQC;
	private String SBC;
	private String SJC;
	
	/**
	 * Third group of eight; code that walks the groups must not assume they are the same size,
	 * since the counts are nine, ten and eight.
	 */
	private String ESC;
	private String ESYC;
	private String ESLC;
	private String ESSC;
	private String ESSIC;
	private String ESWC;
	private String ESLIC;
	private String ESQC;
	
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
	public String getSHC() {
		return SHC;
	}
	public void setSHC(String sHC) {
		SHC = sHC;
	}
	public String getSYC() {
		return SYC;
	}
	public void setSYC(String sYC) {
		SYC = sYC;
	}
	public String getSRC() {
		return SRC;
	}
	public void setSRC(String sRC) {
		SRC = sRC;
	}
	public String getSSC() {
		return SSC;
	}
	public void setSSC(String sSC) {
		SSC = sSC;
	}
	public String getSHSC() {
		return SHSC;
	}
	public void setSHSC(String sHSC) {
		SHSC = sHSC;
	}
	public String getSWC() {
		return SWC;
	}
	public void setSWC(String sWC) {
		SWC = sWC;
	}
	public String getSLC() {
		return SLC;
	}
	public void setSLC(String sLC) {
		SLC = sLC;
	}
	public String getSQC() {
		return SQC;
	}
	public void setSQC(String sQC) {
		SQC = sQC;
	}
	public String getSBC() {
		return SBC;
	}
	public void setSBC(String sBC) {
		SBC = sBC;
	}
	public String getSJC() {
		return SJC;
	}
	public void setSJC(String sJC) {
		SJC = sJC;
	}
	public String getESC() {
		return ESC;
	}
	public void setESC(String eSC) {
		ESC = eSC;
	}
	public String getESYC() {
		return ESYC;
	}
	public void setESYC(String eSYC) {
		ESYC = eSYC;
	}
	public String getESLC() {
		return ESLC;
	}
	public void setESLC(String eSLC) {
		ESLC = eSLC;
	}
	public String getESSC() {
		return ESSC;
	}
	public void setESSC(String eSSC) {
		ESSC = eSSC;
	}
	public String getESSIC() {
		return ESSIC;
	}
	public void setESSIC(String eSSIC) {
		ESSIC = eSSIC;
	}
	public String getESWC() {
		return ESWC;
	}
	public void setESWC(String eSWC) {
		ESWC = eSWC;
	}
	public String getESLIC() {
		return ESLIC;
	}
	public void setESLIC(String eSLIC) {
		ESLIC = eSLIC;
	}
	public String getESQC() {
		return ESQC;
	}
	public void setESQC(String eSQC) {
		ESQC = eSQC;
	}
	/**
	 * The accessors for AVERAGE, BZR and BJMC sit here at the end, apart from where their fields
	 * are declared.
	 */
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
	public String getBJMC() {
		return BJMC;
	}
	public void setBJMC(String bJMC) {
		BJMC = bJMC;
	}
}
