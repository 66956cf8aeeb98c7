/*
 * Holds per-member settings: its own id, the member as a GroupMember and a user id, a reporter
 * count, a numeric weight and a list of GroupUserConfigs entries. GroupUserConfigs repeats the
 * GroupMember and user id fields, so a member's data can appear at both levels, and nothing here
 * keeps them equal.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupMemberConfig implements Serializable {

    private GroupMember groupUser;
    private String id;
    private int reporterCount;
    private List<GroupUserConfigs> userConfigs;
    private String userId;
    /**
     * Unlike GroupMember's text weight, this is a double that starts at 0.0 when unset.
     */
    private double weight;

    public GroupMember getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(GroupMember groupUser) {
        this.groupUser = groupUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReporterCount() {
        return reporterCount;
    }

    public void setReporterCount(int reporterCount) {
        this.reporterCount = reporterCount;
    }

    public List<GroupUserConfigs> getUserConfigs() {
        return userConfigs;
    }

    public void setUserConfigs(List<GroupUserConfigs> userConfigs) {
        this.userConfigs = userConfigs;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
