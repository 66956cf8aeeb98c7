/*
 * Wraps a list of CollegeBasicData in one serializable object; datas stays null until setDatas is
 * called.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeBasicDataListVo implements Serializable {
    private List<CollegeBasicData> datas;

    public List<CollegeBasicData> getDatas() {
        return datas;
    }

    public void setDatas(List<CollegeBasicData> datas) {
        this.datas = datas;
    }
}
