/*
 * Loads one college's basic data records from the server, shows them in a form and posts the
 * edited records back. onCreate takes the college id from the intent, and getData fetches the
 * records for it. refreshUI then puts each record's value into the field picked by its one-letter
 * type code and tags that field with the code. On submit, reBuildData reads every field,
 * setDataToList writes each text into the records whose type matches that field's tag, and update
 * posts the whole list as JSON. tmplist holds the fetched records between the fetch and the
 * submit.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeBasicData;
import com.brabeno.app.model.CollegeBasicDataListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;

/**
 * Each form field shows at most one record's value. refreshUI stores the record's type code in the
 * field's tag, and the tag stays null for any field whose code the server did not send.
 */
public class CollegeDataInfoActivity extends NormalActivity implements View.OnClickListener {
     EditText zhsp_edit;
     EditText xymj_edit;
     EditText jzmj_edit;
     EditText stu_count_edit;
     EditText teacher_count_edit;
     TextView build_time_edit;
     EditText books_count_edit;
     EditText ebook_size_edit;
     EditText bsh_ldz_count_edit;
     EditText gjzdxk_count_edit;
     EditText gjzdsys_count_edit;
     EditText bss_count_edit;
     EditText lxs_count_edit;
     EditText zrjs_count_edit;
     EditText zfjs_count_edit;
     EditText zgkxyys_count_edit;
     EditText zggcyys_count_edit;
     EditText gjjjxms_count_edit;
    private Context mContext;
    /**
     * Comes from the intent's collegeId extra and is non-empty once onCreate gets past its check.
     * It is sent as a query parameter with both the fetch and the update.
     */
    private String collgeId;
    /**
     * Stays null until a fetch returns code 200, then holds the parsed list, which may be empty.
     * setDataToList changes these records in place, and update sends the same objects.
     */
    List<CollegeBasicData> tmplist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_data_info_layout);
        mContext = this;
        collgeId = getIntent().getStringExtra("collegeId");
        // A missing or empty id shows an error toast and closes the screen before any view is set
        // up or any request is made.
        if(collgeId==null||"".equals(collgeId)){
            ToastUtil.showL(mContext, "参数错误，请返回重试");
            finish();
            // Without this return, onCreate would go on to bind views and start a request on an
            // activity that is already finishing.
            return;
        }
        // The views must be bound before getData starts, because its callback calls refreshUI,
        // which writes into these fields.
        initTitle();
        intiViews();
        getData();
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        // Both the back button and the right-hand text are handled by onClick. The right-hand text
        // starts the submit through reBuildData.
        leftButton.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText("数据信息");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextSize(16);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }
    private void intiViews(){
        zhsp_edit = (EditText) findViewById(R.id.zhsp_edit);
        xymj_edit = (EditText) findViewById(R.id.xymj_edit);
        jzmj_edit = (EditText) findViewById(R.id.jzmj_edit);
        stu_count_edit = (EditText) findViewById(R.id.stu_count_edit);
        teacher_count_edit = (EditText) findViewById(R.id.teacher_count_edit);
        build_time_edit = (TextView) findViewById(R.id.build_time_edit);
        build_time_edit.setOnClickListener(this);
        books_count_edit = (EditText) findViewById(R.id.books_count_edit);
        ebook_size_edit = (EditText) findViewById(R.id.ebook_size_edit);
        bsh_ldz_count_edit = (EditText) findViewById(R.id.bsh_ldz_count_edit);
        gjzdxk_count_edit = (EditText) findViewById(R.id.gjzdxk_count_edit);
        gjzdsys_count_edit = (EditText) findViewById(R.id.gjzdsys_count_edit);
        bss_count_edit = (EditText) findViewById(R.id.bss_count_edit);
        lxs_count_edit = (EditText) findViewById(R.id.lxs_count_edit);
        zrjs_count_edit = (EditText) findViewById(R.id.zrjs_count_edit);
        zfjs_count_edit = (EditText) findViewById(R.id.zfjs_count_edit);
        zgkxyys_count_edit = (EditText) findViewById(R.id.zgkxyys_count_edit);
        zggcyys_count_edit = (EditText) findViewById(R.id.zggcyys_count_edit);
        gjjjxms_count_edit = (EditText) findViewById(R.id.gjjjxms_count_edit);
    }
    /**
     * Each record goes into the field for its type code, and that code is also set as the field's
     * tag so reBuildData can write the edited text back to the same records. A type code outside a
     * to r, or a null one, changes no field. If two records share a code, the later one's value is
     * the one left in the field.
     */
    private void refreshUI(List<CollegeBasicData> datas){


        for(CollegeBasicData base : datas) {
            String dataTYpe;
            // A null type becomes "" so the equals calls below cannot throw. An empty code matches
            // no branch, so that record is skipped.
            if (base.getDataType() == null) {
                dataTYpe = "";
            } else {
                dataTYpe = base.getDataType();
            }
            String dataString;
            // Both an empty value and the literal text "null" show as a blank field. For example,
            // data "null" with type "d" leaves stu_count_edit empty but still tagged "d".
            if (TextUtils.isEmpty(base.getData()) || "null".equals(base.getData())) {
                dataString = "";
            } else {
                dataString = base.getData();
            }
            if (dataTYpe.equals("a")) {
                zhsp_edit.setText(dataString);
                zhsp_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("b")) {
                xymj_edit.setText(dataString);
                xymj_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("c")) {
                jzmj_edit.setText(dataString);
                jzmj_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("d")) {
                stu_count_edit.setText(dataString);
                stu_count_edit.setTag(dataTYpe);

            } else if (dataTYpe.equals("e")) {
                teacher_count_edit.setText(dataString);
                teacher_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("f")) {
                // build_time_edit is a TextView, so its text changes only through the date picker
                // opened in onClick.
                build_time_edit.setText(dataString);
                build_time_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("g")) {
                books_count_edit.setText(dataString);
                books_count_edit.setTag(dataTYpe);

            } else if (dataTYpe.equals("h")) {
                ebook_size_edit.setText(dataString);
                ebook_size_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("i")) {
                bsh_ldz_count_edit.setText(dataString);
                bsh_ldz_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("j")) {
                gjzdxk_count_edit.setText(dataString);
                gjzdxk_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("k")) {
                gjzdsys_count_edit.setText(dataString);
                gjzdsys_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("l")) {
                bss_count_edit.setText(dataString);
                bss_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("m")) {
                lxs_count_edit.setText(dataString);
                lxs_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("n")) {
                zrjs_count_edit.setText(dataString);
                zrjs_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("o")) {
                zfjs_count_edit.setText(dataString);
                zfjs_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("p")) {
                zgkxyys_count_edit.setText(dataString);
                zgkxyys_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("q")) {
                zggcyys_count_edit.setText(dataString);
                zggcyys_count_edit.setTag(dataTYpe);
            } else if (dataTYpe.equals("r")) {
                gjjjxms_count_edit.setText(dataString);
                gjjjxms_count_edit.setTag(dataTYpe);
            }
        }
    }
    /**
     * Without network access this only shows a toast, so tmplist stays null and a later submit is
     * refused. The request runs asynchronously, and its callback fills tmplist and the form.
     */
    private void getData(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collgeId);
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/basic/data/getByCollegeId",params,new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    org.json.JSONObject object;
                    String result = responseInfo.result.toString();
                    try {
                        object = new org.json.JSONObject(result);
                        // optInt gives 0 when the code is missing, so such a reply takes the else
                        // branch and shows "0" with the message.
                        if(object.optInt("code") ==200){
                            JSONArray obj = object.getJSONArray("body");
                            Log.i("info","list->" + obj.toString());
                            // tmplist is set even when the list is empty. In that case reBuildData
                            // can still submit, but no field has a tag, so nothing is changed in
                            // the records.
                            tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeBasicData.class);
                            if(tmplist.size()>0){
                                refreshUI(tmplist);
                            }else{
                                ToastUtil.showL(mContext,"没有获取到数据");
                            }

                        }
                        else
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));

                    } catch (org.json.JSONException e) {
                        // When the reply cannot be parsed, only the stack trace is printed.
                        // tmplist and the form stay as they were, and the progress indicator was
                        // already stopped above.
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else
            showCustomToast("网络未连接");
    }
    /**
     * Sends the records with the user's token and user id from AppConstants.TOKENINFO as query
     * parameters and the serialized list as a UTF-8 JSON body. The screen closes only after a
     * reply with code 200. On any other code the message is shown and the form stays open for
     * another try.
     */
    private void update(CollegeBasicDataListVo vo){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", collgeId);
            try{
                String json = JSONBuilder.getBuilder().toJson(vo);
                StringEntity entity = new StringEntity(json, "utf-8");
                // The Content-Type header is set together with the body, so the server reads the
                // body as JSON.
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(entity);
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/college/basic/data",params,new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    org.json.JSONObject object;
                    String result = responseInfo.result.toString();
                    try {
                        object = new org.json.JSONObject(result);
                        if(object.optInt("code") ==200){
                            showCustomToast("修改成功");
                            // The screen closes only here, after the server reports success.
                            finish();
                        }
                        else
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));

                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // On a transport failure the progress indicator is stopped and a toast is
                    // shown. The edited records stay in tmplist.
                    showCustomToast("修改失败");
                }
            });
        }else
            showCustomToast("网络未连接");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                reBuildData();
                break;
            case R.id.build_time_edit:
                // The picker is given its starting value in this display pattern, while the
                // field's own text is parsed as yyyy-MM-dd below.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String time = build_time_edit.getText().toString();
                Date date = new Date();
                // An empty field starts the picker at the current time. Otherwise the parsed day
                // is used, and since the time part is midnight, sdf2 renders it as 00:00.
                if (!time.isEmpty()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // If the text does not parse as yyyy-MM-dd, the exception is printed and
                        // date stays at the current time.
                        date = simpleDateFormat.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this, sdf2.format(date));
                // Only the date part is shown. The picker is given build_time_edit as its target
                // view.
                pickerDialog.setShowTimePicker(false);
                pickerDialog.dateTimePicKDialog(build_time_edit, null,true, false);
                break;
        }
    }
    /**
     * Submits are refused until a fetch has set tmplist. Each field's current text is copied into
     * the records that match its tag, and then the whole list is sent. Records whose type has no
     * field are sent unchanged.
     */
    private void reBuildData() {
        if (tmplist == null) {
            ToastUtil.showL(mContext,"没有获取到数据");
            return;
        }
        String zhsp = zhsp_edit.getText().toString();
        // String.valueOf turns a null tag into the text "null". An untagged field's text therefore
        // reaches only a record whose type is exactly "null", and refreshUI gave no field that
        // code.
        setDataToList(String.valueOf(zhsp_edit.getTag()), zhsp);
        String xymj = xymj_edit.getText().toString();
        setDataToList(String.valueOf(xymj_edit.getTag()), xymj);
        String jzmj = jzmj_edit.getText().toString();
        setDataToList(String.valueOf(jzmj_edit.getTag()), jzmj);
        String stu_count = stu_count_edit.getText().toString();
        setDataToList(String.valueOf(stu_count_edit.getTag()),stu_count);
        String teacher_count = teacher_count_edit.getText().toString();
        setDataToList(String.valueOf(teacher_count_edit.getTag()),teacher_count);
        String build_time = build_time_edit.getText().toString();
        setDataToList(String.valueOf(build_time_edit.getTag()),build_time);
        String books_count = books_count_edit.getText().toString();
        setDataToList(String.valueOf(books_count_edit.getTag()),books_count);
        String ebook_count = ebook_size_edit.getText().toString();
        setDataToList(String.valueOf(ebook_size_edit.getTag()),ebook_count);
        String bsh_ldz_count = bsh_ldz_count_edit.getText().toString();
        setDataToList(String.valueOf(bsh_ldz_count_edit.getTag()),bsh_ldz_count);
        String gjzdxk_count = gjzdxk_count_edit.getText().toString();
        setDataToList(String.valueOf(gjzdxk_count_edit.getTag()),gjzdxk_count);
        String gjzdsys_coun = gjzdsys_count_edit.getText().toString();
        setDataToList(String.valueOf(gjzdsys_count_edit.getTag()),gjzdsys_coun);
        String bss_count = bss_count_edit.getText().toString();
        setDataToList(String.valueOf(bss_count_edit.getTag()),bss_count);
        String lxs_count = lxs_count_edit.getText().toString();
        setDataToList(String.valueOf(lxs_count_edit.getTag()),lxs_count);
        String zrjs_count = zrjs_count_edit.getText().toString();
        setDataToList(String.valueOf(zrjs_count_edit.getTag()),zrjs_count);
        String zfjs_count = zfjs_count_edit.getText().toString();
        setDataToList(String.valueOf(zfjs_count_edit.getTag()),zfjs_count);
        String zgkxyys_count = zgkxyys_count_edit.getText().toString();
        setDataToList(String.valueOf(zgkxyys_count_edit.getTag()),zgkxyys_count);
        String zggcyys_count = zggcyys_count_edit.getText().toString();
        setDataToList(String.valueOf(zggcyys_count_edit.getTag()),zggcyys_count);
        String gjjjxms_count = gjjjxms_count_edit.getText().toString();
        setDataToList(String.valueOf(gjjjxms_count_edit.getTag()),gjjjxms_count);

        // The list sent is tmplist itself, already changed in place by the setDataToList calls
        // above, so it keeps every fetched record in the order the server returned them.
        CollegeBasicDataListVo vo = new CollegeBasicDataListVo();
        vo.setDatas(tmplist);
        update(vo);
    }

    /**
     * Every record whose type equals dataType gets data, so duplicate codes all receive the same
     * text. A null type is treated as "" and never matches a tag that came from a field.
     */
    private void setDataToList(String dataType,String data){
        for(CollegeBasicData base : tmplist){
            String dataTYpe ;
            if(base.getDataType()==null){
                dataTYpe = "";
            }else{
                dataTYpe = base.getDataType();
            }
            if(dataTYpe.equals(dataType)){
                // The literal text "null" is stored as an empty string. For example, typing null
                // into the field tagged "g" saves "" for the "g" record, while any other text,
                // including an empty one, is stored as typed.
                base.setData("null".equals(data)?"":data);
            }
        }
    }
}
