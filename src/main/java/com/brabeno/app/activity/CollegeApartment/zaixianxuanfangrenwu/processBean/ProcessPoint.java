/*
 * Holds one node of an approval process as a serializable bean: its ID, the process it belongs to,
 * its type and position, the ID of the node that follows it, who approves it, and the status
 * recorded at approval. Nodes can be linked into a chain through nextPointId and ordered by sort,
 * but the class itself checks neither field. Unset int fields read as 0. Being Serializable lets a
 * node be passed in an Intent or Bundle.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import com.brabeno.app.model.OrganEmployeeBean;

import java.io.Serializable;

/**
 * 流程节点
 */
public class ProcessPoint implements Serializable {
	private String id;//	主键ID
	private String processId;//	所属流程ID
	private int type;//	节点类型
	private int sort;//	节点顺序
	private String nextPointId;//	后页节点ID
	private int approvePersonType;//	审批人类型
	private String approvePersonTypeName;//	审批人类型名称
	private String approvePersonEmployeeId;//	审批人员工ID
	private String approvePersonUserId;//	审批人用户ID
	private int status;//  审批时的状态
	/**
	 * Employee record behind this node's approver. It is serialized with the node, so a non-null
	 * value must be Serializable too, or writing the node fails.
	 */
	private OrganEmployeeBean organEmployeeBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getNextPointId() {
		return nextPointId;
	}

	public void setNextPointId(String nextPointId) {
		this.nextPointId = nextPointId;
	}

	public int getApprovePersonType() {
		return approvePersonType;
	}

	public void setApprovePersonType(int approvePersonType) {
		this.approvePersonType = approvePersonType;
	}

	public String getApprovePersonTypeName() {
		return approvePersonTypeName;
	}

	public void setApprovePersonTypeName(String approvePersonTypeName) {
		this.approvePersonTypeName = approvePersonTypeName;
	}

	public String getApprovePersonEmployeeId() {
		return approvePersonEmployeeId;
	}

	public void setApprovePersonEmployeeId(String approvePersonEmployeeId) {
		this.approvePersonEmployeeId = approvePersonEmployeeId;
	}

	public String getApprovePersonUserId() {
		return approvePersonUserId;
	}

	public void setApprovePersonUserId(String approvePersonUserId) {
		this.approvePersonUserId = approvePersonUserId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public OrganEmployeeBean getOrganEmployeeBean() {
		return organEmployeeBean;
	}

	public void setOrganEmployeeBean(OrganEmployeeBean organEmployeeBean) {
		this.organEmployeeBean = organEmployeeBean;
	}
}
