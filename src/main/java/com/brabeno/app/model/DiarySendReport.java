/*
 * Wraps one comment string, used as an entry in DiarySendDetail's reports list.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiarySendReport implements Serializable {

    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
