/*
 * Holds one entry of a delivery comment's reply list: content and createTime as raw strings, with
 * the time never parsed or checked here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryCommentReply implements Serializable {

    private String content;
    private String createTime;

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
}
