/*
 * Shows one dictionary entry and lets the user favourite it, delete it or open it for editing. The
 * entry is a Dictionary by default, or a DictionaryAuth when the TYPE extra equals DICTIONARYAUTH.
 * onCreate binds the views and calls init, which reads the intent extras and builds the popup
 * menu. init also decides which menu items show from login state, delete permission and the entry,
 * fills the screen at once from the extra and then requests fresh data by id. Each successful
 * fetch replaces mDictionary or mDictionaryAuth and calls the matching setViewContents method
 * again, which also rebuilds the history adapter and the images list. The favourite state is kept
 * in isFavorite and the ivCollection icon: a click changes the icon straight away, and the request
 * callbacks then confirm or roll it back.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.Favorite;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.ListViewForScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DicDetailActivity extends NormalActivity {
    private static final String TAG = "DicDetailActivity";
    @Bind(R.id.ivDefaultImage)
    ImageView ivDefaultImage;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.tvImageCount)
    TextView tvImageCount;
    @Bind(R.id.tvCiTiaoValue)
    TextView tvCiTiaoValue;
    @Bind(R.id.tvCollegePopular)
    TextView tvCollegePopular;
    @Bind(R.id.ivCollection)
    ImageView ivCollection;
    @Bind(R.id.tvCollection)
    TextView tvCollection;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.listview)
    ListViewForScrollView listview;

    /**
     * Entry shown in the default mode; it comes from the "Dictionary" extra and is replaced by
     * each successful getById response.
     */
    private Dictionary mDictionary;
    /**
     * Entry shown in DICTIONARYAUTH mode; it comes from the extra with the same key and is
     * replaced by each successful auth getById response.
     */
    private DictionaryAuth mDictionaryAuth;
    private String type;//如果是完善页面则获取补充的详情信息，否则获取当前页面的信息
    /**
     * List handed to the image viewer; whichever setViewContents method ran last sets it, so it is
     * null until one of them runs.
     */
    private List<ImageContainer> images = null;
    private MyAdapter mAdapter;

    /**
     * Drop-down anchored at ivMenu that holds tvPerfect and tvDelete; those two views exist only
     * after initPopupWindow has run.
     */
    private PopupWindow mPopupWindow;
    private TextView tvPerfect, tvDelete;
    /**
     * Result of judgePermission for the delete resource, read once in init.
     */
    private boolean isDeletePermission = false;

    /**
     * Whether the current user has favourited the entry. setViewContents seeds it from
     * getIsFavorite and the favourite request callbacks overwrite it; the click handler itself
     * never changes it.
     */
    private boolean isFavorite = false;

    /**
     * Intent extra key for the mode. Its value is compared against DICTIONARYAUTH, which is also
     * the extra key for the DictionaryAuth object.
     */
    public static final String TYPE = "TYPE";
    public static final String DICTIONARYAUTH = "DictionaryAuth";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_detail);
        // Must follow setContentView so that the bound ids exist; init relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Requests the entry by mDictionary's id and redraws the screen from the response. Returns
     * without sending when there is no entry or its id is empty. A non-200 code or JSON that fails
     * to parse changes nothing, and a transport failure only shows a toast.
     */
    private void getDetailByID() {
        if (mDictionary == null || TextUtils.isEmpty(mDictionary.getId())) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        // getId is called on AppConstants.USERINFO directly, so it must be non-null even though
        // this request sends no token.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", mDictionary.getId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/dictionary/getById",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getDetailByID-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 in the JSON envelope counts as success; the entry
                            // itself is held in the "body" string.
                            if (200 == object.optInt("code")) {
                                mDictionary = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), Dictionary.class);
                                if (mDictionary != null) {
                                    setViewContents();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "getDetailByID-->onFailure: " + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * Same flow as getDetailByID, but for mDictionaryAuth: it also sends tokenId, calls the auth
     * endpoint and redraws through setViewContentsWithDictionaryAuth.
     */
    private void getAuthDetailByID() {
        if (mDictionaryAuth == null || TextUtils.isEmpty(mDictionaryAuth.getId())) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", mDictionaryAuth.getId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/dictionary/auth/getById",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getAuthDetailByID-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (200 == object.optInt("code")) {
                                mDictionaryAuth = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), DictionaryAuth.class);
                                if (mDictionaryAuth != null) {
                                    setViewContentsWithDictionaryAuth();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "getAuthDetailByID-->onFailure: " + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }


    private void init() {
        type = getIntent().getStringExtra(TYPE);
        mDictionary = (Dictionary) getIntent().getSerializableExtra("Dictionary");
        mDictionaryAuth = (DictionaryAuth) getIntent().getSerializableExtra(DICTIONARYAUTH);

        isDeletePermission = judgePermission(ResourceId.PUBLISH_DICTIONARY_DELETE);

        // Must come before the visibility rules below, which use the tvDelete and tvPerfect views
        // created here.
        initPopupWindow();
        // Default: only logged-in users see the menu. The mode branches below may override this.
        if (checkUserState()) {
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }
        // Delete is offered only with permission and only outside DICTIONARYAUTH mode.
        if (isDeletePermission) {
            if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
                tvDelete.setVisibility(View.GONE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
            }
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // Auth mode: show the passed entry at once, or a fixed title if there is none, then
        // refresh it from the server.
        if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
            if (mDictionaryAuth != null) {
                setViewContentsWithDictionaryAuth();
            } else {
                setTitle("校园词典详情");
            }
            // Editing is offered only when the entry's college id equals
            // AppConstants.indexCollegeId. Otherwise the menu stays only for users with delete
            // permission, which replaces the login-based visibility.
            if (mDictionaryAuth != null && !TextUtils.isEmpty(mDictionaryAuth.getCollegeId()) && mDictionaryAuth.getCollegeId().equals(AppConstants.indexCollegeId)) {
                tvPerfect.setVisibility(View.VISIBLE);
            } else {
                tvPerfect.setVisibility(View.GONE);
                if (isDeletePermission) {
                    ivMenu.setVisibility(View.VISIBLE);
                } else {
                    ivMenu.setVisibility(View.GONE);
                }
            }
            // Called even when mDictionaryAuth is null; getAuthDetailByID then returns at once.
            getAuthDetailByID();
        } else {
            if (mDictionary != null) {
                setViewContents();
            } else {
                setTitle("校园词典详情");
            }
            // Editing is hidden when there is no entry or isEdit() is true, and the menu then
            // stays only with delete permission. Example: a logged-in user without permission
            // viewing an entry whose isEdit() is true gets no menu at all.
            if (mDictionary == null || mDictionary.isEdit()) {
                tvPerfect.setVisibility(View.GONE);
                if (isDeletePermission) {
                    ivMenu.setVisibility(View.VISIBLE);
                } else {
                    ivMenu.setVisibility(View.GONE);
                }
            } else {
                tvPerfect.setVisibility(View.VISIBLE);
            }
            getDetailByID();
        }
    }


    /**
     * Fills the header, approver line, first image, description and history list from
     * mDictionaryAuth, which must be non-null when this runs.
     */
    private void setViewContentsWithDictionaryAuth() {
        setTitle(mDictionaryAuth.getName());
        tvCiTiaoValue.setText(mDictionaryAuth.getName());
        // Shown as typeName[collegeName], with the college name looked up from the college id.
        tvCollegePopular.setText(mDictionaryAuth.getTypeName() + "["
                + SelectCollegeActivity.getCollegeNameById(this, mDictionaryAuth.getCollegeId()) + "]");
        //图标隐藏

        ivCollection.setVisibility(View.GONE);
        tvCollection.setVisibility(View.GONE);
        // The approver name and time appear only when authStatus is 1 and an approver is attached.
        // Otherwise both are set to empty, so text from an earlier render does not remain.
        if (mDictionaryAuth.getAuthStatus() == 1 && mDictionaryAuth.getAuthUser() != null) {
            tvTime.setText(mDictionaryAuth.getAuthTime());
            tvName.setText(mDictionaryAuth.getAuthUser().getNickName());
        } else {
            tvTime.setText("");
            tvName.setText("");
        }
        // Any failure in this block, such as a null small image, a non-numeric size or a zero
        // width, hides the image and the count instead of ending the method.
        try {
            List<ImageContainer> imageContainers = mDictionaryAuth.getImage();
            if (imageContainers != null && imageContainers.size() > 0) {
                ImageContainer imageContainer = imageContainers.get(0);
                String url = null;
                int wid = 0;
                int hei = 0;
                // When the first container is null, url stays null and wid stays 0, so the height
                // division below throws and the catch hides the image.
                if (imageContainer != null) {
                    url = imageContainer.getSmall().getUrl();
                    wid = Integer.parseInt(imageContainer.getSmall().getWidth());
                    hei = Integer.parseInt(imageContainer.getSmall().getHeight());
                }
                // The height keeps the small image's aspect ratio over the width of the screen
                // minus twice dp2px(10). Example: widthPixels 1080 with dp2px(10) returning 30,
                // and a small image 400 wide and 300 high, gives (1080 - 60) * 300 / 400 = 765 px.
                // Multiplying before dividing keeps the integer result precise.
                ivDefaultImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        (dm.widthPixels - dp2px(10) * 2) * hei / wid
                ));
                ImageLoader.getInstance().displayImage(url,
                        ivDefaultImage, App.getImageLoaderDisplayOpition());
                // The count gives the total number of images even though only the first is shown;
                // tapping opens the full list.
                tvImageCount.setText(mDictionaryAuth.getImage().size() + "张");
            } else {
                ivDefaultImage.setVisibility(View.GONE);
                tvImageCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ivDefaultImage.setVisibility(View.GONE);
            tvImageCount.setVisibility(View.GONE);
        }
        tvDesc.setText(mDictionaryAuth.getNewContent());
        // Kept for onClick, which passes it to the image viewer; it is null when the entry has no
        // image list.
        images = mDictionaryAuth.getImage();
        // History rows come from getHistory, and a null list shows as zero rows.
        mAdapter = new MyAdapter(mDictionaryAuth.getHistory());
        listview.setAdapter(mAdapter);
    }

    /**
     * Toggles the popup, so tapping ivMenu while it is open closes it.
     */
    private void showTitleMenu() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(ivMenu);
        }
    }

    private void initPopupWindow() {
        View titlePopupView = LayoutInflater.from(this).inflate(R.layout.dic_detail_menu, null);
        tvPerfect = (TextView) titlePopupView.findViewById(R.id.tvPerfect);
        tvDelete = (TextView) titlePopupView.findViewById(R.id.tvDelete);
        // Full width and as tall as its content; the last argument makes it focusable so it
        // receives input while shown.
        mPopupWindow = new PopupWindow(titlePopupView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // A background drawable, here one without a bitmap, is set so that the outside-touch
        // setting takes effect and taps outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // Delete closes the menu and asks for confirmation; only the OK button sends the request.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                CustomDialog(DicDetailActivity.this, "提示", "确定要删除该词条吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Deletes by mDictionary's id only, and sends nothing when that id is
                        // missing.
                        if (mDictionary != null && !TextUtils.isEmpty(mDictionary.getId())) {
                            deleteDic(mDictionary.getId());
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Editing requires login; without it the login screen opens instead. Otherwise the current
        // entry goes to AddOrUpdateDicActivity in the mode that matches type, and this screen
        // finishes, so Back from the editor does not return here.
        tvPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                if (!checkUserState()) {
                    startActivity(new Intent(DicDetailActivity.this, LoginActivity.class));
                    return;
                } else {
                    if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
                        startActivity(new Intent(DicDetailActivity.this, AddOrUpdateDicActivity.class)
                                .putExtra("type", AddOrUpdateDicActivity.UPDATE_AUTH)
                                .putExtra(DICTIONARYAUTH, mDictionaryAuth));
                    } else {
                        startActivity(new Intent(DicDetailActivity.this, AddOrUpdateDicActivity.class)
                                .putExtra("type", AddOrUpdateDicActivity.UPDATE)
                                .putExtra("Dictionary", mDictionary));
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Sends a DELETE with the token, user and entry id. A 200 code sets RESULT_OK and closes the
     * screen. Any other code is shown in a toast with the server message, and parse errors are
     * only printed.
     */
    private void deleteDic(String postId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", postId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/dictionary/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "deleteDic-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (200 == object.optInt("code")) {
                                showCustomToast("删除词条成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("删除词条失败：" + object.optInt("code") + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "deleteDic-->onFailure: " + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * Counterpart of setViewContentsWithDictionaryAuth for mDictionary. It also seeds isFavorite
     * and the icon from getIsFavorite, where 0 means not favourited and any other value means
     * favourited.
     */
    private void setViewContents() {
        setTitle(mDictionary.getName());
        tvCiTiaoValue.setText(mDictionary.getName());
        tvCollegePopular.setText(mDictionary.getTypeName() + "["
                + SelectCollegeActivity.getCollegeNameById(this, mDictionary.getCollegeId()) + "]");
        if (mDictionary.getIsFavorite() == 0) {
            isFavorite = false;
            ivCollection.setImageResource(R.drawable.uncollect);
        } else {
            isFavorite = true;
            ivCollection.setImageResource(R.drawable.collect);
        }
        // Unlike the auth view, missing approval data leaves tvTime and tvName unchanged instead
        // of clearing them.
        if (mDictionary.getLastApprove() != null) {
            tvTime.setText(mDictionary.getLastApprove().getAuthTime());
            if (mDictionary.getLastApprove().getAuthUser() != null) {
                tvName.setText(mDictionary.getLastApprove().getAuthUser().getNickName());
            }
        }
        // Same first-image sizing and fallback as in the auth view: a zero width or a bad size
        // hides the image and the count.
        try {
            List<ImageContainer> imageContainers = mDictionary.getImage();
            if (imageContainers != null && imageContainers.size() > 0) {
                ImageContainer imageContainer = imageContainers.get(0);
                String url = null;
                int wid = 0;
                int hei = 0;
                if (imageContainer != null) {
                    url = imageContainer.getSmall().getUrl();
                    wid = Integer.parseInt(imageContainer.getSmall().getWidth());
                    hei = Integer.parseInt(imageContainer.getSmall().getHeight());
                }
                ivDefaultImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        (dm.widthPixels - dp2px(10) * 2) * hei / wid
                ));
                ImageLoader.getInstance().displayImage(url,
                        ivDefaultImage, App.getImageLoaderDisplayOpition());
                tvImageCount.setText(mDictionary.getImage().size() + "张");
            } else {
                ivDefaultImage.setVisibility(View.GONE);
                tvImageCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ivDefaultImage.setVisibility(View.GONE);
            tvImageCount.setVisibility(View.GONE);
        }
        tvDesc.setText(mDictionary.getContent());
        images = mDictionary.getImage();
        mAdapter = new MyAdapter(mDictionary.getHistory());
        listview.setAdapter(mAdapter);
    }

    /**
     * One handler for the five clickable views bound in the view binder; it dispatches on view id.
     */
    @OnClick({R.id.ivDefaultImage, R.id.tvImageCount, R.id.ivCollection, R.id.tvCollection, R.id.iv_menu})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // ivDefaultImage falls through to the tvImageCount case, so both open the image viewer
            // at position 0 with the stored images list.
            case R.id.ivDefaultImage:

            case R.id.tvImageCount:
                Intent intent = new Intent(this, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 0);
                intent.putExtra("images", (Serializable) images);
                startActivity(intent);
                break;
            case R.id.ivCollection:
            case R.id.tvCollection:
                // Favouriting needs a logged-in user; without one the login screen opens and
                // nothing else changes.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The favourite is sent with module code 8. moduleId follows the mode and is left
                // unset when the entry or its id is missing.
                Favorite favorite = new Favorite();
                favorite.setUserId(AppConstants.USERINFO.getId());
                favorite.setModuleCode(8);
                if (!TextUtils.isEmpty(type) && type.equals(DICTIONARYAUTH)) {
                    if (mDictionaryAuth != null && !TextUtils.isEmpty(mDictionaryAuth.getId())) {
                        favorite.setModuleId(mDictionaryAuth.getId());
                    }
                } else {
                    if (mDictionary != null && !TextUtils.isEmpty(mDictionary.getId())) {
                        favorite.setModuleId(mDictionary.getId());
                    }
                }

                // The icon changes straight away, but isFavorite changes only in the request
                // callbacks, which put the icon back if the request fails. Example: with
                // isFavorite true, a tap shows the uncollect icon, and a non-200 cancel response
                // restores the collect icon and keeps isFavorite true.
                if (isFavorite) {
                    deleteFavorites();
                    ivCollection.setImageResource(R.drawable.uncollect);
                } else {
                    favorites(favorite);
                    ivCollection.setImageResource(R.drawable.collect);
                }
                break;
            case R.id.iv_menu:
                showTitleMenu();
                break;
        }
    }

    /**
     * Cancels the favourite by moduleId and moduleCode 8. The id comes from mDictionaryAuth
     * whenever it has one, whatever the mode, and otherwise from mDictionary. With neither, the
     * favourited state is restored and no request is sent.
     */
    private void deleteFavorites() {

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        if (mDictionaryAuth != null && !TextUtils.isEmpty(mDictionaryAuth.getId())) {
            params.addQueryStringParameter("moduleId", mDictionaryAuth.getId());
        } else if (mDictionary != null && !TextUtils.isEmpty(mDictionary.getId())) {
            params.addQueryStringParameter("moduleId", mDictionary.getId());
        } else {
            isFavorite = true;
            ivCollection.setImageResource(R.drawable.collect);
            return;
        }
        params.addQueryStringParameter("moduleCode", "8");

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/favorites/cancel",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "取消收藏校园词典-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Every outcome other than a 200 code, including parse errors and
                            // transport failures, restores the favourited state.
                            if (200 == object.optInt("code")) {
                                showCustomToast("取消收藏成功");
                                isFavorite = false;
                                ivCollection.setImageResource(R.drawable.uncollect);
                            } else {
                                isFavorite = true;
                                ivCollection.setImageResource(R.drawable.collect);
                                showCustomToast("取消收藏失败：" + object.optInt("code") + object.optString("message"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isFavorite = true;
                            ivCollection.setImageResource(R.drawable.collect);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        isFavorite = true;
                        ivCollection.setImageResource(R.drawable.collect);
                        LogForYJP.i(TAG, "取消收藏校园词典-->onFailure: " + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }


    /**
     * Posts the Favorite as a UTF-8 JSON body, with tokenId in the query. If the entity cannot be
     * built, the request is still sent without a body.
     */
    private void favorites(Favorite favorite) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(favorite), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/favorites",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "收藏校园词典-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Mirror of the cancel callbacks: only a 200 code leaves the item
                            // favourited, and every other outcome reverts to not favourited.
                            if (200 == object.optInt("code")) {
                                showCustomToast("收藏成功");
                                isFavorite = true;
                                ivCollection.setImageResource(R.drawable.collect);
                            } else {
                                isFavorite = false;
                                ivCollection.setImageResource(R.drawable.uncollect);
                                showCustomToast("收藏失败：" + object.optInt("code") + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isFavorite = false;
                            ivCollection.setImageResource(R.drawable.uncollect);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        isFavorite = false;
                        ivCollection.setImageResource(R.drawable.uncollect);
                        LogForYJP.i(TAG, "收藏校园词典-->onFailure: " + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }


    /**
     * Adapter for the history list; each row shows the author's nickname, an action label and the
     * creation time.
     */
    class MyAdapter extends BaseAdapter {
        private List<DictionaryAuth> mDatas;

        public MyAdapter(List<DictionaryAuth> mDatas) {
            this.mDatas = mDatas;
        }

        /**
         * Replaces the rows and triggers a redraw; null is accepted and shows as zero rows.
         */
        public void setDatas(List<DictionaryAuth> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids do not follow items when the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated and given a ViewHolder only when convertView is
            // null; otherwise the holder stored in its tag is reused.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(DicDetailActivity.this).inflate(R.layout.item_dic_detail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the row's texts as they were.
            if (mDatas != null && mDatas.get(position) != null) {
                DictionaryAuth dictionaryAuth = mDatas.get(position);
                holder.tvName.setText(dictionaryAuth.getUser().getNickName());
                // Position 0 gets the creation label and every later position the edit label,
                // whatever the entry's own fields say.
                if (position == 0) {
                    holder.tvAction.setText("创建于");
                } else {
                    holder.tvAction.setText("完善于");
                }
                holder.tvTime.setText(dictionaryAuth.getCreateTime());
            }
            return convertView;
        }

        /**
         * Holds the three TextViews of a row, which ButterKnife.bind fills from the row view.
         */
        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvAction)
            TextView tvAction;
            @Bind(R.id.tvTime)
            TextView tvTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
