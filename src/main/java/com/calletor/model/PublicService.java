/*
 * Serializable pair of string values, each with a plain getter and setter; both read as null until
 * set.
 */
package com.calletor.model;

import java.io.Serializable;

public class PublicService implements Serializable{
	private String GGFW;
	private String PHONE;

	public String getGGFW() {
		return GGFW;
	}

	public void setGGFW(String gGFW) {
		GGFW = gGFW;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}
}
