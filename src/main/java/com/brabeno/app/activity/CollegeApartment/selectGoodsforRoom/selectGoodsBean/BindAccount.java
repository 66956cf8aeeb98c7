/*
 * Serializable holder of a name, an int flag named ifYouQuanUser and a list of UserAccount
 * entries. The accessors only store and return values: ifYouQuanUser is 0 until set, and the name
 * and list stay null until set.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import com.brabeno.app.model.UserAccount;
import java.io.Serializable;
import java.util.List;

public class BindAccount implements Serializable {
    private int ifYouQuanUser;
    private String name;
    private List<UserAccount> userAccounts;

    public int getIfYouQuanUser() {
        return ifYouQuanUser;
    }

    public void setIfYouQuanUser(int ifYouQuanUser) {
        this.ifYouQuanUser = ifYouQuanUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserAccount> getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(List<UserAccount> userAccounts) {
        this.userAccounts = userAccounts;
    }
}
