/*
 * Carries the review details of one repair record for display: identifiers, location and team
 * names, times, cost figures, and the reviewer's identity and verdict. Values are only stored and
 * returned, and no fee field is computed from another, so totalFee does not change when the labor,
 * parts or management costs are set. Several facts appear twice, either as a raw value and a
 * ready-made string (costOption and costOptionStr, reviewStatus and reviewStatusStr) or as an id
 * next to a User object and its name and phone, and the class does not keep these pairs in step.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairReviewVo implements Serializable
{
    private String id;
    
    private String serialNum;
    
    private String areaNameAndPremisesName;
    
    private String teamName;
    
    private String createTime;
    
    /**
     * getReviewTime and setReviewTime read and write this capitalized field, so tools that go
     * through getters see the property as reviewTime, while field-based tools see ReviewTime.
     */
    private String ReviewTime;
    
    private String costOptionStr;
    
    /**
     * costOption, actualFee and totalFee are primitive doubles that read 0.0 when unset, whereas
     * the three cost parts below are boxed Doubles that stay null, and unboxing a null one into a
     * double throws.
     */
    private double costOption;
    
    private double actualFee;
    
    // 工时费
    private Double laborCost;
    
    // 零件费用
    private Double partsCost;
    
    // 管理费
    private Double totalManagementCost;
    
    // 总费用
    private double totalFee;
    
    // 审核人
    private String reviewUserId;
    
    // 审核人
    private User reviewUser;
    
    // 审核人
    private String reviewUserName;
    
    // 审核人
    private String reviewUserPhone;
    
    // 审核时间
    private String reviewCreateTime;
    
    // 审核理由
    private String reviewReason;
    
    // 审核状态
    private int reviewStatus;
    
    // 审核状态
    private String reviewStatusStr;
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getSerialNum()
    {
        return serialNum;
    }
    
    public void setSerialNum(String serialNum)
    {
        this.serialNum = serialNum;
    }
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getTeamName()
    {
        return teamName;
    }
    
    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }
    
    public double getCostOption()
    {
        return costOption;
    }
    
    public void setCostOption(double costOption)
    {
        this.costOption = costOption;
    }
    
    public String getCostOptionStr()
    {
        return costOptionStr;
    }
    
    public void setCostOptionStr(String costOptionStr)
    {
        this.costOptionStr = costOptionStr;
    }
    
    public double getActualFee()
    {
        return actualFee;
    }
    
    public void setActualFee(double actualFee)
    {
        this.actualFee = actualFee;
    }
    
    public Double getLaborCost()
    {
        return laborCost;
    }
    
    public void setLaborCost(Double laborCost)
    {
        this.laborCost = laborCost;
    }
    
    public Double getPartsCost()
    {
        return partsCost;
    }
    
    public void setPartsCost(Double partsCost)
    {
        this.partsCost = partsCost;
    }
    
    public Double getTotalManagementCost()
    {
        return totalManagementCost;
    }
    
    public void setTotalManagementCost(Double totalManagementCost)
    {
        this.totalManagementCost = totalManagementCost;
    }
    
    public String getAreaNameAndPremisesName()
    {
        return areaNameAndPremisesName;
    }
    
    public void setAreaNameAndPremisesName(String areaNameAndPremisesName)
    {
        this.areaNameAndPremisesName = areaNameAndPremisesName;
    }
    
    public String getReviewTime()
    {
        return ReviewTime;
    }
    
    /**
     * Assigns the capitalized field directly; because the parameter name differs in case, no this
     * qualifier is needed.
     */
    public void setReviewTime(String reviewTime)
    {
        ReviewTime = reviewTime;
    }
    
    public double getTotalFee()
    {
        return totalFee;
    }
    
    /**
     * Stores the given total as is; it is not checked against actualFee or against the sum of the
     * cost parts.
     */
    public void setTotalFee(double totalFee)
    {
        this.totalFee = totalFee;
    }
    
    public String getReviewUserId()
    {
        return reviewUserId;
    }
    
    public void setReviewUserId(String reviewUserId)
    {
        this.reviewUserId = reviewUserId;
    }
    
    /**
     * Returns the stored User object, which is set independently of reviewUserId, reviewUserName
     * and reviewUserPhone; nothing here checks that they describe the same person.
     */
    public User getReviewUser()
    {
        return reviewUser;
    }
    
    public void setReviewUser(User reviewUser)
    {
        this.reviewUser = reviewUser;
    }
    
    public String getReviewUserName()
    {
        return reviewUserName;
    }
    
    public void setReviewUserName(String reviewUserName)
    {
        this.reviewUserName = reviewUserName;
    }
    
    public String getReviewUserPhone()
    {
        return reviewUserPhone;
    }
    
    public void setReviewUserPhone(String reviewUserPhone)
    {
        this.reviewUserPhone = reviewUserPhone;
    }
    
    public String getReviewCreateTime()
    {
        return reviewCreateTime;
    }
    
    public void setReviewCreateTime(String reviewCreateTime)
    {
        this.reviewCreateTime = reviewCreateTime;
    }
    
    public String getReviewReason()
    {
        return reviewReason;
    }
    
    public void setReviewReason(String reviewReason)
    {
        this.reviewReason = reviewReason;
    }
    
    /**
     * Returns the raw status code, which reads 0 when unset; the matching text in reviewStatusStr
     * is filled separately and is not derived here.
     */
    public int getReviewStatus()
    {
        return reviewStatus;
    }
    
    public void setReviewStatus(int reviewStatus)
    {
        this.reviewStatus = reviewStatus;
    }
    
    public String getReviewStatusStr()
    {
        return reviewStatusStr;
    }
    
    public void setReviewStatusStr(String reviewStatusStr)
    {
        this.reviewStatusStr = reviewStatusStr;
    }
    
}
