/*
 * Holds one vote post as a serializable bean with its text, timing strings, poster details,
 * counters, int flags, images, the VoteItem options and the VoteRecord entries. VoteItem in turn
 * holds its own VoteRecord array and count, and nothing in these classes keeps those in step with
 * records and voteCount here. All accessors store or return fields as given, with no checks and no
 * derived values.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Default serialization writes every field, so any non-null User or ImageContainer held here must
 * also be serializable, or writing the Vote fails.
 */
public class Vote implements Serializable {

    private int actionRange;
    private String collegeId;
    private String collegeName;
    /**
     * commentCount, likeCount and shareCount are ints, while voteCount is a String, so code that
     * totals or compares counts must handle voteCount differently.
     */
    private int commentCount;
    private String createTime;
    private String description;
    /**
     * startTime, expireTime and createTime are strings; nothing here compares them with each other
     * or with isStarted and isFinished, which are each set on their own.
     */
    private String expireTime;
    private String id;
    /**
     * Array fields are stored and returned by reference, so editing an array obtained from a
     * getter changes this Vote, and each array starts as null, not empty.
     */
    private ImageContainer[] image;
    /**
     * The is-prefixed fields, along with repeatable and momentVisible, are ints rather than
     * booleans and read 0 until set; nothing here limits them to particular values.
     */
    private int isAnon;
    private int isFinished;
    private int isLiked;
    private int isShare;
    private int isStarted;
    private int isVoted;
    /**
     * largeImageUrl and smallImageUrl are separate strings kept beside the image array, and
     * setting one does not change the others.
     */
    private String largeImageUrl;
    private int likeCount;
    private int momentVisible;
    /**
     * nickName and smallPortrait sit next to the user object and userId, and each is set by its
     * own setter with no cross-check.
     */
    private String nickName;
    private VoteRecord[] records;
    private int repeatable;
    private int shareCount;
    private String smallImageUrl;
    private String smallPortrait;
    private String startTime;
    private String title;
    /**
     * type and actionRange are plain ints whose values are not checked here.
     */
    private int type;
    private User user;
    private String userId;
    /**
     * voteCount must be parsed before any arithmetic, because string comparison puts "100" before
     * "20".
     */
    private String voteCount;
    private VoteItem[] voteItems;

    public int getActionRange() {
        return actionRange;
    }

    public void setActionRange(int actionRange) {
        this.actionRange = actionRange;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsAnon() {
        return isAnon;
    }

    public void setIsAnon(int isAnon) {
        this.isAnon = isAnon;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(int isStarted) {
        this.isStarted = isStarted;
    }

    public int getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(int isVoted) {
        this.isVoted = isVoted;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getMomentVisible() {
        return momentVisible;
    }

    public void setMomentVisible(int momentVisible) {
        this.momentVisible = momentVisible;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public VoteRecord[] getRecords() {
        return records;
    }

    public void setRecords(VoteRecord[] records) {
        this.records = records;
    }

    public int getRepeatable() {
        return repeatable;
    }

    public void setRepeatable(int repeatable) {
        this.repeatable = repeatable;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * Returns the stored array itself, which is null until setVoteItems runs.
     */
    public VoteItem[] getVoteItems() {
        return voteItems;
    }

    public void setVoteItems(VoteItem[] voteItems) {
        this.voteItems = voteItems;
    }
}
