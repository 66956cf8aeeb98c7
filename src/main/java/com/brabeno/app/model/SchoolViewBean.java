/*
 * Serializable response shape with an int code and a two-level list. Each BodyBean has count,
 * icon, id and name strings plus a subList of SubListBean entries. Those entries carry the same
 * four strings but no list of their own, so nesting stops at depth two. The classes have only
 * getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SchoolViewBean implements Serializable {

    private List<BodyBean> body;
    /**
     * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class BodyBean implements Serializable {

        /**
         * A count stored as a string, so callers must parse it; Integer.parseInt throws
         * NumberFormatException on null or on text that is not digits.
         */
        private String count;
        private String icon;
        private String id;
        private String name;
        /**
         * Null until set. Its entries are SubListBean, never BodyBean, so the tree cannot grow
         * deeper.
         */
        private List<BodyBean.SubListBean> subList;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BodyBean.SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<BodyBean.SubListBean> subList) {
            this.subList = subList;
        }

        /**
         * Static and serializable like its parent, so it can be created or written without a
         * BodyBean instance.
         */
        public static class SubListBean implements Serializable {

            private String count;
            private String icon;
            private String id;
            private String name;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
