/*
 * Serializable data holder with an int source and a total count, plus a string and its own count
 * for wepay and another pair for alipay. It has no logic beyond getters and setters, so any link
 * between the total and the two per-channel counts is set by whoever fills the object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserPayViewStatistics implements Serializable{
	private int source;
	
	private int count;
	
	private String payments;
	
	private String wepay;
	
	private int wepayCount;
	
	private String alipay;
	
	private int alipayCount;

	public int getSource() {
		return source;
	}
	
	public void setSource(int source) {
		this.source = source;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPayments() {
		return payments;
	}

	public void setPayments(String payments) {
		this.payments = payments;
	}

	public String getWepay() {
		return wepay;
	}

	public void setWepay(String wepay) {
		this.wepay = wepay;
	}

	public int getWepayCount() {
		return wepayCount;
	}

	public void setWepayCount(int wepayCount) {
		this.wepayCount = wepayCount;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public int getAlipayCount() {
		return alipayCount;
	}

	public void setAlipayCount(int alipayCount) {
		this.alipayCount = alipayCount;
	}
}
