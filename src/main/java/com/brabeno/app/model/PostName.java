package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Forms a tree, because subList holds children of the same type. At any level the list may be null
 * or empty, so recursive walks must check both.
 */
public class PostName implements Serializable {

    private String content;
    private String id;
    /**
     * parentCode is a plain string and is never checked here against any other entry's postCode.
     */
    private String parentCode;
    private String postCode;
    private String postName;
    private List<PostName> subList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public List<PostName> getSubList() {
        return subList;
    }

    public void setSubList(List<PostName> subList) {
        this.subList = subList;
    }
}
