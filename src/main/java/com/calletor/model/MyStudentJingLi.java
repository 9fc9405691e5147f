/*
 * Carries four string values in a serializable bean, each read and written through its own getter
 * and setter; nothing is checked, and every field stays null until its setter is called.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyStudentJingLi implements Serializable{
	private String GZDW;
	private String ZW;
	private String JSRQ;
	private String KSRQ;
	public String getGZDW() {
		return GZDW;
	}
	public void setGZDW(String gZDW) {
		GZDW = gZDW;
	}
	public String getZW() {
		return ZW;
	}
	public void setZW(String zW) {
		ZW = zW;
	}
	public String getJSRQ() {
		return JSRQ;
	}
	public void setJSRQ(String jSRQ) {
		JSRQ = jSRQ;
	}
	public String getKSRQ() {
		return KSRQ;
	}
	public void setKSRQ(String kSRQ) {
		KSRQ = kSRQ;
	}
}
