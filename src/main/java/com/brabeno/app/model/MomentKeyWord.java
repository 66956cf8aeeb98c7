/*
 * Pairs a keyword with its count, both as strings, in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MomentKeyWord implements Serializable {

    /**
     * Count is text, so sorting or arithmetic needs parsing first; as strings, "10" sorts before
     * "9".
     */
    private String count;
    private String keyword;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
