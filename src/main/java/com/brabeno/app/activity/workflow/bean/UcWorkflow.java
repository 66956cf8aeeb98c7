/*
 * Serializable model of one workflow file. It holds its headline, number, text and creator, its
 * file type as a name and a key, its catalog, approvers and attachments, its log, its status, and
 * the current and previous nodes. The list screen shows number, headline, the user's nickname and
 * createTime from it.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

public class UcWorkflow implements Serializable {
    private String headline;
    /**
     * Creator of the file; the list screen reads its nickname.
     */
    private User user;
    private String createTime;
    /**
     * Paired with fileTypeKey: one is the display name, the other the numeric key.
     */
    private String fileTypeName;
    private int workflowType;
    private int modify;
    /**
     * Approvers are kept as names here and as ids in approveMemberIds, both as single strings.
     */
    private String approverNames;
    /**
     * Same node type that the reply dialog posts back after setting its reply.
     */
    private UcWorkflowNode currentNode;
    /**
     * Full attachment objects; attachmentId is kept separately as a single string.
     */
    private List<AttachmentDetail> attachment;
    private String text;
    private String id;
    private String number;
    private String workflowLog;
    private int fileTypeKey;
    private String approveMemberIds;
    private String attachmentId;
    private UcWorkflowNode prevNode;
    /**
     * Boxed Integer, unlike the int fields, so it can be null; assigning the getter's result to an
     * int throws NullPointerException in that case.
     */
    private Integer workflowStatus;
    /**
     * Catalog name, with its id in catalogId.
     */
    private String catalog;
    private String catalogId;
    private String collegeId;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public void setFileTypeName(String fileTypeName) {
        this.fileTypeName = fileTypeName;
    }

    public int getWorkflowType() {
        return workflowType;
    }

    public void setWorkflowType(int workflowType) {
        this.workflowType = workflowType;
    }

    public int getModify() {
        return modify;
    }

    public void setModify(int modify) {
        this.modify = modify;
    }

    public String getApproverNames() {
        return approverNames;
    }

    public void setApproverNames(String approverNames) {
        this.approverNames = approverNames;
    }

    public UcWorkflowNode getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(UcWorkflowNode currentNode) {
        this.currentNode = currentNode;
    }

    public List<AttachmentDetail> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<AttachmentDetail> attachment) {
        this.attachment = attachment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getWorkflowLog() {
        return workflowLog;
    }

    public void setWorkflowLog(String workflowLog) {
        this.workflowLog = workflowLog;
    }

    public int getFileTypeKey() {
        return fileTypeKey;
    }

    public void setFileTypeKey(int fileTypeKey) {
        this.fileTypeKey = fileTypeKey;
    }

    public String getApproveMemberIds() {
        return approveMemberIds;
    }

    public void setApproveMemberIds(String approveMemberIds) {
        this.approveMemberIds = approveMemberIds;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public UcWorkflowNode getPrevNode() {
        return prevNode;
    }

    public void setPrevNode(UcWorkflowNode prevNode) {
        this.prevNode = prevNode;
    }

    /**
     * Returns null when no status was set; check it before unboxing.
     */
    public Integer getWorkflowStatus() {
        return workflowStatus;
    }

    public void setWorkflowStatus(Integer workflowStatus) {
        this.workflowStatus = workflowStatus;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
