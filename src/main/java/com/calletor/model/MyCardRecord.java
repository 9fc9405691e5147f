/*
 * Carries one card transaction as six text fields with plain getters and setters. No field is
 * computed from another, so the balance is never checked against the charged amount here.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyCardRecord implements Serializable {

	private String MACHINE_DEVICE_NAME;// 消费地址
	private String CHARGE_NO;// 充值编号
	/**
	 * Amounts are text, so sums or comparisons need parsing first. A plain String comparison would
	 * order "100" before "20".
	 */
	private String CHARGE_MONEY;// 充值金额
	private String CHARGE_MODE_NAME;// 充值方式名称
	/**
	 * OPERATE_DATE is kept as given; no date format is imposed or checked.
	 */
	private String OPERATE_DATE;// 充值日期
	/**
	 * CURRENT_CARD_MONEY is set separately and not recomputed when CHARGE_MONEY changes.
	 */
	private String CURRENT_CARD_MONEY;// 卡当前余额
	
	public String getMACHINE_DEVICE_NAME() {
		return MACHINE_DEVICE_NAME;
	}

	public void setMACHINE_DEVICE_NAME(String mACHINE_DEVICE_NAME) {
		MACHINE_DEVICE_NAME = mACHINE_DEVICE_NAME;
	}

	public String getCHARGE_MONEY() {
		return CHARGE_MONEY;
	}

	public void setCHARGE_MONEY(String cHARGE_MONEY) {
		CHARGE_MONEY = cHARGE_MONEY;
	}

	public String getCHARGE_MODE_NAME() {
		return CHARGE_MODE_NAME;
	}

	public void setCHARGE_MODE_NAME(String cHARGE_MODE_NAME) {
		CHARGE_MODE_NAME = cHARGE_MODE_NAME;
	}

	public String getOPERATE_DATE() {
		return OPERATE_DATE;
	}

	public void setOPERATE_DATE(String oPERATE_DATE) {
		OPERATE_DATE = oPERATE_DATE;
	}

	public String getCURRENT_CARD_MONEY() {
		return CURRENT_CARD_MONEY;
	}

	public void setCURRENT_CARD_MONEY(String cURRENT_CARD_MONEY) {
		CURRENT_CARD_MONEY = cURRENT_CARD_MONEY;
	}

	public String getCHARGE_NO() {
		return CHARGE_NO;
	}

	public void setCHARGE_NO(String cHARGE_NO) {
		CHARGE_NO = cHARGE_NO;
	}

}
