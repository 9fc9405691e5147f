/*
 * Read-only date parts: year and month are ints and the rest are strings; because month counts
 * from zero, 0 is January, so add 1 before showing it.
 */
package com.calletor.model;

import java.io.Serializable;

/**
 * 创建时间，服务器给出的 {year, month, date, hours, minutes}；month 从0起
 */
public class CreateTime implements Serializable {

	private int year;
	private int month;
	private String date;
	private String hours;
	private String minutes;

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public String getDate() {
		return date;
	}

	public String getHours() {
		return hours;
	}

	public String getMinutes() {
		return minutes;
	}
}
