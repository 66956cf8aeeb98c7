package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper around one list of detail rows; list is null until set.
 */
public class PartsDetailListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances hold no link to the outer wrapper and serialize on their own.
     */
    public static class ListBean implements Serializable {

        private String address;
        private String projectName;
        private String repairNo;
        private String teamName;
        /**
         * Free text; nothing here parses it or sorts rows by it, so list order is whatever the
         * setter received.
         */
        private String time;
        private String workerName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getRepairNo() {
            return repairNo;
        }

        public void setRepairNo(String repairNo) {
            this.repairNo = repairNo;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }
    }
}
