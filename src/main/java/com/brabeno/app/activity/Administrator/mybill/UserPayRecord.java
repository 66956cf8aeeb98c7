/*
 * Serializable record for one payment. It holds pay time, order and out-trade numbers, an amount,
 * a nickname, payee name and supplier, score redemption values, integer source and type codes, a
 * map of string features and a related User object. Each field is a plain getter/setter pair;
 * nothing here formats, converts or validates.
 */
package com.brabeno.app.activity.Administrator.mybill;

import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.Map;

public class UserPayRecord implements Serializable {
    private String payTime;
    /**
     * source and type are bare ints with no constants here, so an unset value reads 0 and cannot
     * be told apart from a real code 0.
     */
    private int source;
    private String scoreRedeem;
    private String orderNo;
    /**
     * amount is a String but scoreMoney is an int, so the two money-like values need different
     * parsing and null handling.
     */
    private String amount;
    private String nickName;
    private String payeeName;
    private int type;
    private String payeeSupplier;
    /**
     * The map is stored by reference, so edits made through getSourceFeature() change this record;
     * it is null until set.
     */
    private Map<String, String> sourceFeature;
    private String outTradeNo;
    private int scoreMoney;
    /**
     * Holds the whole User object, so serializing this record also serializes that user, and User
     * must itself be Serializable for that to succeed.
     */
    private User user;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getScoreRedeem() {
        return scoreRedeem;
    }

    public void setScoreRedeem(String scoreRedeem) {
        this.scoreRedeem = scoreRedeem;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayeeSupplier() {
        return payeeSupplier;
    }

    public void setPayeeSupplier(String payeeSupplier) {
        this.payeeSupplier = payeeSupplier;
    }

    public Map<String, String> getSourceFeature() {
        return sourceFeature;
    }

    public void setSourceFeature(Map<String, String> sourceFeature) {
        this.sourceFeature = sourceFeature;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getScoreMoney() {
        return scoreMoney;
    }

    public void setScoreMoney(int scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
