/*
 * Shows and manages the members of one activity in two tabs: people who enrolled and people who
 * were invited. The activity id and member limit come in through the launching Intent, and the
 * field tag (1 or 2) marks the current tab and indexes pageNum and totalPage as tag - 1. getData
 * loads page 1 of a tab from the member-page endpoint and replaces that tab's list, while
 * onLoadMore advances the page and getMore appends to it; both also rebuild the counts shown on
 * the two tab buttons. The quota button opens a dialog that sends a new limit, and each enrolled
 * row's remove button asks for confirmation, deletes that member and reloads the tab.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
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
import com.brabeno.app.activity.ActivityMemberInfoActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@ClassName ActEnrollMgrActivity
 * @Description 活动报名人员管理
 */

public class ActEnrollMgrActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {
    private TabHost tabHost;
    private XSwipeMenuListView listView1,listView2;
    private ActMemberListAdapter mAdapter1,mAdapter2;
    /**
     * Backing lists for the two tabs. Each is the same List instance that the matching adapter
     * holds, so clearing or adding here changes what the list view shows after
     * notifyDataSetChanged.
     */
    private List<ActivityMember> actslist1 = new ArrayList<ActivityMember>();
    private List<ActivityMember> actslist2 = new ArrayList<ActivityMember>();

    private Button tv_tab_1, tv_tab_2;
    /**
     * Current tab: 1 for enrolled and 2 for invited. The tab change listener sets it, and the code
     * uses it as tag - 1 to index the page arrays.
     */
    private int tag = 1;
    /**
     * Member quota received from the Intent. A value of 0 is shown, and sent, as no limit.
     */
    private int memberLimit = 0;

    /**
     * Per-tab paging state, with index 0 for the enrolled tab and 1 for the invited tab. pageNum
     * holds the last page requested and totalPage the page count the server last reported.
     */
    private int[] pageNum = new int[2], totalPage = new int[2];
    private String actId = "";
    private TextView btn_max_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_enroll_mgr);
        // Without an activity id there is nothing to query, so the screen reports the bad
        // parameter and closes instead of building its views.
        actId = getIntent().getStringExtra("actId");
        memberLimit = getIntent().getIntExtra("memberlimit", 0);
        if (!TextUtils.isEmpty(actId)) {
            initViews();
            // Both tabs start on page 1, with one assumed page until the first response sets the
            // real totalPage.
            for (int i = 0; i < pageNum.length; i++) {
                pageNum[i] = 1;
                totalPage[i] = 1;
            }
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the current tab each time the screen returns to the front, so changes
        // made elsewhere, such as on the member detail screen, show up.
        getData(tag);
    }

    private void initViews() {
        btn_max_num = (TextView) findViewById(R.id.edit_btn);
        // A limit of 0 gets the unlimited label; any other value, e.g. 30, is shown as the number
        // followed by the person unit.
        btn_max_num.setText("活动名额:" + (memberLimit == 0 ? "无限" : (memberLimit + "人")));
        // The activity itself handles this click, and onClick routes this view id to the quota
        // dialog.
        btn_max_num.setOnClickListener(this);

        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);

        // Indexes 0 and 1 are TabHost tab positions, so tv_tab_1 selects "tab1" (tag 1) and
        // tv_tab_2 selects "tab2" (tag 2).
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));

        // A single drawable instance is the underline of whichever tab is selected. Its width is
        // half of dm.widthPixels, and it starts under the first tab.
        Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tv_tab_1.setCompoundDrawables(null, null, null, drawable);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab on a TabHost that was found by id. Each tab's content is
        // one of the two list views.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.act_listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.act_listView2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Switching tabs moves the shared underline, dims the other label and updates tag
                // before reloading page 1 of the newly shown tab.
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null,
                            drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null,
                            drawable);
                    tag = 2;
                }
                getData(tag);
            }
        });
        listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
        // Both lists support pull-to-refresh and load-more, and both report to this activity,
        // which relies on tag to know which list is meant.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);

        // Adapter type 1 shows remove buttons for enrolled members; type 2 shows invitation
        // status.
        mAdapter1 = new ActMemberListAdapter(context, actslist1, 1);
        listView1.setAdapter(mAdapter1);

        listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);

        mAdapter2 = new ActMemberListAdapter(context, actslist2, 2);
        listView2.setAdapter(mAdapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opening a member passes the whole ActivityMember object in the Intent under the
                // member key.
                ActivityMember am = (ActivityMember) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
                intent.putExtra("member", am);
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ActivityMember am = (ActivityMember) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
                intent.putExtra("member", am);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads page 1 of the given tab and replaces that tab's list. The parameter shadows the field,
     * and the callback uses the parameter, so a response lands in the tab that was requested even
     * if the user has switched tabs in the meantime.
     */
    private void getData(int tag) {
        pageNum[tag - 1] = 1;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("activityId", actId);
        params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
        // inviteStatus 0 asks for enrolled members and 1 asks for invited members.
        if(tag == 1) {
            params.addQueryStringParameter("inviteStatus", "0");
        } else if(tag == 2) {
            params.addQueryStringParameter("inviteStatus", "1");
        }
        String path = "http://social.example:8080/api/social/activity/getMemberPage";
        HttpUtils http = HttpTools.getHttpUtils();
        // Responses to this GET are cached for 500 ms, so an identical request repeated within
        // that time can be answered from the cache.
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // Any code other than 200 shows the code and message. A missing object or
                    // array in the body throws JSONException, which only stops the progress
                    // indicator.
                    if (object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        JSONObject countmap = body.getJSONObject("countMap");
                        // Both tab labels are rebuilt from the counts on every load, not only the
                        // label of the tab that was requested.
                        int enrollcnt = countmap.optInt("reportCount");
                        int invitecnt = countmap.optInt("inviteCount");
                        String tab1Str = "报名人员(" + enrollcnt + ")";
                        String tab2Str = "邀请人员(" + invitecnt + ")";

                        Spannable WordtoSpan1 = new SpannableString(tab1Str);
                        // The first four characters, the tab's title, get size dp2px(16) and the
                        // rest get dp2px(13). For a count of 12 the label has eight characters, so
                        // indexes 4 to 8 cover the bracketed count.
                        WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        Spannable WordtoSpan2 = new SpannableString(tab2Str);
                        WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_tab_1.setText(WordtoSpan1);
                        tv_tab_2.setText(WordtoSpan2);

                        JSONObject actmemberpage = body.getJSONObject("activityMemberPage");
                        // totalPage is stored per tab and later bounds onLoadMore. optInt yields 0
                        // when the key is absent, and that value blocks any further paging.
                        totalPage[tag - 1] = actmemberpage.optInt("totalPage");
                        JSONArray jsonlist = actmemberpage.getJSONArray("list");
                        List<ActivityMember> list = JSONBuilder
                                .getBuilder().jsonToObjects(
                                        jsonlist.toString(),
                                        ActivityMember.class);
                        stopProcess();
                        if(tag == 1) {
                            // The list is cleared even when the page comes back empty, so a tab
                            // with no members shows no rows instead of the previous ones.
                            actslist1.clear();
                            if (list != null && list.size() > 0){
                                actslist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();
                            listView1.stopRefresh();
                        } else if(tag == 2) {
                            actslist2.clear();
                            if (list != null && list.size() > 0) {
                                actslist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " "
                                + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Both lists stop refreshing here because the failure path does not check which
                // tab was loading.
                stopProcess();
                listView1.stopRefresh();
                listView2.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Appends the page already stored in pageNum[tag - 1] to the tab's list through its adapter;
     * onLoadMore increments that page number before calling here.
     */
    private void getMore(int tag) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        // The defaults point at the first tab so that the locals are always assigned; tag then
        // picks the list, the adapter and inviteStatus.
        List<ActivityMember> actslist = actslist1;
        ActMemberListAdapter mAdapter = mAdapter1;
        if(tag == 1) {
            actslist = actslist1;
            mAdapter = mAdapter1;
            params.addQueryStringParameter("inviteStatus", "0");
        } else if(tag == 2) {
            actslist = actslist2;
            mAdapter = mAdapter2;
            params.addQueryStringParameter("inviteStatus", "1");
        }
        // A final copy is needed because the anonymous callback below captures it.
        final ActMemberListAdapter adapter = mAdapter;

        // More pages are requested only after a first page has rows; with an empty list no request
        // is sent.
        if (null != actslist && actslist.size() > 0) {
            showProcess();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("activityId", actId);
            params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
            String path = "http://social.example:8080/api/social/activity/getMemberPage";
            http.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore my activitylist" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("info",	"code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            JSONObject body = obj.getJSONObject("body");
                            JSONObject countmap = body.getJSONObject("countMap");
                            int enrollcnt = countmap.optInt("reportCount");
                            int invitecnt = countmap.optInt("inviteCount");
                            String tab1Str = "报名人员(" + enrollcnt + ")";
                            String tab2Str = "邀请人员(" + invitecnt + ")";

                            Spannable WordtoSpan1 = new SpannableString(tab1Str);
                            // The labels match those in getData, but the title part gets dp2px(18)
                            // here.
                            WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(18)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            Spannable WordtoSpan2 = new SpannableString(tab2Str);
                            WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(18)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_tab_1.setText(WordtoSpan1);
                            tv_tab_2.setText(WordtoSpan2);

                            JSONObject actmemberpage = body.getJSONObject("activityMemberPage");
                            totalPage[tag - 1] = actmemberpage.optInt("totalPage");
                            JSONArray jsonlist = actmemberpage.getJSONArray("list");
                            List<ActivityMember> morelist = JSONBuilder
                                    .getBuilder().jsonToObjects(
                                            jsonlist.toString(),
                                            ActivityMember.class);
                            stopProcess();
                            if (morelist != null  && morelist.size() > 0) {
                                // addItemLast adds to the adapter's list, which is the activity's
                                // own list for that tab, so notifyDataSetChanged shows the new
                                // rows.
                                adapter.addItemLast(morelist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                            // stopLoadMore is called on both lists because the callback keeps only
                            // the adapter, not the list view.
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                        } else {
                            stopProcess();
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                            showCustomToast(obj.optInt("code") + " "
                                    + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    listView1.stopLoadMore();
                    listView2.stopLoadMore();
                    showCustomToast("获取更多数据失败");
                }
            });
        } else {
            listView1.stopLoadMore();
            listView2.stopLoadMore();
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Sends the new quota for the activity with a PUT. The local memberLimit and the button label
     * change only after the server answers with code 200.
     */
    private void doUpdateMemberLimit(final int memberlimit) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actId);
        params.addQueryStringParameter("memberLimit", "" + memberlimit);
        String path = "http://social.example:8080/api/social/activity/activity/updateMemberLimit";
        http.send(HttpRequest.HttpMethod.PUT, path, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do update memberlimit***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("活动名额修改成功");
                        // Sets the static flag on ActDetailActivity to mark that screen's data as
                        // out of date.
                        ActDetailActivity.isRefresh = true;
                        memberLimit = memberlimit;
                        btn_max_num.setText("活动名额:" + (memberLimit == 0 ? "无限" : (memberLimit + "人")));
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Deletes one enrolled member by id with a PUT; the id is sent as the memberIds parameter.
     */
    private void doRemoveMember(final String memberid) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actId);
        params.addQueryStringParameter("memberIds", memberid);
        String path = "http://social.example:8080/api/social/activity/member/delete";
        http.send(HttpRequest.HttpMethod.PUT, path, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do remove member***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("移除成功");
                        ActDetailActivity.isRefresh = true;
                        // After a removal, onRefresh reloads page 1 of the current tab, and that
                        // reload also refreshes the counts on both tab buttons.
                        onRefresh();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            pageNum[tag - 1] = 1;
            if(tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if(tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData(tag);
        }
        // The headers on both lists close right away, and getData closes the current one again
        // when its response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                // pageNum advances before the request because getMore reads it to choose the page,
                // so these two lines must stay in this order.
                pageNum[tag - 1]++;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footers close immediately; getMore closes them again when its request ends.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.edit_btn) {
            showMemberCountEditDialog();
        }
    }

    /**
     * Builds the quota dialog on the inherited dialog, okButton and cancelButton fields. The
     * remove confirmation in the adapter uses the same fields.
     */
    private void showMemberCountEditDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View infoView = inflater.inflate(R.layout.simple_dialog_layout, null);
        ((TextView) infoView.findViewById(R.id.dialog_title)).setText("活动名额");
        final EditText editText = (EditText) infoView
                .findViewById(R.id.dialog_content);
        editText.setHint("请输入活动名额数");
        // An unlimited quota (0) starts as an empty field, and leaving the field empty sends 0
        // back.
        editText.setText(memberLimit == 0 ? "" : ""+memberLimit);
        // Together with number-only input, the six-character cap keeps the entry at most 999999,
        // which fits in an int for parseInt below.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field selects all of its text, so a new number replaces the old one.
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent; doUpdateMemberLimit shows its own
                // progress.
                dialog.dismiss();
                String msg = editText.getText().toString();
                if(TextUtils.isEmpty(msg)) {
                    doUpdateMemberLimit(0);
                } else {
                    int num = Integer.parseInt(msg);
                    doUpdateMemberLimit(num);
                }
            }
        });
        // The dialog is created after its listeners are set. The listeners read the dialog field
        // only when clicked, so they dismiss this instance.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touches outside the dialog do not close it; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, params);
        dialog.show();
    }

    /**
     * Binds one tab's members to rows. Type 1 rows show the enrolment time and a remove button;
     * type 2 rows show the invitation status and the response time.
     */
    class ActMemberListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<ActivityMember> memberList;
        private Context context;
        private int type = 1; //1:报名人员，2：邀请人员
        /**
         * Guards the remove button so that a second tap cannot open another confirmation while one
         * is open. It is reset on confirm and on dismiss.
         */
        private boolean isAsking = false;

        public ActMemberListAdapter(Context context,
                                    List<ActivityMember> arrayList, int type) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            // Keeps the caller's list, not a copy, so the activity's changes to that list show up
            // after notifyDataSetChanged.
            this.memberList = arrayList;
            this.type = type;
        }

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        public void addItemLast(List<ActivityMember> datas) {
            memberList.addAll(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call, but a recycled row replaces it with the holder
            // stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_member_mgr_list_item, null);
                holder.pic = (CircleImageView) convertView.findViewById(R.id.member_item_portrait);
                holder.tv_name = (TextView) convertView.findViewById(R.id.member_item_name);
                holder.iv_sex = (ImageView) convertView.findViewById(R.id.member_item_sex);
                holder.tv_college = (TextView) convertView.findViewById(R.id.member_item_college);
                holder.tv_action_time = (TextView) convertView.findViewById(R.id.member_action_time);
                holder.tv_status = (TextView) convertView.findViewById(R.id.member_item_status);
                holder.btn_remove = (TextView) convertView.findViewById(R.id.member_item_remove);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ActivityMember am = memberList.get(position);

            User user = am.getUser();
            if(null != user) {
                if (null != user.getNickName()) {
                    holder.tv_name.setText(user.getNickName());
                } else {
                    holder.tv_name.setText("");
                }
                // Sex 1 shows the female icon; any other value, including null, shows the male
                // icon.
                if (null != user.getSex() && user.getSex() == 1) {
                    holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
                }

                if(user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                    ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.pic,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
					// Without a portrait URL, the default icon is loaded through the image
					// loader's drawable scheme, so a recycled image view still gets a new image.
					ImageLoader.getInstance().displayImage("drawable://"+ R.drawable.default_user_icon, holder.pic);
                }
				// The college name is looked up by id, and an empty name leaves the field blank.
				if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
					holder.tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()));
				} else {
					holder.tv_college.setText("");
				}
            }
            if(type == 1) {
                holder.tv_status.setVisibility(View.GONE);
                holder.btn_remove.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so it always captures the member at the
                // current position.
                holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isAsking) {
                            isAsking = true;
                            // CustomDialog is inherited. After it runs, the code replaces the
                            // listener on the okButton field and listens for the dialog field's
                            // dismissal.
                            CustomDialog(context, "请确认", "是否确定移除该报名者？",0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isAsking = false;
                                    doRemoveMember(am.getId());
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isAsking = false;
                                }
                            });
                        }

                    }
                });
                holder.tv_action_time.setText("报名时间:" + am.getCreateTime());
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.btn_remove.setVisibility(View.GONE);
                // The time is made visible first because a recycled row may have hidden it for a
                // pending or unknown status.
                holder.tv_action_time.setVisibility(View.VISIBLE);
                holder.tv_action_time.setText("响应时间:" + am.getCreateTime());
                // Status 0 shows waiting, 1 accepted and 2 declined; waiting and any other value
                // hide the time. A null status sets no status text.
                if(am.getApproveStatus() != null) {
                    if(am.getApproveStatus() == 0) {
                        holder.tv_status.setText("等待响应");
                        holder.tv_action_time.setVisibility(View.GONE);
                    } else if(am.getApproveStatus() == 1) {
                        holder.tv_status.setText("对方已接受");
                    } else if(am.getApproveStatus() == 2) {
                        holder.tv_status.setText("对方已谢绝");
                    } else {
                        holder.tv_status.setText("");
                        holder.tv_action_time.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public CircleImageView pic;
            public TextView tv_name, tv_college, tv_action_time, tv_status;
            public ImageView iv_sex;
            public TextView btn_remove;
        }
    }

    /**
     * Switches the TabHost to the given index, which fires the tab change listener that updates
     * tag and reloads.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }
}
