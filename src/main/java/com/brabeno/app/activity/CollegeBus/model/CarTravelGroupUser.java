/*
 * Describes one member of a travel group as a serializable bean: the member's id and nickname, a
 * small image URL, an optional User object, a creation time, a position as latitude and longitude
 * text, an ifMove flag and the id of the group it belongs to. Accessors only store and return
 * values.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.User;
import java.io.Serializable;

public class CarTravelGroupUser implements Serializable {
    private String smallImageUrl;
    private User user;
    private String nickName;
    private String createTime;
    /**
     * Coordinates are kept as strings, so callers must parse them before any map or distance use
     * and must handle null or blank text.
     */
    private String latitude;
    private String longitude;
    private String userId;
    /**
     * Defaults to false when never set.
     */
    private boolean ifMove;
    private String groupId;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isIfMove() {
        return ifMove;
    }

    public void setIfMove(boolean ifMove) {
        this.ifMove = ifMove;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
