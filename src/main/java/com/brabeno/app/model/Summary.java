/*
 * Serializable holder for a repair summary: before and after image lists, a description, bill
 * lines, and labour, parts, management and total costs. Every accessor just reads or writes one
 * field.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Summary implements Serializable{
	/**
	 * The image and bill lists are null until set and are kept as the caller's own list objects.
	 */
	private List<ImageContainer> beforeImages;//现场图库
	private List<ImageContainer> afterImages;//处理后图库
	private String description;//维修描述
	private List<RepairBill> bill;//维修单
	/**
	 * Costs are boxed Double, so an unset cost is null rather than 0.0, and unboxing it into a
	 * double throws NullPointerException.
	 */
	private Double laborCost;//工时费
	private Double partsCost;//配件费
	private Double laborManagementCost;//工时管理费
	private Double partsManagementCost;//配件管理费
	/**
	 * Neither total is computed here: with laborCost 100.0 and partsCost 50.0 set, totalCost stays
	 * null until setTotalCost stores a value, and totalManagementCost is likewise not summed from
	 * the two management costs.
	 */
	private Double totalManagementCost;//总管理费
	private Double totalCost;//总费用
	public List<ImageContainer> getBeforeImages() {
		return beforeImages;
	}
	public void setBeforeImages(List<ImageContainer> beforeImages) {
		this.beforeImages = beforeImages;
	}
	public List<ImageContainer> getAfterImages() {
		return afterImages;
	}
	public void setAfterImages(List<ImageContainer> afterImages) {
		this.afterImages = afterImages;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<RepairBill> getBill() {
		return bill;
	}
	public void setBill(List<RepairBill> bill) {
		this.bill = bill;
	}
	public Double getLaborCost() {
		return laborCost;
	}
	public void setLaborCost(Double laborCost) {
		this.laborCost = laborCost;
	}
	public Double getPartsCost() {
		return partsCost;
	}
	public void setPartsCost(Double partsCost) {
		this.partsCost = partsCost;
	}
	
	public Double getLaborManagementCost() {
		return laborManagementCost;
	}
	public void setLaborManagementCost(Double laborManagementCost) {
		this.laborManagementCost = laborManagementCost;
	}
	public Double getPartsManagementCost() {
		return partsManagementCost;
	}
	public void setPartsManagementCost(Double partsManagementCost) {
		this.partsManagementCost = partsManagementCost;
	}
	
	public Double getTotalManagementCost() {
		return totalManagementCost;
	}
	public void setTotalManagementCost(Double totalManagementCost) {
		this.totalManagementCost = totalManagementCost;
	}
	public Double getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
	
}
