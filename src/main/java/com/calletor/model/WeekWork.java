/*
 * Serializable bean of seven string values with a plain getter and setter each; every field starts
 * as null, and no setter checks or converts what it stores.
 */
package com.calletor.model;

import java.io.Serializable;

public class WeekWork implements Serializable{
	private String RQ;
	private String XW;
	private String SW;
	private String SJ;
	/**
	 * AWEEKID and ID are separate fields, so setting one leaves the other untouched.
	 */
	private String AWEEKID;
	private String BT;
	private String ID;
	
	public String getRQ() {
		return RQ;
	}
	public void setRQ(String rQ) {
		RQ = rQ;
	}
	public String getXW() {
		return XW;
	}
	public void setXW(String xW) {
		XW = xW;
	}
	public String getSW() {
		return SW;
	}
	public void setSW(String sW) {
		SW = sW;
	}
	public String getSJ() {
		return SJ;
	}
	public void setSJ(String sJ) {
		SJ = sJ;
	}
	public String getAWEEKID() {
		return AWEEKID;
	}
	public void setAWEEKID(String aWEEKID) {
		AWEEKID = aWEEKID;
	}
	public String getBT() {
		return BT;
	}
	public void setBT(String bT) {
		BT = bT;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
}
