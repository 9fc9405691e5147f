/*
 * Serializable bean for one session record, with String fields and plain accessors. The one
 * exception is setBZ, which normalizes its input.
 */
package com.calletor.model;

import java.io.Serializable;

public class BanHui implements Serializable {
	private String PXDD; // 培训地点
	private String GYSY;
	private String ID;
	private String SJ; // 手机
	private String LXR; // 联系人
	private String PXRS; // 培训人数
	private String WTDW; // 委托单位
	private String CBBM; // 承办部门
	private String PXJSSJ;
	private String PXBMC; // 班会名称
	private String BZ;    // 备注
	/**
	 * Start and end times, PXKSSJ and PXJSSJ, are held as text; nothing here parses or orders
	 * them.
	 */
	private String PXKSSJ;
	public String getPXDD() {
		return PXDD;
	}
	public void setPXDD(String pXDD) {
		PXDD = pXDD;
	}
	public String getGYSY() {
		return GYSY;
	}
	public void setGYSY(String gYSY) {
		GYSY = gYSY;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSJ() {
		return SJ;
	}
	public void setSJ(String sJ) {
		SJ = sJ;
	}
	public String getLXR() {
		return LXR;
	}
	public void setLXR(String lXR) {
		LXR = lXR;
	}
	public String getPXRS() {
		return PXRS;
	}
	public void setPXRS(String pXRS) {
		PXRS = pXRS;
	}
	public String getWTDW() {
		return WTDW;
	}
	public void setWTDW(String wTDW) {
		WTDW = wTDW;
	}
	public String getCBBM() {
		return CBBM;
	}
	public void setCBBM(String cBBM) {
		CBBM = cBBM;
	}
	public String getPXJSSJ() {
		return PXJSSJ;
	}
	public void setPXJSSJ(String pXJSSJ) {
		PXJSSJ = pXJSSJ;
	}
	public String getPXBMC() {
		return PXBMC;
	}
	public void setPXBMC(String pXBMC) {
		PXBMC = pXBMC;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		// Both a real null and the literal text "null" become the empty string; for example,
		// setBZ("null") followed by getBZ() gives "". Before any setBZ call, BZ is still null.
		if(bZ == null){
			bZ = "";
		}else if("null".equals(bZ)){
			bZ = "";
		}
		BZ = bZ;
	}
	public String getPXKSSJ() {
		return PXKSSJ;
	}
	public void setPXKSSJ(String pXKSSJ) {
		PXKSSJ = pXKSSJ;
	}
}
