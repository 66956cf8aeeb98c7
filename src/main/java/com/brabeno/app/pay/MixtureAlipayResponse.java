/*
 * Server reply body for a mixed payment. PayTool checks scorePayResult first, and only when it is
 * not 1 does the nested AlipayResponse drive the Alipay step.
 */
package com.brabeno.app.pay;

import java.io.Serializable;

public class MixtureAlipayResponse implements Serializable {
	private AlipayResponse alipayResponse;
	private int scorePayResult;
	public int getScorePayResult() {
		return scorePayResult;
	}
	public void setScorePayResult(int scorePayResult) {
		this.scorePayResult = scorePayResult;
	}
	public AlipayResponse getAlipayResponse() {
		return alipayResponse;
	}
	public void setAlipayResponse(AlipayResponse alipayResponse) {
		this.alipayResponse = alipayResponse;
	}
	
}
