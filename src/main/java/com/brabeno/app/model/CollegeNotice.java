/*
 * Holds one notice. Its text fields are title, content, link and typeName, alongside the ids of
 * the owning college and the posting user, a creation time, a list of CollegeNoticeImage entries
 * and three int fields. It is a passive bean: each getter returns exactly what its setter stored,
 * including the live image list, and nothing is computed or checked.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeNotice implements Serializable {

    private String collegeId;
    private String collegeName;
    /**
     * The list is stored by reference and nothing here initialises it, so it is null until set and
     * iteration needs a null check.
     */
    private List<CollegeNoticeImage> collegeNoticeImageList;
    private String content;
    private String createTime;
    private String id;
    /**
     * ifTop is an int rather than a boolean, so any value can be stored; it defaults to 0 when
     * never set.
     */
    private int ifTop;
    private String link;
    /**
     * postType and type are independent int codes with no range check, and both start at 0.
     */
    private int postType;
    private String title;
    private int type;
    /**
     * typeName is a separate string and is not derived from type, so the two can disagree if only
     * one of them is updated.
     */
    private String typeName;
    private String userId;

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

    public List<CollegeNoticeImage> getCollegeNoticeImageList() {
        return collegeNoticeImageList;
    }

    public void setCollegeNoticeImageList(List<CollegeNoticeImage> collegeNoticeImageList) {
        this.collegeNoticeImageList = collegeNoticeImageList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public int getIfTop() {
        return ifTop;
    }

    public void setIfTop(int ifTop) {
        this.ifTop = ifTop;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
