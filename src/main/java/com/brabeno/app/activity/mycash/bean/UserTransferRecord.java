/*
 * Serializable record of one transfer: its creation time, openId, the money moved and the balance,
 * all strings.
 */
package com.brabeno.app.activity.mycash.bean;

import java.io.Serializable;

public class UserTransferRecord implements Serializable {
    /**
     * Time kept as the string the server sends; no parsing is done here.
     */
    private String createTime;
    private String openId;
    private String money;
    private String balance;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
