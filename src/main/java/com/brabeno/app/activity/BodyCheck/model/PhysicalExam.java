/*
 * Holds one exam item of a physical-exam plan as a plain bean: a name, place, notes, a list of
 * ProjectExam entries and a set of counts, times and queue figures, each read and written through
 * its own getter and setter. It implements Serializable, so an instance can be put into an Intent
 * or Bundle. The @SerializedName annotation shows it is mapped from JSON by Gson, which fills the
 * fields by name.
 */
package com.brabeno.app.activity.BodyCheck.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PhysicalExam implements Serializable {
    private String id;
    private String projectId;
    private String examName;
    private String location;
    private String attention;
    private String createTime;
    /**
     * Left package-private rather than private, so classes in this package can reach the list
     * directly as well as through the accessors. The setter stores the caller's list reference
     * itself.
     */
    List<ProjectExam> projectExams;//体检计划上面的体检项目
    private int iconNum; //图标的标识
    /**
     * These counts are ints. When Gson finds no matching key they stay at 0, which cannot be told
     * apart from a real zero.
     */
    private int notChoiceCount;
    private int alreadyChoiceCount;
    private int alreadyCheckCount;//已经体检人数
    /**
     * Gson reads and writes this flag under the JSON key book; without the annotation it would use
     * the field name isBook.
     */
    @SerializedName("book")
    private boolean isBook;//是否需要预约标签
    private int numPlate;//号牌数量
    private int averageTime;//平均体检时长
    private int estimatedTime;//体检人数小于多少系统预计叫号时间
    private int mixStatus;//排队状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIconNum() {
        return iconNum;
    }

    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
    }

    public int getNotChoiceCount() {
        return notChoiceCount;
    }

    public void setNotChoiceCount(int notChoiceCount) {
        this.notChoiceCount = notChoiceCount;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public int getAlreadyCheckCount() {
        return alreadyCheckCount;
    }

    public void setAlreadyCheckCount(int alreadyCheckCount) {
        this.alreadyCheckCount = alreadyCheckCount;
    }

    public List<ProjectExam> getProjectExams() {
        return projectExams;
    }

    public void setProjectExams(List<ProjectExam> projectExams) {
        this.projectExams = projectExams;
    }

    /**
     * Named isBook and setBook rather than getIsBook, the usual bean form for a boolean property
     * called book.
     */
    public boolean isBook() {
        return isBook;
    }

    public void setBook(boolean book) {
        isBook = book;
    }

    public int getNumPlate() {
        return numPlate;
    }

    public void setNumPlate(int numPlate) {
        this.numPlate = numPlate;
    }

    public int getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(int averageTime) {
        this.averageTime = averageTime;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    /**
     * Declared next to its accessors rather than with the other fields. Like createTime it is kept
     * as a raw string and is never parsed or checked here.
     */
    private String arrivedTime;

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    private String myOrderTime;

    public String getMyOrderTime() {
        return myOrderTime;
    }

    public void setMyOrderTime(String myOrderTime) {
        this.myOrderTime = myOrderTime;
    }

    /**
     * No setter in this class checks its value, so a negative or out-of-range count or time is
     * stored as received.
     */
    private int numBeforeMine;

    public int getNumBeforeMine() {
        return numBeforeMine;
    }

    public void setNumBeforeMine(int numBeforeMine) {
        this.numBeforeMine = numBeforeMine;
    }

    public int getMixStatus() {
        return mixStatus;
    }

    public void setMixStatus(int mixStatus) {
        this.mixStatus = mixStatus;
    }
}
