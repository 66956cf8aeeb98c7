/*
 * Lets an administrator pick card machines (window numbers) from a list fetched from the server,
 * and returns the picked numbers to the caller as one comma-separated string under "friendIds".
 * getECards loads the list into friendList, and the inner adapter keeps a parallel list of
 * checkbox states, cbStatus, where index i is the state of friendList item i. Window numbers
 * passed in through the "ids" extra start out checked and are also merged back into the result,
 * unless the user unchecks them. The refresh and load-more flags tell the shared response handler
 * whether to replace or append the list, and which list-view animation to stop.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.WindowNoNameVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择卡机
 */
public class SelectECardsActivity extends NormalActivity implements View.OnClickListener,
        XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView mListView;// view
    private FriendSelectAdapter mAdapter;// 适配器
    /**
     * Toggled by the select-all button; it chooses between selectAll and unSelectAll and switches
     * the button label to match.
     */
    private boolean selectedAll = false;
    private TextView btn_selectAll;
    private LinearLayout type_layout;
    /**
     * Backing list for the adapter; cbStatus must stay at least as long as this list, because the
     * adapter indexes both with the same position.
     */
    private List<WindowNoNameVo> friendList = new ArrayList<WindowNoNameVo>();// 卡机列表

    /**
     * Window numbers that start out checked, read from the "ids" extra; the checkbox listener
     * replaces this array when one of them is unchecked.
     */
    private String[] stableUsers = null;
    private EditText searchEdit;

    /**
     * Paging state: onRefresh resets currentPage to 1, onLoadMore advances it, and failed
     * load-more requests move it back by one.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * At most one of these two flags is set for a request; the response handler uses them to
     * decide between replacing and appending the list.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private TextView type1_tv;
    private TextView type2_tv;
    /**
     * Sent as the "type" query value: 0 when a configId was given, otherwise 1 or 2 as chosen by
     * the two type tabs; getView also reads it to switch between checkbox rows and name rows.
     */
    private int type = 0;
    private String collegeId;
    private String configId;

    // 开关状态
    private List<Boolean> cbStatus = new ArrayList<Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ecards);
        btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
        searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the keyboard and reloads
                // from page 1. Returning false lets other actions take their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String search = searchEdit.getText().toString();
                    getECards(currentPage, search);
                    return true;
                }
                return false;
            }
        });

        type_layout = (LinearLayout) findViewById(R.id.type_layout);
        type1_tv = (TextView) findViewById(R.id.type1_tv);
        type2_tv = (TextView) findViewById(R.id.type2_tv);
        type1_tv.setOnClickListener(this);
        type2_tv.setOnClickListener(this);
        mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);

        // The array is taken only when the extra is present, so stableUsers stays null and nothing
        // is pre-checked otherwise.
        if (getIntent().getStringArrayExtra("ids") != null) {
            stableUsers = getIntent().getStringArrayExtra("ids");
        }
        collegeId = getIntent().getStringExtra("collegeId");
        configId = getIntent().getStringExtra("configId");
        // With a configId, the type tabs are hidden and type 0 is used; without one, the tabs are
        // shown and type 1, the first tab, is the starting type.
        if(!TextUtils.isEmpty(configId)){
            type_layout.setVisibility(View.GONE);
            type  = 0;
        }else{
            type_layout.setVisibility(View.VISIBLE);
            type  = 1;
        }
        // The adapter has to be set before the first request, because the response handler calls
        // into mAdapter.
        mAdapter = new FriendSelectAdapter();
        mListView.setAdapter(mAdapter);
        isRefresh = true;
        getECards(currentPage, "");
    }

    /**
     * Sends a GET with the login token, user, college, type and, when present, the config id. The
     * callback then fills friendList and cbStatus according to isRefresh and isLoadMore.
     */
    private void getECards(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("type", type + "");
        if(!TextUtils.isEmpty(configId)){
            params.addQueryStringParameter("id", configId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/admin/business/collegeMessHallName/getAllWindowNo", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Any other code leaves the list as it is; only the progress indicator
                            // is stopped.
                            if (obj.getInt("code") == 200) {
                                List<WindowNoNameVo> userList = JSONBuilder.getBuilder()
                                        .jsonToObjects(obj.getString("body"),
                                                WindowNoNameVo.class);
                                if (userList != null && userList.size() > 0) {
                                    // On refresh, both the items and their check states are
                                    // dropped, so the adapter rebuilds cbStatus from scratch for
                                    // the new list.
                                    if (isRefresh) {
                                        cbStatus.clear();
                                        friendList.clear();
                                        friendList.addAll(userList);
                                        mListView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    // On load more, the new items are appended; initData then pads
                                    // cbStatus with false entries for them.
                                    if (isLoadMore) {
                                        friendList.addAll(userList);
                                        mListView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    // Re-applying the preset numbers on each load checks any of
                                    // them that appear in the newly received items.
                                    if (stableUsers != null && stableUsers.length > 0) {
                                        mAdapter.setStableUsers(stableUsers);
                                    }
                                    mAdapter.notifyDateChanged();

                                } else {
                                    // An empty refresh result clears the list; an empty load-more
                                    // result only reports that there is no more data.
                                    if (isRefresh) {
                                        mListView.stopRefresh();
                                        isRefresh = false;
                                        cbStatus.clear();
                                        friendList.clear();
                                        mAdapter.notifyDateChanged();
                                    }
                                    if (isLoadMore) {
                                        mListView.stopLoadMore();
                                        isLoadMore = false;
                                        showCustomToast("没有数据了");
                                    }

                                }
                            }

                        } catch (Exception e) {
                            // If parsing fails, the pending animation is stopped and, for load
                            // more, the page counter is rolled back so the same page is requested
                            // again next time.
                            if (isRefresh) {
                                mListView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                mListView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // A network failure is handled like a parse failure: stop the animation,
                        // undo the page advance for load more, and tell the user to retry.
                        if (isRefresh) {
                            mListView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            mListView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");

                    }
                });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        // The confirm button returns the checked numbers to the caller and closes the screen; with
        // an empty list it only shows a toast.
        if (v.getId() == R.id.select_friends_top_btn) {
            if (friendList == null || friendList.size() == 0) {
                showCustomToast("没有可选择的卡机");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("friendIds", mAdapter.getSelectedResult());
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.select_all_btn) {
            // 全选
            if (!selectedAll) {
                // Select-all checks every row; undoing it clears every row except the preset
                // numbers, which unSelectAll keeps checked.
                selectedAll = true;
                btn_selectAll.setText("取消全选");
                if (mAdapter != null) {
                    mAdapter.selectAll();
                }
            } else {
                selectedAll = false;
                btn_selectAll.setText("全选");
                if (mAdapter != null) {
                    mAdapter.unSelectAll();
                }
            }
        } else if (v.getId() == R.id.type1_tv) {
            // Switching tabs changes the type sent to the server and shown by getView, highlights
            // the chosen tab, and reloads from page 1.
            type = 1;
            type1_tv.setTextColor(Color.parseColor("#ffffff"));
            type2_tv.setTextColor(Color.parseColor("#ff808080"));
            onRefresh();
        } else if (v.getId() == R.id.type2_tv) {
            type = 2;
            type1_tv.setTextColor(Color.parseColor("#ff808080"));
            type2_tv.setTextColor(Color.parseColor("#ffffff"));
            onRefresh();
        }

    }

    // 数组中是否包含该字符串
    private boolean isHave(String str, String[] array) {
        // Linear search with equals on each element, so the array must not contain null entries.
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            if (item.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws one row per friendList item. Check states live in the activity's cbStatus list, not in
     * the row views, so recycled rows show the right state.
     */
    public class FriendSelectAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private String[] checkedStr = null;

        public FriendSelectAdapter() {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the preset numbers and re-runs initData, which checks every listed item whose
         * window number matches. It does not clear check marks that are already set.
         */
        public void setStableUsers(String[] stableUsers) {
            this.checkedStr = stableUsers;
            initData();
        }

        /**
         * Named separately from notifyDataSetChanged; it first syncs cbStatus with friendList and
         * then redraws.
         */
        public void notifyDateChanged() {
            initData();
            this.notifyDataSetChanged();
        }

        /**
         * Pads cbStatus with false until it has at least one entry per friendList item, then sets
         * to true every item whose window number is in checkedStr.
         */
        public void initData() {
            int i;
            if (cbStatus.size() > 0) {
                i = cbStatus.size() - 1;
            } else {
                i = 0;
            }
            for (; i < friendList.size(); i++) {
                cbStatus.add(false);
            }
            // Example: checkedStr {"A"} and items with window numbers A, B give cbStatus [true,
            // false] after padding.
            if (checkedStr != null && checkedStr.length > 0) {
                for (int index = 0; index < friendList.size(); index++) {
                    boolean isStable = false;
                    for (String s : checkedStr) {
                        if (s.equals(friendList.get(index).getWindowNo())) {
                            isStable = true;
                        }
                    }
                    if (isStable) {
                        cbStatus.set(index, true);
                    }
                }
            }

        }

        /**
         * Relies on cbStatus already having an entry for every item; set would throw otherwise.
         */
        public void selectAll() {
            for (int i = 0; i < friendList.size(); ) {
                cbStatus.set(i, true);

                i++;
            }
            notifyDataSetChanged();
        }

        public void unSelectAll() {
            // Preset numbers stay checked, so with checkedStr {"A"} and items A, B, the states
            // become [true, false].
            if (checkedStr != null && checkedStr.length > 0) {
                for (int i = 0; i < friendList.size(); i++) {
                    boolean isStable = false;
                    for (String s : checkedStr) {
                        if (s.equals(friendList.get(i).getWindowNo())) {
                            isStable = true;
                        }
                    }
                    if (isStable) {
                        cbStatus.set(i, true);
                    } else {
                        cbStatus.set(i, false);
                    }

                }
            } else {
                for (int i = 0; i < friendList.size(); ) {
                    cbStatus.set(i, false);
                    i++;
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because the items expose no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view field and listener below is set again for the
            // current position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ecard_select_list_item, null);
            }
            final TextView friendName = (TextView) convertView
                    .findViewById(R.id.friend_name);
            TextView window_name = (TextView) convertView
                    .findViewById(R.id.window_name);
            final CheckBox cb = (CheckBox) convertView
                    .findViewById(R.id.friend_item_cb);

            // The position is stored on the checkbox so that its click listener reads the row the
            // view currently shows, not the one it was first bound to.
            cb.setTag(position);
            // Types 0 and 1 show a checkbox per row; type 2 hides it and shows the window name
            // instead.
            if(type == 0 || type == 1){
                cb.setVisibility(View.VISIBLE);
                window_name.setVisibility(View.GONE);
            }else if(type == 2){
                cb.setVisibility(View.GONE);
                window_name.setVisibility(View.VISIBLE);
            }
            // A missing window number shows a placeholder label and a missing name shows blank
            // text; the checkbox takes its state from cbStatus.
            int truePos = Integer.parseInt(cb.getTag().toString());
            WindowNoNameVo friend = friendList.get(truePos);
            friendName
                    .setText(friend.getWindowNo() == null ? "未知卡机" : friend.getWindowNo());
            window_name
                    .setText(friend.getName() == null ? "" : friend.getName());
            cb.setChecked(cbStatus.get(truePos));
            // A click writes the new state back to cbStatus; unchecking also drops that number
            // from the preset list, so getSelectedResult no longer adds it back.
            cb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int truePos = Integer.parseInt(cb.getTag().toString());
                    String userId = friendList.get(truePos).getWindowNo();
                    // isChecked already reflects the state after the click, so false here means
                    // the user just unchecked the box.
                    if (!((CheckBox) v).isChecked()) {
                        cbStatus.set(truePos, false);
                        if (checkedStr != null && checkedStr.length > 0) {
                            List<String> stringList = new ArrayList<String>();
                            for (String s : checkedStr) {
                                stringList.add(s);
                            }
                            for (int i = 0; i < stringList.size(); i++) {
                                if (stringList.get(i).equals(userId)) {
                                    stringList.remove(i);
                                }
                            }
                            // The shortened list becomes the new stableUsers and is passed to
                            // setStableUsers on both branches, including when it is empty.
                            stableUsers = new String[stringList.size()];
                            if (stableUsers.length > 0) {
                                for (int m = 0; m < stringList.size(); m++) {
                                    stableUsers[m] = stringList.get(m);
                                }
                                mAdapter.setStableUsers(stableUsers);
                            } else {
                                mAdapter.setStableUsers(stableUsers);
                            }
                        }
                    } else {
                        cbStatus.set(truePos, true);
                    }
                }
            });
            return convertView;
        }

        /**
         * 获取选择结果
         */
        public String getSelectedResult() {
            // Collects the window numbers of the checked rows, each followed by a comma, e.g.
            // checked A and B give "A,B,".
            String res = "";
            int i;
            for (i = 0; i < friendList.size(); i++) {
                if (cbStatus.get(i)) {
                    res += friendList.get(i).getWindowNo() + ",";
                }
            }
            // Preset numbers not already collected are appended: with checkedStr {"B","C"}, "A,B,"
            // becomes "A,B,C,".
            if (checkedStr != null && checkedStr.length > 0) {
                String[] array;
                if (!res.equals("") && res.contains(",")) {
                    array = res.split(",");
                } else {
                    array = new String[]{res};
                }
                for (i = 0; i < checkedStr.length; i++) {
                    String str = checkedStr[i];
                    boolean ishave = isHave(str, array);
                    if (!ishave) {
                        res += str + ",";
                    }
                }
            }
            // Entries built from a null window number appear as "null" and are removed from the
            // string.
            if (res.contains("null,")) {
                res = res.replace("null,", "");
            }
            if (res.contains("null")) {
                res = res.replace("null", "");
            }
            // Drops the trailing comma, so "A,B,C," becomes "A,B,C"; an empty result stays empty.
            if (!"".equals(res)) {
                res = res.substring(0, res.length() - 1);
            }
            return res;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the type tabs both reload from page 1, reusing whatever text is in
        // the search box.
        isRefresh = true;
        currentPage = 1;
        String search = searchEdit.getText().toString();
        getECards(currentPage, search);
    }

    @Override
    public void onLoadMore() {
        // When currentPage has reached totalPage, only the load-more animation is stopped and a
        // last-page toast is shown; otherwise the next page is requested and the flag makes the
        // response get appended.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            mListView.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            currentPage++;
            String search = searchEdit.getText().toString();
            getECards(currentPage, search);
        }
    }
}
