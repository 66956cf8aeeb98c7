package com.brabeno.app.util;

import java.util.List;

/**
 * @Description 分页数据调用回调接口
 */
public interface CallBack<T> {
	/***
	 * 方法返回时被调用
	 * 
	 * @param entity
	 *            返回的对象
	 * @param datas
	 *            当前页返回的数据
	 * @param currentPage
	 *            当前页
	 */
	public void onBack(T entity, List<T> datas, int currentPage);

	/***
	 * 异常时被调用
	 * 
	 * @param exceptionInfo
	 *            异常信息
	 */
	public void onFail(String exceptionInfo);
}
