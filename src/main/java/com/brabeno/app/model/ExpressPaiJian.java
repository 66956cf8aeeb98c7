/*
 * Holds a content string and a create_date string as a serializable bean; the underscore in
 * create_date carries into its getter and setter names.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ExpressPaiJian implements Serializable {

    private String content;
    private String create_date;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
