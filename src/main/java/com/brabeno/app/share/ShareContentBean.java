/*
 * Holds everything a share needs; QShare reads its public fields directly to build the media. The
 * field defaults describe a web-link share (type 1) of a download URL, with a promotional title
 * and text and a flavor-specific icon as the image fallback, so a bare bean can be shared as is.
 * The three-argument constructor turns it into a forward share (type 4) of one item, deriving the
 * link and title from a module code. Because it is Serializable, it can be carried in Intents or
 * bundles.
 */
package com.brabeno.app.share;

import android.text.TextUtils;

import com.brabeno.app.util.DownLoadLinkedUtil;

import java.io.Serializable;

/**
 * 分享对象的内容
 */

public class ShareContentBean implements Serializable {
    public String shareId = "";//分享内容的id
    public String shareTitle = "我的智慧校园，有您更精彩！";//分享标题
    public String shareContent = "遇见精彩校园，我在这里，你呢？\n\n\n校园服务，打折优惠，同学、老乡、心仪的人，都在优圈等你来。";//分享内容
    /**
     * The default link comes from DownLoadLinkedUtil by build flavor; the module constructor keeps
     * it when the code is unknown.
     */
    public String shareUrl = DownLoadLinkedUtil.getDownLoadUrlByFlavor();//分享链接
    public String shareImageUrl = "";//分享图片链接地址
    public String shareVideoUrl = "";//分享视频链接地址
    public String shareMusicUrl = "";//分享音乐链接地址
    public String shareFllow = "";
    public String shareImgPath = "";//分享本地图片地址
    /**
     * Last image fallback in QShare: a non-zero value here is used whenever shareImageUrl and
     * shareImgPath are both empty.
     */
    public int shareImgResId = DownLoadLinkedUtil.getShareIconByFlavor(); //分享本地drawable地址
    /**
     * QShare.showShare switches on this value; 1 and 4 build the same web share.
     */
    public int shareType = 1;//分享类型：0 分享图片   1 分享网页链接  2 分享音乐 3 分享视频 4 分享内容 默认是1

    public ShareContentBean() {
    }

    /**
     * @param moduleCode  分享模块，来源标志（2：热门话题，3：校景，5：新鲜事，10：表白墙，12：校园活动，13：投票，27：校花校草）
     * @param shareId     该分享内容的id
     * @param contentTitle 分享的文本，为空时使用默认文本
     */
    public ShareContentBean(int moduleCode, String shareId, String contentTitle) {
        this.shareId = shareId;
        // A null or empty contentTitle falls back to the fixed text.
        shareContent = TextUtils.isEmpty(contentTitle)?"点击查看":contentTitle;
        shareTitle = "向您分享了";
        // Type 4 makes showShare build a web share from the shareUrl set below.
        shareType = 4;

        // Each known module code sets a share page URL with its model name and shareId appended,
        // and adds a bracketed module label to the title. Example: moduleCode 10 with shareId "88"
        // gives a URL ending in model=loveWall&id=88 and the title 向您分享了【表白墙】. An unknown code
        // keeps the default download URL and the title without a label.
        switch (moduleCode) {
            case 2:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=moment&id=" + shareId;
                shareTitle += "【热门话题】";
                break;
            case 3:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=campusview&id=" + shareId;
                shareTitle += "【校景】";
                break;
            case 5:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=fangle&id=" + shareId;
                shareTitle += "【新鲜事】";
                break;
            case 10:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=loveWall&id=" + shareId;
                shareTitle += "【表白墙】";
                break;
            case 12:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=activity&id=" + shareId;
                shareTitle += "【校园活动】";
                break;
            case 13:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=votes&id=" + shareId;
                shareTitle += "【投票】";
                break;
            case 27:
                this.shareUrl = "http://share.example:8080/api/shareH5?model=beauty&id=" + shareId;
                shareTitle += "【校花校草】";
                break;
        }
    }

    /**
     * The accessors mirror the public fields one to one and add no checks.
     */
    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareVideoUrl() {
        return shareVideoUrl;
    }

    public void setShareVideoUrl(String shareVideoUrl) {
        this.shareVideoUrl = shareVideoUrl;
    }

    public String getShareMusicUrl() {
        return shareMusicUrl;
    }

    public void setShareMusicUrl(String shareMusicUrl) {
        this.shareMusicUrl = shareMusicUrl;
    }

    public String getShareFllow() {
        return shareFllow;
    }

    public void setShareFllow(String shareFllow) {
        this.shareFllow = shareFllow;
    }

    public String getShareImgPath() {
        return shareImgPath;
    }

    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }

    public int getShareImgResId() {
        return shareImgResId;
    }

    public void setShareImgResId(int shareImgResId) {
        this.shareImgResId = shareImgResId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
