/*
 * Holds one group notice with title, content, creation time, group id and the posting group member
 * in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Notice implements Serializable {

    private String content;
    /**
     * Time kept as a plain string and never parsed here.
     */
    private String createTime;
    private String groupId;
    /**
     * Member object kept beside groupId with no check that it belongs to that group; serialization
     * needs GroupMember to be serializable when set.
     */
    private GroupMember groupUser;
    private String id;
    private String title;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
