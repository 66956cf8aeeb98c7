/*
 * Collects a new group's name, description, optional category, avatar and invitees on one screen,
 * then creates the group on the server in two chained HTTP requests. Tapping the submit text
 * validates the fields, starts a location request and uploads the cropped avatar as multipart
 * data. Only when that upload reports code 200 does upLoadOthers post the group and the invitee id
 * list as JSON. The avatar comes through a media picker (request 200) and a crop screen (request
 * 300), and invitees come through friend or stranger pickers (request 100), whose comma-joined
 * results are merged into inviteIds. On success an UPDATE_GROUP broadcast is sent and the screen
 * closes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupVo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Handles its own clicks and receives location callbacks through getLocation once registered with
 * the application in onCreate.
 */
public class CreateGroupActivity extends NormalActivity implements
        View.OnClickListener, App.YDTLocationListener {
    private ImageButton groupTypeButton;
    private TextView groupTypeSpinner;
    private TextView rightText;
    private EditText groupNameEdit;
    private ImageButton setGroupProfileButton;
    private CircleImageView groupProfile;
    private EditText groupDesEdit;
    private ScrollView scrollView;
    private LinearLayout scrollChild;
    /**
     * Cropped avatar decoded from the crop screen's result; submission stops with a toast while it
     * is null.
     */
    private Bitmap bitmap;
    private Group group;
    private ProgressDialog progressDialog;
    /**
     * Image ids returned by the avatar upload; if the response lists several containers, the last
     * one's ids are kept.
     */
    private String smallId;
    private String largeId;
    private Context mContext;
    private String groupName;
    private String groupDes;
    /**
     * Written only by getLocation, so both stay 0.0 until a fix arrives, and upLoadOthers sends
     * whatever is stored when it runs.
     */
    private double longitude;
    private double latitude;
    private TextView groupMemberCountText;
    private ImageButton addMemberButton;
    /**
     * Read from the "type" extra; only type 0 shows the category row and requires a category
     * before submitting.
     */
    private int type = -1;
    /**
     * Comma-separated ids, friend ids first and then stranger ids, rebuilt after each picker
     * result and handed back to the pickers as the "ids" array to preselect them.
     */
    private String inviteIds = "";
    /**
     * Filled asynchronously from the server; until the response arrives it stays false, so
     * add-member taps go straight to the friend picker.
     */
    private boolean isAddStrangerPermission=false;
    /**
     * Friend and stranger selections are kept apart so a result from one picker replaces or merges
     * only its own part.
     */
    private String friendInviteIds = "";
    private String strangerInviteIds = "";
    /**
     * Action of the broadcast sent after a group is created.
     */
    public static String UPDATE_GROUP = "com.ydt.app.update.group";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_layout);
        mContext = this;
        // -1 is the default when the extra is absent, and is treated as bad input with a toast and
        // finish().
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            ToastUtil.showS(mContext,"参数传递错误，请返回重试");
            finish();
        }
        // Fires the permission query without waiting; its answer only affects later add-member
        // taps.
        isAddStrangerPermission();
        initTitle();
        initViews();
        App.getInstance().setYDTLocationListener(this);
    }

    /**
     * Sets up the shared title bar: the left button closes the screen and the right text serves as
     * the submit button.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("创建圈子");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void isAddStrangerPermission(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // GET query whose boolean "body" becomes the stranger-invite permission; a failure, a
        // missing field or a parse error leaves it unchanged.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/group/stranger/allow", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("body")) {
                                isAddStrangerPermission = obj.getBoolean("body");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    private void initViews() {
        groupNameEdit = (EditText) findViewById(R.id.group_name_edit);
        groupNameEdit.setOnClickListener(this);
        RelativeLayout groupTypeLayout = (RelativeLayout) findViewById(R.id.group_type_layout);
        View groupTypeDivider = findViewById(R.id.group_type_divider);
        // The category row is hidden for every type except 0, matching the validation that demands
        // a category only for type 0.
        if(type != 0){
            groupTypeLayout.setVisibility(View.GONE);
            groupTypeDivider.setVisibility(View.GONE);
        }
        groupTypeSpinner = (TextView) findViewById(R.id.group_type_spinner);
        groupTypeSpinner.setOnClickListener(this);
        groupTypeButton = (ImageButton) findViewById(R.id.group_type_button);
        groupTypeButton.setOnClickListener(this);
        groupMemberCountText = (TextView) findViewById(R.id.add_member_number);
        addMemberButton = (ImageButton) findViewById(R.id.add_member_button);
        addMemberButton.setOnClickListener(this);
        groupMemberCountText.setOnClickListener(this);
        groupProfile = (CircleImageView) findViewById(R.id.circle_group_profile);
        setGroupProfileButton = (ImageButton) findViewById(R.id.set_group_profile_button);
        groupProfile.setOnClickListener(this);
        setGroupProfileButton.setOnClickListener(this);
        groupDesEdit = (EditText) findViewById(R.id.group_des_edit);
        groupDesEdit.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollChild = (LinearLayout) findViewById(R.id.scroll_child);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The double-tap guard runs before the control is disabled, so a rejected tap
                // leaves it enabled.
                if (UIUtil.isFastDoubleClick()) return;
                // Disabled for the whole submission; every validation failure below re-enables it,
                // and the request callbacks re-enable it on their error paths.
                rightText.setEnabled(false);
                boolean isOk = true;
                groupName = groupNameEdit.getText().toString();
                groupDes = groupDesEdit.getText().toString();
                // Checks run in order and only the first failing one shows its toast.
                if (groupName == null || "".equals(groupName)) {
                    isOk = false;
                    ToastUtil.showS(mContext,"请先给圈子起个名字吧");
                } else if (!TextUtils.isEmpty(groupName.trim()) && groupName.trim().length() > 20) {
                    isOk = false;
                    showCustomToast("名称长度最多20字哦^_^，您已超出" + (groupName.trim().length() - 20) + "字~");
                } else if (type == 0 && groupTypeSpinner.getTag() == null) {
                    isOk = false;
                    ToastUtil.showS(mContext,"请选择圈子类型");
                } else if (bitmap == null) {
                    isOk = false;
                    ToastUtil.showS(mContext,"为你的圈子设置个醒目的头像吧");
                } else if (groupDes == null || "".equals(groupDes)) {
                    isOk = false;
                    ToastUtil.showS(mContext,"为你的圈子加入适当的描述吧");
                }  else if (!TextUtils.isEmpty(groupDes.trim()) && groupDes.trim().length() > 500) {
                    isOk = false;
                    showCustomToast("描述长度最多500字哦^_^，您已超出" + (groupDes.trim().length() - 500) + "字~");
                }
                if (isOk) {
                    // A fresh Group and dialog per submission; the location request starts before
                    // the upload so a fix can arrive while the image is being sent.
                    group = new Group();
                    progressDialog = new ProgressDialog(CreateGroupActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    App.getInstance().startGetCurrentLocation(this);
                    upLoadImage();
                } else {
                    rightText.setEnabled(true);
                }
                break;
            case R.id.group_name_edit:
            case R.id.group_des_edit:
                // Scrolls to the bottom of the scroll content 100 ms after the tap, using the
                // measured height at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, scrollChild
                                .getMeasuredHeight());
                    }
                }, 100);
                break;
            case R.id.group_type_spinner:
            case R.id.group_type_button:
                showSelectDialog(11,
                        groupTypeSpinner);
                break;
            case R.id.add_member_number:
            case R.id.add_member_button:
                // With permission an action sheet offers friends or strangers, where position -1
                // is cancel; both pickers use request 100 and report which one answered through
                // the "from" extra.
                if(isAddStrangerPermission){
                    String[] project = {"添加圈友","添加陌生人"};
                    new AlertView("请选择操作", null, "取消",
                            null, project, this, AlertView.Style.ActionSheet,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if(position == -1){
                                        ((AlertView) o).dismiss();
                                    }else if(position == 0){
                                        Intent intent = new Intent(CreateGroupActivity.this, SelectFriendsCanCancelActivity.class);
                                        if (!TextUtils.isEmpty(inviteIds)) {
                                            // A single id without a comma is wrapped in a
                                            // one-element array so the picker always receives an
                                            // array.
                                            if (inviteIds.contains(",")) {
                                                intent.putExtra("ids", inviteIds.split(","));
                                            } else {
                                                intent.putExtra("ids", new String[]{inviteIds});
                                            }
                                        }
                                        startActivityForResult(intent, 100);
                                    }else if(position == 1){
                                        Intent intent = new Intent(CreateGroupActivity.this, SelectStrangersCanCancelActivity.class);
                                        if (!TextUtils.isEmpty(inviteIds)) {
                                            if (inviteIds.contains(",")) {
                                                intent.putExtra("ids", inviteIds.split(","));
                                            } else {
                                                intent.putExtra("ids", new String[]{inviteIds});
                                            }
                                        }
                                        startActivityForResult(intent, 100);
                                    }
                                }
                            }).show();
                }else{
                    Intent intent = new Intent(this, SelectFriendsCanCancelActivity.class);
                    if (!TextUtils.isEmpty(inviteIds)) {
                        if (inviteIds.contains(",")) {
                            intent.putExtra("ids", inviteIds.split(","));
                        } else {
                            intent.putExtra("ids", new String[]{inviteIds});
                        }
                    }
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.circle_group_profile:
            case R.id.set_group_profile_button:
                // 启动多媒体选择器
                MediaOptions.Builder builder = new MediaOptions.Builder();
                // Limits the picker to one photo; its result returns with request code 200.
                MediaOptions options = builder.canSelectMultiPhoto(false).build();
                if (options != null) {
                    MediaPickerActivity.open(CreateGroupActivity.this, 200, options);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Both pickers return their ids under "friendIds", and "from" is "f" for friends or
            // "s" for strangers.
            String ids = data.getStringExtra("friendIds");
            String from = data.getStringExtra("from");
            if(from.equals("f")){
                if(!TextUtils.isEmpty(friendInviteIds)){
                    if(!TextUtils.isEmpty(ids)){
                        // Merges the earlier selection with the new one through getInviteIds; an
                        // empty result clears that part.
                        friendInviteIds = getInviteIds(Arrays.asList(friendInviteIds.split(",")), Arrays.asList(ids.split(",")));
                    }else{
                        friendInviteIds = "";
                    }
                }else{
                    if(!TextUtils.isEmpty(ids)){
                        // With no earlier selection the new ids are just re-joined.
                        friendInviteIds = getSelectedResult(Arrays.asList(ids.split(",")));
                    }else{
                        friendInviteIds = "";
                    }
                }
            }else if(from.equals("s")){
                if(!TextUtils.isEmpty(strangerInviteIds)){
                    if(!TextUtils.isEmpty(ids)){
                        strangerInviteIds = getInviteIds(Arrays.asList(strangerInviteIds.split(",")), Arrays.asList(ids.split(",")));
                    }else{
                        strangerInviteIds = "";
                    }
                }else{
                    if(!TextUtils.isEmpty(ids)){
                        strangerInviteIds = getSelectedResult(Arrays.asList(ids.split(",")));
                    }else{
                        strangerInviteIds = "";
                    }
                }
            }
            // Rebuilds the combined list: friends "1,2" and strangers "9" give "1,2,9", and
            // strangers alone give "9".
            inviteIds = "";
            if(!TextUtils.isEmpty(friendInviteIds)){
                inviteIds = friendInviteIds;
            }
            if(!TextUtils.isEmpty(inviteIds)){
                if(!TextUtils.isEmpty(strangerInviteIds)){
                    inviteIds = inviteIds +","+strangerInviteIds;
                }
            }else{
                if(!TextUtils.isEmpty(strangerInviteIds)){
                    inviteIds = strangerInviteIds;
                }
            }
            // The count comes from splitting on commas, so "1,2,9" shows 3 selected.
            if(!TextUtils.isEmpty(inviteIds)){
                if(inviteIds.contains(",")){
                    groupMemberCountText.setText("已选择" + inviteIds.split(",").length + "个好友");
                }else{
                    groupMemberCountText.setText("已选择1个好友");
                }
            }else{
                groupMemberCountText.setText("未选择好友");
            }
            groupMemberCountText.setVisibility(View.VISIBLE);
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // The crop screen returns encoded image bytes under KEY_HEADCODE; the decoded bitmap
            // becomes the avatar and satisfies the submit check.
            byte[] bis = data.getByteArrayExtra("KEY_HEADCODE");
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap != null) {
                groupProfile.setImageBitmap(bitmap);
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // Only the first item is checked; if it is a photo its original path goes to the crop
            // screen with request 300, completing the 200 then 300 chain.
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                MediaItem mediaItem;
                String path;
                if (mMediaSelectedList.get(0).isPhoto()) {
                    // Get first image
                    mediaItem = mMediaSelectedList.get(0);
                    // Get path
                    path = mediaItem.getPathOrigin(this);
                    //调用图片裁剪
                    Intent intent = new Intent(this, PortraitActivity.class);
                    intent.putExtra("path",path);
                    startActivityForResult(intent, 300);
                }

            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // Sends the bitmap saved as a file under part "images" together with userId and tokenId; a
        // null token id is sent as "0", and a null file means no image part is added.
        MultipartEntity reqEntity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        try {
            File portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
            if (null != portraitFile) {
                reqEntity.addPart("images", new FileBody(portraitFile));
            }
            reqEntity.addPart("userId", new StringBody(
                    AppConstants.USERINFO.getId()));
            reqEntity
                    .addPart(
                            "tokenId",
                            new StringBody(
                                    AppConstants.TOKENINFO.getTokenId() == null ? "0"
                                            : AppConstants.TOKENINFO.getTokenId()));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        // The multipart body replaces the default parameters, and the callbacks drive the shared
        // progress dialog.
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage("上传头像");
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        if (isUploading) {
                            // Percentage of bytes sent: 512 of 2048 shows 25%; both branches show
                            // the same message.
                            progressDialog.setMessage("头像上传进度: "
                                    + (int) (((float) current / total) * 100)
                                    + "%");
                        } else {
                            progressDialog.setMessage("头像上传进度: "
                                    + (int) (((float) current / total) * 100)
                                    + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // A reply with code 200 carries a "result" array that is parsed into
                            // image containers; any other code shows the server's message and
                            // re-enables submit.
                            if (obj.optInt("code") == 200) {
                                List<ImageContainer> containers = JSONBuilder
                                        .getBuilder().jsonToObjects(
                                                obj.getString("result"),
                                                ImageContainer.class);
                                for (ImageContainer container : containers) {
                                    smallId = container.getSmall().getId();
                                    largeId = container.getLarge().getId();
                                }
                                group.setSmallImageUrl(smallId.toString());
                                group.setLargeImageUrl(largeId.toString());
                                // Group creation starts only after a successful upload, so the
                                // group always carries the returned image ids.
                                upLoadOthers();
                            } else {
                                ToastUtil.showL(mContext,
                                        obj.optString("message"));
                                rightText.setEnabled(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            rightText.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressDialog.dismiss();
                        ToastUtil.showS(mContext,"头像上传失败");
                        rightText.setEnabled(true);
                    }
                });
    }

    private void upLoadOthers() {
        // Reuses the dialog that the upload callback just dismissed.
        progressDialog.setMessage("创建圈子");
        progressDialog.show();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        group.setName(groupName);
        group.setFounderId(AppConstants.USERINFO.getId());
        group.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // Classification is always sent as 0 and the screen's type as the group type.
        group.setClassification(0);
        group.setType(type);
        // The category tag is sent only for type 0.
        if (type == 0) {
            if (groupTypeSpinner.getTag() != null) {
                group.setGroupType(groupTypeSpinner.getTag().toString());
            }
        }
        group.setDescription(groupDes);
        group.setSmallImageUrl(smallId);
        group.setLargeImageUrl(largeId);
        group.setLatitude(latitude);
        group.setLongitude(longitude);
        GroupVo groupVo = new GroupVo();
        try {
            // GroupVo wraps the group and the invitee list; the list stays unset when nobody was
            // chosen.
            if (!TextUtils.isEmpty(inviteIds)) {
                if (inviteIds.contains(",")) {
                    groupVo.setIdList(Arrays.asList(inviteIds.split(",")));
                } else {
                    groupVo.setIdList(Arrays.asList(new String[]{inviteIds}));
                }
            }
            groupVo.setGroup(group);
            // The whole GroupVo is serialized to UTF-8 JSON and sent as the body with a JSON
            // content type.
            String json = JSONBuilder.getBuilder().toJson(groupVo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            rightText.setEnabled(true);
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // 不缓存lastmodify控制的url
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/group/createAndAddUsers",
                params, new RequestCallBack<String>() {
                    // Success re-enables submit whatever the reply; code 200 shows a toast,
                    // broadcasts UPDATE_GROUP and closes the screen, and any other code shows the
                    // code and message.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        rightText.setEnabled(true);
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                ToastUtil.showS(mContext,"创建圈子成功");
                                Intent intent = new Intent();
                                intent.setAction(UPDATE_GROUP);
                                sendBroadcast(intent);
                                finish();
                            } else {
                                ToastUtil.showS(mContext,"创建圈子失败："
                                        + object.getInt("code")
                                        + object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures dismiss the dialog, re-enable submit and show the
                        // library's message.
                        progressDialog.dismiss();
                        rightText.setEnabled(true);
                        ToastUtil.showS(mContext,"创建圈子失败：" + s);
                    }
                });

    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored, keeping the previous coordinates.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * If the new selection is smaller than the old one or lacks any old id, it replaces the old
     * one; otherwise new ids are appended after the old ones without duplicates. Old [1,2] and new
     * [2,1,3] give "1,2,3", while old [1,2] and new [1] give "1". The copies avoid changing the
     * fixed-size lists from Arrays.asList.
     */
    private String getInviteIds(List<String> list1, List<String> list2) {
        List<String> oldList = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        oldList.addAll(list1);
        newList.addAll(list2);
        if(list1.size()>list2.size() || !newList.containsAll(oldList)){
            oldList.clear();
            for (String id : newList) {
                oldList.add(id);
            }
        }else {
            for (String id : newList) {
                if (!oldList.contains(id)) {
                    oldList.add(id);
                }
            }
        }
        return getSelectedResult(oldList);
    }

    /**
     * Joins ids with commas and drops the trailing one: [1,2,3] gives "1,2,3", and an empty list
     * gives "".
     */
    public String getSelectedResult(List<String> idList) {
        String res = "";
        for (int i = 0; i < idList.size(); i++) {
            res += idList.get(i) + ",";
        }
        if (!"".equals(res)) {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }
}
