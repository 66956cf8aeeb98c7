/*
 * Plain data holder for one module item with eleven String fields: an id, a name, an icon address,
 * industry, sub-industry and school ids, three action values (Android, iOS and URL), an action
 * type and a status. Each field has a getter and setter, and toString prints all eleven for
 * logging.
 */
package com.brabeno.app.model;

/**
 * Does not implement Serializable, so it cannot be written through Java object streams as it
 * stands.
 */
public class HomeModuleItem {
    private String id;

    private String name;

    private String iconurl;

    private String industryid;

    private String subindustryid;

    /**
     * school_id keeps its underscore and its accessors are getSchool_id and setSchool_id, so
     * renaming the field changes the bean property name that any reflection-based mapper sees.
     */
    private String school_id;

    /**
     * The three action fields sit side by side and nothing in the class picks one, so the caller
     * decides which applies.
     */
    private String actionandroid;

    private String actionios;

    private String actionurl;

    private String actiontype;

    private String status;

    @Override
    public String toString() {
        // Concatenation prints unset fields as the text null; for example, id='null' appears when
        // setId was never called.
        return "HomeModuleItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", industryid='" + industryid + '\'' +
                ", subindustryid='" + subindustryid + '\'' +
                ", school_id='" + school_id + '\'' +
                ", actionandroid='" + actionandroid + '\'' +
                ", actionios='" + actionios + '\'' +
                ", actionurl='" + actionurl + '\'' +
                ", actiontype='" + actiontype + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getIndustryid() {
        return industryid;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public String getSubindustryid() {
        return subindustryid;
    }

    public void setSubindustryid(String subindustryid) {
        this.subindustryid = subindustryid;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getActionandroid() {
        return actionandroid;
    }

    public void setActionandroid(String actionandroid) {
        this.actionandroid = actionandroid;
    }

    public String getActionios() {
        return actionios;
    }

    public void setActionios(String actionios) {
        this.actionios = actionios;
    }

    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
