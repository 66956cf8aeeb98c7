/*
 * Carries one merchant entry, with its membership-card details, as a bean of mostly String fields
 * that are read and written only through getters and setters. Numeric-looking values such as
 * balance, coordinates, ids, points and counts stay as strings, so any caller that does arithmetic
 * must parse them and handle bad text itself. getDiscounts is the one accessor with logic: on
 * first read it rescales the stored discount and writes the result back, so the field means
 * something different after that call. Nested data sits in bizcard and the branch list. For Java
 * serialization of the whole object to succeed, any non-null values held there must be
 * serializable too.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CardStoreResp implements Serializable {

    /**
     * Pins the serialization version so that stored or passed instances stay readable after
     * recompiling; change it only when a field change makes old forms incompatible.
     */
    private static final long serialVersionUID = 2410997041541231815L;
    private String bid;// 商家编号
    private String name;// 商家名称
    private String industryid;// 商家分类 ID
    private String tel;// 商家电话
    private String address;// 详细地址
    private String logourl;// 商家图标
    private String bizno;// 营业执照号
    private String email;// 商家邮箱
    private String rank;// 级别
    private String rankname;// 级别名称
    /**
     * Kept as text like every other amount in this class, so compare or add values only after
     * parsing them.
     */
    private String balance;// 商家余额
    private String creationtime;// 注册时间
    private String isforbidded;// 是否禁用
    private String last_update;// 最后更新时间
    private String recommendcode;// 推荐码
    private String longitude;// 经度
    private String latitude;// 纬度
    private String provinceid;// 省ID
    private String cityid;// 城市ID
    private String isrecommend;// 推荐
    private String memo;// 备注
    private String website;// 网站
    private String card_category;// 卡的分类
    private String coupon_num; // 优惠券数量
    /**
     * Stays null until setBizcard is called, so readers must check it before dereferencing.
     */
    private CardStoreBizCardResp bizcard;
    private String cardtype;// 服务套餐
    private String extra;// 额外数据
    /**
     * Holds whatever list is passed to setBranch, by reference; it can be null or empty, and
     * callers must handle both.
     */
    private List<SubBranchListResp> branch;// 分店列表

    /**
     * This is the only primitive scalar field, so an unset value reads as 0 rather than null.
     */
    private int pushcount;
    private String points;
    private String amounts;
    /**
     * Holds the raw discount as set; after the first getDiscounts call it holds the rescaled
     * decimal text instead.
     */
    private String discounts;
    private String cardnum;
    private String intro;

    private String isfav;// 是否被收藏
    private String cardname;// 卡名称
    private String bizmemo;// 介绍

    private String biz_address;

    public String getBizmemo() {
        return bizmemo;
    }

    public void setBizmemo(String bizmemo) {
        this.bizmemo = bizmemo;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getIsfav() {
        return isfav;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    public List<SubBranchListResp> getBranch() {
        return branch;
    }

    public void setBranch(List<SubBranchListResp> branch) {
        this.branch = branch;
    }

    public int getPushcount() {
        return pushcount;
    }

    public void setPushcount(int pushcount) {
        this.pushcount = pushcount;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    /**
     * Returns the discount divided by ten and stores that result back in the field. Example: with
     * "85" set, the first call parses 85, then stores and returns "8.5". A second call fails to
     * parse "8.5" as an int, prints a stack trace and returns "8.5" unchanged, so the division
     * happens at most once per set value.
     */
    public String getDiscounts() {
        try {
            // Only whole-number text parses; null, empty, decimal or out-of-int-range text throws
            // and leaves the field as it was.
            int tempDis = Integer.parseInt(this.discounts);
            // Dividing by 10.0 forces double arithmetic, so 7 becomes "0.7" rather than 0. The
            // string form always carries a decimal point, e.g. 80 gives "8.0".
            this.discounts = tempDis / 10.0 + "";
        } catch (Exception e) {
            // Any parse failure is only printed; the method still returns the stored text, which
            // for a null value is null.
            e.printStackTrace();
        }
        return discounts;
    }

    public void setDiscounts(String discounts) {
        // Setting a new raw value re-arms the one-time rescale in getDiscounts.
        this.discounts = discounts;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustryid() {
        return industryid;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getBizno() {
        return bizno;
    }

    public void setBizno(String bizno) {
        this.bizno = bizno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public String getIsforbidded() {
        return isforbidded;
    }

    public void setIsforbidded(String isforbidded) {
        this.isforbidded = isforbidded;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getRecommendcode() {
        return recommendcode;
    }

    public void setRecommendcode(String recommendcode) {
        this.recommendcode = recommendcode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public CardStoreBizCardResp getBizcard() {
        return bizcard;
    }

    public void setBizcard(CardStoreBizCardResp bizcard) {
        this.bizcard = bizcard;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBiz_address() {
        return biz_address;
    }

    public void setBiz_address(String biz_address) {
        this.biz_address = biz_address;
    }

    public String getCard_category() {
        return card_category;
    }

    public void setCard_category(String card_category) {
        this.card_category = card_category;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }
}
