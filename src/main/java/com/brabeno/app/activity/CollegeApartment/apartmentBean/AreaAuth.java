/*
 * Describes one area for bed authorization: its id and name, a set of room, bed and person counts,
 * and the buildings beneath it as PremisesAuth entries. The class only stores values and nothing
 * ties the counts together. A sum such as authorized plus unauthorized beds equalling all beds
 * holds only if whoever fills the object makes it so.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class AreaAuth implements Serializable {
    private String id;
	private String name;
	/**
	 * Every count starts at 0 in a new instance, so a count of 0 cannot be told apart from one
	 * that was never set.
	 */
	private int noAuthorityRoomCount;
	private int bedCount;
    private int personCount;
    private int notUseBedCount;
    private int roomAllCount;
    private int bedAllCount;
    private int alreadyAuthBedCount ; //已授权床位
    private int notAuthBedCount ; //未授权床位

    /**
     * Null until set, so callers that iterate it need a null check. Its PremisesAuth elements must
     * be serializable too, or serializing this object fails.
     */
    private List<PremisesAuth> authorityPremisesList ;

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

    public int getNoAuthorityRoomCount() {
        return noAuthorityRoomCount;
    }

    public void setNoAuthorityRoomCount(int noAuthorityRoomCount) {
        this.noAuthorityRoomCount = noAuthorityRoomCount;
    }

    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }

    public int getRoomAllCount() {
        return roomAllCount;
    }

    public void setRoomAllCount(int roomAllCount) {
        this.roomAllCount = roomAllCount;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getAlreadyAuthBedCount() {
        return alreadyAuthBedCount;
    }

    public void setAlreadyAuthBedCount(int alreadyAuthBedCount) {
        this.alreadyAuthBedCount = alreadyAuthBedCount;
    }

    public int getNotAuthBedCount() {
        return notAuthBedCount;
    }

    public void setNotAuthBedCount(int notAuthBedCount) {
        this.notAuthBedCount = notAuthBedCount;
    }

    public List<PremisesAuth> getAuthorityPremisesList() {
        return authorityPremisesList;
    }

    public void setAuthorityPremisesList(List<PremisesAuth> authorityPremisesList) {
        this.authorityPremisesList = authorityPremisesList;
    }
}
