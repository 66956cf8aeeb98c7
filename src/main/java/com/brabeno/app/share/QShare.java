/*
 * Builds and launches social shares through the Umeng ShareAction SDK, either through a share
 * board limited to five platforms or straight to one chosen platform. Callers fill a
 * ShareContentBean. In showShare, its shareType picks the media kind: image, web link, music,
 * video or forwarded link. In showCustomShare, a QShareConfig id picks the platform, and text plus
 * an image are sent. Both paths choose at most one image with the same priority: network URL, then
 * local file path, then drawable resource id. SDK callbacks become the three QShareListener calls,
 * and onResult passes the hosting Activity's results on to the SDK.
 */
package com.brabeno.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class QShare {
    /**
     * Kept from the constructor; used to build every UMImage, and cast to Activity again in
     * showCustomShare to create a fresh ShareAction.
     */
    private Context mContext;
    /**
     * One ShareAction is created per QShare and reused by every showShare call, so the display
     * list and callback are set on it again each time.
     */
    private ShareAction mShareAction;
    /**
     * Every SDK platform except GENERIC, converted to SnsPlatform. Filled by initPlatforms in the
     * constructor and public for callers.
     */
    public ArrayList<SnsPlatform> platforms = new java.util.ArrayList<>();

    /**
     * Platforms shown on the board opened by showShare, in this order; showCustomShare does not
     * use this list.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE};

    /**
     * The context must be an Activity because ShareAction is built from one; any other Context
     * throws ClassCastException here.
     */
    public QShare(Context context) {
        this.mContext = context;
        mShareAction = new ShareAction((Activity) context);
        initPlatforms();
    }

    /**
     * 初始化各个平台资源
     */
    private void initPlatforms() {
        try {
            // Clearing first keeps entries from doubling if this runs again. GENERIC is skipped by
            // comparing string forms. An exception while converting is only printed and leaves the
            // list partly filled.
            this.platforms.clear();
            for (SHARE_MEDIA e : SHARE_MEDIA.values()) {
                if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                    this.platforms.add(e.toSnsPlatform());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param shareContentBean 分享的内容
     * @param qShareListener   回调结果
     */
    public void showShare(final ShareContentBean shareContentBean, final QShareListener qShareListener) {
        // The display list is set even for a null bean, but only a non-null bean goes on to get
        // media, a callback and an open board; null shows nothing.
        mShareAction.setDisplayList(displaylist);
        if (shareContentBean != null) {
            // shareType picks the media: 0 is an image, 1 and 4 are a web link built by identical
            // code, 2 is music and 3 is video. Any other value attaches no media but still sets
            // the callback and opens the board.
            switch (shareContentBean.shareType) {
                case 0:
                    UMImage umImage = null;
                    // Image priority: a non-empty shareImageUrl wins, else a non-empty
                    // shareImgPath is decoded from disk, else a non-zero shareImgResId is decoded
                    // from resources. For example, with shareImageUrl empty and shareImgPath set,
                    // the file is used even if a resource id is also set.
                    if (!TextUtils.isEmpty(shareContentBean.shareImageUrl)) {//发送网络图片
                        umImage = new UMImage(mContext, shareContentBean.shareImageUrl);
                    } else if (!TextUtils.isEmpty(shareContentBean.shareImgPath)) {//发送本地图片
                        umImage = new UMImage(mContext, BitmapFactory.decodeFile(shareContentBean.shareImgPath));
                    } else if (shareContentBean.shareImgResId != 0) {//发送本地drawable
                        umImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), shareContentBean.shareImgResId));
                    }
                    // If all three image sources are empty or zero, umImage stays null and no
                    // image is attached.
                    if (umImage != null) {
                        umImage.setTitle(shareContentBean.shareTitle);
                        umImage.setDescription(shareContentBean.shareContent);
                        mShareAction.withMedia(umImage);
                    }
                    break;
                case 1:
                    // A web share needs a non-empty shareUrl. If it is empty, this case attaches
                    // no media and the board still opens.
                    if (!TextUtils.isEmpty(shareContentBean.shareUrl)) {//发送网页消息（设置缩略图）
                        //先初始化一个UMImage
                        UMImage image;
                        if (!TextUtils.isEmpty(shareContentBean.shareImageUrl)) {//发送网络图片
                            image = new UMImage(mContext, shareContentBean.shareImageUrl);
                        } else if (!TextUtils.isEmpty(shareContentBean.shareImgPath)) {//发送本地图片
                            image = new UMImage(mContext, BitmapFactory.decodeFile(shareContentBean.shareImgPath));
                        } else if (shareContentBean.shareImgResId != 0) {//发送本地drawable
                            image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), shareContentBean.shareImgResId));
                        } else {
                            image = null;
                        }

                        // Title, thumbnail and description are each optional; empty values are
                        // left unset rather than passed to UMWeb.
                        UMWeb web = new UMWeb(shareContentBean.shareUrl);
                        if (!TextUtils.isEmpty(shareContentBean.shareTitle)) {
                            web.setTitle(shareContentBean.shareTitle);//标题
                        }

                        if (image != null) {
                            web.setThumb(image);  //缩略图
                        }

                        if (!TextUtils.isEmpty(shareContentBean.shareContent)) {
                            web.setDescription(shareContentBean.shareContent);//描述
                        }

                        mShareAction.withMedia(web);
                    }
                    break;
                case 2:
                    //分享音乐
                    UMusic uMusic = new UMusic(shareContentBean.shareMusicUrl);
                    uMusic.setTitle(shareContentBean.shareTitle);

                    UMImage imageMusicThumb = null;
                    if (!TextUtils.isEmpty(shareContentBean.shareImageUrl)) {//发送网络图片
                        imageMusicThumb = new UMImage(mContext, shareContentBean.shareImageUrl);
                    } else if (!TextUtils.isEmpty(shareContentBean.shareImgPath)) {//发送本地图片
                        imageMusicThumb = new UMImage(mContext, BitmapFactory.decodeFile(shareContentBean.shareImgPath));
                    } else if (shareContentBean.shareImgResId != 0) {//发送本地drawable
                        imageMusicThumb = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), shareContentBean.shareImgResId));
                    }
                    uMusic.setThumb(imageMusicThumb);
                    uMusic.setTitle(shareContentBean.shareTitle);
                    uMusic.setDescription(shareContentBean.shareContent);
                    mShareAction.withMedia(uMusic);
                    break;
                case 3:

                    //分享视频
                    UMVideo umVideo = new UMVideo(shareContentBean.shareVideoUrl);
                    umVideo.setTitle(shareContentBean.shareTitle);//视频的标题
                    UMImage videoThumbImage = null;
                    if (!TextUtils.isEmpty(shareContentBean.shareImageUrl)) {//发送网络图片
                        videoThumbImage = new UMImage(mContext, shareContentBean.shareImageUrl);
                    } else if (!TextUtils.isEmpty(shareContentBean.shareImgPath)) {//发送本地图片
                        videoThumbImage = new UMImage(mContext, BitmapFactory.decodeFile(shareContentBean.shareImgPath));
                    } else if (shareContentBean.shareImgResId != 0) {//发送本地drawable
                        videoThumbImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), shareContentBean.shareImgResId));
                    }
                    umVideo.setThumb(videoThumbImage);//视频的缩略图
                    umVideo.setDescription(shareContentBean.shareContent);//视频的描述
                    mShareAction.withMedia(umVideo);
                    break;
                case 4://转发处理
                    // A forward share uses exactly the same web-link construction as case 1.
                    // ShareContentBean's module constructor sets this type and builds shareUrl for
                    // it.
                    if (!TextUtils.isEmpty(shareContentBean.shareUrl)) {//发送网页消息（设置缩略图）
                        //先初始化一个UMImage
                        UMImage image;
                        if (!TextUtils.isEmpty(shareContentBean.shareImageUrl)) {//发送网络图片
                            image = new UMImage(mContext, shareContentBean.shareImageUrl);
                        } else if (!TextUtils.isEmpty(shareContentBean.shareImgPath)) {//发送本地图片
                            image = new UMImage(mContext, BitmapFactory.decodeFile(shareContentBean.shareImgPath));
                        } else if (shareContentBean.shareImgResId != 0) {//发送本地drawable
                            image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), shareContentBean.shareImgResId));
                        } else {
                            image = null;
                        }

                        UMWeb web = new UMWeb(shareContentBean.shareUrl);
                        if (!TextUtils.isEmpty(shareContentBean.shareTitle)) {
                            web.setTitle(shareContentBean.shareTitle);//标题
                        }

                        if (image != null) {
                            web.setThumb(image);  //缩略图
                        }

                        if (!TextUtils.isEmpty(shareContentBean.shareContent)) {
                            web.setDescription(shareContentBean.shareContent);//描述
                        }

                        mShareAction.withMedia(web);
                    }
                    break;
                default:
                    break;
            }
            // Each SDK outcome maps to one listener method, and onStart is ignored. The listener
            // is called without a null check, so it must be non-null when a result arrives.
            mShareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    qShareListener.onShareSucess();

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    qShareListener.onShareError();

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    qShareListener.onShareCancle();

                }
            });
            // Opens the board; the share itself happens after the user picks one of the
            // displaylist platforms.
            mShareAction.open();
        }
    }

    /**
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data        分享回调
     */
    public static void onResult(Context context, int requestCode, int resultCode, Intent data) {
        // Static, so the hosting Activity can pass its onActivityResult arguments to UMShareAPI
        // for that context.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param id
     * @param shareContentBean
     * @param shareListener
     * 根据不同的平台，分享对应的信息
     */
    public void showCustomShare(int id, final ShareContentBean shareContentBean, final QShareListener shareListener) {
        try {
            if (shareContentBean != null) {
                // A fresh ShareAction per call, so nothing set on mShareAction by showShare
                // carries over.
                ShareAction shareAction = new ShareAction((Activity) mContext);
                // Maps a QShareConfig id to a platform; an id outside the five constants sets no
                // platform before share() is called.
                switch (id) {
                    case QShareConfig.QShare_QQ:
                        shareAction.setPlatform(SHARE_MEDIA.QQ);
                        break;
                    case QShareConfig.QShare_QQZONE:
                        shareAction.setPlatform(SHARE_MEDIA.QZONE);
                        break;
                    case QShareConfig.QShare_WX:
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                        break;
                    case QShareConfig.QShare_WXCC:
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case QShareConfig.QShare_SINA:
                        shareAction.setPlatform(SHARE_MEDIA.SINA);
                        break;
                }
                // Sends shareContent as text plus at most one image, chosen by the same URL, file,
                // resource priority as showShare. Title, link, type and media URLs are not used
                // here.
                shareAction.withText(shareContentBean.shareContent);
                if (!TextUtils.isEmpty(shareContentBean.shareImageUrl)) {//发送网络图片
                    shareAction.withMedia(new UMImage(mContext, shareContentBean.shareImageUrl));
                } else if (!TextUtils.isEmpty(shareContentBean.shareImgPath)) {//发送本地图片
                    shareAction.withMedia(new UMImage(mContext, BitmapFactory.decodeFile(shareContentBean.shareImgPath)));
                } else if (shareContentBean.shareImgResId != 0) {//发送本地drawable
                    shareAction.withMedia(new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), shareContentBean.shareImgResId)));
                }

                shareAction.setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        shareListener.onShareSucess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        shareListener.onShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        shareListener.onShareCancle();
                    }
                });
                // share() goes straight to the chosen platform without showing a board.
                shareAction.share();
            }
        } catch (Exception e) {
            // Any exception while building or sending is only printed, so the listener gets no
            // callback for it.
            e.printStackTrace();
        }
    }
}
