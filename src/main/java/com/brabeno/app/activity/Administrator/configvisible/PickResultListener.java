/*
 * Callback through which a college picker hands back its chosen provinces and colleges together.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;

import java.util.List;

public interface PickResultListener {
    void getResult(List<ProvinceCollegeVo> provinceList,List<CollegeDisplay> collegeCountList);
}
