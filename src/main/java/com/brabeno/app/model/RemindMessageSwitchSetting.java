/*
 * Holds one school's set of reminder switches, one boolean for each stage of a repair order from
 * declaration through evaluation, plus bookkeeping fields for the record. Every switch is a
 * primitive boolean, so a new instance starts with all switches off, and an unset switch cannot be
 * told apart from one that was turned off. Values are set and read through plain accessors with no
 * checks between switches, so any combination is allowed. toString prints all eighteen fields in
 * declaration order.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RemindMessageSwitchSetting implements Serializable {
    /**
     * Identifies the switch record itself, separately from collegeId, which ties it to a school;
     * neither is checked for null.
     */
    private String id;//申报开关Id
    private String collegeId;//学校Id

    /**
     * The boolean getters for these switches are named isX, the form that JavaBeans introspection
     * expects for primitive booleans.
     */
    private boolean declare;//申报开关
    private boolean check;//确认开关
    private boolean response;//响应开关
    private boolean dispatch;//派单开关
    private boolean repairing;//维修中开关
    private boolean finish;//完成开关
    private boolean returnVisit;//回访开关
    private boolean close;//关闭开关
    private boolean overhaul;//返修开关
    private boolean rework;//返工开关
    private boolean evaluate;//评价开关

    /**
     * A primitive int, so it reads 0 until set; this class does not define which values mark a
     * deleted record.
     */
    private int status;//是否删除
    private String creator;//创建者ID
    /**
     * Timestamps are plain strings, and no format is enforced here; whatever the setter receives
     * is returned unchanged.
     */
    private String createTime;//创建时间
    private String lastModifier;//最后修改者ID
    private String lastModifierTime;//最后修改时间

    @Override
    public String toString() {
        // Strings are quoted while the booleans and status are printed bare, so a null String
        // shows as null inside quotes.
        return "RemindMessageSwitchSetting{" +
                "id='" + id + '\'' +
                ", collegeId='" + collegeId + '\'' +
                ", declare=" + declare +
                ", check=" + check +
                ", response=" + response +
                ", dispatch=" + dispatch +
                ", repairing=" + repairing +
                ", finish=" + finish +
                ", returnVisit=" + returnVisit +
                ", close=" + close +
                ", overhaul=" + overhaul +
                ", rework=" + rework +
                ", evaluate=" + evaluate +
                ", status=" + status +
                ", creator='" + creator + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastModifier='" + lastModifier + '\'' +
                ", lastModifierTime='" + lastModifierTime + '\'' +
                '}';
    }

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

    /**
     * This getter and the ones below only return the stored switch; no switch depends on another,
     * so turning on a later stage leaves the earlier ones unchanged.
     */
    public boolean isDeclare() {
        return declare;
    }

    public void setDeclare(boolean declare) {
        this.declare = declare;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    public boolean isRepairing() {
        return repairing;
    }

    public void setRepairing(boolean repairing) {
        this.repairing = repairing;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isReturnVisit() {
        return returnVisit;
    }

    public void setReturnVisit(boolean returnVisit) {
        this.returnVisit = returnVisit;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isOverhaul() {
        return overhaul;
    }

    public void setOverhaul(boolean overhaul) {
        this.overhaul = overhaul;
    }

    public boolean isRework() {
        return rework;
    }

    public void setRework(boolean rework) {
        this.rework = rework;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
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
}
