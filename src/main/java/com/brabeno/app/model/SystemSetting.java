/*
 * Holds one college's settings as plain fields: on/off flags, two double scales, an int praise
 * limit, an int status, audit strings and a list of EvaluateProjectSetting entries. Nothing here
 * checks or derives a value; each setter stores what it is given and each getter returns it, so
 * callers decide the ranges and meanings. The class is Serializable, so writing an instance out
 * also needs every object in evaluateList to be serializable.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemSetting implements Serializable{

	@Override
	public String toString() {
		// Builds a one-line summary. String fields are wrapped in single quotes and the others are
		// appended bare, so an id of a1 prints as id='a1', a null string prints as 'null' and a
		// null list prints as null.
		return "SystemSetting{" +
				"id='" + id + '\'' +
				", collegeId='" + collegeId + '\'' +
				", autoCheck=" + autoCheck +
				", displayLaborPhone=" + displayLaborPhone +
				", repairComment=" + repairComment +
				", commentCheck=" + commentCheck +
				", chargeFees=" + chargeFees +
				", materialsScale=" + materialsScale +
				", laborhourScale=" + laborhourScale +
				", finishOpen=" + finishOpen +
				", defaultPraiseLimit=" + defaultPraiseLimit +
				", laborLike=" + laborLike +
				", hideChargeType=" + hideChargeType +
				", mustUploadRepairImage=" + mustUploadRepairImage +
				", mustUploadFinishImage=" + mustUploadFinishImage +
				", status=" + status +
				", creator='" + creator + '\'' +
				", createTime='" + createTime + '\'' +
				", lastModifier='" + lastModifier + '\'' +
				", lastModifierTime='" + lastModifierTime + '\'' +
				", evaluateList=" + evaluateList +
				'}';
	}

	/**
	 * A primitive boolean, so it reads false until setCanWorkerClose is called.
	 */
	private boolean canWorkerClose;


	public boolean isCanWorkerClose() {
		return canWorkerClose;
	}

	public void setCanWorkerClose(boolean canWorkerClose) {
		this.canWorkerClose = canWorkerClose;
	}

	/**
	 * Until a setter runs, the String fields and the list are null, the booleans are false and the
	 * numbers are 0, so a partly filled instance reports every unset flag as off.
	 */
	private String id;
	    private String collegeId;
	    private boolean autoCheck;
	    private boolean displayLaborPhone;
	    private boolean repairComment;
	    private boolean commentCheck;
	    private boolean chargeFees;
	    /**
	     * A plain double with no bounds enforced here; laborhourScale below works the same way.
	     */
	    private double materialsScale;
	    private double laborhourScale;
	    private boolean finishOpen;
	    /**
	     * Defaults to 0 when never set.
	     */
	    private int defaultPraiseLimit;
	    private boolean laborLike;
	    private boolean hideChargeType;
	    private boolean mustUploadRepairImage;
	    private boolean mustUploadFinishImage;
	    /**
	     * The int codes it may hold are not defined in this class.
	     */
	    private int status;
	    private String creator;
	    /**
	     * Times are kept as strings in whatever format the producer sends; nothing here parses or
	     * checks them.
	     */
	    private String createTime;
	    private String lastModifier;
	    private String lastModifierTime;
		/**
		 * Declared as the concrete ArrayList type, so a setter caller must pass an ArrayList, not
		 * any List.
		 */
		private ArrayList<EvaluateProjectSetting> evaluateList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public boolean isAutoCheck() {
		return autoCheck;
	}

	public void setAutoCheck(boolean autoCheck) {
		this.autoCheck = autoCheck;
	}

	public boolean isDisplayLaborPhone() {
		return displayLaborPhone;
	}

	public void setDisplayLaborPhone(boolean displayLaborPhone) {
		this.displayLaborPhone = displayLaborPhone;
	}

	public boolean isRepairComment() {
		return repairComment;
	}

	public void setRepairComment(boolean repairComment) {
		this.repairComment = repairComment;
	}

	public boolean isCommentCheck() {
		return commentCheck;
	}

	public void setCommentCheck(boolean commentCheck) {
		this.commentCheck = commentCheck;
	}

	public boolean isChargeFees() {
		return chargeFees;
	}

	public void setChargeFees(boolean chargeFees) {
		this.chargeFees = chargeFees;
	}

	public double getMaterialsScale() {
		return materialsScale;
	}

	public void setMaterialsScale(double materialsScale) {
		this.materialsScale = materialsScale;
	}

	public double getLaborhourScale() {
		return laborhourScale;
	}

	public void setLaborhourScale(double laborhourScale) {
		this.laborhourScale = laborhourScale;
	}

	public boolean isFinishOpen() {
		return finishOpen;
	}

	public void setFinishOpen(boolean finishOpen) {
		this.finishOpen = finishOpen;
	}

	public int getDefaultPraiseLimit() {
		return defaultPraiseLimit;
	}

	public void setDefaultPraiseLimit(int defaultPraiseLimit) {
		this.defaultPraiseLimit = defaultPraiseLimit;
	}

	public boolean isLaborLike() {
		return laborLike;
	}

	public void setLaborLike(boolean laborLike) {
		this.laborLike = laborLike;
	}

	public boolean isHideChargeType() {
		return hideChargeType;
	}

	public void setHideChargeType(boolean hideChargeType) {
		this.hideChargeType = hideChargeType;
	}

	public boolean isMustUploadRepairImage() {
		return mustUploadRepairImage;
	}

	public void setMustUploadRepairImage(boolean mustUploadRepairImage) {
		this.mustUploadRepairImage = mustUploadRepairImage;
	}

	public boolean isMustUploadFinishImage() {
		return mustUploadFinishImage;
	}

	public void setMustUploadFinishImage(boolean mustUploadFinishImage) {
		this.mustUploadFinishImage = mustUploadFinishImage;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public String getLastModifierTime() {
		return lastModifierTime;
	}

	public void setLastModifierTime(String lastModifierTime) {
		this.lastModifierTime = lastModifierTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it changes
	 * this setting.
	 */
	public ArrayList<EvaluateProjectSetting> getEvaluateList() {
		return evaluateList;
	}

	/**
	 * Keeps the caller's list reference; later changes the caller makes to that list show up here.
	 */
	public void setEvaluateList(ArrayList<EvaluateProjectSetting> evaluateList) {
		this.evaluateList = evaluateList;
	}
}
