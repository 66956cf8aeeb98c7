/*
 * Edits a group's grade bands, each with an upper limit, a lower limit and a name, and saves them
 * to a server. On the first resume it reads the group id and type from the intent, builds the
 * title bar and list, shows four default bands, then fetches the group's saved bands and replaces
 * the defaults if any come back. The list rows report delete or edit taps through the adapter
 * callback, which stores the row position and edit type as view tags; the bottom edit bar's send
 * button then reads those tags in setItemData. The submit action checks that bands do not overlap
 * and that every band has a name, then posts the whole list as JSON together with the footer
 * checkbox value.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkSetLevelAdapter;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.model.GradeConfigs;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.KeyboardListenRelativeLayout;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSetLevelActivity extends NormalActivity implements View.OnClickListener
{
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged. Bands are kept from highest to lowest, and each row's upper limit
     * normally equals the previous row's lower limit.
     */
    private ArrayList<GradeConfig> data;
    private WorkSetLevelAdapter adapter;
    private RelativeLayout rl_edit;
    private Button bt_send;
    private EditText et_content;
    KeyboardListenRelativeLayout relativeLayout;
    /**
     * Set only in onCreate and cleared on the first onResume, so views are built and data fetched
     * once; later resumes keep the user's unsaved edits instead of reloading.
     */
    private boolean isOnCreate = false;

    /**
     * Both values come from intent extras and are sent as query parameters with the fetch and the
     * update request; groupType falls back to 0 when the extra is missing.
     */
    private String groupId;
    private int groupType;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_set_level_layout);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The setup runs here rather than in onCreate; the flag keeps it from repeating on every
        // return to the screen.
        if (isOnCreate)
        {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            groupType = getIntent().getIntExtra("groupType", 0);
            initTitle();
            initViews();
            getAllConfigs();
        }
    }

    private void initTitle()
    {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("工作汇报评级项设置");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView)findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    /**
     * The footer and adapter callbacks refer to data, adapter, rl_edit, bt_send and et_content,
     * some of which are assigned further down in this method; this works because those callbacks
     * only run on user taps after setup finishes.
     */
    private void initViews()
    {
        XSwipeMenuListView listView = (XSwipeMenuListView) findViewById(R.id.listView);
        LinearLayout layout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);
        TextView tv = (TextView) layout2.findViewById(R.id.tv_name);
        CheckBox checkBox = (CheckBox) layout2.findViewById(R.id.recover_diary_box);
        checkBox.setVisibility(View.VISIBLE);
        // Flips isRecover between 1 and 0; updateConfigs sends that value as requireUpdate.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isRecover = 1;
                }else{
                    isRecover = 0;
                }
            }
        });
        tv.setText("添加评级项");
        listView.addFooterView(layout2);
        layout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty list starts again with an unnamed 100–80 band. Otherwise the new band
                // runs from the last band's lower limit down to 0. For example, a last band of
                // 59–0 is refused because its lower limit is 0, while 59–20 adds a 20–0 band.
                if (data.size() == 0)
                {
                    addData(data, "100", "80", "");
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    if (data.get(data.size() - 1).getLowerLimit() <= 0)
                    {
                        showCustomToast("上一项的最小值不能小于0");
                    }
                    else
                    {
                        if (data.get(data.size() - 1).getLowerLimit() > 0)
                        {
                            addData(data, data.get(data.size() - 1).getLowerLimit() + "", "0", "");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // Default bands are A 100–89, B 89–79, C 79–59 and D 59–0. These are shown until the
        // server returns a non-empty list.
        data = new ArrayList<GradeConfig>();
        addData(data, "100", "89", "A");
        addData(data, "89", "79", "B");
        addData(data, "79", "59", "C");
        addData(data, "59", "0", "D");

        adapter = new WorkSetLevelAdapter(this, data, new WorkSetLevelAdapter.onPositionClickListener()
        {

            @Override
            public void onClick(int position, int type)
            {
                // The position and type tags are the only link to setItemData, which reads them
                // back when the send button is pressed.
                rl_edit.setVisibility(View.VISIBLE);

                rl_edit.setTag(position);
                bt_send.setTag(type);//type 1：删除 2：修改最小值 3：修改类型； 4：修改最大值
                Log.i("xpf", "t=" + et_content.getInputType());
                // Deletion takes effect at once and does not open the keyboard; the other types
                // load the current value into the input field for editing.
                if (type == 1)
                {
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    if (type == 2)
                    {
                        et_content.setText(data.get(position).getLowerLimit() + "");
                        et_content.setSelection((data.get(position).getLowerLimit() + "").length());
                        // Limits accept decimals, so the field is switched to numeric input; for a
                        // name edit (type 3) it goes back to plain text.
                        et_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    else if (type == 3)
                    {
                        et_content.setText(data.get(position).getName());
                        et_content.setSelection(data.get(position).getName().length());
                        et_content.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    else if (type == 4)
                    {
                        et_content.setText(data.get(position).getUpperLimit() + "");
                        et_content.setSelection((data.get(position).getUpperLimit() + "").length());
                        et_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                }
                // Focusing the field and then toggling the soft keyboard opens it. The keyboard
                // listener then keeps the edit bar visible.
                if (type != 1)
                {
                    et_content.requestFocus();  //获得焦点。
                    et_content.performClick();
                    showOrHideKeyboard();
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (position != data.size())
                {
                    return;
                }
            }
        });

        // These views are assigned after the adapter is created; the callbacks above only
        // dereference them later, when a row is tapped.
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        bt_send = (Button) findViewById(R.id.bt_send);
        et_content = (EditText) findViewById(R.id.et_content);
        rl_edit.setVisibility(View.GONE);
        bt_send.setOnClickListener(this);
        relativeLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardRelativeLayout);
        relativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener()
        {
            @Override
            public void onKeyboardStateChanged(int state)
            {

                // The edit bar follows the keyboard: it is hidden when the keyboard closes and
                // shown and refocused when it opens, so dismissing the keyboard also discards an
                // unsent edit.
                switch (state)
                {
                    case -2://键盘隐藏
                        rl_edit.setVisibility(View.GONE);
                        break;
                    case -3:
                        //键盘显示
                        rl_edit.setVisibility(View.VISIBLE);
                        et_content.requestFocus();  //获得焦点。
                        et_content.performClick();
                        break;
                }
            }
        });
    }

    /**
     * Limits are passed as strings and parsed with Double.parseDouble, so a non-numeric string
     * would throw NumberFormatException. The type argument becomes the band's name.
     */
    private void addData(ArrayList<GradeConfig> data, String height, String low, String type)
    {
        GradeConfig item = new GradeConfig();
        item.setUpperLimit(Double.parseDouble(height));
        item.setLowerLimit(Double.parseDouble(low));
        item.setName(type);
        data.add(item);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                updateConfigs();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.bt_send:
                setItemData();
                break;
        }

    }

    /**
     * Relies on the position and type tags set by the adapter callback; the (int) casts unbox
     * those Integer tags.
     */
    private void setItemData()
    {
        // Toggles the keyboard, which is open while editing, so this closes it before the value is
        // applied.
        showOrHideKeyboard();
        int position = (int) rl_edit.getTag();
        int type = (int) bt_send.getTag();
        String content = et_content.getText().toString().trim();
        // Numeric edits must parse and lie within 0–100 inclusive. For example, "101" is rejected
        // by the range check and "abc" by the NumberFormatException branch. Name edits skip this
        // check.
        if (type != 3)
        {
            if (TextUtils.isEmpty(content))
            {
                ToastUtil.showS(context, "请设置数值");
                return;
            }
            try
            {
                Double count = Double.parseDouble(content);
                if (count < 0 || count > 100)
                {
                    ToastUtil.showS(context, "只能在0-100之间输入");
                    return;
                }
            }
            catch (NumberFormatException e)
            {
                showCustomToast("请输入正确的数值");
                return;
            }

        }
        // An empty name is dropped silently. The index check guards against the list having
        // changed, for example through a deletion, since the tag was set.
        if (TextUtils.isEmpty(content)) return;
        if (position < 0 || position >= data.size()) return;
        GradeConfig item = data.get(position);
        if (item == null) return;

        double num = 0;
        double height = item.getUpperLimit();
        double low = item.getLowerLimit();
        // num is only parsed when the content matches the digit pattern; otherwise it stays 0. For
        // name edits num is not used at all.
        if (!TextUtils.isEmpty(content) && content.matches("^[0-9]+(.[0-9]*)?$"))
        {
            num = Double.parseDouble(content);
        }
        if (type == 2)//最小值
        {

            // Only compares against this band's own upper limit. For example, on an 89–79 band, 85
            // is accepted and 90 is rejected. Overlap with neighbouring bands is checked only on
            // submit.
            if (height >= num)
            {
                item.setLowerLimit(num);
                // The same object is removed and re-inserted at its own index, so order is
                // unchanged and the adapter redraws the row.
                data.remove(position);
                data.add(position, item);
                adapter.notifyDataSetChanged();
            }
            else
            {
                showCustomToast("最小值不能大于最大值");
            }
        }
        else if (type == 3)//类型
        {
            // Scans every entry except the last for an equal name; a hit stops the loop early, so
            // i ends up below size - 1. For example, with names A, B, C, D, renaming row 1 to "C"
            // stops at i = 2 and is refused. With a single band the loop does not run and the
            // rename is accepted.
            int i = 0;
            for (; i < data.size() - 1; i++)
            {
                if ((data.get(i).getName() != null && data.get(i).getName().equals(content)))
                {
                    break;
                }
            }
            if (i == data.size() - 1)
            {
                item.setName(content);
                data.remove(position);
                data.add(position, item);
                adapter.notifyDataSetChanged();
            }
            else
            {
                showCustomToast("已经有这个类型了");
            }

        }
        else if (type == 4)//最大值
        {

            // The new upper limit may equal but not fall below this band's lower limit. For
            // example, on an 89–79 band, 79 is accepted and 70 is refused.
            if (low <= num)
            {
                item.setUpperLimit(num);
                data.remove(position);
                data.add(position, item);
                adapter.notifyDataSetChanged();
            }
            else
            {
                showCustomToast("最大值不能小于最小值");
            }
        }
    }

    /**
     * toggleSoftInput flips the current state, so the same call opens a closed keyboard and closes
     * an open one. Callers depend on knowing which state the keyboard is in.
     */
    private void showOrHideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * While the edit bar is showing, a press above its top edge toggles the keyboard closed and
     * consumes the event, so the list underneath does not also react to that tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean flag = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            //不在输入框上
            if (rl_edit.getVisibility() == View.VISIBLE &&(ev.getY() < rl_edit.getTop()
                    ))
            {
                showOrHideKeyboard();
                flag = true;
            }
        }
        if (flag)
        {
            return true;
        }
        else
        {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Holds the most recently fetched list; its items are added to data by reference.
     */
    private List<GradeConfig> gradeConfigs;

    /**
     * Sends a GET request with the user's id and token plus the group id and type. The progress
     * indicator is shown before sending and stopped in the success, JSONException and failure
     * paths.
     */
    public void getAllConfigs()
    {
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl = "http://social.school.example:8080/api/social/diaries/config/grade/getByGroup";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice************************** groupId: groupType  " + groupType);
        Logs.log("doAddNotice************************** groupId:   groupId " + groupId);
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>()
        {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo)
            {
                try
                {
                    String result = responseInfo.result.toString();
                    Logs.log("获取群组内所有评分等级**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Some responses wrap code and message inside an exceptionInfo object;
                    // unwrapping it lets one check handle both shapes.
                    if (object.has("exceptionInfo"))
                    {
                        object = object.getJSONObject("exceptionInfo");
                    }
                    if (object.has("code") && object.optInt("code") == 200 && object.has("body"))
                    {
                        JSONArray body = object.getJSONArray("body");
                        gradeConfigs = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GradeConfig.class);
                        // An empty or null body leaves the default bands in place instead of
                        // clearing the screen.
                        if (gradeConfigs != null && gradeConfigs.size() != 0)
                        {
                            data.clear();
                            data.addAll(gradeConfigs);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // Any non-200 code, or a response without a body, is shown to the user as
                        // the code followed by the server message.
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();

                }
                catch (JSONException e)
                {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 是否可以补写工作日志
     */
    private int isRecover = 0;
    /**
     * Checks each adjacent pair so that the lower band's upper limit is not above the higher
     * band's lower limit. For example, A 100–89 followed by B 90–79 is refused because 90 > 89; a
     * boundary of 89 on both sides passes. Every name must also be non-empty. Only then is the
     * list wrapped in GradeConfigs and posted, with isRecover sent as requireUpdate.
     */
    public void updateConfigs()
    {
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl = "http://social.school.example:8080/api/social/diaries/config/grade/edit";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("requireUpdate", isRecover + "");
        // The body is a JSON string entity, so the content type is declared as JSON.
        params.setHeader("Content-Type", "application/json");


        if(adapter != null && adapter.getData() != null){
            for(int i = 0; i < adapter.getData().size(); i++){
                GradeConfig item = adapter.getData().get(i);
                GradeConfig itemNext = null;
                if(i + 1 < adapter.getData().size()){
                    itemNext = adapter.getData().get(i + 1);
                }
                if(itemNext != null && item != null && (itemNext.getUpperLimit() > item.getLowerLimit())){
                    showCustomToast("不能大于上一级的最小值");
                    return;
                }
                if(TextUtils.isEmpty(item.getName())){
                    showCustomToast("评级项名称不能为空.");
                    return;
                }
            }
        }else{
            // Reached when the adapter or its list is null; nothing is sent.
            showCustomToast("评级不能为空.");
            return;
        }
        GradeConfigs gradeConfigs = new GradeConfigs();
        gradeConfigs.setConfigs(adapter.getData());
        try
        {
            // The configs are serialised to JSON and encoded as UTF-8; if the encoding throws, the
            // exception is only printed and the request still proceeds.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(gradeConfigs), "utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice************************** groupId: groupType  " + groupType);
        if(adapter != null && adapter.getData() != null){
            Logs.log("doAddNotice************************** JSONBuilder.getBuilder().toJson(gradeConfigs) " + JSONBuilder.getBuilder().toJson(gradeConfigs));
        }
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>()
        {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo)
            {
                try
                {
                    String result = responseInfo.result.toString();
                    Logs.log("更新评分等级**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("exceptionInfo"))
                    {
                        object = object.getJSONObject("exceptionInfo");
                    }
                    // Unlike the fetch, success needs only code 200; the response body is not
                    // read.
                    if (object.has("code") && object.optInt("code") == 200)
                    {
                        showCustomToast("更新成功");
                    }
                    else
                    {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();

                }
                catch (JSONException e)
                {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                // Network failures show the same message text as a failed fetch.
                showCustomToast("获取数据失败");
            }
        });

    }


}
