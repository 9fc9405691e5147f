/*
 * Carries one pay record as thirty-two text fields, each with a plain getter and setter in
 * declaration order. Amounts stay Strings, so nothing is added, rounded or checked. Every field is
 * serialized as stored, null included. No field is derived from the others.
 */
package com.calletor.model;

import java.io.Serializable;

public class MySalarySY implements Serializable {

	/**
	 * ZYNJ and GZFFNY carry no label here. Like every field, they take any text, including null,
	 * with no format check.
	 */
	private String ZYNJ;
	private String GZFFNY;
	private String BM;// /// 部门/ 部门名称
	private String XM;// /// 姓名
	private String YHZH;// /// 银行账号
	/**
	 * SFZH and YHZH are plain Strings with no masking or validation, and they are written out with
	 * the rest on serialization.
	 */
	private String SFZH;// /// 身份证号
	private String GWGZ;// /// 岗位工资
	/**
	 * XJGZ, GWJT, SHBT, JXGZ, TGXJBT, STBX and YILBX exist only in this class, not in MySalary.
	 * Code mapping between the two must skip or default them.
	 */
	private String XJGZ;// /// 年薪工资
	private String GWJT;// /// 岗位津贴
	private String SHBT;// /// 送货保贴
	private String JXGZ;// /// 绩效工资
	private String JTF;// /// 交通费
	private String ZFBT;// /// 住房补贴
	private String TGXJBT;// /// 统供现金补贴
	private String ZFTT;// /// 住房统贴
	private String QTY;// /// 其他应发
	private String QTE;// /// 其他应扣
	private String BFGZ;// /// 保发工资
	/**
	 * YFGZ is not recomputed when its component amounts change; it holds whatever was last set.
	 */
	private String YFGZ;// /// 应发工资
	private String GRSDS;// /// 个人所得税
	private String GJJ;// /// 公积金
	private String GHF;// /// 公护费
	private String STBX;// /// 失业保险
	/**
	 * YLBX and YILBX differ by one letter and are separate fields. Setting one leaves the other
	 * untouched.
	 */
	private String YLBX;// /// 养老保险
	private String YILBX;// /// 医疗保险
	private String ZCY;// /// 餐费
	private String ZCE;// /// 住宿费
	private String ZCS;// /// 午餐费
	private String ZCSI;// /// 误餐费
	private String ZCW;// /// 职称费
	private String DKGZ;// /// 代扣工资
	/**
	 * SFGZ is stored independently, so it can disagree with YFGZ and the deductions unless the
	 * caller keeps them consistent. As text, "5000" compared as a String sorts before "900", so
	 * parse it before comparing.
	 */
	private String SFGZ;// /// 实发工资

	public String getZYNJ() {
		return ZYNJ;
	}

	public void setZYNJ(String zYNJ) {
		ZYNJ = zYNJ;
	}

	public String getGZFFNY() {
		return GZFFNY;
	}

	public void setGZFFNY(String gZFFNY) {
		GZFFNY = gZFFNY;
	}

	public String getBM() {
		return BM;
	}

	public void setBM(String bM) {
		BM = bM;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String xM) {
		XM = xM;
	}

	public String getYHZH() {
		return YHZH;
	}

	public void setYHZH(String yHZH) {
		YHZH = yHZH;
	}

	public String getSFZH() {
		return SFZH;
	}

	public void setSFZH(String sFZH) {
		SFZH = sFZH;
	}

	public String getGWGZ() {
		return GWGZ;
	}

	public void setGWGZ(String gWGZ) {
		GWGZ = gWGZ;
	}

	public String getXJGZ() {
		return XJGZ;
	}

	public void setXJGZ(String xJGZ) {
		XJGZ = xJGZ;
	}

	public String getGWJT() {
		return GWJT;
	}

	public void setGWJT(String gWJT) {
		GWJT = gWJT;
	}

	public String getSHBT() {
		return SHBT;
	}

	public void setSHBT(String sHBT) {
		SHBT = sHBT;
	}

	public String getJXGZ() {
		return JXGZ;
	}

	public void setJXGZ(String jXGZ) {
		JXGZ = jXGZ;
	}

	public String getJTF() {
		return JTF;
	}

	public void setJTF(String jTF) {
		JTF = jTF;
	}

	public String getZFBT() {
		return ZFBT;
	}

	public void setZFBT(String zFBT) {
		ZFBT = zFBT;
	}

	public String getTGXJBT() {
		return TGXJBT;
	}

	public void setTGXJBT(String tGXJBT) {
		TGXJBT = tGXJBT;
	}

	public String getZFTT() {
		return ZFTT;
	}

	public void setZFTT(String zFTT) {
		ZFTT = zFTT;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String qTY) {
		QTY = qTY;
	}

	public String getQTE() {
		return QTE;
	}

	public void setQTE(String qTE) {
		QTE = qTE;
	}

	public String getBFGZ() {
		return BFGZ;
	}

	public void setBFGZ(String bFGZ) {
		BFGZ = bFGZ;
	}

	public String getYFGZ() {
		return YFGZ;
	}

	public void setYFGZ(String yFGZ) {
		YFGZ = yFGZ;
	}

	public String getGRSDS() {
		return GRSDS;
	}

	public void setGRSDS(String gRSDS) {
		GRSDS = gRSDS;
	}

	public String getGJJ() {
		return GJJ;
	}

	public void setGJJ(String gJJ) {
		GJJ = gJJ;
	}

	public String getGHF() {
		return GHF;
	}

	public void setGHF(String gHF) {
		GHF = gHF;
	}

	public String getSTBX() {
		return STBX;
	}

	public void setSTBX(String sTBX) {
		STBX = sTBX;
	}

	public String getYLBX() {
		return YLBX;
	}

	public void setYLBX(String yLBX) {
		YLBX = yLBX;
	}

	public String getYILBX() {
		return YILBX;
	}

	public void setYILBX(String yILBX) {
		YILBX = yILBX;
	}

	public String getZCY() {
		return ZCY;
	}

	public void setZCY(String zCY) {
		ZCY = zCY;
	}

	public String getZCE() {
		return ZCE;
	}

	public void setZCE(String zCE) {
		ZCE = zCE;
	}

	public String getZCS() {
		return ZCS;
	}

	public void setZCS(String zCS) {
		ZCS = zCS;
	}

	public String getZCSI() {
		return ZCSI;
	}

	public void setZCSI(String zCSI) {
		ZCSI = zCSI;
	}

	public String getZCW() {
		return ZCW;
	}

	public void setZCW(String zCW) {
		ZCW = zCW;
	}

	public String getDKGZ() {
		return DKGZ;
	}

	public void setDKGZ(String dKGZ) {
		DKGZ = dKGZ;
	}

	public String getSFGZ() {
		return SFGZ;
	}

	public void setSFGZ(String sFGZ) {
		SFGZ = sFGZ;
	}

}
