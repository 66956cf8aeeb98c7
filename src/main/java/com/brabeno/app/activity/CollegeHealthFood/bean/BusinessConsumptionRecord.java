/*
 * Serializable holder for a consumption entry. nickName, cardNo, smallPortrait, product, money and
 * createTime are Strings, and type and payType are int codes. Each getter returns exactly what its
 * setter stored.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class BusinessConsumptionRecord implements Serializable {
    private String nickName;
    /**
     * Money is held as text, so sums or comparisons need parsing first and keep whatever
     * formatting the source supplied.
     */
    private String money;
    private String product;
    private String cardNo;
    private String smallPortrait;
    private String createTime;
    /**
     * Primitive codes default to 0 when never set, so here a 0 cannot tell an unset value from a
     * real code 0.
     */
    private int type;
    private int payType;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
