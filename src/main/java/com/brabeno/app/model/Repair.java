/*
 * Gathers one repair's details as a mutable bean: its location (address, area, premises,
 * coordinates), its subject (project and category), the people involved (user, officer, worker,
 * team), its media, its review details and its task progress. Related records appear both as id or
 * name strings and as full objects, for example premisesId beside premises and teamName beside
 * team, and the accessors never keep these in step. Each getter returns exactly what its setter
 * stored, with no defaults, checks or copies.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The serialization id is computed from the field layout because none is declared, so changing any
 * field makes bytes written earlier unreadable.
 */
public class Repair implements Serializable {

    /**
     * activities, tasks, image and video hold the caller's list references directly, so edits to
     * those lists after setting are visible here, and each is null until set.
     */
    private List<ActivityVo> activities;
    private String address;
    private Area area;
    /**
     * areaAndPremisesName is stored text and is not built from area or premises, so it keeps its
     * value when either of those changes.
     */
    private String areaAndPremisesName;
    private String areaId;
    private String arrivalTime;
    /**
     * availableActions holds strings while shortcutActions holds Integers; the class neither
     * relates the two lists nor restricts their contents.
     */
    private List<String> availableActions;
    private ProjectCategory category;
    /**
     * costOption is a double here but an int in Premises and PremisesProjectOfficer, so copying it
     * across needs a cast; for example, (int) 2.5 gives 2 and drops the fraction.
     */
    private double costOption;
    private String createTime;
    /**
     * currTaskId and currUploadTaskId are independent strings, and setting either one never
     * updates the other or the tasks list.
     */
    private String currTaskId;
    private String currUploadTaskId;
    private String description;
    private String id;
    private List<ImageContainer> image;
    private String largeImageUrl;
    /**
     * latitude and longitude are primitive doubles that read 0.0 when unset, so by value alone an
     * unset location cannot be told apart from the point 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String nickName;
    private TeamOfficer officer;
    private String phone;
    /**
     * premises and premisesId are set separately, so premises.getId() can differ from premisesId
     * unless the caller keeps them matched.
     */
    private Premises premises;
    private String premisesId;
    private Project project;
    /**
     * The review fields are stored as given: reviewStatus is a primitive int that reads 0 until
     * set, and the review time is plain text with no format check.
     */
    private String reviewCreateTime;
    private String reviewReason;
    private int reviewStatus;
    private String reviewUserName;
    private String reviewUserPhone;
    private String serialNumber;
    private List<Integer> shortcutActions;
    private String smallImageUrl;
    private String smallPortrait;
    /**
     * Serializing a Repair also serializes every referenced object, such as Summary, User and the
     * list elements, so each of those types must be serializable or ObjectOutputStream.writeObject
     * throws NotSerializableException.
     */
    private Summary summary;
    private String taskName;
    private List<HistoricTaskVo> tasks;
    /**
     * team and teamName are independent, so changing team leaves teamName as it was.
     */
    private Team team;
    private String teamName;
    /**
     * user, officer and worker are three separate object fields, and workerUserId is a separate
     * string that is not tied to worker.
     */
    private User user;
    private List<VideoContainer> video;
    private TeamWorker worker;
    private String workerUserId;

    public List<ActivityVo> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityVo> activities) {
        this.activities = activities;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getAreaAndPremisesName() {
        return areaAndPremisesName;
    }

    public void setAreaAndPremisesName(String areaAndPremisesName) {
        this.areaAndPremisesName = areaAndPremisesName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public List<String> getAvailableActions() {
        return availableActions;
    }

    public void setAvailableActions(List<String> availableActions) {
        this.availableActions = availableActions;
    }

    public ProjectCategory getCategory() {
        return category;
    }

    public void setCategory(ProjectCategory category) {
        this.category = category;
    }

    public double getCostOption() {
        return costOption;
    }

    public void setCostOption(double costOption) {
        this.costOption = costOption;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrTaskId() {
        return currTaskId;
    }

    public void setCurrTaskId(String currTaskId) {
        this.currTaskId = currTaskId;
    }

    public String getCurrUploadTaskId() {
        return currUploadTaskId;
    }

    public void setCurrUploadTaskId(String currUploadTaskId) {
        this.currUploadTaskId = currUploadTaskId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public TeamOfficer getOfficer() {
        return officer;
    }

    public void setOfficer(TeamOfficer officer) {
        this.officer = officer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getReviewCreateTime() {
        return reviewCreateTime;
    }

    public void setReviewCreateTime(String reviewCreateTime) {
        this.reviewCreateTime = reviewCreateTime;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewUserName() {
        return reviewUserName;
    }

    public void setReviewUserName(String reviewUserName) {
        this.reviewUserName = reviewUserName;
    }

    public String getReviewUserPhone() {
        return reviewUserPhone;
    }

    public void setReviewUserPhone(String reviewUserPhone) {
        this.reviewUserPhone = reviewUserPhone;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<Integer> getShortcutActions() {
        return shortcutActions;
    }

    public void setShortcutActions(List<Integer> shortcutActions) {
        this.shortcutActions = shortcutActions;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<HistoricTaskVo> getTasks() {
        return tasks;
    }

    public void setTasks(List<HistoricTaskVo> tasks) {
        this.tasks = tasks;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<VideoContainer> getVideo() {
        return video;
    }

    public void setVideo(List<VideoContainer> video) {
        this.video = video;
    }

    public TeamWorker getWorker() {
        return worker;
    }

    public void setWorker(TeamWorker worker) {
        this.worker = worker;
    }

    public String getWorkerUserId() {
        return workerUserId;
    }

    public void setWorkerUserId(String workerUserId) {
        this.workerUserId = workerUserId;
    }
}
