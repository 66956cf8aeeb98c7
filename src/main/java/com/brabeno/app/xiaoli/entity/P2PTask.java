/*
 * Serializable holder of one task's data, each field reached by a plain getter and setter. It
 * holds task and issuer ids, the issuer's name and picture, a description, status, payment, viewer
 * count, creation time and a list of image addresses.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class P2PTask implements Serializable {
    private String creationtime;
    private String task_id;
    private String status;
    /**
     * The concrete ArrayList type is what putStringArrayListExtra accepts, so this list can fill
     * the image viewer's pics extra without conversion.
     */
    private ArrayList<String> image_url;
    private String issuer_pic;
    private String issuer_name;
    private String description;
    /**
     * Payment and viewer_num are text, not numbers; any arithmetic or sorting on them needs
     * parsing by the caller.
     */
    private String payment;
    private String viewer_num;
    private String issuer_id;

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made through it change this task.
     */
    public ArrayList<String> getImage_url() {
        return image_url;
    }

    public void setImage_url(ArrayList<String> image_url) {
        this.image_url = image_url;
    }

    public String getIssuer_pic() {
        return issuer_pic;
    }

    public void setIssuer_pic(String issuer_pic) {
        this.issuer_pic = issuer_pic;
    }

    public String getIssuer_name() {
        return issuer_name;
    }

    public void setIssuer_name(String issuer_name) {
        this.issuer_name = issuer_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getViewer_num() {
        return viewer_num;
    }

    public void setViewer_num(String viewer_num) {
        this.viewer_num = viewer_num;
    }

    public String getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(String issuer_id) {
        this.issuer_id = issuer_id;
    }
}
