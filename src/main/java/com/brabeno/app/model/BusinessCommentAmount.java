/*
 * Holds a merchant's comment summary: an id, a type code, the merchant's id and name, a window
 * label, the comment count, a score, a star count, a text comparing it with peers, and four
 * per-aspect score amounts. Every value is stored and returned exactly as given, with no
 * calculation between fields. Because score and starCount are separate fields, no rule here ties
 * the stars shown to the score.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessCommentAmount implements Serializable {
    private String id;
    /**
     * The type code has no meaning defined in this class; it is passed through unchanged.
     */
    private int type;
    private String businessId;//商户id
    private String collegeMessHallName;//商户名称
    private String windowNo;//窗口名称
    private int commentCount;//评论数量
    private double score;//评分
    /**
     * starCount is a double, so it can hold fractional stars such as 4.5; it is not computed from
     * score here.
     */
    private double starCount;//星星数
    /**
     * Kept as ready-made text, so comparing it numerically would first require parsing.
     */
    private String overtopStr;//超过同行多少
    /*私有订制start*/
    private double qualityScoreCount;//品质（实际量)
    /**
     * Like the quality amount, these hold actual amounts rather than averages; nothing here
     * divides them by commentCount.
     */
    private double environmentScoreCount;//环境（实际量）
    private double serviceScoreCount;//服务（实际量）
    private double priceScoreCount;//价格（实际量）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCollegeMessHallName() {
        return collegeMessHallName;
    }

    public void setCollegeMessHallName(String collegeMessHallName) {
        this.collegeMessHallName = collegeMessHallName;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getStarCount() {
        return starCount;
    }

    public void setStarCount(double starCount) {
        this.starCount = starCount;
    }

    public String getOvertopStr() {
        return overtopStr;
    }

    public void setOvertopStr(String overtopStr) {
        this.overtopStr = overtopStr;
    }

    public double getEnvironmentScoreCount() {
        return environmentScoreCount;
    }

    public void setEnvironmentScoreCount(double environmentScoreCount) {
        this.environmentScoreCount = environmentScoreCount;
    }

    public double getServiceScoreCount() {
        return serviceScoreCount;
    }

    public void setServiceScoreCount(double serviceScoreCount) {
        this.serviceScoreCount = serviceScoreCount;
    }

    public double getQualityScoreCount() {
        return qualityScoreCount;
    }

    public void setQualityScoreCount(double qualityScoreCount) {
        this.qualityScoreCount = qualityScoreCount;
    }

    public double getPriceScoreCount() {
        return priceScoreCount;
    }

    public void setPriceScoreCount(double priceScoreCount) {
        this.priceScoreCount = priceScoreCount;
    }
}
