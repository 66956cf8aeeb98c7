/*
 * Groups one written comment on a delivery with its images, per-product entries and replies, held
 * as three lists of the matching DeliveryComment types. Each accessor passes values straight
 * through, with no copying or checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DeliveryComment implements Serializable {

    private String comment;
    private String createTime;
    /**
     * The list setters keep the caller's list itself and the getters hand back that same object,
     * so adding to a returned list changes this comment. The fields stay null until set, so
     * callers must check for null before iterating.
     */
    private List<DeliveryCommentImage> deliveryCommentImageList;
    private List<DeliveryCommentProduct> deliveryCommentProductList;
    private List<DeliveryCommentReply> deliveryCommentReplyList;
    private String deliveryId;
    /**
     * Both scores are primitive ints and read 0 when never set, which cannot be told apart from a
     * real score of 0.
     */
    private int quality;
    private int service;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<DeliveryCommentImage> getDeliveryCommentImageList() {
        return deliveryCommentImageList;
    }

    public void setDeliveryCommentImageList(List<DeliveryCommentImage> deliveryCommentImageList) {
        this.deliveryCommentImageList = deliveryCommentImageList;
    }

    public List<DeliveryCommentProduct> getDeliveryCommentProductList() {
        return deliveryCommentProductList;
    }

    public void setDeliveryCommentProductList(List<DeliveryCommentProduct> deliveryCommentProductList) {
        this.deliveryCommentProductList = deliveryCommentProductList;
    }

    public List<DeliveryCommentReply> getDeliveryCommentReplyList() {
        return deliveryCommentReplyList;
    }

    public void setDeliveryCommentReplyList(List<DeliveryCommentReply> deliveryCommentReplyList) {
        this.deliveryCommentReplyList = deliveryCommentReplyList;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }
}
