/*
 * Fixed set of thirteen approval states, each pairing a numeric code with a Chinese display label.
 * Callers read both values through the two getters, and the constructor only stores them.
 */
package com.brabeno.app.activity.workflow.bean;

/**
 * 工作流文件的审批状态：id 与 UcWorkflow 的 workflowStatus 对应，description 为显示文字。
 */
public enum UcWorkflowFileApprovalStatus {

    WAIT_APPROVE(0, "待审批"),
    ALREADY_APPROVE(1, "已审批"),
    ALREADY_REFUSE(2, "已拒绝"),
    PREV_REFUSE(3, "上级拒绝"),
    WAIT_MODIFY(4, "待修改"),
    ALREADY_MODIFY(5, "已修改"),
    UN_READ(6, "未读"),
    READ(7, "已读"),
    FLOWING(8, "流转中"),
    FAIL(9, "未通过"),
    PASSED(10, "已通过"),
    ARCHIVED(11, "已归档"),
    END(12, "已结束");

    /**
     * Codes run from 0 to 12 in declaration order, so for every constant getId() matches
     * ordinal(). The code is held as a boxed Integer rather than an int.
     */
    private final Integer id;
    private final String description;

    UcWorkflowFileApprovalStatus(Integer id, String description) {
        this.id = id;
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
