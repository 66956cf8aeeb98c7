/*
 * Holds one transaction detail record: ids, type codes, amounts, status and times, discount and
 * rebate figures, coupon usage with a list of TranscouponResp entries, a merchant name, an item
 * list and an invoice title. Every scalar is kept as a String even where the inline samples show
 * numbers, so no arithmetic or validation happens here and callers parse as needed. toString
 * renders every instance field, and the rest is getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class MessageDetailsResp implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across compatible edits such as
	 * adding a field; change it only when old copies must be rejected.
	 */
	private static final long serialVersionUID = 8478572616010491330L;

	/**
	 * The text after each field is a sample JSON value followed by its meaning; the sample 0 or ""
	 * is not a default, since an unset String field is null.
	 */
	private String tid;// ": 0,//交易ID
	private String tnum;// ": "",//交易号
	private String maintype;// ": "",//主交易类型
	private String subtype;// ": "",//子交易类型
	private String membercardid;// ": 0,//会员卡ID
	/**
	 * Amounts are Strings, so compare or sum them only after parsing; compared as text, "100"
	 * sorts before "20".
	 */
	private String amount;// ": 0,//交易金额
	private String creationtime;// ": "",//交易时间
	private String tstatus;// ": 0,//交易状态
	private String bid;// ": 0,//商家ID
	private String tmemo;// ": "",//订单备注
	private String content;// ": "",//交易内容
	private String modifiedtime;// ": "",//修改时间
	private String cid;// ": 0,//学校ID
	private String tcid;// ": 0,//商家交易记录ID
	private String adminid;// ": 0,//管理员ID
	private String need_pay;// ": 0,//实际支付（还需要支付）
	private String charge_amount;// ": 0,//充值 ，单位分
	private String saving_amount;// ": 0,//储蓄 ， 单位分
	/**
	 * The class never computes discount_amount or rate_amount from the ratios; each value is
	 * stored exactly as set.
	 */
	private String discount;// ": 0,//折扣比例
	private String discount_amount;// ": 0,//折扣金额
	private String is_rate;// ": 0,//是否有返利
	private String rate;// ": 0,//返利比例
	private String rate_amount;// ": 0,//返利金额
	private String user_balance;// ": 0,//账户余额
	/**
	 * is_coupon is a flag string, and transaction_coupon may still be null or empty independently,
	 * since nothing here ties the two together.
	 */
	private String is_coupon;/* ": 0,//是否使用优惠券*/
	private List<TranscouponResp> transaction_coupon;
	private String name;//商家名称
	private String coupon_amount;//券优惠金额
	/*
	 * 交易类型
	 * 
	 * maintype = 1商家 subtype = 1 已付款 maintype = 2充值 subtype = 1 账户充值
	 * maintype = 3储蓄 subtype = 1 账户储蓄
	 * 
	 * 支付状态 0 待支付 1 已支付 -1 已取消 -2 已退款
	 */
	
	private String itemlist;//folist
	private String receipt;//"发票抬头"
	
	@Override
	public String toString() {
		// A single concatenation covers all thirty instance fields. Quoted values show null as
		// 'null', while transaction_coupon is printed through the list's own toString without
		// quotes, e.g. transaction_coupon=[] for an empty list.
		return "MessageDetailsResp{tid='" + tid + "', tnum='" + tnum
				+ "', maintype='" + maintype + "', subtype='" + subtype
				+ "', membercardid='" + membercardid + "', amount='" + amount
				+ "', creationtime='" + creationtime + "', tstatus='" + tstatus
				+ "', bid='" + bid + "', tmemo='" + tmemo + "', content='" + content
				+ "', modifiedtime='" + modifiedtime + "', cid='" + cid
				+ "', tcid='" + tcid + "', adminid='" + adminid + "', need_pay='"
				+ need_pay + "', charge_amount='" + charge_amount
				+ "', saving_amount='" + saving_amount + "', discount='" + discount
				+ "', discount_amount='" + discount_amount + "', is_rate='"
				+ is_rate + "', rate='" + rate + "', rate_amount='" + rate_amount
				+ "', user_balance='" + user_balance + "', is_coupon='" + is_coupon
				+ "', transaction_coupon=" + transaction_coupon + ", name='"
				+ name + "', coupon_amount='" + coupon_amount + "', itemlist='"
				+ itemlist + "', receipt='" + receipt + "'}";
	}
	public String getReceipt() {
		return receipt;
	}
	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}
	public String getItemlist() {
		return itemlist;
	}
	public void setItemlist(String itemlist) {
		this.itemlist = itemlist;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCoupon_amount() {
		return coupon_amount;
	}
	public void setCoupon_amount(String coupon_amount) {
		this.coupon_amount = coupon_amount;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTnum() {
		return tnum;
	}
	public void setTnum(String tnum) {
		this.tnum = tnum;
	}
	public String getMaintype() {
		return maintype;
	}
	public void setMaintype(String maintype) {
		this.maintype = maintype;
	}
	public String getSubtype() {
		return subtype;
	}
	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
	public String getMembercardid() {
		return membercardid;
	}
	public void setMembercardid(String membercardid) {
		this.membercardid = membercardid;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCreationtime() {
		return creationtime;
	}
	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}
	/**
	 * tstatus is a String, so match codes such as "-1" with equals or parse first; using ==
	 * compares references, not text.
	 */
	public String getTstatus() {
		return tstatus;
	}
	public void setTstatus(String tstatus) {
		this.tstatus = tstatus;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getTmemo() {
		return tmemo;
	}
	public void setTmemo(String tmemo) {
		this.tmemo = tmemo;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getModifiedtime() {
		return modifiedtime;
	}
	public void setModifiedtime(String modifiedtime) {
		this.modifiedtime = modifiedtime;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getTcid() {
		return tcid;
	}
	public void setTcid(String tcid) {
		this.tcid = tcid;
	}
	public String getAdminid() {
		return adminid;
	}
	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}
	public String getNeed_pay() {
		return need_pay;
	}
	public void setNeed_pay(String need_pay) {
		this.need_pay = need_pay;
	}
	public String getCharge_amount() {
		return charge_amount;
	}
	public void setCharge_amount(String charge_amount) {
		this.charge_amount = charge_amount;
	}
	public String getSaving_amount() {
		return saving_amount;
	}
	public void setSaving_amount(String saving_amount) {
		this.saving_amount = saving_amount;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscount_amount() {
		return discount_amount;
	}
	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}
	public String getIs_rate() {
		return is_rate;
	}
	public void setIs_rate(String is_rate) {
		this.is_rate = is_rate;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getRate_amount() {
		return rate_amount;
	}
	public void setRate_amount(String rate_amount) {
		this.rate_amount = rate_amount;
	}
	public String getUser_balance() {
		return user_balance;
	}
	public void setUser_balance(String user_balance) {
		this.user_balance = user_balance;
	}
	public String getIs_coupon() {
		return is_coupon;
	}
	public void setIs_coupon(String is_coupon) {
		this.is_coupon = is_coupon;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show in this object.
	 */
	public List<TranscouponResp> getTransaction_coupon() {
		return transaction_coupon;
	}
	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setTransaction_coupon(List<TranscouponResp> transaction_coupon) {
		this.transaction_coupon = transaction_coupon;
	}
	
	
}
