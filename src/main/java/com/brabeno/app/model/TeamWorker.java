/*
 * Serializable record holding nested Team, User and Labor objects beside their id strings, plus
 * status, like and work-type values, all reached through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * equals is not overridden, so a deserialized copy is a new object that equals, List.contains and
 * indexOf do not match to the original.
 */
public class TeamWorker implements Serializable {

    private String createTime;
    private String id;
    /**
     * idleStatus and status default to 0, so an unset value reads the same as an explicit 0.
     */
    private int idleStatus;
    /**
     * isLiked and likeCount are separate ints; changing one does not change the other.
     */
    private int isLiked;
    /**
     * Each nested object is stored apart from its id field. setLabor does not update laborId, and
     * the same holds for team and teamId and for user and userId.
     */
    private Labor labor;
    private String laborId;
    private int likeCount;
    private String phone;
    private int status;
    private Team team;
    private String teamId;
    private User user;
    private String userId;
    private String workType;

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

    public int getIdleStatus() {
        return idleStatus;
    }

    public void setIdleStatus(int idleStatus) {
        this.idleStatus = idleStatus;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public Labor getLabor() {
        return labor;
    }

    public void setLabor(Labor labor) {
        this.labor = labor;
    }

    public String getLaborId() {
        return laborId;
    }

    public void setLaborId(String laborId) {
        this.laborId = laborId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
