/*
 * Holds a userId with a list of leaderIds. The list is stored and returned by reference, may be
 * null, and is not checked for duplicates.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiaryLeaderSet implements Serializable {

    private List<String> leaderIds;
    private String userId;

    public List<String> getLeaderIds() {
        return leaderIds;
    }

    public void setLeaderIds(List<String> leaderIds) {
        this.leaderIds = leaderIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
