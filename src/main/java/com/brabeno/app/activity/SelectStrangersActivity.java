/*
 * Shows a paged, searchable list of users fetched from the server and lets the user tick some of
 * them, then returns the chosen ids to the calling screen. onCreate reads the group extras and
 * asks for page 1. Search, pull-to-refresh and load-more all go through getStrangers, whose
 * callback replaces or appends to friendList depending on the isRefresh and isLoadMore flags.
 * FriendSelectAdapter draws friendList and keeps cbStatus, a parallel list of check states indexed
 * by row position. Ids passed in as stableUsers stay ticked and cannot be changed. When a group
 * owner or admin confirms, a dialog first offers a setup screen, and its result 301 is passed
 * back.
 */
package com.brabeno.app.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.StrangerUserVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as click handler for the confirm and select-all buttons, and as the list listener that
 * receives the pull-to-refresh and load-more callbacks.
 */
public class SelectStrangersActivity extends NormalActivity implements
        View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    /**
     * Its label switches between select all and cancel select all, following selectedAll.
     */
    private TextView btn_selectAll;
    private EditText searchEdit;
    private FriendSelectAdapter mAdapter;
    private XSwipeMenuListView mListView;
    /**
     * Tracks which action the select-all button performs next; a refresh or search does not reset
     * it.
     */
    private boolean selectedAll = false;
    /**
     * Rows on screen. A refresh or search clears it and a load-more appends to it, so its index
     * order must match cbStatus.
     */
    private List<Friend> friendList = new ArrayList<Friend>();

    /**
     * groupId and groupType are only forwarded to the setup screen opened from the confirm dialog.
     */
    private String groupId;// 如果是选择群好友，则需要群ID和群类型
    private int groupType;
    /**
     * Ids already fixed by the caller. The adapter keeps these rows checked and ignores clicks on
     * them.
     */
    private String[] stableUsers = null;// 表示不可修改的用户列表
    /**
     * Page index starting at 1. onLoadMore raises it before a request, the server's curPage
     * overwrites it on success, and stopRefreshAndLoadMore lowers it again when a load-more fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;// 每页的大小
    /**
     * Upper bound that onLoadMore checks before asking for another page.
     */
    private int totalPage = 0;
    /**
     * isRefresh and isLoadMore tell the shared response callback whether to replace or append the
     * rows. Each is cleared once the callback has handled it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private boolean fromGroup = false;
    /**
     * Together with fromGroup, decides whether confirming shows the setup dialog or returns at
     * once.
     */
    private boolean isAdminOrOwner = false;// 是否是群主或管理员

    /**
     * One check state per friendList index. initData grows it, and the refresh branch clears it
     * together with friendList.
     */
    private List<Boolean> cbStatus = new ArrayList<Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_strangers);
        btn_selectAll = (TextView) this.findViewById(R.id.select_all_btn);

        searchEdit = (EditText) this.findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        // Runs a new search when the keyboard's search action fires; other editor actions return
        // false and are left to the system.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard first, but only while the input method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A search counts as a refresh: starting again from page 1 makes the results
                    // replace the list instead of being appended.
                    isRefresh = true;
                    currentPage = 1;
                    String search = searchEdit.getText().toString();
                    getStrangers(currentPage, search);
                    return true;
                }
                return false;
            }
        });
        mListView = (XSwipeMenuListView) this.findViewById(R.id.select_friend_listview);
        mListView.setXListViewListener(this);
        // Turns on both gestures, which reach onRefresh and onLoadMore through the listener set
        // above.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType", 0);
        // The ids extra is optional; without it stableUsers stays null and no row is locked.
        if (getIntent().getStringArrayExtra("ids") != null) {
            stableUsers = getIntent().getStringArrayExtra("ids");
        }
        fromGroup = getIntent().getBooleanExtra("fromGroup", false);
        isAdminOrOwner = getIntent().getBooleanExtra("isOwnerAdmin", false);

        // The adapter has to exist before the first request, because the response callback calls
        // mAdapter.
        mAdapter = new FriendSelectAdapter();
        mListView.setAdapter(mAdapter);

        // Setting isRefresh makes the first response fill the empty list and close the refresh
        // header.
        isRefresh = true;
        //第一次打开，就是刷新操作
        getStrangers(currentPage, "");
    }

    /**
     * Sends a GET with the token, the user id, the page and an optional search term. On code 200
     * it turns each returned StrangerUserVo into a Friend wrapping a User copy, then merges these
     * into friendList. Every failure path closes the header or footer through
     * stopRefreshAndLoadMore.
     */
    private void getStrangers(int page, String search) {
        // The progress indicator is shown here and stopped in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("curPage", page + "");
        // An empty search term is left out entirely, so the server gets no search parameter.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/group/stranger/page", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Any code other than 200 is handled as a failed fetch in the else
                            // branch below.
                            if (obj.getInt("code") == 200) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage takes the place of the local counter, so
                                // onLoadMore compares the page the server actually returned
                                // against totalPage.
                                currentPage = jsonObject.getInt("curPage");

                                List<StrangerUserVo> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), StrangerUserVo.class);
                                if (userList != null && userList.size() > 0) {
                                    List<Friend> friends = new ArrayList<>();
                                    for (StrangerUserVo user : userList) {
                                        Friend friend = new Friend();
                                        friend.setFriendId(user.getId());
                                        friend.setStrangerUserVo(user);
                                        User userInfo = new User();
                                        userInfo.setId(user.getId());
                                        userInfo.setCollegeId(user.getCollegeId());
                                        // When the nickname is null, the real name is used as the
                                        // display name.
                                        userInfo.setNickName(user.getNickName() == null ? user.getRealName() : user.getNickName());
                                        userInfo.setUserType(user.getUserType());
                                        userInfo.setAuthStatus(user.getAuthStatus());
                                        userInfo.setSex(user.getSex());
                                        userInfo.setSmallPortrait(user.getSmallPortrait());
                                        userInfo.setLargePortrait(user.getLargePortrait());
                                        userInfo.setCollege(user.getCollege());
                                        userInfo.setBirthday(user.getBirthday());
                                        friend.setFriend(userInfo);
                                        friends.add(friend);
                                    }
                                    // On refresh, both lists are cleared so initData rebuilds
                                    // cbStatus from scratch for the new rows.
                                    if (isRefresh) {
                                        friendList.clear();
                                        cbStatus.clear();
                                        friendList.addAll(friends);
                                        mListView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    // On load-more, the new rows go to the end; initData then adds
                                    // unchecked states for them.
                                    if (isLoadMore) {
                                        friendList.addAll(friends);
                                        mListView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    // The adapter only gets the locked ids here, after a non-empty
                                    // page arrives.
                                    if (stableUsers != null && stableUsers.length > 0) {
                                        mAdapter.setStableUsers(stableUsers);
                                    }
                                    // Calls initData before redrawing, so cbStatus has an entry
                                    // for every row before getView reads it by index.
                                    mAdapter.notifyDateChanged();
                                } else {
                                    // An empty page on refresh, such as a search with no matches,
                                    // empties the list. An empty page on load-more keeps the list
                                    // and shows a no-more-data toast.
                                    if (isRefresh) {
                                        mListView.stopRefresh();
                                        isRefresh = false;

                                        friendList.clear();
                                        cbStatus.clear();
                                        mAdapter.notifyDateChanged();
                                    }
                                    if (isLoadMore) {
                                        mListView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // A response with a non-200 code rolls back the page counter like
                                // a network failure and shows a retry toast.
                                stopRefreshAndLoadMore();
                                showCustomToast("拉取失败，请重试");
                            }
                        } catch (Exception e) {
                            // A parse error or any other exception in the mapping ends the same
                            // way, with a generic error toast.
                            stopRefreshAndLoadMore();
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On network failure, the header or footer and the progress indicator are
                        // closed, then a retry toast is shown.
                        stopRefreshAndLoadMore();
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /** Stops the pull-to-refresh header and footer of a failed request. */
    private void stopRefreshAndLoadMore() {
        if (isRefresh) {
            mListView.stopRefresh();
            isRefresh = false;
        }
        if (isLoadMore) {
            // Undoes the increment made in onLoadMore, so the next pull asks for the same page again.
            currentPage--;
            mListView.stopLoadMore();
            isLoadMore = false;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The confirm button checks that there are rows and that something new is selected before
        // it returns a result.
        if (v.getId() == R.id.select_friends_top_btn) {
            // If the list is empty, only a toast is shown.
            if (friendList == null || friendList.size() == 0) {// 说明还没有好友，需要加好友
                showCustomToast("您还没有好友噢");
            } else {
                // getSelectFriends drops the locked stableUsers entries. So when only locked rows
                // are ticked, the screen still reports that nothing is selected.
                if (getSelectFriends().size() == 0) {
                    showCustomToast("您还没有选择哦");
                } else {
                    if (fromGroup && isAdminOrOwner) {
                        String[] items = new String[1];
                        items[0] = "现在设置";
                        // A dialog with one item, set now, and a cancel button, set later.
                        new AlertView("是否进入设置导航", "是否对选择的用户进行管理员、日志设置、签到设置。", "以后设置", items,
                                null, this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // Set now opens the setup screen with the newly selected
                                        // friends and the group data, using request code 300. The
                                        // answer arrives in onActivityResult.
                                        Intent intent = new Intent(SelectStrangersActivity.this, SetDiaryReporterActivity.class);
                                        intent.putExtra("friends", (Serializable) getSelectFriends());
                                        intent.putExtra("groupType", groupType);
                                        intent.putExtra("groupId", groupId);
                                        startActivityForResult(intent, 300);
                                        break;
                                    // Set later returns the same friendIds string as the plain
                                    // path. That string comes from getSelectedResult, so it also
                                    // contains the locked ids, which are always ticked.
                                    case AlertView.CANCELPOSITION:
                                        Intent aintent = new Intent();
                                        aintent.putExtra("friendIds", mAdapter.getSelectedResult());
                                        setResult(RESULT_OK, aintent);
                                        finish();
                                        break;
                                }
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("friendIds", mAdapter.getSelectedResult());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        } else if (v.getId() == R.id.select_all_btn) {
            // Select-all flips between selectAll and unSelectAll. unSelectAll still keeps locked
            // rows ticked.
            if (!selectedAll) {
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

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current search text and replaces the list.
        isRefresh = true;
        currentPage = 1;
        String search = searchEdit.getText().toString();
        getStrangers(currentPage, search);
    }

    @Override
    public void onLoadMore() {
        // Example: with currentPage 3 and totalPage 3, a toast appears and no request is sent.
        // With currentPage 2, the counter moves to 3 and page 3 is requested; if that fails, it
        // goes back to 2.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            mListView.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            currentPage++;
            String search = searchEdit.getText().toString();
            getStrangers(currentPage, search);
        }
    }

    /**
     * Renders friendList and owns the check logic on cbStatus. Both lists belong to the activity
     * and are shared by index.
     */
    public class FriendSelectAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        /**
         * The adapter's own reference to the locked ids; the activity sets it after a non-empty
         * page.
         */
        private String[] stableUsers = null;

        public FriendSelectAdapter() {
            inflater = LayoutInflater.from(context);
        }

        public void setStableUsers(String[] stableUsers) {
            this.stableUsers = stableUsers;
        }

        /**
         * Every data change goes through here, so cbStatus is grown before the list redraws.
         */
        public void notifyDateChanged() {
            initData();
            notifyDataSetChanged();
        }

        /**
         * Appends unchecked entries so cbStatus is at least as long as friendList. Entries already
         * there keep their state, so a load-more does not reset earlier ticks.
         */
        public void initData() {
            //初始状态
            int i=0;
            if(cbStatus.size()>0){
                i=cbStatus.size()-1;
            }
            for (; i < friendList.size(); i++) {
                cbStatus.add(false);
            }

            // Locked rows are forced back to checked on every call, so they stay ticked after each
            // refresh or load-more.
            if(stableUsers != null && stableUsers.length > 0){
                for(int j=0;j<friendList.size();j++){
                    boolean isStable = false;
                    for (String user : stableUsers) {
                        if (user.equals(friendList.get(j).getFriendId())) {
                            isStable = true;
                        }
                    }
                    if(isStable){
                        cbStatus.set(j, true);
                    }
                }
            }
        }

        /**
         * Marks every row, including the locked ones; cbStatus must already be as long as
         * friendList.
         */
        public void selectAll() {
            for (int i = 0; i < friendList.size(); i++) {
                cbStatus.set(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Unticks every row except those whose id is in stableUsers, which stay ticked.
         */
        public void unSelectAll() {
            if (stableUsers != null && stableUsers.length > 0) {// 群的固定成员
                for (int i = 0; i < friendList.size(); i++) {
                    boolean isStable = false;
                    for (String user : stableUsers) {
                        if (user.equals(friendList.get(i).getFriendId())) {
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
                for (int i = 0; i < friendList.size(); i++) {
                    cbStatus.set(i, false);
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
            // The row position serves as the item id.
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag, fills the row from the StrangerUserVo,
         * and sets the checkbox from cbStatus. It also sets a click listener that toggles the
         * row's state unless the row is locked.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The fresh holder is only used for a newly inflated row; a recycled row swaps it for
            // the holder stored in its tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.friend_select_list_item, null);
                viewHolder.friendIcon = (CircleImageView) convertView.findViewById(R.id.friend_item_portrait);
                viewHolder.friendName = (TextView) convertView.findViewById(R.id.friend_name);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
                viewHolder.schoolName = (TextView) convertView.findViewById(R.id.friend_school_name);
                viewHolder.sex_image = (ImageView) convertView.findViewById(R.id.sex_image);
                viewHolder.zhiyeText = (TextView) convertView.findViewById(R.id.zhiye_text);//职业是什么
                viewHolder.dividerText = (TextView) convertView.findViewById(R.id.devider_text);
                viewHolder.ageText = (TextView) convertView.findViewById(R.id.age_text);//多少岁
                viewHolder.renzhengImg = (ImageView) convertView.findViewById(R.id.renzheng_image);
                viewHolder.real_name_tv = (TextView) convertView.findViewById(R.id.real_name_tv);
                viewHolder.remark_tv = (TextView) convertView.findViewById(R.id.remark_tv);
                viewHolder.userId = "";
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The holder is stored as the tag so the click listener can find the row's checkbox
            // and user id at click time.
            convertView.setTag(viewHolder);
            Friend friend = friendList.get(position);
            if (friend != null && friend.getStrangerUserVo() != null) {
                StrangerUserVo user = friend.getStrangerUserVo();
                String profileUrl = user.getSmallPortrait();
                if (profileUrl != null) {
                    ImageLoader.getInstance().displayImage(profileUrl, viewHolder.friendIcon, App.getImageLoaderDisplayOpition());
                } else {
                    // With no portrait URL, a fixed drawable resource URI is shown instead.
                    ImageLoader.getInstance().displayImage("drawable://2130838301", viewHolder.friendIcon);
                }
                String nickName = (user.getNickName() == null) ? "" : user.getNickName();
                viewHolder.friendName.setText(nickName);
                String college_id = (user.getCollegeId() == null) ? "" : user.getCollegeId();
                String college_name;
                // An empty college id shows an unknown-school label. Otherwise the name is looked
                // up through SelectCollegeActivity.
                if (college_id.length() == 0) {
                    college_name = "未知学校";
                } else {
                    college_name = SelectCollegeActivity.getCollegeNameById(context, college_id);
                }
                viewHolder.schoolName.setText(college_name);
                String bithday = user.getBirthday();
                // When a birthday is present, the divider and the computed age are shown.
                // Otherwise the divider is hidden and the age text is blanked.
                if (bithday != null && !"".equals(bithday)) {
                    viewHolder.dividerText.setVisibility(View.VISIBLE);
                    viewHolder.ageText.setText(getAgeByBirthday(bithday) + "");
                } else {
                    viewHolder.dividerText.setVisibility(View.GONE);
                    viewHolder.ageText.setText(" ");
                }
                // A null type counts as 0. Types 1, 2 and 3 show student, staff and alumni labels,
                // each with its own color; any other value shows an empty label.
                int userType = (user.getUserType() == null) ? 0 : user.getUserType();
                switch (userType) {
                    case 1:
                        viewHolder.zhiyeText.setText("学生");
                        viewHolder.zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
                        break;
                    case 2:
                        viewHolder.zhiyeText.setText("教工");
                        viewHolder.zhiyeText.setTextColor(Color.parseColor("#e56e61"));
                        break;
                    case 3:
                        viewHolder.zhiyeText.setText("校友");
                        viewHolder.zhiyeText.setTextColor(Color.parseColor("#54d5da"));
                        break;
                    default:
                        viewHolder.zhiyeText.setText("");
                        break;
                }
                // A null sex counts as 2. The value 0 shows the male icon, 1 the female icon, and
                // 2 or any other value shows no icon.
                int sex = (user.getSex() == null) ? 2 : user.getSex();
                switch (sex) {
                    case 0:
                        viewHolder.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexmale));
                        break;
                    case 1:
                        viewHolder.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexfemale));
                        break;
                    case 2:
                    default:
                        viewHolder.sex_image.setImageDrawable(null);
                        break;
                }
                int auth_status = (user.getAuthStatus() == null) ? 0 : user.getAuthStatus();
                // Only auth status 3 shows the verified badge.
                if (auth_status == 3) {
                    viewHolder.renzhengImg.setImageDrawable(context.getResources().getDrawable(R.drawable.yirenzheng));
                } else {
                    viewHolder.renzhengImg.setImageDrawable(null);
                }
                String real_name = user.getRealName();
                // The real-name and remark lines each disappear when their text is empty.
                if (!TextUtils.isEmpty(real_name)) {
                    viewHolder.real_name_tv.setText("真实姓名：" + real_name);
                    viewHolder.real_name_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.real_name_tv.setText("");
                    viewHolder.real_name_tv.setVisibility(View.GONE);
                }
                String remark = user.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    viewHolder.remark_tv.setText("备注：" + remark);
                    viewHolder.remark_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.remark_tv.setText("");
                    viewHolder.remark_tv.setVisibility(View.GONE);
                }
            }
            String userId = friend.getFriendId();
            viewHolder.userId = userId;
            // Looks up the row index by user id and keeps the last match. With unique ids this
            // equals position.
            int truePos=0;
            for(int i=0;i<friendList.size();i++){
                if(friendList.get(i).getFriendId().equals(userId)){
                    truePos=i;
                }
            }
            viewHolder.cb.setChecked(cbStatus.get(truePos));
            // The listener reads the holder from the view's tag when clicked, so a recycled view
            // acts on the user it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Object tagObj = v.getTag();
                    if (tagObj != null && tagObj instanceof ViewHolder) {
                        ViewHolder viewHolder = (ViewHolder) tagObj;
                        int truePos=0;
                        for(int i=0;i<friendList.size();i++){
                            if(friendList.get(i).getFriendId().equals(viewHolder.userId)){
                                truePos=i;
                            }
                        }
                        // A click on a locked user returns before anything changes, so that row
                        // can't be unticked.
                        if (stableUsers != null && stableUsers.length > 0) {
                            for (String user : stableUsers) {
                                if (user.equals(viewHolder.userId)) {//不能取消
                                    return;
                                }
                            }
                        }
                        // Saves the opposite of the checkbox's current state, then toggles the
                        // box, so the view and cbStatus agree.
                        if (!viewHolder.cb.isChecked()) {
                            cbStatus.set(truePos, true);
                        } else {
                            cbStatus.set(truePos, false);
                        }
                        viewHolder.cb.toggle();
                    }
                }
            });
            return convertView;
        }

        // 获取选中的人
        public String getSelectedResult() {
            String res = "";
            for (int i = 0; i < friendList.size(); i++) {
                if (cbStatus.get(i)) {
                    res += friendList.get(i).getFriendId() + ",";
                }
            }
            if (!"".equals(res)) {
                // Cuts off the trailing comma that the loop leaves after the last id.
                res = res.substring(0, res.length() - 1);
            }
            return res;
        }

        // 获取选中的好友的结果集
        public List<Friend> getSelectedFriend() {
            List<Friend> friends = new ArrayList<>();
            for (int i = 0; i < friendList.size(); i++) {
                if (cbStatus.get(i)) {
                    friends.add(friendList.get(i));
                }
            }
            return friends;
        }
    }

    /**
     * Holds the views of one row plus userId, which connects a recycled row to the friend it
     * currently shows.
     */
    public class ViewHolder {
        public CheckBox cb;
        public CircleImageView friendIcon;
        public TextView friendName;
        public TextView schoolName;
        public TextView zhiyeText;//职业是什么
        public TextView dividerText;
        public TextView ageText;//多少岁
        public ImageView sex_image;
        public ImageView renzhengImg;
        public TextView real_name_tv;
        public TextView remark_tv;
        public String userId;
    }

    /**
     * Returns the checked friends minus any whose id is in stableUsers. It returns an empty list,
     * never null, when nothing is checked.
     */
    private List<Friend> getSelectFriends() {
        List<Friend> selectFriends = mAdapter.getSelectedFriend();
        if (selectFriends != null && selectFriends.size() > 0) {
            if (stableUsers != null && stableUsers.length > 0) {// 群的固定成员
                for (int i = 0; i < stableUsers.length; i++) {
                    for (int j = 0; j < selectFriends.size(); j++) {
                        Friend selectFriend = selectFriends.get(j);
                        if (stableUsers[i].equals(selectFriend.getFriendId())) {
                            selectFriends.remove(j);
                        }
                    }
                }
            }
        } else {
            selectFriends = new ArrayList<>();
        }
        return selectFriends;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The setup screen answers request 300 with code 301; this screen forwards 301 to its own
        // caller and closes. Other results leave it open.
        if (requestCode == 300 && resultCode == 301) {
            Intent intent = new Intent();
            setResult(301, intent);
            finish();
        }
    }
}
