/*
 * Holds two string account values and an integer type in a mutable, serializable bean whose
 * accessors read and write the fields directly, with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserAccount implements Serializable {

    private String account;
    private String accountExt;
    /**
     * Primitive int, so it reads 0 until setType is called, and that cannot be told apart from an
     * explicit 0.
     */
    private int type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountExt() {
        return accountExt;
    }

    public void setAccountExt(String accountExt) {
        this.accountExt = accountExt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
