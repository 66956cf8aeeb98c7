/*
 * Serializable summary of a user's balance: balance, total income, transfer amount and transfer
 * count, all held as strings.
 */
package com.brabeno.app.activity.mycash.bean;

import java.io.Serializable;

public class UserBalanceVo implements Serializable {
    /**
     * Amounts are strings, so callers must parse them before doing arithmetic.
     */
    private String balance;
    private String totalIncome;
    private String transfer;
    private String transferCount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(String transferCount) {
        this.transferCount = transferCount;
    }
}
