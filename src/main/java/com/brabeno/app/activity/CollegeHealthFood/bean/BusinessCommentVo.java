/*
 * Serializable record of one user's dining history at one business: visit count, spending figures,
 * average score, latest visit time and whether a comment is still due. It carries both the ids of
 * dishes awaiting a comment and a list of Dishes objects, plus a Business object. The class
 * neither links nor checks these, so each field holds whatever the filling code put in it.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;

import java.io.Serializable;
import java.util.List;

public class BusinessCommentVo implements Serializable {

    private String userId;
    private String businessId;
    /**
     * Primitive fields such as this default to 0, 0.0 or false when never set, so a missing value
     * reads the same as a real zero.
     */
    private int repastCount;
    private double totalConsumption;
    private double singleConsumption;
    private double averageScore;
    /**
     * Kept as a String, so no date format is enforced here and readers must parse it themselves.
     */
    private String latestRepastTime;
    private boolean needComment;

    /**
     * needCommentDishIds and needCommentDishList are set separately; nothing here keeps them the
     * same length or in the same order.
     */
    private List<String> needCommentDishIds;
    private List<Dishes> needCommentDishList;

    private Business business;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getRepastCount() {
        return repastCount;
    }

    public void setRepastCount(int repastCount) {
        this.repastCount = repastCount;
    }

    public double getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(double totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public double getSingleConsumption() {
        return singleConsumption;
    }

    public void setSingleConsumption(double singleConsumption) {
        this.singleConsumption = singleConsumption;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public String getLatestRepastTime() {
        return latestRepastTime;
    }

    public void setLatestRepastTime(String latestRepastTime) {
        this.latestRepastTime = latestRepastTime;
    }

    public boolean isNeedComment() {
        return needComment;
    }

    public void setNeedComment(boolean needComment) {
        this.needComment = needComment;
    }

    public List<String> getNeedCommentDishIds() {
        return needCommentDishIds;
    }

    public void setNeedCommentDishIds(List<String> needCommentDishIds) {
        this.needCommentDishIds = needCommentDishIds;
    }

    public List<Dishes> getNeedCommentDishList() {
        return needCommentDishList;
    }

    public void setNeedCommentDishList(List<Dishes> needCommentDishList) {
        this.needCommentDishList = needCommentDishList;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }
}
