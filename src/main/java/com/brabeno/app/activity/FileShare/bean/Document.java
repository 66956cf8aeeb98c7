/*
 * Serializable data holder for one shared document, with plain accessors and no logic. It groups
 * identity and text (id, headline, summary, keywords, spec), the document's type and column each
 * stored as a name and id pair, file details in a nested DocumentMetadata, the fee and download
 * count, an order id, and the uploader as both userId and a User object. Serializing an instance
 * also serializes every non-transient field, so those field types must be serializable as well;
 * DocumentMetadata is.
 */
package com.brabeno.app.activity.FileShare.bean;

import com.brabeno.app.model.User;
import java.io.Serializable;

public class Document implements Serializable {
    private String id;
    private String headline;
    private String typeName;
    /**
     * typeName and typeId are stored independently, and nothing here keeps them consistent.
     */
    private String typeId;
    private String columnName;
    /**
     * As with the type, the column's name and id are set separately.
     */
    private String columnId;
    private DocumentMetadata metadata;
    private String keywords;
    private String spec;
    private String summary;
    /**
     * A double, so an amount carries binary floating-point rounding; for example 0.1 is not held
     * exactly.
     */
    private double fee;
    /**
     * Held as a String, so a caller must parse it before doing any arithmetic with it.
     */
    private String downloadCount;
    private String docOrderId;
    private String userId;
    /**
     * Holds the uploader again alongside userId; the two are set independently.
     */
    private User user;
    private String collegeName;
    /**
     * Kept as an unparsed string.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public DocumentMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(DocumentMetadata metadata) {
        this.metadata = metadata;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getDocOrderId() {
        return docOrderId;
    }

    public void setDocOrderId(String docOrderId) {
        this.docOrderId = docOrderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
