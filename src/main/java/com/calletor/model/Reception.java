/*
 * Serializable aggregate that carries a large set of string values plus two lists of child rows,
 * Reception_zdc and Reception_zth items. Scalar fields all start as empty strings and the lists
 * start as empty ArrayLists, so a new instance can be read without null checks. Getters hand out
 * the live lists and setters replace them by reference, so callers share state with this object.
 * Fields are split into several declaration groups, but no method depends on another, and calls
 * may come in any order.
 */
package com.calletor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Reception implements Serializable{
	/**
	 * Every String field defaults to "", so an unset value reads as an empty string; passing null
	 * to a setter is accepted and makes the matching getter return null.
	 */
	private String FAMC="";
	private String LFDW="";
	private String JDLXNAME="";
	private String JDJBNAME="";
	private String ZBXM="";
	private String ZWZC="";
	private String LXR="";
	private String PHONE="";
	private String ZXSJ="";
	private String JSRQ="";
	private String YCDD="";
	private String ZRS="";
	private String LFMD="";
	private String JSQK="";
	private String HBH="";
	private String DZDD="";
	private String DZSJ="";
	private String CLAP="";
	private String JZRNAME="";
	private String JZRLXDH="";
	private String SJNAME="";
	private String SJLXDH="";
	private String LKSJ="";
	private String SZRNAME="";
	private String SZRLXDH="";
	private String SZSJNAME="";
	private String SZSJLXDH="";
	private String YFSL="";
	private String RZSJ="";
	private String JZSJ="";
	
	/**
	 * Like the earlier block, these start as empty strings rather than null.
	 */
	private String QTYQ="";
	private String ZAO="";
	private String ZHO="";
	private String WAN="";
	

	
	/**
	 * Both lists are created eagerly, so getZdc and getZth return an empty list, not null, on a
	 * new instance; for Java serialization of this object to succeed, any list later stored here
	 * and its elements must be serializable, which ArrayList and both row classes are.
	 */
	private List<Reception_zdc> zdc = new ArrayList<Reception_zdc>();
	private List<Reception_zth> zth = new ArrayList<Reception_zth>();

	public String getYCDD() {
		return YCDD;
	}

	public void setYCDD(String yCDD) {
		YCDD = yCDD;
	}
	
	public String getJSRQ() {
		return JSRQ;
	}

	public void setJSRQ(String jSRQ) {
		JSRQ = jSRQ;
	}
	
	public String getYFSL() {
		return YFSL;
	}

	public void setYFSL(String yFSL) {
		YFSL = yFSL;
	}
	public String getFAMC() {
		return FAMC;
	}

	public void setFAMC(String fAMC) {
		FAMC = fAMC;
	}

	public String getLFDW() {
		return LFDW;
	}

	public void setLFDW(String lFDW) {
		LFDW = lFDW;
	}

	public String getJDLXNAME() {
		return JDLXNAME;
	}

	public void setJDLXNAME(String jDLXNAME) {
		JDLXNAME = jDLXNAME;
	}

	public String getJDJBNAME() {
		return JDJBNAME;
	}

	public void setJDJBNAME(String jDJBNAME) {
		JDJBNAME = jDJBNAME;
	}

	public String getZBXM() {
		return ZBXM;
	}

	public void setZBXM(String zBXM) {
		ZBXM = zBXM;
	}

	public String getZWZC() {
		return ZWZC;
	}

	public void setZWZC(String zWZC) {
		ZWZC = zWZC;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String lXR) {
		LXR = lXR;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getZXSJ() {
		return ZXSJ;
	}

	public void setZXSJ(String zXSJ) {
		ZXSJ = zXSJ;
	}

	public String getZRS() {
		return ZRS;
	}

	public void setZRS(String zRS) {
		ZRS = zRS;
	}

	public String getLFMD() {
		return LFMD;
	}

	public void setLFMD(String lFMD) {
		LFMD = lFMD;
	}

	public String getJSQK() {
		return JSQK;
	}

	public void setJSQK(String jSQK) {
		JSQK = jSQK;
	}

	public String getHBH() {
		return HBH;
	}

	public void setHBH(String hBH) {
		HBH = hBH;
	}

	public String getDZDD() {
		return DZDD;
	}

	public void setDZDD(String dZDD) {
		DZDD = dZDD;
	}

	public String getDZSJ() {
		return DZSJ;
	}

	public void setDZSJ(String dZSJ) {
		DZSJ = dZSJ;
	}

	public String getCLAP() {
		return CLAP;
	}

	public void setCLAP(String cLAP) {
		CLAP = cLAP;
	}

	public String getJZRNAME() {
		return JZRNAME;
	}

	public void setJZRNAME(String jZRNAME) {
		JZRNAME = jZRNAME;
	}

	public String getJZRLXDH() {
		return JZRLXDH;
	}

	public void setJZRLXDH(String jZRLXDH) {
		JZRLXDH = jZRLXDH;
	}

	public String getSJNAME() {
		return SJNAME;
	}

	public void setSJNAME(String sJNAME) {
		SJNAME = sJNAME;
	}

	public String getSJLXDH() {
		return SJLXDH;
	}

	public void setSJLXDH(String sJLXDH) {
		SJLXDH = sJLXDH;
	}

	public String getLKSJ() {
		return LKSJ;
	}

	public void setLKSJ(String lKSJ) {
		LKSJ = lKSJ;
	}

	public String getSZRNAME() {
		return SZRNAME;
	}

	public void setSZRNAME(String sZRNAME) {
		SZRNAME = sZRNAME;
	}

	public String getSZRLXDH() {
		return SZRLXDH;
	}

	public void setSZRLXDH(String sZRLXDH) {
		SZRLXDH = sZRLXDH;
	}

	public String getSZSJNAME() {
		return SZSJNAME;
	}

	public void setSZSJNAME(String sZSJNAME) {
		SZSJNAME = sZSJNAME;
	}

	public String getSZSJLXDH() {
		return SZSJLXDH;
	}

	public void setSZSJLXDH(String sZSJLXDH) {
		SZSJLXDH = sZSJLXDH;
	}
	
	public String getRZSJ() {
		return RZSJ;
	}

	public void setRZSJ(String rZSJ) {
		RZSJ = rZSJ;
	}

	public String getJZSJ() {
		return JZSJ;
	}

	public void setJZSJ(String jZSJ) {
		JZSJ = jZSJ;
	}

	public String getQTYQ() {
		return QTYQ;
	}

	public void setQTYQ(String qTYQ) {
		QTYQ = qTYQ;
	}

	public String getZAO() {
		return ZAO;
	}

	public void setZAO(String zAO) {
		ZAO = zAO;
	}

	public String getZHO() {
		return ZHO;
	}

	public void setZHO(String zHO) {
		ZHO = zHO;
	}

	public String getWAN() {
		return WAN;
	}

	public void setWAN(String wAN) {
		WAN = wAN;
	}
	
	/**
	 * Returns the stored list itself, so adding or removing rows through the result changes this
	 * Reception directly.
	 */
	public List<Reception_zdc> getZdc() {
		return zdc;
	}

	/**
	 * Stores the given reference without copying; later changes by the caller show up here, and
	 * passing null makes getZdc return null.
	 */
	public void setZdc(List<Reception_zdc> zdc) {
		this.zdc = zdc;
	}

	/**
	 * Same sharing rule as getZdc: the caller receives the live list.
	 */
	public List<Reception_zth> getZth() {
		return zth;
	}

	/**
	 * Replaces the list by reference, exactly as setZdc does, so the zdc and zth lists can be
	 * swapped independently.
	 */
	public void setZth(List<Reception_zth> zth) {
		this.zth = zth;
	}
	
	/**
	 * Declared after the accessors above; Java field initialisers still run when an instance is
	 * built, before any constructor body, so these also start as empty strings.
	 */
	private String XGSX="";
	private String XKMD="";
	private String CGKSSJ="";
	private String CGNR="";
	private String BWNR="";
	private String QTNR="";
	
	

	public String getXGSX() {
		return XGSX;
	}

	public void setXGSX(String xGSX) {
		XGSX = xGSX;
	}

	public String getXKMD() {
		return XKMD;
	}

	public void setXKMD(String xKMD) {
		XKMD = xKMD;
	}

	public String getCGKSSJ() {
		return CGKSSJ;
	}

	public void setCGKSSJ(String cGKSSJ) {
		CGKSSJ = cGKSSJ;
	}

	public String getCGNR() {
		return CGNR;
	}

	public void setCGNR(String cGNR) {
		CGNR = cGNR;
	}

	public String getBWNR() {
		return BWNR;
	}

	public void setBWNR(String bWNR) {
		BWNR = bWNR;
	}

	public String getQTNR() {
		return QTNR;
	}

	public void setQTNR(String qTNR) {
		QTNR = qTNR;
	}
}
