/*
 * Records a pair of user ids with two visibility flags, one for each direction: friendNotSeeUser
 * and userNotSeeFriend. Both booleans start false and are set independently, so either, both or
 * neither may be true; the bean-style is-getters expose them.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class EachOther implements Serializable {

    private String friendId;
    private boolean friendNotSeeUser;
    private String userId;
    private boolean userNotSeeFriend;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public boolean isFriendNotSeeUser() {
        return friendNotSeeUser;
    }

    public void setFriendNotSeeUser(boolean friendNotSeeUser) {
        this.friendNotSeeUser = friendNotSeeUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isUserNotSeeFriend() {
        return userNotSeeFriend;
    }

    public void setUserNotSeeFriend(boolean userNotSeeFriend) {
        this.userNotSeeFriend = userNotSeeFriend;
    }
}
