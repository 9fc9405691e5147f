/*
 * Serializable bean of fifteen string values with a getter and setter each; the accessors appear
 * in a different order from the fields, which has no effect on behaviour. Every field starts as
 * null and every setter stores its argument as given.
 */
package com.calletor.model;

import java.io.Serializable;

public class ZTBDetails implements Serializable{
	/**
	 * Every field is a String, so a caller that needs a number or time from one must parse it, and
	 * Integer.parseInt would throw NumberFormatException on "" or on text like "abc".
	 */
	private String BJID;
	private String BCMC;
	private String KSSJ;
	private String FBZ;
	private String SHWY;
	private String WTWY;
	private String XXWY;
	private String XCWY;
	private String JSSJ;
	private String BZ;
	private String JJWY;
	/**
	 * BZR1 and BZR2 are independent fields; setting one never fills or clears the other.
	 */
	private String BZR1;
	private String BZR2;
	private String XLDLXR;
	private String RS;

	public String getJJWY() {
		return JJWY;
	}
	public void setJJWY(String jJWY) {
		JJWY = jJWY;
	}
	public String getRS() {
		return RS;
	}
	public void setRS(String rS) {
		RS = rS;
	}
	public String getBZR1() {
		return BZR1;
	}
	public void setBZR1(String bZR1) {
		BZR1 = bZR1;
	}
	public String getXLDLXR() {
		return XLDLXR;
	}
	public void setXLDLXR(String xLDLXR) {
		XLDLXR = xLDLXR;
	}
	public String getFBZ() {
		return FBZ;
	}
	public void setFBZ(String fBZ) {
		FBZ = fBZ;
	}
	public String getJSSJ() {
		return JSSJ;
	}
	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}
	public String getSHWY() {
		return SHWY;
	}
	public void setSHWY(String sHWY) {
		SHWY = sHWY;
	}
	public String getWTWY() {
		return WTWY;
	}
	public void setWTWY(String wTWY) {
		WTWY = wTWY;
	}
	public String getBJID() {
		return BJID;
	}
	public void setBJID(String bJID) {
		BJID = bJID;
	}
	public String getKSSJ() {
		return KSSJ;
	}
	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}
	public String getBCMC() {
		return BCMC;
	}
	public void setBCMC(String bCMC) {
		BCMC = bCMC;
	}
	public String getXXWY() {
		return XXWY;
	}
	public void setXXWY(String xXWY) {
		XXWY = xXWY;
	}
	public String getXCWY() {
		return XCWY;
	}
	public void setXCWY(String xCWY) {
		XCWY = xCWY;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	public String getBZR2() {
		return BZR2;
	}
	public void setBZR2(String bZR2) {
		BZR2 = bZR2;
	}
}
