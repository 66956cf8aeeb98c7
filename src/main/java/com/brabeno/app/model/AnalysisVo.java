/*
 * Holds one row of repair and sales statistics: counts, average durations, sales totals, rework
 * and feedback figures, plus the team, officer, worker, project or building the row belongs to.
 * Every accessor reads or writes its field unchanged and nothing is derived here, so any agreement
 * between fields, such as paid plus unpaid counts against a total, depends on whoever fills the
 * object. Because the class is Serializable, any non-null referenced entity must itself be
 * serializable for the row to be written out whole.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AnalysisVo implements Serializable{
	private int repairCount;//报修数量
	/**
	 * The four average durations are whole ints, so a fractional average cannot be held and must
	 * be rounded or cut by whoever sets it.
	 */
	private int averageOfficerResponseMin;//平均跟进时长（报修到指派）
	private int averageOfficerAuditMin;//平均验收时长（完成到验收结果时间）
	private int averageWorkerResponseMin;//平均接单时长（制单到接单时时间）
	private int averageWorkerRepairMin;//平均修复时长(接单到完成时间)
	/**
	 * Sales amounts are floats, which keep only about seven significant digits; a total such as
	 * 1234567.89 is stored as 1234567.875.
	 */
	private float totalSales;//总营业额
	private int paidCount;//已付款订单数
	private int unpaidCount;//未付款订单数
	private float paidSales;//已付款营业额
	private float unpaidSales;//未付款营业额
	private int reworkCount;//返工数量
	/**
	 * The rate is returned exactly as set; it is not recomputed from reworkCount and repairCount
	 * here.
	 */
	private float reworkPercentage;//返工率
	private int feedbackCount;//反馈数量
	private float averageScore;//平均满意度
	/**
	 * Nothing here requires any of these related entities to be set, so each may be null and
	 * readers should check before use.
	 */
	private Team team;//团队信息
	private TeamOfficer officer;//跟进人信息
	private TeamWorker worker;//施工人信息
	private Project project;//项目
	private Premises premises;//建筑楼栋
	
	public int getRepairCount() {
		return repairCount;
	}
	public void setRepairCount(int repairCount) {
		this.repairCount = repairCount;
	}
	public int getAverageOfficerResponseMin() {
		return averageOfficerResponseMin;
	}

	public void setAverageOfficerResponseMin(int averageOfficerResponseMin) {
		this.averageOfficerResponseMin = averageOfficerResponseMin;
	}

	public int getAverageOfficerAuditMin() {
		return averageOfficerAuditMin;
	}
	public void setAverageOfficerAuditMin(int averageOfficerAuditMin) {
		this.averageOfficerAuditMin = averageOfficerAuditMin;
	}

	public int getAverageWorkerResponseMin() {
		return averageWorkerResponseMin;
	}

	public void setAverageWorkerResponseMin(int averageWorkerResponseMin) {
		this.averageWorkerResponseMin = averageWorkerResponseMin;
	}

	public int getAverageWorkerRepairMin() {
		return averageWorkerRepairMin;
	}
	public void setAverageWorkerRepairMin(int averageWorkerRepairMin) {
		this.averageWorkerRepairMin = averageWorkerRepairMin;
	}
	public float getTotalSales() {
		return totalSales;
	}
	public void setTotalSales(float totalSales) {
		this.totalSales = totalSales;
	}
	public int getPaidCount() {
		return paidCount;
	}
	public void setPaidCount(int paidCount) {
		this.paidCount = paidCount;
	}
	public int getUnpaidCount() {
		return unpaidCount;
	}
	public void setUnpaidCount(int unpaidCount) {
		this.unpaidCount = unpaidCount;
	}
	public float getPaidSales() {
		return paidSales;
	}
	public void setPaidSales(float paidSales) {
		this.paidSales = paidSales;
	}
	public float getUnpaidSales() {
		return unpaidSales;
	}
	public void setUnpaidSales(float unpaidSales) {
		this.unpaidSales = unpaidSales;
	}
	public int getReworkCount() {
		return reworkCount;
	}
	public void setReworkCount(int reworkCount) {
		this.reworkCount = reworkCount;
	}
	public float getReworkPercentage() {
		return reworkPercentage;
	}
	public void setReworkPercentage(float reworkPercentage) {
		this.reworkPercentage = reworkPercentage;
	}
	public int getFeedbackCount() {
		return feedbackCount;
	}
	public void setFeedbackCount(int feedbackCount) {
		this.feedbackCount = feedbackCount;
	}
	public float getAverageScore() {
		return averageScore;
	}
	public void setAverageScore(float averageScore) {
		this.averageScore = averageScore;
	}
	public Team getTeam() {
		return team;
	}
	public void setTeam(Team team) {
		this.team = team;
	}
	public TeamOfficer getOfficer() {
		return officer;
	}
	public void setOfficer(TeamOfficer officer) {
		this.officer = officer;
	}
	public TeamWorker getWorker() {
		return worker;
	}
	public void setWorker(TeamWorker worker) {
		this.worker = worker;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Premises getPremises() {
		return premises;
	}

	public void setPremises(Premises premises) {
		this.premises = premises;
	}
}
