/*
 * Serializable pair of strings, a token id and a user id, each with a getter and setter and both
 * null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Token implements Serializable {

    private String tokenId;
    private String userId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
