/*
 * Single-method callback through which a picker returns one OrganEmployeeBean.
 */
package com.brabeno.app.adapter;

import com.brabeno.app.model.OrganEmployeeBean;

/**
 * 教职工资料页添加(选中)教职工后通知调用页面
 */
public interface AddEmployeeListener {
	void getEmployee(OrganEmployeeBean bean);
}
