/*
 * Holds one dictionary entry: its id, name, content, type and typeName, collegeId, times, images,
 * an edit flag, a favorite flag and its approval records. The records are DictionaryAuth objects,
 * one in lastApprove and a list in history, kept as given with no check that lastApprove also
 * appears in the list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Dictionary implements Serializable {

    private String authTime;
    private String collegeId;
    private String content;
    private String createTime;
    /**
     * edit is a boolean read through isEdit, whereas isFavorite below is an int read through
     * getIsFavorite; the first defaults to false and the second to 0.
     */
    private boolean edit;
    /**
     * The history and image lists are stored and returned by reference, and either may be null
     * until set.
     */
    private List<DictionaryAuth> history;
    private String id;
    private List<ImageContainer> image;
    private int isFavorite;
    /**
     * Serializing a Dictionary also writes lastApprove and each history entry, including their own
     * nested history lists.
     */
    private DictionaryAuth lastApprove;
    private String name;
    private String type;
    private String typeName;

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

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

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public List<DictionaryAuth> getHistory() {
        return history;
    }

    public void setHistory(List<DictionaryAuth> history) {
        this.history = history;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public DictionaryAuth getLastApprove() {
        return lastApprove;
    }

    public void setLastApprove(DictionaryAuth lastApprove) {
        this.lastApprove = lastApprove;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
