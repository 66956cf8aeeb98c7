/*
 * Callback through which a screen hands the chosen provinces and college counts back to its
 * caller.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.ProvinceCollegeBiz;

import java.util.List;

/**
 * 多个界面回值监听
 *
 */
public interface ResultListener {
	public void getResult(List<ProvinceCollegeBiz> provinceList, List<CollegeCount> collegeCountList);
}
