/*
 * Plain record for one task, holding issuer fields, acceptor fields, description, privacy,
 * payment, timestamps, expiry, an image URL list, a numeric status, a viewer count and a type.
 * Each field has a getter and setter that store and return the value, except expire, which is
 * stored as a string and read back as a long that getExpire parses on every call. toString lists
 * the fields one per line. Unlike the other card and menu records, it does not implement
 * Serializable.
 */
package com.brabeno.app.xiaoli.entity;

import java.util.ArrayList;

public class TaskDetail {
    private String task_id;
    private String issuer_id;
    private String issuer_name;
    private String issuer_sex;
    private String issuer_pic;
    private String issuer_tel;
    private String description;
    private String privacy;
    private String payment;
    private String creationtime;
    /**
     * Kept exactly as received; only getExpire turns it into a number.
     */
    private String expire;
    private String accept_time;
    /**
     * getImage_url returns this same list, so changes a caller makes to it also change this
     * object's state.
     */
    private ArrayList<String> image_url;
    /**
     * Primitive int: 0 until setStatus runs, and never null.
     */
    private int status;
    /**
     * A count held as text; parse it before comparing or adding.
     */
    private String viewer_num;
    private String acceptor_id;
    private String acceptor_name;
    private String acceptor_sex;
    private String acceptor_pic;
    private String acceptor_tel;
    private String type;
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIssuer_id() {
		return issuer_id;
	}
	public void setIssuer_id(String issuer_id) {
		this.issuer_id = issuer_id;
	}
	public String getIssuer_name() {
		return issuer_name;
	}
	public void setIssuer_name(String issuer_name) {
		this.issuer_name = issuer_name;
	}
	public String getIssuer_sex() {
		return issuer_sex;
	}
	public void setIssuer_sex(String issuer_sex) {
		this.issuer_sex = issuer_sex;
	}
	public String getIssuer_pic() {
		return issuer_pic;
	}
	public void setIssuer_pic(String issuer_pic) {
		this.issuer_pic = issuer_pic;
	}
	public String getIssuer_tel() {
		return issuer_tel;
	}
	public void setIssuer_tel(String issuer_tel) {
		this.issuer_tel = issuer_tel;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPrivacy() {
		return privacy;
	}
	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getCreationtime() {
		return creationtime;
	}
	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}
	/**
	 * Parses on every call: "3600" gives 3600L, while null or non-numeric text, or a value beyond
	 * the long range, throws NumberFormatException. The getter and setter types differ, so copying
	 * a value across needs String.valueOf.
	 */
	public long getExpire() {
		return Long.parseLong(expire);
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public String getAccept_time() {
		return accept_time;
	}
	public void setAccept_time(String accept_time) {
		this.accept_time = accept_time;
	}
	public ArrayList<String> getImage_url() {
		return image_url;
	}
	public void setImage_url(ArrayList<String> image_url) {
		this.image_url = image_url;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getViewer_num() {
		return viewer_num;
	}
	public void setViewer_num(String viewer_num) {
		this.viewer_num = viewer_num;
	}
	public String getAcceptor_id() {
		return acceptor_id;
	}
	public void setAcceptor_id(String acceptor_id) {
		this.acceptor_id = acceptor_id;
	}
	public String getAcceptor_name() {
		return acceptor_name;
	}
	public void setAcceptor_name(String acceptor_name) {
		this.acceptor_name = acceptor_name;
	}
	public String getAcceptor_sex() {
		return acceptor_sex;
	}
	public void setAcceptor_sex(String acceptor_sex) {
		this.acceptor_sex = acceptor_sex;
	}
	public String getAcceptor_pic() {
		return acceptor_pic;
	}
	public void setAcceptor_pic(String acceptor_pic) {
		this.acceptor_pic = acceptor_pic;
	}
	public String getAcceptor_tel() {
		return acceptor_tel;
	}
	public void setAcceptor_tel(String acceptor_tel) {
		this.acceptor_tel = acceptor_tel;
	}
	
    /**
     * Each line is the name, a colon, the value, then two spaces and a newline. acceptor_id and
     * type are not included, null fields print as null, and image_url prints in the list's own
     * bracket form, such as [a, b].
     */
    @Override
    public String toString() {
    	// Appends the raw expire string, so toString still works when getExpire would throw.
    	StringBuffer sb = new StringBuffer();
    	sb.append("task_id:").append(task_id).append("  \n")
		.append("issuer_id:").append(issuer_id).append("  \n")
	    .append("issuer_name:").append(issuer_name).append("  \n")
	    .append("issuer_sex:").append(issuer_sex).append("  \n")
	    .append("issuer_pic:").append(issuer_pic).append("  \n")
	    .append("issuer_tel:").append(issuer_tel).append("  \n")
	    .append("description:").append(description).append("  \n")
	    .append("privacy:").append(privacy).append("  \n")
	    .append("payment:").append(payment).append("  \n")
	    .append("creationtime:").append(creationtime).append("  \n")
	    .append("expire:").append(expire).append("  \n")
	    .append("accept_time:").append(accept_time).append("  \n")
	    .append("image_url:").append(image_url).append("  \n")
	    .append("status:").append(status).append("  \n")
	    .append("viewer_num:").append(viewer_num).append("  \n")
	    .append("acceptor_name:").append(acceptor_name).append("  \n")
	    .append("acceptor_sex:").append(acceptor_sex).append("  \n")
	    .append("acceptor_pic:").append(acceptor_pic).append("  \n")
	    .append("acceptor_tel:").append(acceptor_tel).append("  \n");
        return sb.toString();
    }
}
