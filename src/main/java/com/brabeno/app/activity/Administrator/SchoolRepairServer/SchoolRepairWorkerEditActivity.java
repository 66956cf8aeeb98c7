/*
 * Shows an edit screen for one repair team worker, which arrives in the launching intent under
 * "item". It fills in the name, sex, phone, work type, level, idle status and photo, then sends
 * the edited worker to the server with a PUT request. View setup waits for the first onResume
 * after onCreate, so the intent extra is read once per activity instance. The click handlers and
 * the level picker result change the shared item in place. Submitting copies the edited text into
 * that item and sends it as the only entry of a workerList array; a 200 code closes the screen
 * with result 103.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairWorkerEditActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared on the first onResume, so setup runs once; without it, returning
     * from the level picker would re-read the intent and overwrite the picked level and edited
     * text.
     */
    private boolean isOnCreate = false;
    private TextView tv_accept;
    private TextView tv_accept2;
    private TextView tv_repair;
    private TextView tv_repair2;
    private int isPublic=0;
    private int teamType = 0;
    /**
     * The worker being edited; display, click handlers, picker result and upload all read or
     * change this one instance, and it is what gets serialized.
     */
    private TeamWorker item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_worker_edit_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // item must be assigned before initViews, which dereferences it.
            item = (TeamWorker)getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        // The title bar widgets are looked up through R classes of other packages, so the layout
        // has to contain those ids.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("维修工编辑");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(0xffffffff);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(0xffffffff);
        // This label is wired to finish but hidden, so in the title bar only left_button closes
        // the screen.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }
    private void initViews() {
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        tv_accept2 = (TextView)findViewById(R.id.tv_accept2) ;
        tv_accept.setOnClickListener(this);
        tv_accept2.setOnClickListener(this);
        tv_repair = (TextView) findViewById(R.id.tv_repair);
        tv_repair2 = (TextView)findViewById(R.id.tv_repair2) ;
        tv_repair.setOnClickListener(this);
        tv_repair2.setOnClickListener(this);
        findViewById(R.id.rl_level).setOnClickListener(this);
        // Each field is filled only when its source is not null; otherwise the layout's default
        // text stays.
        if(item!=null&&item.getUser()!=null){
            setEtText(R.id.tv_name,item.getUser().getNickName());
        }
        if(item!=null&&item.getUser()!=null&&item.getUser().getSex()!=null){
            // A sex value of 0 shows 男, and any other non-null value shows 女.
            setTextMsg(R.id.tv_manager,item.getUser().getSex()==0? "男":"女");
        }
        if(item!=null&&item.getUser()!=null){
            setEtText(R.id.tv_tel,""+item.getUser().getPhone());
        }
        if(item!=null){
            setTextMsg(R.id.tv_type,item.getWorkType());
        }
        if(item!=null&&item.getLabor()!=null){
            setTextMsg(R.id.tv_level,item.getLabor().getName());
        }
        // The stored idle status picks the starting checkbox: 0 checks tv_accept2, and any other
        // value checks tv_accept.
        setState(item.getIdleStatus());
        CircleImageView photo = (CircleImageView)findViewById(R.id.photo) ;
        // The photo loads only when the whole user, member and employee chain exists; otherwise
        // the view keeps its layout image.
        if(item.getUser()!=null&&item.getUser().getUserMember()!=null&&item.getUser().getUserMember().getEmployeeBean()!=null){
            ImageLoader.getInstance().displayImage(item.getUser().getUserMember().getEmployeeBean().getImageUrl(),photo,App.getPortraitImageLoaderDisplayOpition());
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The team id goes out as a query parameter, while doUpdate itself checks the
                // worker id.
                doUpdate(item.getTeamId());
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.tv_accept:
                // The icon and item's idle status change together, so the upload carries what the
                // user sees: tv_accept stands for 1 and tv_accept2 for 0.
                setState(1);
                item.setIdleStatus(1);
                break;
            case R.id.tv_repair:
                // The repair checkboxes only switch icons; they change no field of item.
                setState2(0);
                break;
            case R.id.tv_repair2:
                setState2(1);
                break;
            case R.id.tv_accept2:
                setState(0);
                item.setIdleStatus(0);
                break;
            case R.id.rl_level:
                intent = new Intent();
                intent.setClass(context, SchoolRepairPriceActivity.class);
                // Picker extras: starting index 0, type 1 and the title shown on the picker
                // screen.
                intent.putExtra("index", 0);
                intent.putExtra("type", 1);
                intent.putExtra("title", "请选择维修工级别");
                // the level picker answers with result code 1102
                startActivityForResult(intent, 1101);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a picker closed without a choice leaves the level unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            // -1 is the default when no index came back; the level changes only when both an index
            // and a Labor are present.
            int position = data.getIntExtra("index", -1);
            Labor select = (Labor) data.getExtras().getSerializable("item");
            if (position != -1 && select != null) {
                // Both the Labor object and its id are set, so the serialized worker carries both.
                item.setLabor(select);
                item.setLaborId(select.getId());
                if(item!=null&&item.getLabor()!=null){
                    setTextMsg(R.id.tv_level,item.getLabor().getName());
                }
            }
        }
    }
    private void doUpdate(String teamId) {
        // A null or empty worker id stops here, before any progress dialog or request.
        if (TextUtils.isEmpty(item.getId())) {
            showCustomToast("id不能为空");
            return;
        }
        // Work type text whose getWordCount exceeds 100 is rejected before upload.
        if(getWordCount(getEtText(R.id.tv_type)) > 100){
            showCustomToast("您输入的字太多啦,请重新输入");
            return;
        }
        // The progress dialog opened here is closed on every callback path below.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The user id, college id and token id come from AppConstants, so TOKENINFO must already
        // be set when submitting.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", teamId);

        // Edited text goes into item just before serializing. The phone goes to item's own phone
        // field, and the nickname goes to the nested user only if one exists.
        item.setPhone(getEtText(R.id.tv_tel));
        if(item.getUser()!=null){
            item.getUser().setNickName(getEtText(R.id.tv_name));
        }
        item.setWorkType(getEtText(R.id.tv_type));
        params.setHeader("Content-Type","application/json");

        try {
            // The body wraps item's JSON in a one-element array, giving {"workerList": [ {worker
            // fields} ]} with a trailing space.
            params.setBodyEntity(new StringEntity("{\"workerList\": [" + JSONBuilder.getBuilder().toJson(item) + "]} ","utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.PUT,
                "http://server.example:8080/api/app/repair/setting/team/worker/update", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info",
                                "update organization **************************" + responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // getInt throws JSONException when "code" is missing or not numeric,
                            // which lands in the catch below.
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // Only 200 counts as success, and result 103 tells the caller the
                            // worker changed. Any other code shows "code : message", for example
                            // "500 : " followed by the server text, and leaves the screen open.
                            if (retCode == 200) {
                                showCustomToast("编辑成功");
                                setResult(103);
                                finish();
                            } else {
                                showCustomToast( obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("编辑失败，请稍后重试..");
                    }
                });
    }
    /**
     * A state of 0 checks tv_accept2 and unchecks tv_accept; any other value does the opposite.
     * setBounds is required because setCompoundDrawables draws nothing for a drawable without
     * bounds.
     */
    public void setState(int state){
        if(state==0){
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_accept2.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_accept.setCompoundDrawables(drawable2, null, null, null);
            isPublic=0;
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_accept.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_accept2.setCompoundDrawables(drawable2, null, null, null);
            isPublic=0;
        }
    }
    /**
     * Mirrors setState with the mapping reversed: 1 checks tv_repair2, and any other value checks
     * tv_repair.
     */
    public void setState2(int state){
        if(state==1){
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_repair2.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_repair.setCompoundDrawables(drawable2, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_repair.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_repair2.setCompoundDrawables(drawable2, null, null, null);
        }
    }
}
