/*
 * Holds an income figure and two counts, keyed by a window number, organisation and
 * sub-organisation ids and a year-month string, with accessors only.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OnecardWindowNoIncome implements Serializable {
	/**
	 * income is text, not a number, so parse it before summing.
	 */
	private String income;
    /**
     * times and numbers are boxed Integers, so they may be null; unboxing a null, as in int t =
     * getTimes(), throws NullPointerException.
     */
    private Integer times;
    private Integer numbers;
    private String windowNo;
    private String onecardOrgId;
    private String onecardOrgSubId;
    private String yearMonth;
	public String getOnecardOrgId() {
		return onecardOrgId;
	}
	public void setOnecardOrgId(String onecardOrgId) {
		this.onecardOrgId = onecardOrgId;
	}
	public String getOnecardOrgSubId() {
		return onecardOrgSubId;
	}
	public void setOnecardOrgSubId(String onecardOrgSubId) {
		this.onecardOrgSubId = onecardOrgSubId;
	}
	public String getWindowNo() {
		return windowNo;
	}
	public void setWindowNo(String windowNo) {
		this.windowNo = windowNo;
	}
	public String getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public Integer getTimes() {
		return times;
	}
	public void setTimes(Integer times) {
		this.times = times;
	}
	public Integer getNumbers() {
		return numbers;
	}
	public void setNumbers(Integer numbers) {
		this.numbers = numbers;
	}
    
}
