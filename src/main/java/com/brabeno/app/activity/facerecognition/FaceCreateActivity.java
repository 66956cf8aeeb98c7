/*
 * Screen that enrols a person's face sample: it collects a photo and personal details, then
 * registers the person and uploads the photo in two chained POST requests. onCreate reads an
 * optional Base64 image and an optional OrgMemberLookupVo from the intent, binds the views and
 * prefills them. onClick validates the form and builds a FaceUser, and the id the server returns
 * for that user is what the photo request needs. Chosen values live in view tags instead of
 * fields: et_type holds the member type code, tv_sex the sex code and et_college the college id.
 * Both the picker dialogs and onActivityResult write to those tags.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceUser;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import io.rong.imkit.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Describe:人脸识别-创建
 */

public class FaceCreateActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;

    @Bind(R.id.imageView1)
    ImageView imageView1;

    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(R.id.et_college)
    TextView et_college;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    EditText et_name;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.et_age)
    EditText et_age;

    @Bind(R.id.ll_zw_xy)
    LinearLayout ll_zw_xy;
    @Bind(R.id.zw_xy_title)
    TextView zw_xy_title;
    @Bind(R.id.zw_xy_value)
    EditText zw_xy_value;

    @Bind(R.id.ll_zc_zy)
    LinearLayout ll_zc_zy;
    @Bind(R.id.zc_zy_title)
    TextView zc_zy_title;
    @Bind(R.id.zc_zy_value)
    EditText zc_zy_value;
    @Bind(R.id.ll_grade)
    LinearLayout ll_grade;
    @Bind(R.id.grade_title)
    TextView grade_title;
    @Bind(R.id.grade_value)
    EditText grade_value;

    @Bind(R.id.ok_tv)
    TextView ok_tv;
    @Bind(R.id.cancle_tv)
    TextView cancle_tv;

    /**
     * Base64 text of the face photo, taken from the "image" intent extra or from the media picker.
     * Submission stops with a toast while it is null or empty.
     */
    private String image1;
    /**
     * Optional member from the "member" extra. When it has a non-empty id, the type, sex and
     * college pickers are locked and that id is sent as memberId.
     */
    private OrgMemberLookupVo memberLookupVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_create_activity);
        // Binding must follow setContentView because the binder searches the content view;
        // initTitle and fillViews depend on the bound fields.
        ButterKnife.bind(this);
        image1 = getIntent().getStringExtra("image");
        memberLookupVo = (OrgMemberLookupVo) getIntent().getSerializableExtra("member");
        initTitle();
        fillViews();
    }

    /**
     * The right-hand save text is hidden, so saving goes through ok_tv, although both lead to the
     * same submit branch in onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人脸样本入库");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14);
    }

    /**
     * Prefills the form and decides which fields are editable. A passed image is shown and stays
     * fixed, because only the placeholder branch makes imageView1 clickable to open the picker.
     */
    private void fillViews() {
        if (!TextUtils.isEmpty(image1)) {
            imageView1.setImageBitmap(BitmapUtil.getBitmapFromBase64(image1));
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130838302", imageView1);
            imageView1.setOnClickListener(this);
        }
        if (memberLookupVo != null) {
            et_name.setText(memberLookupVo.getName());
            // Sex code "1" is shown as female and any other code as male. The raw code string is
            // kept in the tag, which onClick later parses as an int.
            tv_sex.setText(memberLookupVo.getSex().equals("1") ? "女" : "男");
            tv_sex.setTag(memberLookupVo.getSex());
            // An age of 0 is shown as an empty field, and an empty field is skipped on submit, so
            // 0 is never sent as an age.
            et_age.setText(memberLookupVo.getAge() == 0 ? "" : memberLookupVo.getAge() + "");
            et_college.setText(SelectCollegeActivity.getCollegeNameById(context, memberLookupVo.getCollegeId()));
            // A null college id becomes an empty tag, which makes submission stop with the
            // choose-a-school toast.
            et_college.setTag(memberLookupVo.getCollegeId() == null ? "" : memberLookupVo.getCollegeId());
            // Besides relabelling the rows, this stores the type as an Integer in et_type's tag,
            // which onClick casts to int.
            showLayoutByType(memberLookupVo.getType());
            // A member that already has an id keeps its type, sex and college. Removing the
            // listeners makes those three fields read-only, while name and age remain editable
            // text fields.
            if (!TextUtils.isEmpty(memberLookupVo.getId())) {
                et_type.setOnClickListener(null);
                tv_sex.setOnClickListener(null);
                et_college.setOnClickListener(null);
            } else {
                et_type.setOnClickListener(this);
                tv_sex.setOnClickListener(this);
                et_college.setOnClickListener(this);
            }
        } else {
            // Defaults for a new entry: type code 1 (student) as an Integer, sex "0" (male) as a
            // String, and no college. showLayoutByType is not called here, so the row titles and
            // hints change only once a type is picked.
            et_type.setTag(1);
            et_type.setOnClickListener(this);
            tv_sex.setTag("0");
            tv_sex.setOnClickListener(this);
            et_college.setTag("");
            et_college.setOnClickListener(this);
        }
        ok_tv.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
            case R.id.cancle_tv:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
            case R.id.ok_tv:
                // Checks run in the order name, college id, photo. The first failure shows its
                // toast and returns before any request is made.
                String userName = et_name.getText().toString();
                String collegeId = et_college.getTag().toString();
                if (TextUtils.isEmpty(userName)) {
                    showCustomToast("人员姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(collegeId)) {
                    showCustomToast("请选择学校");
                    return;
                }
                if (TextUtils.isEmpty(image1)) {
                    showCustomToast("请选择人脸照片");
                    return;
                }
                FaceUser faceUser = new FaceUser();
                // Maps the picker code to the server's memberType, which is one lower. Student 1→0
                // uses the rows as faculty, major and grade; staff 2→1 as duty and title; alumni
                // 3→2 as department and duty. For example, picking 教职工 stores tag 2, so
                // zw_xy_value becomes duty, zc_zy_value becomes title and grade_value is ignored.
                // The (int) cast needs an Integer tag.
                switch ((int) et_type.getTag()) {
                    case 1:
                        faceUser.setMemberType(0);
                        faceUser.setFaculty(zw_xy_value.getText().toString());
                        faceUser.setMajor(zc_zy_value.getText().toString());
                        faceUser.setGrade(grade_value.getText().toString());
                        break;
                    case 2:
                        faceUser.setMemberType(1);
                        faceUser.setDuty(zw_xy_value.getText().toString());
                        faceUser.setTitle(zc_zy_value.getText().toString());
                        break;
                    case 3:
                        faceUser.setMemberType(2);
                        faceUser.setDepartment(zw_xy_value.getText().toString());
                        faceUser.setDuty(zc_zy_value.getText().toString());
                        break;
                }
                faceUser.setCollegeId(collegeId);
                faceUser.setName(userName);
                // The sex tag is a String from fillViews or an Integer from the dialog. toString
                // lets both parse: "1" and Integer 1 both give 1.
                faceUser.setSex(Integer.parseInt(tv_sex.getTag().toString()));
                // Age is sent only when the field has text; otherwise setAge is not called.
                if (!TextUtils.isEmpty(et_age.getText().toString())) {
                    faceUser.setAge(Integer.parseInt(et_age.getText().toString()));
                }
                // The person is linked to an existing member only when that member has an id; a
                // new person is sent without memberId.
                if(memberLookupVo != null && !TextUtils.isEmpty(memberLookupVo.getId())){
                    faceUser.setMemberId(memberLookupVo.getId());
                }
                // Starts the two-step upload; the photo request is sent only after this request
                // succeeds.
                upFaceUser(faceUser);
                break;
            case R.id.imageView1:
                // Opens a single-photo picker whose result arrives in onActivityResult under
                // request code 100.
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions mediaOptions = builder.canSelectMultiPhoto(false).build();
                if (mediaOptions != null)
                    MediaPickerActivity.open(this, 100, mediaOptions);
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_sex:
                // Dialog codes 0 and 1 match the codes fillViews reads, where "1" means female.
                showNoReSelectDialog2(new String[]{"男", "女"}, new int[]{0, 1}, tv_sex);
                break;
            case R.id.et_college:
                // Passes REQUESTFROM 600 to SelectCollegeActivity; the chosen college returns
                // under request code 11594.
                Intent it = new Intent(context, SelectCollegeActivity.class);
                it.putExtra("REQUESTFROM", 600);
                startActivityForResult(it, 11594);
                break;
            case R.id.et_type:
                // Codes 1 to 3 are the only type codes that showLayoutByType and the submit switch
                // handle.
                showNoReSelectDialog2(new String[]{"学生", "教职工", "校友"}, new int[]{1, 2, 3}, et_type);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                try {
                    // Only the first item is used, since the picker was opened with multi-select
                    // off. The resized image (320 and 480 passed to BitmapUtil) is stored as
                    // Base64 and then decoded for display, so the preview shows the same data that
                    // will be uploaded. If an exception is thrown before the assignment, image1
                    // keeps its earlier value and a parse-failed toast appears.
                    image1 = BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context, mMediaSelectedList.get(0).getUriOrigin(), 320, 480));
                    imageView1.setImageBitmap(BitmapUtil.getBitmapFromBase64(image1));
                } catch (Exception e) {
                    showCustomToast("解析失败");
                }
            }
        }else if (requestCode == 11594
                && resultCode == RESULT_OK) {
            // The id goes into the tag, which onClick reads as collegeId, and the name goes into
            // the visible text.
            String collegeId = data.getExtras().get("KEY_COLLEGECODE")
                    .toString();
            String collegeName = data.getExtras().get("KEY_COLLEGENAME")
                    .toString();
            et_college.setText(collegeName);
            et_college.setTag(collegeId);
        }
    }

    /**
     * Relabels the two shared input rows for the chosen type and shows the grade row only for
     * students. For example, type 3 turns the first row into the employer and the second into the
     * duty. Any other value changes no view but is still stored as the tag, which is what onClick
     * reads.
     */
    private void showLayoutByType(int type) {
        switch (type) {
            case 1:
                et_type.setText("学生");
                ll_zw_xy.setVisibility(View.VISIBLE);
                ll_zc_zy.setVisibility(View.VISIBLE);
                ll_grade.setVisibility(View.VISIBLE);
                zw_xy_title.setText("学院:");
                zw_xy_value.setHint("请输入学院");
                zc_zy_title.setText("专业:");
                zc_zy_value.setHint("请输入专业");
                grade_title.setText("年级:");
                grade_value.setHint("请输入年级");
                break;
            case 2:
                et_type.setText("教职工");
                ll_zw_xy.setVisibility(View.VISIBLE);
                ll_zc_zy.setVisibility(View.VISIBLE);
                zw_xy_title.setText("职务:");
                zw_xy_value.setHint("请输入职务");
                zc_zy_title.setText("职称:");
                zc_zy_value.setHint("请输入职称");
                ll_grade.setVisibility(View.GONE);
                break;
            case 3:
                et_type.setText("校友");
                ll_zw_xy.setVisibility(View.VISIBLE);
                ll_zc_zy.setVisibility(View.VISIBLE);
                zw_xy_title.setText("供职单位:");
                zw_xy_value.setHint("请输供职单位");
                zc_zy_title.setText("职务:");
                zc_zy_value.setHint("请输入职务");
                ll_grade.setVisibility(View.GONE);
                break;
        }
        et_type.setTag(type);
    }

    /**
     * Shows a single-choice list and, on a tap, writes the choice into textView. names[i] pairs
     * with codes[i], so both arrays need the same length and order. For et_type the code goes to
     * showLayoutByType; for any other view the name becomes its text and the Integer code becomes
     * its tag.
     */
    public void showNoReSelectDialog2(String[] names, int[] codes, final TextView textView) {
        ArrayList<String> nl2 = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            nl2.add(names[i]);
        }
        ArrayList<Integer> cl2 = new ArrayList<Integer>();
        for (int i = 0; i < codes.length; i++) {
            cl2.add(codes[i]);
        }

        // Final copies let the anonymous listener below read the lists.
        final ArrayList<String> nl = (ArrayList<String>) nl2.clone();
        final ArrayList<Integer> cl = (ArrayList<Integer>) cl2.clone();

        View layout = getLayoutInflater().inflate(
                R.layout.dropdown_list_view, null);
        TextView cancelbtn = (TextView) layout.findViewById(R.id.cancel_btn);
        cancelbtn.setText("重置");
        // The reset button is hidden and touching outside does not close the dialog, so picking an
        // item is the usual way it closes.
        cancelbtn.setVisibility(View.GONE);
        // Stored in the dialog field so that the item listener and the cancel listener can dismiss
        // it.
        dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();

        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(this,
                R.layout.dropdown_list_item, nl);
        listv.setAdapter(spinnerAdapter2);

        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adpter, View v,
                                    int position, long id) {
                dialog.dismiss();
                // Identity comparison picks out the type view, which needs its rows relabelled
                // instead of a plain text and tag update.
                if (textView == et_type) {
                    showLayoutByType(cl.get(position));
                } else {
                    textView.setText(nl.get(position));
                    textView.setTag(cl.get(position));
                }
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求添加人员数据
     *
     * @param faceUser
     */
    private void upFaceUser(FaceUser faceUser) {
        // First request: posts the FaceUser as JSON, with the session's userId and tokenId and
        // mainframeId 3 as query parameters. Only a response with code 200 whose body parses to a
        // FaceUser leads to the photo upload, using the id the server assigned. A different code
        // is shown as "code : message", and a missing code or an unparsable body gives the generic
        // failure toast.
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("mainframeId", "3");
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is encoded as UTF-8, so Chinese names and titles are sent unchanged.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(faceUser), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every callback path below ends by calling stopProcess.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/face/user/add",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            if (obj.has("code")) {
                                if (obj.getInt("code") == 200) {
                                    FaceUser createdUser = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), FaceUser.class);
                                    if (createdUser != null) {
                                        upFaceUserImage(createdUser.getId());
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                } else {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                }
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        } catch (JSONException e1) {
                            stopProcess();
                            e1.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                });
    }

    /**
     * 上传人脸照片
     *
     * @param faceUserId 用户id 通过添加人员接口获取
     */
    private void upFaceUserImage(String faceUserId) {
        // Second request: sends image1 in a one-field JSON body, with the faceUserId from the
        // first request as a query parameter. The screen closes only when code is 200 and body is
        // true. Otherwise the server's message is toasted and the form stays open.
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("faceUserId", faceUserId);
        params.addQueryStringParameter("mainframeId", "3");
        params.setHeader("Content-Type", "application/json");
        try {
            // The Base64 text is placed between quotes by string concatenation, not through
            // JSONBuilder.
            params.setBodyEntity(new StringEntity("{\"image\":\"" + image1 + "\"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/face/user/photo",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // optInt and optBoolean return 0 and false for missing keys, so an
                            // incomplete response counts as a failure.
                            if (obj.optInt("code") == 200 && obj.optBoolean("body")) {
                                showCustomToast("数据添加成功");
                                finish();
                            } else {
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e1) {
                            stopProcess();
                            e1.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                });
    }
}
