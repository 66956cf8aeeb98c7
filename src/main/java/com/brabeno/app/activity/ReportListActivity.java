/*
 * Admin screen that lists user feedback entries page by page, filters them by type through a
 * drop-down, and lets an admin reply to or delete an entry. onResume runs setup once, then
 * requests the first page and the per-type counts. The list, the adapter and the pop-up all read
 * the shared data, typeData, list and currunType fields. getAllTeam is the single loader: refresh
 * and type changes set isNewGet so it restarts from the top, while load-more appends the page
 * after the last loaded id. Delete and reply requests change the server, then update data or
 * reload it.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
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
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairAddTeamActivity;
import com.brabeno.app.model.Advice;
import com.brabeno.app.model.AdviceTypeCountVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the title buttons, the type label and the reply view,
 * dispatching on view id in onClick.
 */
public class ReportListActivity extends NormalActivity implements
        OnClickListener {
    private static final String TAG = "PopupWindowActivity";
    private XSwipeMenuListView listView;
    private Adapter adapter;
    private ArrayList<Advice> data;
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared on the first onResume, so title, views and the first two
     * requests run once per instance rather than on every return to the screen.
     */
    private boolean isOnCreate;
    /**
     * Appended after the relative time in every row; filled in initTitle from the college id in
     * AppConstants, and empty until then.
     */
    String collageName = "";
    //当前显示的条目分类{type}，为空则显示全部
    String currunType = "";
    /**
     * Read by getAllTeam. When true, the request omits lastId, and the success path clears data
     * before adding the new page, then resets this flag to false.
     */
    boolean isNewGet = false; //当前是不是新获取数据
    /**
     * Rows of the type pop-up, rebuilt each time it opens. Each map holds a display label under
     * menuItemName and a type value, and the first row carries an empty type.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Per-type counts from getIndexData; their sum labels the first pop-up row and
     * tv_current_type.
     */
    List<AdviceTypeCountVo> typeData = new ArrayList<AdviceTypeCountVo>();
    private TextView tv_current_type;
    private View layout;
    private PopupWindow pop;
    /**
     * 1 after the pop-up is shown, 0 after the label tap closes it. While it is 0, pop is never
     * dereferenced, so the first tap works even though pop is still null.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only records that setup is pending; views are looked up and wired in onResume.
        isOnCreate = true;
        setContentView(R.layout.sr_team_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();

            // Both requests start without waiting for each other, so the list and the type label
            // fill in whichever order the responses arrive.
            getAllTeam();
            getIndexData();

        }
    }


    private void initTitle() {

        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // The title shows the int extras a and b as a pair in parentheses, each 0 when the caller
        // did not supply it; for example a=3 and b=10 give (3/10).
        title.setText("意见反馈(" + getIntent().getIntExtra("a", 0) + "/" + getIntent().getIntExtra("b", 0) + ")");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // The right button stays hidden but still has this activity as its listener; onClick has
        // no case for its id, so a click on it does nothing.
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
        collageName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
    }

    private void initViews() {
        tv_current_type = (TextView) findViewById(R.id.current_list_type);

        tv_current_type.setOnClickListener(this);
        tv_current_type.setVisibility(View.VISIBLE);
        data = new ArrayList<Advice>();
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // Both pull directions go through getAllTeam. Only refresh sets isNewGet, so pull-down
        // reloads from the top and pull-up appends the next page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isNewGet = true;
                getAllTeam();
            }

            @Override
            public void onLoadMore() {
                getAllTeam();
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Each row gets exactly one swipe action, so the index the click listener sees is
                // 0 for delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");

                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes data directly, which holds because the adapter's rows map
                // one-to-one onto data.
                final Advice item = data.get(position);
                switch (index) {
                    case 0:
                        // delete

                        deleteById(item.getId(), position);

                        break;
                    default:
                        break;
                }
            }
        });

        // The reply view and the ll0 area of the shared layout are hidden. tv_reply keeps its
        // listener, so onClick's tv_reply case only runs if the view is shown again.
        findViewById(R.id.tv_reply).setVisibility(View.GONE);
        findViewById(R.id.tv_reply).setOnClickListener(this);
        findViewById(R.id.ll0).setVisibility(View.GONE);
    }

    /**
     * Deletes one entry on the server, then removes index position from data on code 200. position
     * is captured when the request starts, so the removal assumes data was not reloaded or changed
     * while the request was in flight.
     */
    private void deleteById(String id, final int position) {

        // A null or empty id stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
        } else {

            showProcess();
            String mySendNoteUrl = "http://social.server.example:8080/api/social/user/advices/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("adviceId", id);
            HttpUtils http = HttpTools.getHttpUtils();
            // Sent as DELETE with every value in the query string, including the user and token
            // ids from AppConstants.TOKENINFO.
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String json = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************"
                                        + json);
                                JSONObject jon = new JSONObject(json);
                                // A body without code shows nothing but still hides the progress
                                // indicator; any code other than 200 shows the code and the
                                // message.
                                if (jon != null && jon.has("code")) {
                                    if (jon.optInt("code") == 200) {

                                        data.remove(position);
                                        adapter.notifyDataSetChanged();

                                        showCustomToast("删除成功");
                                    } else {
                                        showCustomToast(jon.optInt("code") + " " + jon.optString("message"));
                                    }
                                }

                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            showCustomToast("数据异常，请稍后重试.");
                            stopProcess();
                        }
                    });
        }

    }

    /**
     * left_button and title_left_text both close the screen; tv_reply opens the team-adding screen
     * with the current row count as num.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.left_button:
                finish();
                break;

            case R.id.current_list_type:
                showPopWindow();
                break;
            case R.id.tv_reply:
                Intent intent = new Intent();
                intent.setClass(this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
                startActivity(intent);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * Reloads only for request code 1101 with result code 1102. isNewGet is not set here, so
     * unless it is already true the reload sends the last loaded id and appends the returned page.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }

    }

    /**
     * Ends both the pull-up and pull-down indicators, since a response does not record which
     * gesture started it.
     */
    private void stopListViewLoadMore() {

        listView.stopLoadMore();
        listView.stopRefresh();
    }


    /**
     * Toggles the type filter pop-up. A tap while it is showing closes it; otherwise a new pop-up
     * is built and its rows are recomputed from typeData.
     */
    private void showPopWindow() {

        // After an outside touch or a row tap has closed the pop-up, state is still 1 but
        // isShowing is false, so this falls through and a new pop-up is built.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {

            layout = getLayoutInflater().inflate(R.layout.advice_type_list, null, true);
            ListView listView = (ListView) layout.findViewById(R.id.listView);

            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(LayoutParams.MATCH_PARENT);
            pop.setHeight(LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();

            // 设置输入法可用
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(false);

            // Focusable so the pop-up takes focus while it shows; it is anchored below the current
            // type label.
            pop.setFocusable(true);
            pop.showAsDropDown(tv_current_type);
            state = 1;
            // 点击窗口外边时窗口消失
            pop.setTouchInterceptor(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });


            // The close callback is empty, so dismissing has no effect beyond hiding the pop-up.
            pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {

                @Override
                public void onClosed() {
                }
            }));

            // Rows are rebuilt from scratch: first the all row, whose count is the sum over
            // typeData, then one row per type. For example, counts 3 and 5 give an all row of 8
            // followed by rows ending in (3) and (5).
            list.clear();
            int count = 0;
            for (int i = 0; i < typeData.size(); i++) {
                count += typeData.get(i).getCount();
            }
            HashMap<String, String> item0 = new HashMap<String, String>();
            item0.put("menuItemName", "全部（" + count + "）");
            item0.put("type", "");
            list.add(item0);
            for (int i = 0; i < typeData.size(); i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("menuItemName", typeData.get(i).getTypeName() + "(" + typeData.get(i).getCount() + ")");
                // type is stored as text because currunType and the request parameter are both
                // strings.
                item.put("type",typeData.get(i).getType()+"");
                list.add(item);
            }
            SimpleAdapter listAdapter = new SimpleAdapter(this, list,
                    R.layout.report_type_list_item,
                    new String[]{"menuItemName"},
                    new int[]{R.id.tv});
            //绑定数据源和listView
            listView.setAdapter(listAdapter);

            // Picking a row sets currunType (empty for the all row, which drops the type
            // parameter), copies the label to tv_current_type and reloads from the first page.
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    pop.dismiss();

                    HashMap<String, String> map = (HashMap<String, String>) list.get(position);
                    currunType=map.get("type");
                    tv_current_type.setText("" + map.get("menuItemName"));
                    isNewGet=true;
                    getAllTeam();

                }
            });

        }


    }

    /**
     * 回复反馈
     */
    private void addArea(String adviceUserId, String adviceId, String content) {
        // Only null is refused here; empty strings pass this check and are sent as they are.
        if (adviceUserId == null || adviceId == null || content == null) {
            showCustomToast("id不能为空");
        } else {
            String mySendNoteUrl = "http://social.server.example:8080/api/social/user/advices/admin/reply";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("adviceUserId", adviceUserId);
            params.addQueryStringParameter("adviceId", adviceId);
            params.addQueryStringParameter("reply", content);
            // The progress indicator starts once the parameters are built, and every callback path
            // stops it.
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {

                                String json = responseInfo.result.toString();
                                Logs.log("create repair**************************" + json);
                                JSONObject jon = new JSONObject(json);
                                // On code 200 a dialog confirms. Tapping its button clears data,
                                // reloads and broadcasts readAdvice. Because data is cleared
                                // directly rather than through isNewGet, the reload finds no last
                                // row, sends no lastId and fills the list from the top.
                                if (jon != null && jon.has("code") && jon.optInt("code") == 200) {

                                    SimpleDialog(context, "提示",
                                            "提交成功", new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    data.clear();
                                                    adapter.notifyDataSetChanged();
                                                    getAllTeam();
                                                    startNofication();
                                                }
                                            });

                                } else if (jon != null && jon.has("code") && jon.has("message")) {
                                    showCustomToast(jon.optInt("code") + " : " + jon.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("发送失败");
                        }
                    });
        }

    }

    /**
     * Sends a broadcast with action readAdvice and no extras after a successful reply; receivers
     * registered for that action elsewhere in the app get it.
     */
    private void startNofication() {
        Intent intent = new Intent("readAdvice");
        sendBroadcast(intent);
    }

    /**
     * 分页获取反馈列表
     */
    private void getAllTeam() {
        // Loads one page. Without isNewGet and with rows present, lastId is the id of the last
        // loaded row; for example, rows ending in id 57 send lastId=57. With isNewGet set or an
        // empty list, no lastId is sent.
        showProcess();
        String mySendNoteUrl = "http://social.server.example:8080/api/social/user/advices/admin/getByLatest";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        // An empty currunType means no type filter is sent.
        if (!TextUtils.isEmpty(currunType)) {
            params.addQueryStringParameter("type", currunType);
        }
        if (!isNewGet) {
            if (data.size() > 0) {

                params.addQueryStringParameter("lastId", data.get(data.size() - 1).getId());
            }
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************"
                                    + json);
                            JSONObject jon = new JSONObject(json);
                            if (jon != null && jon.has("code") && jon.optInt("code") == 200) {

                                if (jon.has("body")) {
                                    JSONArray bodyarr = jon
                                            .getJSONArray("body");

                                    // json转化为List<Advice>
                                    List<Advice> temp = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    bodyarr.toString(),
                                                    Advice.class);
                                    // isNewGet is reset and data cleared only once a 200 response
                                    // with a body array arrives. Failures leave both untouched, so
                                    // the next load still counts as a fresh one.
                                    if(isNewGet){
                                        isNewGet=false;
                                        data.clear();
                                    }
                                    if (temp != null) {

                                        // An empty page shows the no-more-data toast. After a
                                        // refresh this leaves the list empty, because data was
                                        // already cleared above.
                                        if (temp.size() <= 0) {

                                            showCustomToast("没有更多数据了");
                                        } else {
                                            data.addAll(temp);
                                        }

                                    }
                                    // Runs even when temp is null, so a list cleared by a refresh
                                    // is still redrawn.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jon != null && jon.has("code") && jon.has("message")) {
                                showCustomToast(jon.optInt("code") + " : " + jon.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            // The progress indicator and the pull indicators are stopped on every
                            // path, including parse errors and network failure.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        stopListViewLoadMore();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * Fetches the per-type counts for the filter. Unlike the other requests, userId comes from
     * AppConstants.USERINFO's id rather than TOKENINFO, and model is fixed at 19.
     */
    private void getIndexData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("model", "19");

        HttpTools.request(context, "http://social.server.example:8080/api/social/user/advices/admin/getAdviceTypeCount",
                params, HttpRequest.HttpMethod.GET,
                AdviceTypeCountVo.class, null,
                false, new CallBack<AdviceTypeCountVo>() {

                    @Override
                    public void onBack(AdviceTypeCountVo item,
                                       List<AdviceTypeCountVo> arr, int responseCode) {

                        // typeData is emptied before the check. A null or empty answer leaves the
                        // pop-up with only an all row of 0, while tv_current_type keeps its
                        // previous text.
                        typeData.clear();
                        if (arr != null && arr.size() > 0) {
                            typeData.addAll(arr);
                            int count = 0;
                            for (int i = 0; i < typeData.size(); i++) {
                                count += typeData.get(i).getCount();
                            }
                            tv_current_type.setText("全部（" + count + "）");
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Overrides the parent's input dialog with a six-line text box aligned top-left. It writes the
     * inherited okButton, cancelButton and dialog fields, so a later dialog replaces them. OK
     * dismisses first, then passes the current text to onDialogClick.
     */
    @Override
    public Dialog SimpleInputDialog(Context context,
                                    String title, String hint, String content,
                                    final OnDialogClick onDialogClick, int inputType) {
        View infoView = LayoutInflater.from(context).inflate(
                R.layout.simple_dialog_layout, null);
        TextView info_title = (TextView) infoView.findViewById(R.id.dialog_title);
        info_title.setText(title);

        final EditText info_content = (EditText) infoView
                .findViewById(R.id.dialog_content);
        info_content.setLines(6);
        info_content.setGravity(Gravity.TOP | Gravity.LEFT);

        info_content.setHint(hint);
        info_content.setText(content);
        info_content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting the text and selecting it all means typing replaces the prefilled
                // reply instead of adding to it.
                info_content.setText(info_content.getText().toString());
                info_content.selectAll();
            }
        });
        // -1 keeps the input type from the layout.
        if (inputType != -1)
            info_content.setInputType(inputType);

        cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        okButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(info_content.getText().toString());
                }
            }
        });

        // The button listeners read the dialog field only when clicked, so assigning it here,
        // after they are set, still lets them close this dialog.
        dialog = new Dialog(context, R.style.dialog_style);
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Outside taps do not dismiss it; only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, params);
        dialog.show();
        return dialog;

    }


    /**
     * Binds data to list rows. The item id is the position, so ids shift when a row is removed.
     */
    public class Adapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Advice getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder;
            // New rows inflate the layout, and the ViewHolder constructor stores itself as the
            // view's tag. Recycled rows already carry it, so both paths reach the same holder
            // through getTag below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.report_list_item,
                        parent, false);
                holder = new ViewHolder(convertView);

            }

            holder = ((ViewHolder) convertView.getTag());
            final Advice item = (Advice) getItem(position);
            if (item != null) {

                if (item.getUser() != null
                        && !TextUtils.isEmpty(item.getUser().getSmallPortrait())) {
                    ImageLoader.getInstance().displayImage(
                            item.getUser().getSmallPortrait(), holder.iv_icon,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.iv_icon.setImageResource(R.drawable.default_head);
                }
                if (!TextUtils.isEmpty(item.getTypeName())) {
                    holder.tv_read.setText(item.getTypeName());
                } else {
                    holder.tv_read.setText("");
                }

                // tv_time acts as the reply control: answered entries show a view-reply label in
                // grey, and the others show a reply label in blue.
                if (item.isReply()) {
                    holder.tv_time.setText("查看回复");

                    holder.tv_time.setTextColor(Color.parseColor("#666666"));
                } else {
                    holder.tv_time.setText("回复");

                    holder.tv_time.setTextColor(Color.parseColor("#5599e5"));
                }

                if (item.getUser() != null) {
                    holder.tv_name.setText("" + item.getUser().getNickName());
                } else {
                    holder.tv_name.setText("");
                }

                if (item.getCreateTime() != null) {
                    holder.tv_content.setText(
                            TimeUtils.getBeforeTimeFromNow(item.getCreateTime()) + "  " + collageName);
                } else {
                    holder.tv_content.setText("");
                }

                if (!TextUtils.isEmpty(item.getModel())) {
                    holder.tv_model.setText(item.getModel());
                } else {
                    holder.tv_model.setText("未知型号");
                }
                if (item.getAdvice() != null) {
                    holder.tv_time2.setText(item.getAdvice());
                } else {
                    holder.tv_time2.setText("");
                }

                // Listeners are replaced on every bind, so a recycled row always acts on the item
                // it now shows.
                holder.iv_icon.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ReportListActivity.this, UserInfoActivity.class);
                        intent.putExtra("userId", item.getUserId());
                        startActivity(intent);

                    }
                });

                holder.tv_time.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Answered entries open a read-only dialog with the reply. The others open
                        // the input dialog prefilled with a standard reply, and its OK sends the
                        // edited text through addArea.
                        if (item.isReply()) {
                            SimpleDialog(context, "回复内容", item.getReplyContent(), null);
                        } else {
                            SimpleInputDialog(context, "回复", "您好，反馈已收到，感谢您对优圈的支持！",
                                    "您好，反馈已收到，感谢您对优圈的支持！", new OnDialogClick() {
                                        @Override
                                        public void onClick(String otherObj) {
                                            addArea(item.getUserId(), item.getId(), otherObj);
                                        }
                                    }, -1);
                        }

                    }
                });

                holder.iv_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // okButton is rewired after CustomDialog returns, so whichever button the
                        // shared okButton field holds at that point now deletes this row and
                        // closes dialog.
                        CustomDialog(context, "提示信息", "是否刪除?", 0);
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteById(item.getId(), position);
                                dialog.dismiss();
                            }
                        });

                    }
                });
            } else {
                // A null item clears only the name, content and advice text; the other views keep
                // what the recycled row showed before.
                holder.tv_name.setText("");
                holder.tv_content.setText("");
                holder.tv_time2.setText("");
            }

            return convertView;

        }

        /**
         * Looks up each row view once; setTag(this) at the end is what getView relies on to
         * recover the holder.
         */
        class ViewHolder {
            CircleImageView iv_icon;
            TextView tv_name, tv_content, tv_time, tv_time2, tv_item_bg;
            TextView tv_read, tv_model;
            ImageView iv_reply, iv_delete, iv_flower;

            public ViewHolder(View view) {

                iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
                tv_item_bg = (TextView) view.findViewById(R.id.tv_item_bg);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_read = (TextView) view.findViewById(R.id.tv_read);

                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_model = (TextView) view.findViewById(R.id.tv_model);
                tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
                iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
                iv_flower = (ImageView) view.findViewById(R.id.iv_flower);
                iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                view.setTag(this);

            }

        }

    }

    /**
     * Passes the pop-up's dismiss event on to a close callback. The callback must not be null,
     * because onDismiss calls it unconditionally.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        private ReceiveUnitSetActivity3.OncloseListner oncloseListner;


        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            super();
            this.oncloseListner = oncloseListner;

        }

        public void onDismiss() {

            oncloseListner.onClosed();

        }


    }

}
