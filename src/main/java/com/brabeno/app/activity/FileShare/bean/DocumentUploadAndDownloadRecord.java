/*
 * Serializable pair of a Document and the time it was recorded, with the time kept as a string in
 * whatever format the caller supplies.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

public class DocumentUploadAndDownloadRecord implements Serializable {
    private Document document;
    private String recordTime;

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
