/*
 * Serializable bean of five string values with a getter and setter each; fields have no
 * initialiser, so any value never set reads as null.
 */
package com.calletor.model;

import java.io.Serializable;

public class People implements Serializable{
	/**
	 * Setters store the argument as given, with no trimming, format check or null guard.
	 */
	private String EMPPHONE;
	private String SEX;
	private String EMPTEL1;
	private String ORGNAME;
	private String REALNAME;
	public String getEMPPHONE() {
		return EMPPHONE;
	}
	public void setEMPPHONE(String eMPPHONE) {
		EMPPHONE = eMPPHONE;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getEMPTEL1() {
		return EMPTEL1;
	}
	public void setEMPTEL1(String eMPTEL1) {
		EMPTEL1 = eMPTEL1;
	}
	public String getORGNAME() {
		return ORGNAME;
	}
	public void setORGNAME(String oRGNAME) {
		ORGNAME = oRGNAME;
	}
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
}
