/*
 * Serializable holder of a list of LogsBean entries, each pairing a creation time String with a
 * log String.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FwjdTransDetailBean implements Serializable {

    private List<LogsBean> logs;

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * Static nested and Serializable, so entries can be built on their own and serialized with the
     * outer list. createTime is text, not a parsed date.
     */
    public static class LogsBean implements Serializable {

        private String createTime;
        private String log;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
