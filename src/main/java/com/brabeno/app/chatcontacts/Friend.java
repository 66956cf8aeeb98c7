/*
 * Holds one contact entry: the friend's User, alias, status, keys used for sorting and filtering,
 * and an optional stranger record. getSearchKey is the only method with logic, deriving an index
 * letter from the displayed name when none was given.
 */
package com.brabeno.app.chatcontacts;

import com.brabeno.app.model.StrangerUserVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.PinyinHelper;
import java.io.Serializable;

public class Friend implements Serializable {
    private StrangerUserVo strangerUserVo;
    private String friendId;
    private User friend;
    private int status;
    private String alias;
    private char searchKey;
    private User user;
    private String filterKey;
    private String distancePresentation;

    public StrangerUserVo getStrangerUserVo() {
        return strangerUserVo;
    }

    public void setStrangerUserVo(StrangerUserVo strangerUserVo) {
        this.strangerUserVo = strangerUserVo;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public User getFriend() {
        return friend;
    }

    public void setFriend(User friend) {
        this.friend = friend;
    }

    /**
     * Returns the same int as getStatus.
     */
    public int isStatus() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 服务器给的searchKey；没有时取列表显示的名字(备注，否则昵称)拼音的首字母(大写)，不是字母时为'#'
     */
    public char getSearchKey() {
        // '\0' is the char default, so a key never set, or set to '\0', falls through to
        // derivation.
        if (searchKey != '\0') {
            return searchKey;
        }
        // Alias wins when non-empty, otherwise the friend's nickname; with no friend, name is null
        // and goes to PinyinHelper as is.
        String name = alias != null && alias.length() > 0 ? alias : (friend != null ? friend.getNickName() : null);
        String pinyin = PinyinHelper.getInstance().getPinyins(name, "").trim();
        char key = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : '#';
        // E.g. a string starting "li" gives 'L', while one starting with a digit gives '#'; the
        // result is not stored, so each call recomputes it.
        return key >= 'A' && key <= 'Z' ? key : '#';
    }

    public void setSearchKey(char searchKey) {
        this.searchKey = searchKey;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }
}
