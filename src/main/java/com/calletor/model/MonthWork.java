/*
 * Carries one monthly plan entry as six text fields with plain getters and setters. Nothing is
 * validated or derived, and all six are serialized.
 */
package com.calletor.model;

import java.io.Serializable;

public class MonthWork implements Serializable {

	private String ID;
	private String MONTH;
	private String PLANNR;//计划编号 
	private String TYPE;//计划类型 
	/**
	 * TYPEN is stored apart from TYPE; setting one never updates the other, so callers must keep
	 * them in step.
	 */
	private String TYPEN;//计划类型描述
	private String BT;//标题
	
	public String getBT() {
		return BT;
	}
	public void setBT(String bT) {
		BT = bT;
	}
	public String getPLANNR() {
		return PLANNR;
	}
	public void setPLANNR(String pLANNR) {
		PLANNR = pLANNR;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMONTH() {
		return MONTH;
	}
	public void setMONTH(String mONTH) {
		MONTH = mONTH;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getTYPEN() {
		return TYPEN;
	}
	public void setTYPEN(String tYPEN) {
		TYPEN = tYPEN;
	}
	
	
}
