/*
 * Serializable bean for one node of a workflow: the member it belongs to, its own id and its
 * workflow id, a reply with read and reply times, a display name and portrait, the postils
 * attached to it, and action data. It links to UcWorkflowPostil through postilList, and
 * UcWorkflowNodeReadInfo groups nodes into all, read and unread lists. Every setter stores the
 * given reference directly, without copying or checking it.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.OrgMemberLookupVo;
import java.io.Serializable;
import java.util.List;

public class UcWorkflowNode implements Serializable {
    /**
     * OrgMemberLookupVo for this node; it stays null until setMember is called.
     */
    private OrgMemberLookupVo member;
    /**
     * Both currentAction and current are primitive ints, so each defaults to 0 when never set.
     * Callers cannot tell an explicit 0 from a missing value.
     */
    private int currentAction;
    private String workflowId;
    private String id;
    private String reply;
    /**
     * The postil list is stored and returned by reference, so a caller that changes the list it
     * got from the getter changes this node's list too. It stays null, not empty, until set.
     */
    private List<UcWorkflowPostil> postilList;
    private String name;
    private String smallPortrait;
    private String readTime;
    private String replyTime;
    /**
     * Held by reference like postilList, and null rather than empty when never set.
     */
    private List<String > currentActionMethodList;
    private int current;

    public OrgMemberLookupVo getMember() {
        return member;
    }

    public void setMember(OrgMemberLookupVo member) {
        this.member = member;
    }

    public int getCurrentAction() {
        return currentAction;
    }

    public void setCurrentAction(int currentAction) {
        this.currentAction = currentAction;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public List<UcWorkflowPostil> getPostilList() {
        return postilList;
    }

    public void setPostilList(List<UcWorkflowPostil> postilList) {
        this.postilList = postilList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public List<String > getCurrentActionMethodList() {
        return currentActionMethodList;
    }

    public void setCurrentActionMethodList(List<String > currentActionMethodList) {
        this.currentActionMethodList = currentActionMethodList;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
