/*
 * Serializable bean for one postil on a workflow: who wrote it (a user id and a member object),
 * its text and postil fields, a creation time, a start index, an end index and a length, and the
 * ids of the workflow and node it belongs to. UcWorkflowNode holds a list of these objects. The
 * postil points back to its node only through the workflowNodeId string, not through an object
 * reference.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.OrgMemberLookupVo;
import java.io.Serializable;

public class UcWorkflowPostil implements Serializable {
    private String userId;
    private String text;
    /**
     * The member object sits beside the plain userId, and nothing here keeps the two consistent.
     */
    private OrgMemberLookupVo member;
    private String createTime;
    private String postil;
    private String id;
    /**
     * The index and length values are strings. Nothing here parses them or checks that endIndex
     * minus startIndex equals length.
     */
    private String startIndex;
    private String endIndex;
    private String length;
    /**
     * Both ids are plain strings that tie this postil to its workflow and its node.
     */
    private String workflowId;
    private String workflowNodeId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public OrgMemberLookupVo getMember() {
        return member;
    }

    public void setMember(OrgMemberLookupVo member) {
        this.member = member;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPostil() {
        return postil;
    }

    public void setPostil(String postil) {
        this.postil = postil;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(String endIndex) {
        this.endIndex = endIndex;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getWorkflowNodeId() {
        return workflowNodeId;
    }

    public void setWorkflowNodeId(String workflowNodeId) {
        this.workflowNodeId = workflowNodeId;
    }
}
