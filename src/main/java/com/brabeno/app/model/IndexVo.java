/*
 * Pairs a count and an index, both held as strings, so numeric use needs parsing and a null stays
 * null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class IndexVo implements Serializable {

    private String count;
    private String index;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
