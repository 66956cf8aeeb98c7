/*
 * Shows one note at a time from a list handed over in the launching intent, and lets the user step
 * through that list with next and previous arrows. onCreate stores the list and registers a
 * broadcast receiver. The first onResume clamps the intent's position, picks the note, binds the
 * views and calls setData, which fills the labels, avatar, content, relative time and arrow images
 * for the current index. A received note that is still unread triggers updateForRead, a PUT
 * request whose success code 200 sends a "readNote" broadcast. Clicks reply to the sender, move
 * through the list, or open a detail screen chosen by the note's module code, and a
 * "love_wall_add_black" broadcast closes the screen.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.FAQListActivity;
import com.brabeno.app.activity.BusinessCircleClient.UnObatainCardInfoActivity;
import com.brabeno.app.activity.newSign.WhoNewSignLeaveOverTimeActivity;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every clickable view bound in initViews, so onClick
 * dispatches on view id.
 */
public class PaperDetailActivity extends NormalActivity implements View.OnClickListener {
    private TextView tv_to, tv_from, tv_content, tv_time, tv_reply,to_loveWall_detail;
    private DisplayImageOptions options;
    private CircleImageView iv_photo;
    private ImageView paper_next, paper_last, iv_flower;
    private RelativeLayout rl_content;

    /**
     * Position of the shown note in data; the clamp in onResume and the bounds checks in onClick
     * keep it within 0 to data.size() - 1.
     */
    private int index = 0;
    /**
     * Lets only the first onResume after onCreate bind views and choose the note, so coming back
     * from a screen opened here keeps the note the user paged to.
     */
    private boolean isOnCreate;
    /**
     * Created with the activity, so the same non-null instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private UpdateExpressionBroadcast receiver = new UpdateExpressionBroadcast();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paper_detail_layout);
        isOnCreate = true;

        // The extra under "note" holds the whole list, not a single note; if it is null or empty,
        // onResume never binds views and the screen stays blank.
        data = (ArrayList<Note>) getIntent().getSerializableExtra("note");
        // Pairs with unRegisterReceiver in onDestroy, so the receiver is live for the whole
        // activity lifetime.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("love_wall_add_black");
        registerReceiver(receiver, filter);
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            if (data != null && data.size() > 0) {
                // Clamps the requested position into the list, e.g. position 5 with 3 notes gives
                // index 2 and position -1 gives 0.
                index = getIntent().getIntExtra("position", 0);
                if (index > (data.size() - 1)) {
                    index = (data.size() - 1);
                } else if (index < 0) {
                    index = 0;
                }
                note = data.get(index);
                // "send" means the list holds notes the user sent; any other value, null included,
                // is handled as received notes.
                type = getIntent().getStringExtra("type");
                // Must run before setData, which writes into the view fields that initViews looks
                // up.
                initViews();
                setData();
            }
        }
    }

    private void setData() {
        if (note != null) {
            // For a sent note the avatar and "To" name come from the receiving user, the sender
            // line shows the current user, and replying is hidden.
            if (type != null && type.equals("send")) {
                tv_reply.setVisibility(View.GONE);
                if (note != null && note.getReceivedUser() != null)
                    ImageLoader.getInstance().displayImage(note.getReceivedUser().getSmallPortrait(), iv_photo, App.getPortraitImageLoaderDisplayOpition());
                else
                    ImageLoader.getInstance().displayImage(null, iv_photo, App.getPortraitImageLoaderDisplayOpition());
                if (note.getReceivedUser() != null) {
                    String nickName = note.getReceivedUser().getNickName();
                    if (nickName == null) {
                        // Fixed fallback label used when the recipient has no nickname.
                        nickName = "未知";
                    }
                    String str = "<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">" + nickName + "</font>";
                    tv_to.setText(Html.fromHtml(str));
                }
                // Sender falls back from nickname to phone to an empty string, so a label left
                // over from the previous note is always overwritten.
                if (AppConstants.USERINFO.getNickName() != null) {
                    tv_from.setText(AppConstants.USERINFO.getNickName());
                } else if (AppConstants.USERINFO.getPhone() != null) {
                    tv_from.setText(AppConstants.USERINFO.getPhone());
                } else {
                    tv_from.setText("");
                }
            } else {
                // An isAdminSent value of 1 marks a system note: it gets a fixed avatar, no reply,
                // the flower icon and a tinted background.
                if (note.getIsAdminSent() == 1) {
                    // Uses the same drawable for loading, empty URI and failure, so displaying
                    // with a null URI on the next line always shows that system image.
                    options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.paper_system).showImageForEmptyUri(R.drawable.paper_system).showImageOnFail(R.drawable.paper_system).resetViewBeforeLoading(false).delayBeforeLoading(200).cacheInMemory(true).cacheOnDisk(true).extraForDownloader(true).considerExifParams(false).bitmapConfig(Bitmap.Config.ARGB_8888).build();
                    ImageLoader.getInstance().displayImage(null, iv_photo, options);
                    tv_reply.setVisibility(View.GONE);
                    iv_flower.setVisibility(View.VISIBLE);
                    tv_from.setText("系统消息");
                    rl_content.setBackgroundColor(Color.parseColor("#feeffa"));
                    String str = "<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">自己</font>";
                    tv_to.setText(Html.fromHtml(str));
                } else {
                    // The sender's avatar is loaded only for non-anonymous notes; otherwise a null
                    // URI makes the portrait options show their default image.
                    if (note != null && note.getSentUser() != null && note.getIsAnon() == 0)
                        ImageLoader.getInstance().displayImage(note.getSentUser().getSmallPortrait(), iv_photo, App.getPortraitImageLoaderDisplayOpition());
                    else
                        ImageLoader.getInstance().displayImage(null, iv_photo, App.getPortraitImageLoaderDisplayOpition());
                    tv_reply.setVisibility(View.VISIBLE);
                    if (note.getSentUser() != null && note.getSentUser().getNickName() != null) {
                        tv_from.setText(note.getSentUser().getNickName());
                    } else if (note.getSentUser() != null && note.getSentUser().getPhone() != null) {
                        tv_from.setText(note.getSentUser().getPhone());
                    } else {
                        tv_from.setText("");
                    }
                    // Anonymity overrides whatever name the previous branch picked, so it must
                    // come after it.
                    if (note.getIsAnon() == 1) {
                        tv_from.setText("匿名用户");
                    }
                    String str = "<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">自己</font>";
                    tv_to.setText(Html.fromHtml(str));
                }

                // Only received notes reach this check; a readStatus other than 1 sends the
                // mark-read request each time such a note is displayed.
                if (note.getReadStatus() != 1) {
                    updateForRead(note.getId());
                }
            }
            // Arrow images show which directions are open: the "pressed" image marks a possible
            // move, e.g. with 3 notes index 0 gives plain previous and pressed next, index 1
            // pressed both, index 2 pressed previous and plain next.
            if (data.size() == 1) {
                paper_last.setImageResource(R.drawable.paper_last);
                paper_next.setImageResource(R.drawable.paper_next);
            } else if (data.size() > 1) {
                if (index == 0) {
                    paper_last.setImageResource(R.drawable.paper_last);
                    paper_next.setImageResource(R.drawable.paper_next_pressed);

                } else if (index > 0 && index < data.size() - 1) {
                    paper_last.setImageResource(R.drawable.paper_last_pressed);
                    paper_next.setImageResource(R.drawable.paper_next_pressed);
                } else if (index == data.size() - 1) {
                    paper_last.setImageResource(R.drawable.paper_last_pressed);
                    paper_next.setImageResource(R.drawable.paper_next);
                }
            }
            String noteContent = note.getNote();
            if (noteContent == null) {
                noteContent = "";
            }
            // Two full-width spaces indent the first line of the note text.
            tv_content.setText("　　" + noteContent);
            tv_time.setText(formatTime(note.getCreateTime()));

            // Only notes from these modules have a detail page to jump to
            if(note.getModuleCode()==10||note.getModuleCode()==12||note.getModuleCode()==16||note.getModuleCode()==7||note.getModuleCode()==35||note.getModuleCode()==33||note.getModuleCode()==32||note.getModuleCode()==36||note.getModuleCode()==21||
                    note.getModuleCode()==68){
                // The visibility is set in both branches because setData runs again on the same
                // views when the user pages to another note.
                to_loveWall_detail.setVisibility(View.VISIBLE);
            }else{
                to_loveWall_detail.setVisibility(View.GONE);
            }
        }
    }

    private ArrayList<Note> data;
    private Note note;
    private String type;

    private void initViews() {
        // The back button id is taken from a different R class than the other views.
        ImageButton left_button = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title_left_text = (TextView) findViewById(R.id.title_left_text);
        title_left_text.setVisibility(View.GONE);

        tv_to = (TextView) findViewById(R.id.tv_to);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
        paper_next = (ImageView) findViewById(R.id.paper_next);
        paper_last = (ImageView) findViewById(R.id.paper_last);
        iv_flower = (ImageView) findViewById(R.id.iv_flower);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        to_loveWall_detail = (TextView) findViewById(R.id.to_lovewall_detail);
        left_button.setOnClickListener(this);
        title_left_text.setOnClickListener(this);
        paper_next.setOnClickListener(this);
        paper_last.setOnClickListener(this);
        tv_reply.setOnClickListener(this);
        to_loveWall_detail.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.tv_reply:
                // Replying is offered only for received notes with a known sender; the reply
                // screen gets the sender's id and nickname, the note itself, and type "send".
                if (note != null && type != null && type.equals("receive")) {
                    if (note.getSentUser() != null) {
                        Intent intent = new Intent(this, PaperSendActivity.class);
                        intent.putExtra("friendId", note.getSentUser().getId());
                        intent.putExtra("nickName", note.getSentUser().getNickName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("note", note);
                        intent.putExtras(bundle);
                        intent.putExtra("type", "send");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.paper_next:
                // Paging stops at either end of the list rather than wrapping; each move re-runs
                // setData for the new index.
                if (index < data.size() - 1) {
                    note = data.get(++index);
                    setData();
                }
                break;

            case R.id.paper_last:
                if (index > 0) {
                    note = data.get(--index);
                    setData();
                }
                break;
            case R.id.to_lovewall_detail:
                // Each module code opens its own detail screen and passes note.getModuleId() under
                // the extra key that screen expects, such as "actId", "homeworkId" or "couponId".
                if(note.getModuleCode()==10){
                    Intent intent = new Intent(this, ExpressionWallDetailActivity.class);
                    intent.putExtra("id", note.getModuleId());
                    startActivity(intent);
                }else if(note.getModuleCode()==12){
                    Intent intent = new Intent(this, ActivityDetailActivity.class);
                    intent.putExtra("actId",note.getModuleId());
                    startActivity(intent);
                }else if(note.getModuleCode()==16){
                    Intent intent = new Intent(this, WorkReceiveDetailActivity.class);
                    intent.putExtra("id",note.getModuleId());
                    startActivity(intent);
                }else if(note.getModuleCode()==7){
                    Intent intent = new Intent(this, MyHomeworkDetailActivity.class);
                    intent.putExtra("homeworkId",note.getModuleId());
                    startActivity(intent);
                }else if(note.getModuleCode()==35){
                    Intent i = new Intent(context, FAQListActivity.class);
                    i.putExtra("busId", note.getModuleId());
                    // The business name is passed empty because the note carries only the module
                    // id.
                    i.putExtra("busName", "");
                    startActivity(i);
                }else if(note.getModuleCode()==33){
                    Intent i = new Intent(context, CardListDetailActivity.class);
                    i.putExtra("couponId", note.getModuleId());
                    startActivity(i);
                }else if(note.getModuleCode()==32){
                    Intent i = new Intent(context, UnObatainCardInfoActivity.class);
                    i.putExtra("cardId", note.getModuleId());
                    startActivity(i);
                }else if(note.getModuleCode()==36){
                    Intent i = new Intent(context, AnnouncementDetailActivity.class);
                    i.putExtra("announcementId", note.getModuleId());
                    startActivity(i);
                }else if(note.getModuleCode()==21){
                    Intent i = new Intent(context, FWJDDetailActivity.class);
                    i.putExtra("id", note.getModuleId());
                    startActivity(i);
                }else if(note.getModuleCode()==68){
                    Intent i = new Intent(context, WhoNewSignLeaveOverTimeActivity.class);
                    i.putExtra("id", note.getModuleId());
                    startActivity(i);
                }else if(note.getModuleCode()==24){
                    Intent i = new Intent(context, SchoolRepairDetailActivity.class);
                    i.putExtra("id", note.getModuleId());
                    startActivity(i);
                }

                break;
        }
    }

    /**
     * Turns a "yyyy-MM-dd hh:mm:ss" timestamp into a relative label: under 300000 ms (5 minutes)
     * gives a fixed label, under 3600000 ms gives whole minutes, e.g. 1200000 ms / 60 / 1000 = 20
     * plus a suffix, and anything older is shown as is, cut to its first 16 characters if it is
     * longer than 19. Null or empty input returns "", and a parse failure returns the input
     * unchanged.
     */
    private String formatTime(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                str = "";
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date y = formatter.parse(str);
                Date currentD = new Date();
                if (currentD.getTime() - y.getTime() < 300000) {
                    str = "刚刚";
                } else if (currentD.getTime() - y.getTime() < 3600000) {
                    str = (currentD.getTime() - y.getTime()) / 60 / 1000 + "分钟前";
                } else {
                    if (str.length() > 19) {
                        str = str.substring(0, 16);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Marks one note as read on the server with a PUT request carrying the stored user id, token
     * id and note id as query parameters, showing a progress indicator until the response arrives.
     */
    private void updateForRead(final String id) {
        showProcess();
        String url = "http://notes.example:8080/api/social/notes/updateForReadById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
            url,
            params,
            new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String responseStr = responseInfo.result.toString();
                        Log.d("info", "dogetMySendNotes**************************" + responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        int code = jsonObject.optInt("code");
                        // Only code 200 counts as success and sends the read broadcast; any other
                        // code is shown to the user together with the server's message.
                        if (code == 200) {
                            startNofication();
                        } else {
                            showCustomToast(code+" "+jsonObject.optString("message"));
                        }
                        // Progress is stopped on every path: success, JSON parse error and network
                        // failure.
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network failures are silent apart from hiding the progress indicator.
                    stopProcess();
                }
            });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the note list under the "data" key.
        outState.putSerializable("data", data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The list is taken again from the launching intent's "note" extra.
        data = (ArrayList<Note>) getIntent().getSerializableExtra("note");
    }

    private void startNofication() {
        // A broadcast without extras, announcing that a note was marked read.
        Intent intent = new Intent("readNote");
        sendBroadcast(intent);
    }

    /**
     * Closes this screen when the "love_wall_add_black" action is received; registerReceiver
     * filters on that single action.
     */
    class UpdateExpressionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("love_wall_add_black")) {
                PaperDetailActivity.this.finish();
            }
        }

    }

}
