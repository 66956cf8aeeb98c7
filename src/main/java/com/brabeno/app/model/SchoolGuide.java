/*
 * Serializable data holder for one school-circle post and its comments, made of plain fields with
 * matching getters and setters plus the inner SnicePingLun type for each comment entry. No method
 * computes or checks anything, so every value is exactly what the last setter stored, and an unset
 * field reads as null or 0. Comments live in snicePingLunList, while snice_PinglunNum is a
 * separate count that nothing here keeps equal to that list's size.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SchoolGuide implements Serializable {
	/**
	 * The setter stores the caller's array and the getter hands back that same array, so changing
	 * its elements from outside also changes this object.
	 */
	private String[] scnice_image_url;
	private String scnice_Uploader_Profile_url;  //此校园圈发布者的头像名,取得时还要与图片服务地址拼接
	private String scnice_Uploader_userName;     //校园圈发布的用户名
	private String scnice_Uploader_collegeName;  //校园圈发布的学校
	private String snice_Content;                //校园圈的发布内容
	private String sniceName;                    //校园圈的名字
	private String sniceCreateTime;              //校园圈发布时间
    /**
     * These three counts default to 0 and accept any int, including negatives; no method adjusts
     * them when the comment list or the person array changes.
     */
    private int snice_PinglunNum;
    private int snice_ZanNum;                    //赞成的人数
    private int snice_CaiNum;
    private String snice_AudioUrl;               //校园圈发布的语音
    /**
     * Kept apart from snice_ZanNum, so an array of length 2 alongside a count of 5 is accepted as
     * is.
     */
    private String[] snice_Zan_person_profile_url;
    /**
     * Each SnicePingLun in this list keeps a reference to the SchoolGuide that created it, and
     * that guide need not be this one.
     */
    private List<SnicePingLun> snicePingLunList;
	public String[] getScnice_image_url() {
		return scnice_image_url;
	}
	
	
	public String getSnice_Content() {
		return snice_Content;
	}
	public void setSnice_Content(String snice_Content) {
		this.snice_Content = snice_Content;
	}


	public void setScnice_image_url(String[] scnice_image_url) {
		this.scnice_image_url = scnice_image_url;
	}
	public String getScnice_Uploader_Profile_url() {
		return scnice_Uploader_Profile_url;
	}
	public void setScnice_Uploader_Profile_url(String scnice_Uploader_Profile_url) {
		this.scnice_Uploader_Profile_url = scnice_Uploader_Profile_url;
	}
	public String getScnice_Uploader_userName() {
		return scnice_Uploader_userName;
	}
	public void setScnice_Uploader_userName(String scnice_Uploader_userName) {
		this.scnice_Uploader_userName = scnice_Uploader_userName;
	}
	public String getSniceName() {
		return sniceName;
	}
	public void setSniceName(String sniceName) {
		this.sniceName = sniceName;
	}
	public String getSnice_AudioUrl() {
		return snice_AudioUrl;
	}
	public void setSnice_AudioUrl(String snice_AudioUrl) {
		this.snice_AudioUrl = snice_AudioUrl;
	}
	public int getSnice_ZanNum() {
		return snice_ZanNum;
	}
	public void setSnice_ZanNum(int snice_ZanNum) {
		this.snice_ZanNum = snice_ZanNum;
	}
	public int getSnice_CaiNum() {
		return snice_CaiNum;
	}
	public void setSnice_CaiNum(int snice_CaiNum) {
		this.snice_CaiNum = snice_CaiNum;
	}
	public int getSnice_PinglunNum() {
		return snice_PinglunNum;
	}
	public void setSnice_PinglunNum(int snice_PinglunNum) {
		this.snice_PinglunNum = snice_PinglunNum;
	}
	public String getScnice_Uploader_collegeName() {
		return scnice_Uploader_collegeName;
	}
	public void setScnice_Uploader_collegeName(String scnice_Uploader_collegeName) {
		this.scnice_Uploader_collegeName = scnice_Uploader_collegeName;
	}
	public String getSniceCreateTime() {
		return sniceCreateTime;
	}
	public void setSniceCreateTime(String sniceCreateTime) {
		this.sniceCreateTime = sniceCreateTime;
	}
	public String[] getSnice_Zan_person_profile_url() {
		return snice_Zan_person_profile_url;
	}
	public void setSnice_Zan_person_profile_url(String[] snice_Zan_person_profile_url) {
		this.snice_Zan_person_profile_url = snice_Zan_person_profile_url;
	}



	public List<SnicePingLun> getSnicePingLunList() {
		return snicePingLunList;
	}



	public void setSnicePingLunList(List<SnicePingLun> snicePingLunList) {
		this.snicePingLunList = snicePingLunList;
	}



	/**
	 * Declared as a non-static inner class, so each instance is bound to an enclosing SchoolGuide
	 * and must be created as guide.new SnicePingLun(); serializing one also writes out that
	 * enclosing guide.
	 */
	public  class  SnicePingLun implements Serializable{
		private String ReplayUserName;
		private String  pinglun_profile_url;
		private String pinglun_NickName;//评论的用户名
		private String pinglun_time;    //评论发起的时间
	    private String pinglun_person_college; //发起评论的用户所在的学校
	    /**
	     * Per-comment count, independent of the post-level snice_ZanNum; defaults to 0.
	     */
	    private int pinglun_zan_num;
	    private String  pinglun_content;
	    
		public String getPinglun_profile_url() {
			return pinglun_profile_url;
		}
		public void setPinglun_profile_url(String pinglun_profile_url) {
			this.pinglun_profile_url = pinglun_profile_url;
		}
		public String getPinglun_NickName() {
			return pinglun_NickName;
		}
		public void setPinglun_NickName(String pinglun_NickName) {
			this.pinglun_NickName = pinglun_NickName;
		}
		public String getPinglun_time() {
			return pinglun_time;
		}
		public void setPinglun_time(String pinglun_time) {
			this.pinglun_time = pinglun_time;
		}
		public String getPinglun_person_college() {
			return pinglun_person_college;
		}
		public void setPinglun_person_college(String pinglun_person_college) {
			this.pinglun_person_college = pinglun_person_college;
		}
		public int getPinglun_zan_num() {
			return pinglun_zan_num;
		}
		public void setPinglun_zan_num(int pinglun_zan_num) {
			this.pinglun_zan_num = pinglun_zan_num;
		}
		public String getPinglun_content() {
			return pinglun_content;
		}
		public void setPinglun_content(String pinglun_content) {
			this.pinglun_content = pinglun_content;
		}
		public String getReplayUserName() {
			return ReplayUserName;
		}
		/**
		 * Assigns the capitalised field directly, since the lower-case parameter name keeps the
		 * two apart without this.
		 */
		public void setReplayUserName(String replayUserName) {
			ReplayUserName = replayUserName;
		}
		
		
	}
}
