/*
 * Serializable holder for a list of DocumentColumn entries, read and replaced as a whole through
 * its getter and setter.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;
import java.util.List;

public class DocumentColumnListVo implements Serializable {

    /**
     * 栏目标题列表
     */
    private List<DocumentColumn> list;

    public List<DocumentColumn> getList() {
        return list;
    }

    public void setList(List<DocumentColumn> list) {
        this.list = list;
    }

}
