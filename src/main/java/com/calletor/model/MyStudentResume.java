/*
 * Serializable bean of twenty string values, each exposed through a getter and setter with no
 * checking or conversion. Every field starts as an empty string, so a freshly built instance never
 * returns null from a getter; only an explicit setter call with null can make one do so. No method
 * reads another field, so setters can be called in any order.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyStudentResume implements Serializable{

	/**
	 * Declared apart from the main field block but initialised the same way, so it also reads as
	 * an empty string until set.
	 */
	private String CJGZSJ="";
	public String getCJGZSJ() {
		return CJGZSJ;
	}

	public void setCJGZSJ(String cJGZSJ) {
		CJGZSJ = cJGZSJ;
	}


	/**
	 * All fields below share the empty-string default; code that tests for a missing value must
	 * check for "" rather than null, and a setter given null replaces that default with null.
	 */
	private String IDENTIFY="";
	private String NAME="";
	private String BD="";
	private String MZ="";
	private String SEX="";
	private String DZZP="";
	private String ZW="";
	private String SSDW="";
	private String ID="";
	private String XH="";
	private String JG="";
	private String RDSJ="";
	private String DH="";
	private String YB="";
	private String WHCD="";
	private String HYZK="";
	private String JCQK="";
	private String AHHTC="";
	private String CSNY="";
	
	public String getIDENTIFY() {
		return IDENTIFY;
	}

	public void setIDENTIFY(String iDENTIFY) {
		IDENTIFY = iDENTIFY;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getBD() {
		return BD;
	}

	public void setBD(String bD) {
		BD = bD;
	}

	public String getMZ() {
		return MZ;
	}

	public void setMZ(String mZ) {
		MZ = mZ;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getDZZP() {
		return DZZP;
	}

	public void setDZZP(String dZZP) {
		DZZP = dZZP;
	}

	public String getZW() {
		return ZW;
	}

	public void setZW(String zW) {
		ZW = zW;
	}

	public String getSSDW() {
		return SSDW;
	}

	public void setSSDW(String sSDW) {
		SSDW = sSDW;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getJG() {
		return JG;
	}

	public void setJG(String jG) {
		JG = jG;
	}

	public String getRDSJ() {
		return RDSJ;
	}

	public void setRDSJ(String rDSJ) {
		RDSJ = rDSJ;
	}

	public String getDH() {
		return DH;
	}

	public void setDH(String dH) {
		DH = dH;
	}

	public String getYB() {
		return YB;
	}

	public void setYB(String yB) {
		YB = yB;
	}

	public String getWHCD() {
		return WHCD;
	}

	public void setWHCD(String wHCD) {
		WHCD = wHCD;
	}

	public String getHYZK() {
		return HYZK;
	}

	public void setHYZK(String hYZK) {
		HYZK = hYZK;
	}

	public String getJCQK() {
		return JCQK;
	}

	public void setJCQK(String jCQK) {
		JCQK = jCQK;
	}

	public String getAHHTC() {
		return AHHTC;
	}

	public void setAHHTC(String aHHTC) {
		AHHTC = aHHTC;
	}

	public String getCSNY() {
		return CSNY;
	}

	public void setCSNY(String cSNY) {
		CSNY = cSNY;
	}

}
