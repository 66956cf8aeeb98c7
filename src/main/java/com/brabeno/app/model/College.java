/*
 * Models one college both as a row of the t_college table for the xUtils database layer and as a
 * Serializable bean, with Jackson told to skip the picked flag. Most fields are plain values with
 * a getter and setter. @Column gives some of them table column names that differ from the field
 * names. @Transient fields, namely the display names, xqsl, the picked flag and the campus list,
 * are never stored and must be filled in memory after loading. The class also serves as its own
 * Comparator, ordering colleges by xxmc with a Chinese-locale collator and ignoring the comparator
 * instance's own fields.
 */
package com.brabeno.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;

@Table(name = "t_college")
public class College implements Serializable , Comparator<College> {

    private String id;

    @Column(column = "sort_no")
    private Integer sortNo;

    /**
     * Kept as text, so ordering or comparing update times needs parsing unless the stored format
     * happens to sort as a string.
     */
    @Column(column = "last_update_time")
    private String lastUpdateTime;

    private String xxdm;
    public String getXxdm() {
        return xxdm;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }

    private String xxmc;
    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    private String xxywmc;
    public String getXxywmc() {
        return xxywmc;
    }

    public void setXxywmc(String xxywmc) {
        this.xxywmc = xxywmc;
    }

    private String xxdz;
    public String getXxdz() {
        return xxdz;
    }

    public void setXxdz(String xxdz) {
        this.xxdz = xxdz;
    }

    private String xxyzbm;
    public String getXxyzbm() {
        return xxyzbm;
    }

    public void setXxyzbm(String xxyzbm) {
        this.xxyzbm = xxyzbm;
    }

    private String xzqhm;
    public String getXzqhm() {
        return xzqhm;
    }

    public void setXzqhm(String xzqhm) {
        this.xzqhm = xzqhm;
    }

    private String jxny;
    public String getJxny() {
        return jxny;
    }

    public void setJxny(String jxny) {
        this.jxny = jxny;
    }

    private String xqr;
    public String getXqr() {
        return xqr;
    }

    public void setXqr(String xqr) {
        this.xqr = xqr;
    }

    private String xxbxlxm;
    public String getXxbxlxm() {
        return xxbxlxm;
    }

    public void setXxbxlxm(String xxbxlxm) {
        this.xxbxlxm = xxbxlxm;
    }

    private String xxjbzm;
    public String getXxjbzm() {
        return xxjbzm;
    }

    public void setXxjbzm(String xxjbzm) {
        this.xxjbzm = xxjbzm;
    }

    private String xxzgbmm;
    public String getXxzgbmm() {
        return xxzgbmm;
    }

    public void setXxzgbmm(String xxzgbmm) {
        this.xxzgbmm = xxzgbmm;
    }

    private String fddbrh;
    public String getFddbrh() {
        return fddbrh;
    }

    public void setFddbrh(String fddbrh) {
        this.fddbrh = fddbrh;
    }

    private String frzsh;
    public String getFrzsh() {
        return frzsh;
    }

    public void setFrzsh(String frzsh) {
        this.frzsh = frzsh;
    }

    private String xzgh;
    public String getXzgh() {
        return xzgh;
    }

    public void setXzgh(String xzgh) {
        this.xzgh = xzgh;
    }

    private String xzxm;
    public String getXzxm() {
        return xzxm;
    }

    public void setXzxm(String xzxm) {
        this.xzxm = xzxm;
    }

    private String dwfzrh;
    public String getDwfzrh() {
        return dwfzrh;
    }

    public void setDwfzrh(String dwfzrh) {
        this.dwfzrh = dwfzrh;
    }

    private String zzjgm;
    public String getZzjgm() {
        return zzjgm;
    }

    public void setZzjgm(String zzjgm) {
        this.zzjgm = zzjgm;
    }

    private String lxdh;
    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    private String czdh;
    public String getCzdh() {
        return czdh;
    }

    public void setCzdh(String czdh) {
        this.czdh = czdh;
    }

    private String dzxx;
    public String getDzxx() {
        return dzxx;
    }

    public void setDzxx(String dzxx) {
        this.dzxx = dzxx;
    }

    private String zydz;
    public String getZydz() {
        return zydz;
    }

    public void setZydz(String zydz) {
        this.zydz = zydz;
    }

    private String lsyg;
    public String getLsyg() {
        return lsyg;
    }

    public void setLsyg(String lsyg) {
        this.lsyg = lsyg;
    }

    private String xxxzm;
    public String getXxxzm() {
        return xxxzm;
    }

    public void setXxxzm(String xxxzm) {
        this.xxxzm = xxxzm;
    }

    /**
     * Primitive flags like this one default to false, so a value never set reads the same as an
     * explicit false; the boolean fields that follow behave alike.
     */
    private boolean xx211gczk;
    public boolean isXx211gczk() {
        return xx211gczk;
    }

    public void setXx211gczk(boolean xx211gczk) {
        this.xx211gczk = xx211gczk;
    }

    private boolean xx985gcyxzk;
    public boolean isXx985gcyxzk() {
        return xx985gcyxzk;
    }

    public void setXx985gcyxzk(boolean xx985gcyxzk) {
        this.xx985gcyxzk = xx985gcyxzk;
    }

    private boolean xxbszk;
    public boolean isXxbszk() {
        return xxbszk;
    }

    public void setXxbszk(boolean xxbszk) {
        this.xxbszk = xxbszk;
    }

    private boolean zdxxzk;
    public boolean isZdxxzk() {
        return zdxxzk;
    }

    public void setZdxxzk(boolean zdxxzk) {
        this.zdxxzk = zdxxzk;
    }

    private boolean yjsyzk;
    public boolean isYjsyzk() {
        return yjsyzk;
    }

    public void setYjsyzk(boolean yjsyzk) {
        this.yjsyzk = yjsyzk;
    }

    private boolean jbwljyzk;
    public boolean isJbwljyzk() {
        return jbwljyzk;
    }

    public void setJbwljyzk(boolean jbwljyzk) {
        this.jbwljyzk = jbwljyzk;
    }

    private boolean jbcrjyzk;
    public boolean isJbcrjyzk() {
        return jbcrjyzk;
    }

    public void setJbcrjyzk(boolean jbcrjyzk) {
        this.jbcrjyzk = jbcrjyzk;
    }

    private int xkmls;
    public int getXkmls() {
        return xkmls;
    }

    public void setXkmls(int xkmls) {
        this.xkmls = xkmls;
    }

    private boolean gjsfxgzyxzk;
    public boolean isGjsfxgzyxzk() {
        return gjsfxgzyxzk;
    }

    public void setGjsfxgzyxzk(boolean gjsfxgzyxzk) {
        this.gjsfxgzyxzk = gjsfxgzyxzk;
    }

    private String xxmj;

    public String getXxmj() {
        return xxmj;
    }

    public void setXxmj(String xxmj) {
        this.xxmj = xxmj;
    }

    private boolean dlyx;
    public boolean isDlyx() {
        return dlyx;
    }

    public void setDlyx(boolean dlyx) {
        this.dlyx = dlyx;
    }

    private boolean ssdx;
    public boolean isSsdx() {
        return ssdx;
    }

    public void setSsdx(boolean ssdx) {
        this.ssdx = ssdx;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(column = "index_no")
    private String index;//拼音索引

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * A primitive double, so an unset value reads as 0.0 and cannot be told apart from a real
     * zero; xxwd below behaves the same.
     */
    private double xxjd;
    public double getXxjd() {
        return xxjd;
    }

    public void setXxjd(double xxjd) {
        this.xxjd = xxjd;
    }

    private double xxwd;
    public double getXxwd() {
        return xxwd;
    }

    public void setXxwd(double xxwd) {
        this.xxwd = xxwd;
    }

    private int xxpm;
    public int getXxpm() {
        return xxpm;
    }

    public void setXxpm(int xxpm) {
        this.xxpm = xxpm;
    }

    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * sortNo is a boxed Integer, unlike the other numeric fields, so this can return null;
     * unboxing that into an int throws NullPointerException.
     */
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Column(column = "nation_id")
    private int nationId;

    @Column(column = "is_campuses")
    private boolean campuses;

    public int getNationId() {
        return nationId;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    private String badge;

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int xxzsdm;

    public int getXxzsdm() {
        return xxzsdm;
    }

    public void setXxzsdm(int xxzsdm) {
        this.xxzsdm = xxzsdm;
    }

    @Transient
    private String xzqhName;

    public String getXzqhName() {
        return xzqhName;
    }

    public void setXzqhName(String xzqhName) {
        this.xzqhName = xzqhName;
    }

    @Transient
    private String xxxzName;

    public String getXxxzName() {
        return xxxzName;
    }

    public void setXxxzName(String xxxzName) {
        this.xxxzName = xxxzName;
    }

    @Transient
    private String xxbxlxName;

    public String getXxbxlxName() {
        return xxbxlxName;
    }

    public void setXxbxlxName(String xxbxlxName) {
        this.xxbxlxName = xxbxlxName;
    }

    @Transient
    private int xqsl;

    public int getXqsl() {
        return xqsl;
    }

    public void setXqsl(int xqsl) {
        this.xqsl = xqsl;
    }

    @Transient
    private String nationName;

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    private String jddh;

    public String getJddh() {
        return jddh;
    }

    public void setJddh(String jddh) {
        this.jddh = jddh;
    }

    private String jdyx;

    public String getJdyx() {
        return jdyx;
    }

    public void setJdyx(String jdyx) {
        this.jdyx = jdyx;
    }

    /**
     * Starts false for every new instance and is never saved to the table, so picked state lasts
     * only as long as the object does.
     */
    @Transient
    private boolean isPicked = false;

    @JsonIgnore
    public boolean isPicked() {
        return isPicked;
    }

    @JsonIgnore
    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    private String xqdm;
    public String getXqdm() {
        return xqdm;
    }

    public void setXqdm(String xqdm) {
        this.xqdm = xqdm;
    }

    // 以下字段是用于分校开通校园服务***********************************************
    @Column(column = "if_independent")
    private int ifIndependent; // 是否独立办学

    @Column(column = "parent_id")
    private String parentId; // 若为非独立办学校，则该值为独立办学的主校的id

    /**
     * Because the field name starts with "set", its accessors are isSetCampusService and
     * setSetCampusService, and the bean property name is setCampusService.
     */
    @Column(column = "set_campus_service")
    private boolean setCampusService;// 是否允许为分校开通校园服务

    private String xxbsm;

    public String getXxbsm() {
        return xxbsm;
    }

    public void setXxbsm(String xxbsm) {
        this.xxbsm = xxbsm;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isSetCampusService() {
        return setCampusService;
    }

    public void setSetCampusService(boolean setCampusService) {
        this.setCampusService = setCampusService;
    }

    public boolean isCampuses() {
        return campuses;
    }

    public void setCampuses(boolean campuses) {
        this.campuses = campuses;
    }

    /**
     * ifIndependent is an int, not a boolean; the class defines no meaning for its values, so any
     * code treating it as a flag must decide which values count.
     */
    public int getIfIndependent() {
        return ifIndependent;
    }

    public void setIfIndependent(int ifIndependent) {
        this.ifIndependent = ifIndependent;
    }

    /**
     * Child campuses held only in memory: they are not stored in t_college and not printed by
     * toString, so code must fill this list after loading.
     */
    @Transient
    private List<College> collegeCampusesList;

    public List<College> getCollegeCampusesList() {
        return collegeCampusesList;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setCollegeCampusesList(List<College> collegeCampusesList) {
        this.collegeCampusesList = collegeCampusesList;
    }

    @Override
    public String toString() {
        return "College{" +
                "xxdm='" + xxdm + '\'' +
                ", xxmc='" + xxmc + '\'' +
                ", xxywmc='" + xxywmc + '\'' +
                ", xxdz='" + xxdz + '\'' +
                ", xxyzbm='" + xxyzbm + '\'' +
                ", xzqhm='" + xzqhm + '\'' +
                ", jxny='" + jxny + '\'' +
                ", xqr='" + xqr + '\'' +
                ", xxbxlxm='" + xxbxlxm + '\'' +
                ", xxjbzm='" + xxjbzm + '\'' +
                ", xxzgbmm='" + xxzgbmm + '\'' +
                ", fddbrh='" + fddbrh + '\'' +
                ", frzsh='" + frzsh + '\'' +
                ", xzgh='" + xzgh + '\'' +
                ", xzxm='" + xzxm + '\'' +
                ", dwfzrh='" + dwfzrh + '\'' +
                ", zzjgm='" + zzjgm + '\'' +
                ", lxdh='" + lxdh + '\'' +
                ", czdh='" + czdh + '\'' +
                ", dzxx='" + dzxx + '\'' +
                ", zydz='" + zydz + '\'' +
                ", lsyg='" + lsyg + '\'' +
                ", xxxzm='" + xxxzm + '\'' +
                ", xx211gczk=" + xx211gczk +
                ", xx985gcyxzk=" + xx985gcyxzk +
                ", xxbszk=" + xxbszk +
                ", zdxxzk=" + zdxxzk +
                ", yjsyzk=" + yjsyzk +
                ", jbwljyzk=" + jbwljyzk +
                ", jbcrjyzk=" + jbcrjyzk +
                ", xkmls=" + xkmls +
                ", gjsfxgzyxzk=" + gjsfxgzyxzk +
                ", id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", xxjd=" + xxjd +
                ", xxwd=" + xxwd +
                ", xxpm=" + xxpm +
                ", sortNo=" + sortNo +
                ", badge='" + badge + '\'' +
                ", xxmj=" + xxmj +
                ", dlyx=" + dlyx +
                ", ssdx=" + ssdx +
                '}';
    }

    /**
     * Orders two colleges by xxmc only; the comparator's own fields play no part, so any College
     * instance, even a freshly constructed one, can be passed to Collections.sort as the
     * comparator. The result follows the collator's locale-aware order of the names, not the
     * UTF-16 code order that String.compareTo would use.
     */
    @Override
    public int compare(College lhs, College rhs) {
        // If either argument is null the method returns 0, so a null entry counts as equal to any
        // college rather than causing a throw.
        if (lhs != null && rhs != null) {
            // A collator is fetched on every call, so a large sort repeats this lookup once per
            // pair compared.
            Collator collator = Collator.getInstance(Locale.CHINESE);
            // Only the sign of the collator's result carries meaning, not its size.
            return collator.compare(lhs.getXxmc(), rhs.getXxmc());
        }
        return 0;
    }
}
