/*
 * Pairs a userId with a list of check-in id strings. getCheckinIds returns the stored list itself,
 * so callers that modify it change this object.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckinSet implements Serializable {

    private List<String> checkinIds;
    private String userId;

    public List<String> getCheckinIds() {
        return checkinIds;
    }

    public void setCheckinIds(List<String> checkinIds) {
        this.checkinIds = checkinIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
