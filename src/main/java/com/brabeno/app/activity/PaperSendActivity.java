/*
 * Lets the user write a note to one recipient and POST it as JSON. The recipient comes in through
 * intent extras. Other extras can supply a note being answered and a birthday flag with date text
 * that pre-fills the editor. Tapping the right title text checks the text and recipient, shows
 * progress, and calls sendNote, whose callback clears the draft and closes the screen on success.
 * onDestroy saves unsent text prefixed by the recipient id, and initViews restores it only for
 * that recipient.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToolHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperSendActivity extends NormalActivity implements View.OnClickListener{
    
    /**
     * Intent extra keys under which callers pass the recipient's id and display name.
     */
    public static final String FRIEND_ID = "friendId";
    public static final String NICK_NAME = "nickName";
    
    private String nickName,friendId;
    private TextView send_to_textView;
    /**
     * Set in onCreate and cleared by the first onResume; no other shown code reads it.
     */
    private boolean isOnCreate;
    /**
     * The note being answered, or null; when present, its id is sent as replyId.
     */
    private Note note;
    private EditText send_content_editText;
    private boolean isSendBirthday=false;
    /**
     * The "" default is replaced in onCreate by the intent's value, which is null when the extra
     * is absent.
     */
    private String birthday="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate=true;
        setContentView(R.layout.paper_send_layout);
        nickName=getIntent().getStringExtra(NICK_NAME);
        friendId=getIntent().getStringExtra(FRIEND_ID);
        // The "note" extra must be a serialized Note; without it the field stays null.
        note=(Note) getIntent().getSerializableExtra("note");
        isSendBirthday=getIntent().getBooleanExtra("sendBirthday", false);
        birthday=getIntent().getStringExtra("birthday");
        initTitle();
        initViews();
        
    }  
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate=false;
        }
    } 
    private void initTitle(){
        // Two of the ids come from other R classes, and onClick switches on these same ids.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("发纸条");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);//title text size
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("发送");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        TextView title_lefttext=(TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        // This text is hidden, so backing out goes through left_button.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }
    private void initViews(){
        send_to_textView=(TextView) findViewById(R.id.send_to_textView);
        send_content_editText=(EditText) findViewById(R.id.send_content_editText);
        // A missing nickname becomes a placeholder so the HTML below never contains "null".
        nickName=nickName==null?"未设置":nickName;
        // Builds a grey "To" label followed by the nickname in teal, rendered by Html.fromHtml.
        String str = "<font color=\"#333333\">To" + "   " + "</font> " + "<font color=\"#00bbaa\">" +nickName+"</font>";
        send_to_textView.setText(Html.fromHtml(str));
        // The birthday greeting is written first, so a matching saved draft below replaces it.
        if(isSendBirthday){
            send_content_editText.setText("亲爱的同学，"+birthday+" 是你的生日，宿管阿姨祝你生日快乐，天天开心喔~");
        }
        // A draft is stored as "friendId,text": for friend "42" and text "hi" the value is
        // "42,hi", and the replace leaves "hi".
        String lastContent = ToolHelper.getData(this, "paper", "note");
        if(!TextUtils.isEmpty(lastContent)&&friendId!=null&&lastContent.contains(friendId))
           send_content_editText.setText(lastContent.replace(friendId+",",""));
    }
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
                
            case com.brabeno.app.sxsfdx.R.id.right_text: {

                // The text is not trimmed, so text made only of spaces passes the empty check.
                String noteStr = send_content_editText.getText()
                        .toString();

                if (TextUtils.isEmpty(noteStr)) {
                    showCustomToast("纸条内容不能为空");
                    return;
                }
                
                if(friendId==null){
                    showCustomToast("接收人id不能为空");
                    return;
                }
                
                // Progress is shown before the request is built, so an exception thrown while
                // building it must stop progress here; errors after sending are handled by the
                // callbacks.
                try {
                    showProcess();
                    if (note!=null&&note.getModuleCode() == 10) {
                        sendNote(noteStr, false);

                    } else {
                        sendNote(noteStr, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现了一点小问题");
                    stopProcess();
                }

            }
                break;
            case R.id.title_lefttext:     
                finish();
                break;
        }
        
    }
    /**
     * Sends the JSON body note, sentUserId and receivedUserId (plus replyId when a note is being
     * answered). The reply branch chooses another endpoint and reads this.note.getModuleId(), so
     * it needs the field to be non-null.
     */
    private void sendNote(String noteStr, boolean isReply) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        // 参数内容
        Map<String, String> map = new HashMap<String, String>();
        map.put("note", noteStr);
        map.put("sentUserId", AppConstants.USERINFO.getId());
        map.put("receivedUserId", friendId);

        String url;
        // This local Note hides the field, so the field is reached below as this.note.
        Note note = new Note();
        if (isReply) {
            url = "http://social.campus.example:8080/api/social/notes/replyLoveWall";
            note.setModuleId(this.note.getModuleId());
            // 设置参数
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());

        } else {
            url = "http://social.campus.example:8080/api/social/notes";

            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());

        }
        note.setNote(noteStr);
        note.setSentUserId(AppConstants.USERINFO.getId());
        note.setReceivedUserId(friendId);

        // replyId is added whenever an answered note exists, whatever the value of isReply.
        if (this.note != null) {
            map.put("replyId", this.note.getId());
            note.setReplyId(this.note.getId());
        }
        params.setHeader("Content-Type", "application/json");
        // 把参数实体类转化为json字符串
        try {
            // A StringEntity declares UnsupportedEncodingException, so this catch must be present
            // even though UTF-8 is always available in Java.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
                    .toJson(map), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            // An HTTP success can still carry a server error: only a JSON "code" of 200 counts as
            // sent, and any other code is shown as "code : message".
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.d("info",
                        "doAddNote**************************"
                                + responseInfo.result);

                // json解析
                JSONObject obj;
                try {

                    obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
                        // Clears both the stored draft and the editor, so the empty-text check in
                        // onDestroy skips saving.
                        ToolHelper.saveData(PaperSendActivity.this, "paper", "note", "");
                        send_content_editText.setText("");
                        SimpleDialog(context, "发送成功", "发送成功！您可前往\"大学首页\"-\"我的纸条\" 查看记录~", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                finish();
                                dialog.dismiss();                                    
                            }
                        });
                    } else {

                        showCustomToast(obj.optInt("code")
                                + " : " + obj.optString("message"));

                    }
                } catch (JSONException e) {
                    // After a parse error, progress is stopped here and again after the try block.
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The editor text is kept, so onDestroy saves it as a draft.
                showCustomToast("发送失败，稍后请重试");

                stopProcess();
            }
        });

    }
    @Override
    protected void onDestroy() {
        // There is one draft slot ("paper"/"note") for all recipients, so a draft for another
        // friend overwrites it. An empty editor leaves the previous stored value as it was.
        String noteStr = send_content_editText.getText()
                .toString();
        if(!TextUtils.isEmpty(noteStr)&&friendId!=null)
            ToolHelper.saveData(this, "paper", "note",
                    friendId+","+noteStr);
        
        super.onDestroy();
    }
    
}
