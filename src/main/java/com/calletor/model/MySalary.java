/*
 * Carries one pay record as thirty-one text fields, each with a plain getter and setter. Every
 * amount is a String, so no arithmetic, rounding or totalling happens here. Values are stored and
 * returned unchanged, null included. No field is transient, so serialization writes every field,
 * SFZH and YHZH among them.
 */
package com.calletor.model;

import java.io.Serializable;

public class MySalary implements Serializable {

	/**
	 * Field groups are separated only by blank lines; declaration order has no effect on behavior.
	 * The getters and setters appear in a different order from these fields.
	 */
	private String ZWGZ;// 职务工资

	private String ZYNJ;// 专业年级
	private String YLBX;// 养老保险
	private String GCBT;// 工程补贴
	/**
	 * MySalarySY shares many of these field names but has no type relation to this class. Copying
	 * between them goes field by field. ZWGZ, JSDJGZ, GCBT, SHXBT, GZXBT, TGJTE and TGJTY exist
	 * only here.
	 */
	private String BFGZ;// 保发工资

	private String ZFTT;// 住房统贴

	private String JSDJGZ;// 技术等级工资
	private String SHXBT;// 送货险保贴
	private String XM;// 姓名
	/**
	 * Amounts are text, so comparing them as Strings misorders them: "980" sorts after "1200.50".
	 * Parse them before any sum or comparison.
	 */
	private String JBGZ;// 基本工资
	private String JTF;// 交通费
	private String GWGZ;// 岗位工资
	private String GZXBT;// 工种险补贴
	private String ZCW;// 职称费
	private String GHF;// 公护费
	private String QTE;// 工资

	private String ZFBT;// 住房补贴
	private String TGJTE;// 统供交通费
	/**
	 * SFZH and YHZH are plain Strings with no masking or format check; they are returned exactly
	 * as set.
	 */
	private String SFZH;// 身份证号

	private String TGJTY;// 统供交通费
	/**
	 * YFGZ carries no label here and, like SFGZ, is set independently. No field is derived from
	 * the others, so a total stays whatever the caller last stored.
	 */
	private String YFGZ;
	private String GRSDS;// 个人所得税
	private String YHZH;// 银行账号
	private String ZCE;// 误餐费
	/**
	 * SFGZ is not recomputed when any component changes. Callers that update components must set
	 * it again themselves.
	 */
	private String SFGZ;
	private String BM;// /// 部门/ 部门名称
	private String QTY;// /// 其他应发
	private String GJJ;// /// 公积金
	private String ZCY;// /// 餐费
	private String ZCS;// /// 午餐费
	private String ZCSI;// /// 误餐费
	private String DKGZ;// /// 代扣工资
	/**
	 * GZFFNY is free text with no period format enforced.
	 */
	private String GZFFNY;

	public String getZYNJ() {
		return ZYNJ;
	}

	public void setZYNJ(String zYNJ) {
		ZYNJ = zYNJ;
	}

	public String getYLBX() {
		return YLBX;
	}

	public void setYLBX(String yLBX) {
		YLBX = yLBX;
	}

	public String getGCBT() {
		return GCBT;
	}

	public void setGCBT(String gCBT) {
		GCBT = gCBT;
	}

	public String getYFGZ() {
		return YFGZ;
	}

	public void setYFGZ(String yFGZ) {
		YFGZ = yFGZ;
	}

	public String getBFGZ() {
		return BFGZ;
	}

	public void setBFGZ(String bFGZ) {
		BFGZ = bFGZ;
	}

	public String getZWGZ() {
		return ZWGZ;
	}

	public void setZWGZ(String zWGZ) {
		ZWGZ = zWGZ;
	}

	public String getJSDJGZ() {
		return JSDJGZ;
	}

	public void setJSDJGZ(String jSDJGZ) {
		JSDJGZ = jSDJGZ;
	}

	public String getZFTT() {
		return ZFTT;
	}

	public void setZFTT(String zFTT) {
		ZFTT = zFTT;
	}

	public String getGZFFNY() {
		return GZFFNY;
	}

	public void setGZFFNY(String gZFFNY) {
		GZFFNY = gZFFNY;
	}

	public String getSHXBT() {
		return SHXBT;
	}

	public void setSHXBT(String sHXBT) {
		SHXBT = sHXBT;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String xM) {
		XM = xM;
	}

	public String getJBGZ() {
		return JBGZ;
	}

	public void setJBGZ(String jBGZ) {
		JBGZ = jBGZ;
	}

	public String getJTF() {
		return JTF;
	}

	public void setJTF(String jTF) {
		JTF = jTF;
	}

	public String getGWGZ() {
		return GWGZ;
	}

	public void setGWGZ(String gWGZ) {
		GWGZ = gWGZ;
	}

	public String getGZXBT() {
		return GZXBT;
	}

	public void setGZXBT(String gZXBT) {
		GZXBT = gZXBT;
	}

	public String getZCW() {
		return ZCW;
	}

	public void setZCW(String zCW) {
		ZCW = zCW;
	}

	public String getGHF() {
		return GHF;
	}

	public void setGHF(String gHF) {
		GHF = gHF;
	}

	public String getQTE() {
		return QTE;
	}

	public void setQTE(String qTE) {
		QTE = qTE;
	}

	public String getZFBT() {
		return ZFBT;
	}

	public void setZFBT(String zFBT) {
		ZFBT = zFBT;
	}

	public String getTGJTE() {
		return TGJTE;
	}

	public void setTGJTE(String tGJTE) {
		TGJTE = tGJTE;
	}

	public String getSFZH() {
		return SFZH;
	}

	public void setSFZH(String sFZH) {
		SFZH = sFZH;
	}

	public String getTGJTY() {
		return TGJTY;
	}

	public void setTGJTY(String tGJTY) {
		TGJTY = tGJTY;
	}

	public String getGRSDS() {
		return GRSDS;
	}

	public void setGRSDS(String gRSDS) {
		GRSDS = gRSDS;
	}

	public String getYHZH() {
		return YHZH;
	}

	public void setYHZH(String yHZH) {
		YHZH = yHZH;
	}

	public String getZCE() {
		return ZCE;
	}

	public void setZCE(String zCE) {
		ZCE = zCE;
	}

	public String getSFGZ() {
		return SFGZ;
	}

	public void setSFGZ(String sFGZ) {
		SFGZ = sFGZ;
	}

	public String getBM() {
		return BM;
	}

	public void setBM(String bM) {
		BM = bM;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String qTY) {
		QTY = qTY;
	}

	public String getGJJ() {
		return GJJ;
	}

	public void setGJJ(String gJJ) {
		GJJ = gJJ;
	}

	public String getZCY() {
		return ZCY;
	}

	public void setZCY(String zCY) {
		ZCY = zCY;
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

	public String getDKGZ() {
		return DKGZ;
	}

	public void setDKGZ(String dKGZ) {
		DKGZ = dKGZ;
	}

}
