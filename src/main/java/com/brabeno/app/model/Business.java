/*
 * Gathers everything shown for one business in a single serializable bean: identity and contact
 * fields, location, audit and operating state, offers (cards and coupons), opening hours, images,
 * scores, takeout settings and the newest announcement. It is pure data: each getter returns its
 * field and each setter overwrites it, with no validation and no derived values. Several nested
 * model types hang off it, and BusinessAnnouncement and BusinessCard each hold a Business, so a
 * graph built from them can refer back to itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Business implements Serializable {

    private String address;
    /**
     * The plain announcement string and newestAnnouncement (a BusinessAnnouncement) are separate
     * fields, and setting one does not touch the other.
     */
    private String announcement;
    private BusinessAudit audit;
    /**
     * auditStatus, operatingStatus, status, delivery, dishes and bindingEnergy are primitive ints
     * that read 0 until set, and the code gives no meaning to their values.
     */
    private int auditStatus;
    private int bindingEnergy;
    private String businessType;
    /**
     * card and coupon are single strings, set independently of the cards and coupons lists below.
     */
    private String card;
    private List<BusinessCard> cards;
    /**
     * concern and reservation are booleans exposed through isConcern and isReservation, and both
     * default to false.
     */
    private boolean concern;
    private String coupon;
    private List<Coupon> coupons;
    private String createTime;
    private int delivery;
    private String description;
    private int dishes;
    /**
     * distancePresentation is a ready-made display string, and nothing here computes it from
     * latitude and longitude.
     */
    private String distancePresentation;
    /**
     * Counts such as feedbackCount and viewCount are strings, while recommendRate is an int, so
     * only the latter can be used in arithmetic without parsing.
     */
    private String feedbackCount;
    /**
     * hours, image, cards and coupons are lists stored and returned by reference, so a caller
     * changing a returned list changes this business; each one is null until set.
     */
    private List<Hours> hours;
    private String id;
    /**
     * image is a List here, whereas Beauty and Boy hold ImageContainer arrays.
     */
    private List<ImageContainer> image;
    private String industryName;
    /**
     * latitude and longitude default to 0.0, so an unset location reads as the point 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * mobile and phone are two separate strings, and neither has a format check.
     */
    private String mobile;
    private String name;
    private BusinessAnnouncement newestAnnouncement;
    private int operatingStatus;
    private String phone;
    /**
     * powerMeterNo and waterMeterNo are free strings, with no format rules in this class.
     */
    private String powerMeterNo;
    /**
     * recommendRate is an int, and this class does not compute it from score.
     */
    private int recommendRate;
    private boolean reservation;
    /**
     * score is a BusinessCommentAmount object rather than a number, and it is null until set.
     */
    private BusinessCommentAmount score;
    private String service;
    private String smallImageUrl;
    private int status;
    /**
     * takeoutSet and audit are nested objects that stay null until set, so code that reads them
     * must check for null before using them.
     */
    private BusinessTakeoutSet takeoutSet;
    /**
     * Besides description, topDescription and service are further free-text fields, with no length
     * limit here.
     */
    private String topDescription;
    private String viewCount;
    private String waterMeterNo;

    /**
     * Each accessor below maps one-to-one to a field, and none of them copies, trims or checks its
     * value.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public BusinessAudit getAudit() {
        return audit;
    }

    public void setAudit(BusinessAudit audit) {
        this.audit = audit;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getBindingEnergy() {
        return bindingEnergy;
    }

    public void setBindingEnergy(int bindingEnergy) {
        this.bindingEnergy = bindingEnergy;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public List<BusinessCard> getCards() {
        return cards;
    }

    public void setCards(List<BusinessCard> cards) {
        this.cards = cards;
    }

    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDishes() {
        return dishes;
    }

    public void setDishes(int dishes) {
        this.dishes = dishes;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }

    public String getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(String feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public List<Hours> getHours() {
        return hours;
    }

    public void setHours(List<Hours> hours) {
        this.hours = hours;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BusinessAnnouncement getNewestAnnouncement() {
        return newestAnnouncement;
    }

    public void setNewestAnnouncement(BusinessAnnouncement newestAnnouncement) {
        this.newestAnnouncement = newestAnnouncement;
    }

    public int getOperatingStatus() {
        return operatingStatus;
    }

    public void setOperatingStatus(int operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPowerMeterNo() {
        return powerMeterNo;
    }

    public void setPowerMeterNo(String powerMeterNo) {
        this.powerMeterNo = powerMeterNo;
    }

    public int getRecommendRate() {
        return recommendRate;
    }

    public void setRecommendRate(int recommendRate) {
        this.recommendRate = recommendRate;
    }

    public boolean isReservation() {
        return reservation;
    }

    public void setReservation(boolean reservation) {
        this.reservation = reservation;
    }

    public BusinessCommentAmount getScore() {
        return score;
    }

    public void setScore(BusinessCommentAmount score) {
        this.score = score;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BusinessTakeoutSet getTakeoutSet() {
        return takeoutSet;
    }

    public void setTakeoutSet(BusinessTakeoutSet takeoutSet) {
        this.takeoutSet = takeoutSet;
    }

    public String getTopDescription() {
        return topDescription;
    }

    public void setTopDescription(String topDescription) {
        this.topDescription = topDescription;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getWaterMeterNo() {
        return waterMeterNo;
    }

    public void setWaterMeterNo(String waterMeterNo) {
        this.waterMeterNo = waterMeterNo;
    }
}
