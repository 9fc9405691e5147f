/*
 * Serializable bean carrying the same session fields as BanHui except ID and SJ, with plain
 * accessors.
 */
package com.calletor.model;

import java.io.Serializable;

public class BanHuiWeek implements Serializable {
	private String PXDD; // 培训地点
	private String GYSY;
	private String LXR; // 联系人
	/**
	 * Counts and times are strings, so any numeric or date use needs parsing by callers.
	 */
	private String PXRS; // 培训人数
	private String WTDW; // 委托单位
	private String CBBM; // 承办部门
	private String PXKSSJ;// 开始时间
	private String PXJSSJ;// 结束时间
	private String PXBMC; // 班会名称
	private String BZ;    // 备注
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
	public String getPXKSSJ() {
		return PXKSSJ;
	}
	public void setPXKSSJ(String pXKSSJ) {
		PXKSSJ = pXKSSJ;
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
	/**
	 * Unlike BanHui.setBZ, this stores null and the text "null" unchanged, so code that shows both
	 * types must handle those cases itself for this one.
	 */
	public void setBZ(String bZ) {
		BZ = bZ;
	}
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
}
