/*
 * Form screen that adds a family member of an employee to a room: it requires "empId" and "roomId"
 * extras and fills its fields by hand, from picker screens started for a result, or by copying a
 * selected organisation member. Submission first runs validate, and if a new head photo was
 * picked, a background thread builds a multipart body and posts it to mHandler with what 100.
 * upLoadImageHead then uploads it, stores the returned small and large URLs, and calls doSubmit,
 * which posts the record as JSON with the small URL as imageUrl. Chosen codes for sex,
 * relationship, job title and job name live in the TextViews' tags while the text shows the label.
 * headPhotos and the two URL strings together mark whether the photo is a local pick awaiting
 * upload or an already uploaded URL.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AllOrgMemberSearchForSelectActivity;
import com.brabeno.app.activity.Administrator.PostSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.model.OrganEmployeeFamily;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class AddNewRoomStaffActivity extends NormalActivity {
    /**
     * Request codes that tell results apart in onActivityResult; the job title and job name
     * pickers use codes defined by PostSelectActivity.
     */
    private static final int REQUEST_HEAD_MEDIA = 100;
    private static final int SEXREQUEST = 333;
    /**
     * Extra key under which SelectAreaActivity returns the chosen area text.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    private static final int PLACEREQUEST = 222;
    private static final int REQUEST_SELECT_PEOPLE = 444;
    private String placeValue = "";
    /**
     * Holds at most one item, because each pick clears it first; a non-empty list means a local
     * photo still needs uploading.
     */
    private List<MediaItem> headPhotos = new ArrayList<>();//头像图片
    /**
     * Comma-joined small URLs from the upload response, or an existing URL copied from a record or
     * member; doSubmit sends this value as imageUrl.
     */
    private String headSmallimgs = "";//小图片字符串
    private String headLargeimgs = "";//大图片字符串
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.ivHeadPic)
    ImageView ivHeadPic;//头像
    @Bind(R.id.head_pic_del_btn)
    ImageButton headPicDelBtn;//删除图标
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    EditText etName;//姓名
    @Bind(R.id.btn_select_people)
    TextView btnSelectPeople;//选择人员
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tvSex;//性别
    @Bind(R.id.tv_nation)
    TextView tvNation;//民族
    @Bind(R.id.tv_relationship)
    TextView tvRelationship;//关系
    @Bind(R.id.tv_native)
    TextView tvNative;//籍贯
    @Bind(R.id.et_phone)
    EditText etPhone;//手机号
    @Bind(R.id.et_idcard)
    EditText etIdcard;//身份证号
    @Bind(R.id.et_work_place)
    EditText etWorkPlace;//工作单位
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;//职称
    @Bind(R.id.tv_job_name)
    TextView tvJobName;//职务

    /**
     * Id of the selected member. validate rejects it when it equals empId, and doSubmit sends it
     * only when it is non-empty.
     */
    private String familyId = "";
    /**
     * Employee number of the selected member; reset on every selection and sent only when
     * non-empty.
     */
    private String employeeCode = "";
    /**
     * 1, 2 or 3 copied from the selected member's type; any other type becomes 0.
     */
    private int familyType = 0;
    /**
     * When non-null, initViews switches the screen to editing: it changes the title, hides the
     * member selector and fills the form through showInfo.
     */
    private OrganEmployeeFamily mItem = null;
    private String collegeId = "";
    private String empId = "";
    private String roomId = "";

    /**
     * Created with the activity on the main thread, so handleMessage runs there. It closes the
     * dialog opened in validate before upLoadImageHead opens its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                stopProcess();
                upLoadImageHead((MultipartEntity) msg.obj);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_room_staff);
        // Keeps the soft keyboard hidden when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        empId = getIntent().getStringExtra("empId");
        collegeId = AppConstants.indexCollegeId;
        roomId = getIntent().getStringExtra("roomId");
        // Both extras are required; when either is missing the screen toasts and finishes without
        // binding views.
        if (TextUtils.isEmpty(empId) || TextUtils.isEmpty(roomId)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
        }
    }

    private void initViews(){
        // Must run before any view field is used, because until then every bound field is null.
        ButterKnife.bind(this);
        if (mItem != null){
            tvTitle.setText("编辑教工家属");
            btnSelectPeople.setVisibility(View.GONE);
            showInfo();
        }
    }

    /**
     * Sets both URL strings to the record's image URL and leaves headPhotos empty, so validate
     * submits without uploading again.
     */
    private void showInfo(){
        String url = mItem.getImageUrl();
        headSmallimgs = TextUtils.isEmpty(url) ? "" : url;
        headLargeimgs = TextUtils.isEmpty(url) ? "" : url;
        if (!TextUtils.isEmpty(url)){
            ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, ivHeadPic,App.getPortraitImageLoaderDisplayOpition());
            headPicDelBtn.setVisibility(View.VISIBLE);
        }else{
            ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
        }
        etName.setText(mItem.getName());
        // Maps the stored sex code to a label: "0" becomes 男 and "1" becomes 女. Anything else
        // blanks the text, which validate then rejects as empty.
        if ("0".equals(mItem.getSex())){
            tvSex.setText("男");
            tvSex.setTag("0");
        }else if ("1".equals(mItem.getSex())){
            tvSex.setText("女");
            tvSex.setTag("1");
        }else {
            tvSex.setText("");
            tvSex.setTag(null);
        }
        if (!TextUtils.isEmpty(mItem.getPeoples())){
            tvNation.setText(mItem.getPeoples());
        }else{
            tvNation.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getTelephone())){
            etPhone.setText(mItem.getTelephone());
        }else{
            etPhone.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getIdentityNo())){
            etIdcard.setText(mItem.getIdentityNo());
        }else{
            etIdcard.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getNativePlace())){
            tvNative.setText(mItem.getNativePlace());
        }else{
            tvNative.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getDepartmentName())){
            etWorkPlace.setText(mItem.getDepartmentName());
        }else{
            etWorkPlace.setText("");
        }
        // Relationship, job name and job title show their names while the tag keeps the code that
        // doSubmit sends; a null code leaves the tag null, so that code is omitted.
        tvRelationship.setText(TextUtils.isEmpty(mItem.getRelation()) ? "" : mItem.getRelation());
        tvRelationship.setTag(mItem.getRelationCode());
        tvJobName.setText(TextUtils.isEmpty(mItem.getJobName()) ? "" : mItem.getJobName());
        tvJobName.setTag(mItem.getJobNameCode());
        tvJobTitle.setText(TextUtils.isEmpty(mItem.getJobTitle()) ? "" : mItem.getJobTitle());
        tvJobTitle.setTag(mItem.getJobTitleCode());
        // Carries the record's family id and type into the fields that doSubmit uses.
        familyId = mItem.getFamilyId();
        familyType = mItem.getFamilyType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEAD_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                MediaItem mediaItem = mMediaSelectedList.get(0);
                headPhotos.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + path,ivHeadPic);
                headPicDelBtn.setVisibility(View.VISIBLE);
            }
        }else if(requestCode == SEXREQUEST && resultCode == Activity.RESULT_OK){
            // The sex code must be numeric or parseInt throws. 0 and 1 set a label and tag, -1
            // clears the field, and any other value leaves it as it was.
            String sexCode = data.getExtras().get("KEY_SEXCODE").toString();//获取性别回调
            int res = Integer.parseInt(sexCode);
            if (res == 0){
                tvSex.setText("男");
                tvSex.setTag("0");
            }else if (res == 1){
                tvSex.setText("女");
                tvSex.setTag("1");
            }else if (res == -1){
                tvSex.setText("");
                tvSex.setTag(null);
            }
        }else if (requestCode == PLACEREQUEST && resultCode == Activity.RESULT_OK){
            // The area is kept only as text, with no tag, so doSubmit sends the displayed text as
            // the native place.
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        }else if (requestCode == PostSelectActivity.JOBTITLE_SELECT_REQUEST && resultCode == Activity.RESULT_OK){
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobTitle.setText(postName);
            tvJobTitle.setTag(postCode);
        }else if (requestCode == PostSelectActivity.JOBNAME_SELECT_REQUEST && resultCode == Activity.RESULT_OK){
            String jobName = data.getStringExtra("postName");
            String jobCode = data.getStringExtra("postCode");
            tvJobName.setText(jobName);
            tvJobName.setTag(jobCode);
        }else if (requestCode == REQUEST_SELECT_PEOPLE && resultCode == Activity.RESULT_OK){
            // Picking a member overwrites the form. employeeCode is reset first so a member
            // without an employee number does not keep the previous one. headPhotos is cleared so
            // a local pick gives way to the member's URL, or to no photo.
            OrgMemberLookupVo item = (OrgMemberLookupVo) data.getSerializableExtra("result");
            employeeCode = "";
            if (item != null) {
                String url = item.getImageUrl();
                headPhotos.clear();
                if (!TextUtils.isEmpty(url)) {
                    headSmallimgs = url;
                    headLargeimgs = url;
                    ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(url,ivHeadPic,App.getPortraitImageLoaderDisplayOpition());
                    headPicDelBtn.setVisibility(View.VISIBLE);
                }else{
                    headSmallimgs = "";
                    headLargeimgs = "";
                    ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                }
                etName.setText(item.getName());
                String sex = item.getSex();
                // An empty sex leaves the current selection; for example "1" becomes 女 with tag
                // "1".
                if (!TextUtils.isEmpty(sex)){
                    int res = Integer.parseInt(sex);
                    if (res == 0){
                        tvSex.setText("男");
                        tvSex.setTag("0");
                    }else if (res == 1){
                        tvSex.setText("女");
                        tvSex.setTag("1");
                    }else if (res == -1){
                        tvSex.setText("");
                        tvSex.setTag(null);
                    }
                }
                // Nation, native place, phone, ID card and work place are copied as plain text, so
                // the relationship and job fields keep whatever was chosen before.
                tvNation.setText(item.getPeoples());
                tvNative.setText(item.getNativePlace());
                etPhone.setText(item.getPhone());
                etIdcard.setText(item.getIdNumber());
                etWorkPlace.setText(item.getOrgName());
                familyId = item.getId();
                if (item.getType() == 1){
                    familyType = 1;
                }else if (item.getType() == 2){
                    familyType = 2;
                }else if (item.getType() == 3){
                    familyType = 3;
                }else{
                    familyType = 0;
                }
                if (!TextUtils.isEmpty(item.getEmployeeNo())) {
                    employeeCode = item.getEmployeeNo();
                }
            }
        }
    }


    /**
     * One handler for all ten clickable views, switching on the clicked view's id.
     */
    @OnClick({R.id.btn_submit, R.id.ivHeadPic, R.id.head_pic_del_btn, R.id.btn_select_people, com.brabeno.app.sxsfdx.R.id.tv_sex
    , R.id.tv_relationship, R.id.tv_nation, R.id.tv_native,R.id.tv_job_title, R.id.tv_job_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // isFastDoubleClick adds a second guard against repeated submits on top of the
                // binder's debouncing.
                if (!UIUtil.isFastDoubleClick())validate();
                break;
            case R.id.ivHeadPic:
                // Opens the media picker for a single photo; the result comes back under
                // REQUEST_HEAD_MEDIA.
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions options = builder.canSelectMultiPhoto(false).build();
                if (options != null){
                    MediaPickerActivity.open(this, REQUEST_HEAD_MEDIA, options);
                }
                break;
            // Clears all three photo states and restores the placeholder, so the next submit sends
            // an empty imageUrl.
            case R.id.head_pic_del_btn:
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                headPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_select_people://选择人员
                // The selector receives the college and employee ids, and its result arrives as a
                // serialized member under "result".
                Intent selintent = new Intent(context, AllOrgMemberSearchForSelectActivity.class);
                selintent.putExtra("collegeId",collegeId);
                selintent.putExtra("empId",empId);
                startActivityForResult(selintent, REQUEST_SELECT_PEOPLE);
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_sex:
                Intent sexintent = new Intent(context,SexSelectActivity.class);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            case R.id.tv_relationship:
                // Relationship and nation use a selection dialog that takes a numeric kind and the
                // view to fill.
                showSelectDialog(37,tvRelationship);
                break;
            case R.id.tv_nation:
                showSelectDialog(2,tvNation);
                break;
            case R.id.tv_native:
                Intent placeintent = new Intent(context,SelectAreaActivity.class);
                startActivityForResult(placeintent, PLACEREQUEST);
                break;
            case R.id.tv_job_title:
                Intent jobtitle = new Intent(context, PostSelectActivity.class);
                // type 0 asks for a job title and type 1 for a job name, matching the request code
                // each uses.
                jobtitle.putExtra("type",0);
                startActivityForResult(jobtitle,PostSelectActivity.JOBTITLE_SELECT_REQUEST);
                break;
            case R.id.tv_job_name:
                Intent jobname = new Intent(context, PostSelectActivity.class);
                jobname.putExtra("type",1);
                startActivityForResult(jobname,PostSelectActivity.JOBNAME_SELECT_REQUEST);
                break;
        }

    }

    /**
     * Checks fields in order and stops at the first failure with a toast. Once all pass, it takes
     * one of three routes: an existing URL with no local photo submits directly, a local photo
     * starts the background upload, and no photo at all submits with an empty imageUrl.
     */
    private void validate() {
        // For example, when the selected member's id equals empId, the employee would become their
        // own family member, so the submit is refused.
        if (!TextUtils.isEmpty(familyId) && familyId.equals(empId)){
            showCustomToast("不能添加自己为家属");
        }else if(TextUtils.isEmpty(etName.getText().toString())){
            showCustomToast("姓名不能为空");
        }else if(TextUtils.isEmpty(tvSex.getText().toString())){
            showCustomToast("性别不能为空");
        }else if(TextUtils.isEmpty(tvRelationship.getText().toString())){
            showCustomToast("关系不能为空");
        }else if(TextUtils.isEmpty(etPhone.getText().toString())){
            showCustomToast("手机号不能为空");
        }else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
            showCustomToast("手机号格式不正确");
        }else if(TextUtils.isEmpty(etIdcard.getText().toString())){
            showCustomToast("身份证号不能为空");
        }else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
        }else if (!TextUtils.isEmpty(headSmallimgs) && headPhotos.size() == 0){
            if (mItem != null){
                doSubmit(mItem);
            }else{
                doSubmit(null);
            }
        }else if (headPhotos.size() > 0){
            // The progress dialog opened here is closed by mHandler once the multipart body is
            // ready.
            showProcess();
            // Bitmap decoding and compression run off the main thread; the result comes back only
            // through mHandler.
            new Thread(){
                public void run() {
                    getHeadMultipartEntity();
                };
            }.start();
        }else {
            if (mItem != null){
                doSubmit(mItem);
            }else{
                doSubmit(null);
            }
        }
    }

    /**
     * 拿到头像图片的reqEntity
     */
    private void getHeadMultipartEntity() {
        // Each photo is resized to at most twice dm's width and height and added as an "images"
        // part. A photo that throws IOException is skipped, and the rest are still added.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < headPhotos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context,headPhotos.get(i).getUriOrigin(), dm.widthPixels * 2,
                            dm.heightPixels * 2);
                    String path = headPhotos.get(i).getPathOrigin(context);
                    // The part name is the text after the last '/', so "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // userId and tokenId fall back to "1" when the token info holds null.
            reqEntity.addPart("userId",
                    new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId",
                    new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            // The message carries the body to the main thread, where the upload and UI updates
            // happen. If building a StringBody throws, the exception is printed and no message is
            // sent.
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传头像图片到服务器
     * @param reqEntity
     */
    private void upLoadImageHead(MultipartEntity reqEntity){
        // Uploads only when NetworkState reports a connection; otherwise it shows a toast and
        // nothing is sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://server.example:8088/media/upload/image",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Progress is current over total as a percentage; for example, 512
                                // of 2048 bytes shows 25%. Upload and download show the same text.
                                setProcessMsg("进度: " + (int)(((float)current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int)(((float)current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info","result==="+result);
                            try{
                                JSONObject obj = new JSONObject(result);
                                // Success is a JSON code of 200 in the body, not the HTTP status.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info","imglist-"+imglist);
                                    String smalls = "";
                                    String larges = "";
                                    // Joins each container's small and large URLs with commas, and
                                    // the substring drops the trailing comma; two containers give
                                    // "s1,s2".
                                    for (ImageContainer ic : imglist){
                                        smalls += ic.getSmall().getUrl() + ",";
                                        larges += ic.getLarge().getUrl() + ",";
                                    }
                                    headSmallimgs = smalls.substring(0,smalls.length() - 1);
                                    headLargeimgs = larges.substring(0,larges.length() - 1);
                                     if (mItem != null){
                                         doSubmit(mItem);
                                     }else {
                                         doSubmit(null);
                                     }

                                } else {
                                    // Shows the server's code and message when the JSON code is
                                    // not 200.
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            }catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 添加新增家属
     * @param family
     */
    private void doSubmit(OrganEmployeeFamily family){
        // tokenId, userId and roomId go in the query string, while the record itself goes in the
        // JSON body.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roomId",roomId);

        // A null family builds a new record from the form's current fields.
        if (family == null){ //添加操作
            OrganEmployeeFamily employeeFamily = new OrganEmployeeFamily();
            employeeFamily.setCollegeId(collegeId);
            employeeFamily.setEmpId(empId);
            if (!TextUtils.isEmpty(employeeCode)) employeeFamily.setEmployeeCode(employeeCode);
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
            String webApi = "http://server.example:8080/api/app/staffHouseManage/staff/addEmpFamilyToRoom";
            employeeFamily.setName(etName.getText().toString().trim());
            // Optional codes read from tags are set only when present and non-empty, so a missing
            // code stays unset on the record.
            if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())){
                employeeFamily.setSex(tvSex.getTag().toString());
            }
            employeeFamily.setPeoples(tvNation.getText().toString());
            if (tvRelationship.getTag() != null && !TextUtils.isEmpty(tvRelationship.getTag().toString())){
                employeeFamily.setRelationCode(tvRelationship.getTag().toString());
            }
            if (!TextUtils.isEmpty(familyId)) employeeFamily.setFamilyId(familyId);
            employeeFamily.setFamilyType(familyType);
            employeeFamily.setNativePlace(tvNative.getText().toString());
            employeeFamily.setTelephone(etPhone.getText().toString());
            employeeFamily.setIdentityNo(etIdcard.getText().toString());
            employeeFamily.setDepartmentName(etWorkPlace.getText().toString());
            if (tvJobTitle.getTag() != null && !TextUtils.isEmpty(tvJobTitle.getTag().toString())){
                employeeFamily.setJobTitleCode(tvJobTitle.getTag().toString());
            }
            if (tvJobName.getTag() != null && !TextUtils.isEmpty(tvJobName.getTag().toString())){
                employeeFamily.setJobNameCode(tvJobName.getTag().toString());
            }
            // imageUrl takes the small URL string: uploaded, copied from a record or member, or
            // empty.
            employeeFamily.setImageUrl(headSmallimgs);
            params.setHeader("Content-Type", "application/json");
            try{
                // The record is serialised by JSONBuilder and sent as UTF-8 text with a JSON
                // content type.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(employeeFamily),"utf-8"));
                Log.i("info",JSONBuilder.getBuilder().toJson(employeeFamily).toString());
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            http.send(method, webApi, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交数据");
                }
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","do add  room staff  **************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // getInt throws when "code" is missing; the catch then closes the dialog
                        // without any toast.
                        int retCode = obj.getInt("code");
                        stopProcess();
                        if (retCode == 200) {
                            // RESULT_OK is set only when the user dismisses the success dialog,
                            // and the screen finishes then.
                            SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        } else {
                            showCustomToast(obj.optInt("code") + " "
                                    + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    // A transport failure shows a retry toast and closes the progress dialog.
                    showCustomToast("保存失败，请稍后重试..");
                    stopProcess();
                }
            });
        }
    }

}
