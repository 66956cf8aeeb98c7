package com.brabeno.app.activity.Administrator.mybill;

import java.io.Serializable;

/**
 * Summary of the listed bill records ("total" of the record page): how many and their sum.
 */
public class UserPayRecordTotal implements Serializable {
    /**
     * count defaults to 0 and amount to null. amount is a string and needs parsing before
     * arithmetic.
     */
    private int count;
    private String amount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
