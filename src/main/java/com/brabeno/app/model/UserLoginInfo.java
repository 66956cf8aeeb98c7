/*
 * Wraps a single creation time, kept as an unparsed string, in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserLoginInfo implements Serializable {

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
