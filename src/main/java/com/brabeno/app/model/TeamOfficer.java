/*
 * Serializable record holding nested Team and User objects next to their id strings, plus status,
 * phone, count and order values behind plain accessors. It overrides equals and hashCode so that
 * identity in collections rests on id alone.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TeamOfficer implements Serializable {

    private String createTime;
    /**
     * Changing id while the officer sits in a HashSet, or is a HashMap key, changes its hash, and
     * lookups then miss it.
     */
    private String id;
    private String phone;
    private String projectCount;
    /**
     * A string here, unlike the int sortNo on Team, so it sorts as text: "10" comes before "9".
     */
    private String sortNo;
    private int status;
    private Team team;
    private String teamId;
    private User user;
    private String userId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Two TeamOfficers are equal when their ids are equal, so one that came back through an Intent (a copy)
     * still matches the one held in a selection list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance never equals a
        // TeamOfficer, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // A null id never matches, so two officers without ids are equal only when they are the
        // same object. Officers with the same id but a different status are still equal.
        return id != null && id.equals(((TeamOfficer) o).id);
    }

    @Override
    public int hashCode() {
        // Every officer with a null id hashes to 0. This stays consistent with equals, because
        // equal objects always share a non-null id.
        return id != null ? id.hashCode() : 0;
    }
}
