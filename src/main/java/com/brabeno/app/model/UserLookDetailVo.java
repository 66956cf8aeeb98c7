/*
 * Groups a User, its tag info, a photo array, and member info with an integer member type into one
 * serializable bean with direct, unchecked accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserLookDetailVo implements Serializable {

    /**
     * Typed as Object, so any value fits and readers must check its type and cast it; nothing here
     * ties that type to memberType.
     */
    private Object memberInfo;
    private int memberType;
    /**
     * The array is stored and returned by reference, so writing into it changes this object.
     */
    private Photo[] photos;
    private UserTagVo tagInfo;
    private User user;

    public Object getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(Object memberInfo) {
        this.memberInfo = memberInfo;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public Photo[] getPhotos() {
        return photos;
    }

    public void setPhotos(Photo[] photos) {
        this.photos = photos;
    }

    public UserTagVo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(UserTagVo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
