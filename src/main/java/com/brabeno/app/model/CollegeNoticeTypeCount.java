/*
 * Pairs a ConfigDetail with a count held as a String, so callers must parse the count before using
 * it as a number; a count that was never set stays null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeNoticeTypeCount implements Serializable {

    private ConfigDetail configDetail;
    private String count;

    public ConfigDetail getConfigDetail() {
        return configDetail;
    }

    public void setConfigDetail(ConfigDetail configDetail) {
        this.configDetail = configDetail;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
