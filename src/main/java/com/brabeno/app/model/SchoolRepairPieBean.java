/*
 * Serializable wrapper around a list of BodyBean records. Each record carries seven fields: a
 * category, a project, a summary, and id, time, nickname and serial-number strings. Nothing is
 * computed at either level; both only store what their setters receive.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SchoolRepairPieBean implements Serializable {

    /**
     * Starts null, not empty, and getBody returns this same list, so a caller that adds to it
     * changes the bean.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested, so it holds no link to an outer instance and can be built or serialized on
     * its own.
     */
    public static class BodyBean implements Serializable {

        private ProjectCategory category;
        /**
         * Kept as the raw string; no date parsing happens here.
         */
        private String createTime;
        private String id;
        private String nickName;
        private Project project;
        private String serialNumber;
        /**
         * Serializing a BodyBean also serializes category, project and summary, so each of those
         * classes must be serializable as well.
         */
        private Summary summary;

        public ProjectCategory getCategory() {
            return category;
        }

        public void setCategory(ProjectCategory category) {
            this.category = category;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Project getProject() {
            return project;
        }

        public void setProject(Project project) {
            this.project = project;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public Summary getSummary() {
            return summary;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }
    }
}
