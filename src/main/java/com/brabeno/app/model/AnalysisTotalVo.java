/*
 * Groups a list of per-part statistics with one overall statistic of the same AnalysisVo shape;
 * unlike AnalysisVo, this holder does not implement Serializable.
 */
package com.brabeno.app.model;

import java.util.List;

public class AnalysisTotalVo {
	private List<AnalysisVo> data;//每个部分的统计数据
	private AnalysisVo total;//总的统计数据

	public List<AnalysisVo> getData() {
		return data;
	}
	public void setData(List<AnalysisVo> data) {
		this.data = data;
	}
	public AnalysisVo getTotal() {
		return total;
	}
	public void setTotal(AnalysisVo total) {
		this.total = total;
	}
	
	
	
}
