/*
 * Shows the user's contacts as a list split into letter sections, with a header that holds
 * frequently used groups and a new-friend entry. On view creation it fetches friends and groups
 * over HTTP. The friend response is sorted by search letter in sortFriends and given to a fresh
 * ContactsMultiChoiceAdapter, while groups go to the inner TeachGroupAdapter, which draws no more
 * than three. A broadcast receiver is registered in onCreateView and unregistered in onDestroy; it
 * refetches friends on delete, agree, login and logout actions, and toggles the new-friend tip
 * when a contact notification arrives. Typing in the search box filters the adapter, and tapping a
 * letter in the side bar jumps to that section.
 */
package com.brabeno.app.chatcontacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NewFriendActivity;
import com.brabeno.app.activity.TeachGroupActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.adapter.ContactsMultiChoiceAdapter;
import com.brabeno.app.adapter.FriendListAdapter;
import com.brabeno.app.model.Group;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.PinnedHeaderListView;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click handler for letter-bar items and header views, the search box's text
 * watcher, the adapter's filter callback and the list's row click handler, so all of these events
 * come back into this one instance.
 */
public class ContactsFragment extends Fragment implements
        SwitchGroup.ItemHander, View.OnClickListener, TextWatcher,
        FriendListAdapter.OnFilterFinished, AdapterView.OnItemClickListener {

    private static final String TAG = ContactsFragment.class.getSimpleName();
    /**
     * Any broadcast with this action makes the receiver below refetch the whole friend list.
     */
    public static String DELETE_FRIEND_ACTION = "com.ydt.app.del.friend.broadcast";

    /**
     * Stays null until the first successful friend fetch and is set back to null in onDestroy, so
     * onClick and onTextChanged check it before use.
     */
    protected ContactsMultiChoiceAdapter mAdapter;

    private EditText searchEdit;

    private PinnedHeaderListView mListView;

    private SwitchGroup mSwitchGroup;

    private ReceiveMessageBroadcastReciver mBroadcastReciver;

    /**
     * Holds the friends already sorted by sortFriends, and is replaced as a whole on each
     * successful fetch.
     */
    private List<Friend> friendList = new ArrayList<Friend>();

    protected ProcessDialog progressDialog;

    private TextView toCreate;

    private TextView toJoin;

    private RelativeLayout allCircleLayout;

    private List<Group> myJoinList = new ArrayList<Group>();

    private WarpGridView gridView;

    private LinearLayout groupLayout;

    private RelativeLayout emptyLayout;

    private TextView newFriendTipText;

    private LinearLayout newFriendLayout;

    private ImageButton new_friend_icon;

    /**
     * Starts out with the same empty myJoinList instance; setDatasAndUpdate later swaps in the
     * list parsed from each group response.
     */
    private TeachGroupAdapter myJoinAdapter = new TeachGroupAdapter(myJoinList);

    /**
     * Used only by getMyFriends, which shows it while a fetch that is not a refresh is in
     * progress.
     */
    private ProcessDialog dialog;

    /**
     * When true, getMyFriends shows no dialog, and its callbacks reset the flag instead of
     * dismissing the dialog, so a dialog is dismissed only on the path that showed it.
     */
    private boolean isRefresh = false;

    /**
     * Holds the last contact notification taken from a receive-message broadcast; it stays null
     * until the first one arrives.
     */
    private ContactNotificationMessage contactNotificationMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = new ProcessDialog(getActivity());
        View view = inflater.inflate(R.layout.de_list_address, null);

        searchEdit = (EditText)view.findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        mListView = (PinnedHeaderListView) view.findViewById(R.id.de_ui_friend_list);
        mSwitchGroup = (SwitchGroup) view.findViewById(R.id.de_ui_friend_message);

        // Inflated with the list as the parent but not attached, so the header gets list layout
        // params; it is added to the list below through addHeaderView.
        View quanyouHeadView = inflater.inflate(R.layout.quanyou_header_layout, mListView, false);
        groupLayout = (LinearLayout) quanyouHeadView.findViewById(R.id.group_layout);
        emptyLayout = (RelativeLayout) quanyouHeadView.findViewById(R.id.empty_layout);
        toJoin = (TextView) quanyouHeadView.findViewById(R.id.to_create);
        toCreate = (TextView) quanyouHeadView.findViewById(R.id.to_join);
        toJoin.setOnClickListener(this);
        toCreate.setOnClickListener(this);
        allCircleLayout = (RelativeLayout) quanyouHeadView.findViewById(R.id.all_quanzi_layout);
        allCircleLayout.setOnClickListener(this);
        newFriendLayout= (LinearLayout)quanyouHeadView.findViewById(R.id.new_friends_layout);
        newFriendLayout.setOnClickListener(this);
        new_friend_icon = (ImageButton)quanyouHeadView.findViewById(R.id.new_friend_icon);
        new_friend_icon.setOnClickListener(this);
        newFriendTipText = (TextView) quanyouHeadView.findViewById(R.id.new_friend_noread_text);
        gridView = (WarpGridView) quanyouHeadView.findViewById(R.id.group_grid);
        gridView.setAdapter(myJoinAdapter);
        // The header is added here, before the fetch callback sets any adapter; its count is added
        // to section positions in onClick.
        mListView.addHeaderView(quanyouHeadView);

        mListView.setFastScrollEnabled(false);
        mListView.setOnItemClickListener(this);
        mSwitchGroup.setItemHander(this);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        // Registers on every view creation; only onDestroy unregisters.
        registerReceiver();
        return view;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_demo_receive_message");
        intentFilter.addAction(DELETE_FRIEND_ACTION);
        intentFilter.addAction("action_demo_agree_request");
        intentFilter.addAction("login_in_success_action");
        intentFilter.addAction("login_out_success_action");
        if (mBroadcastReciver == null) {
            mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        }
        getActivity().registerReceiver(mBroadcastReciver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts both network requests as soon as the view exists; each updates the views from its
        // own callback.
        getMyFriends();
        getHotGroups(null);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sends a GET request with the stored token and user id. On code 200 it rebuilds the sorted
     * list and the adapter; on 401, 403 or 404 it shows a toast; any other code leaves the current
     * list unchanged.
     */
    private void getMyFriends() {
        if (!isRefresh) {
            dialog.setMessage("正在拉取好友信息");
            dialog.show();
        }

        RequestParams params = HttpTools.getRequestParams();
        /**
         * tokenId: 用户的tokenID
         userId：用户的ID
         */
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/social/friend/getContactList", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Refresh calls never showed the dialog, so they only clear the flag; this
                        // keeps show and dismiss paired.
                        if (isRefresh) {
                            isRefresh = false;
                        } else {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            if (retCode == 401) {
                                ToastUtil.showS(getActivity(), "没有操作权限");
                            } else if (retCode == 403) {
                                ToastUtil.showS(getActivity(), "访问被禁止");
                            } else if (retCode == 404) {
                                ToastUtil.showS(getActivity(), "无法网络服务");
                            } else if (retCode == 200) {
                                // The body is parsed straight into Friend objects, and the result
                                // is then bucketed by letter before display.
                                List<Friend> mFriendList = JSONBuilder.getBuilder().jsonToObjectsUnUsedGson(obj.getString("body"), Friend.class);
                                friendList = sortFriends(mFriendList);
                                // A new adapter is built on each success instead of updating the
                                // old one, so a search filter in force is dropped after a refetch.
                                mAdapter = new ContactsMultiChoiceAdapter(getActivity(), friendList);
                                mListView.setAdapter(mAdapter);
                                fillData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(getActivity(), "出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Follows the same rule for the flag and the dialog as onSuccess, then
                        // asks the user to retry.
                        if (isRefresh) {
                            isRefresh = false;
                        } else {
                            dialog.dismiss();
                        }
                        ToastUtil.showL(getActivity(), "拉取失败，请重试");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A letter tap compares its text with the adapter's section objects. ListView positions
        // count header views, so the header count is added: with one header and a section starting
        // at adapter index 5, the selection becomes 6.
        if (v instanceof SwitchItemView) {
            CharSequence tag = ((SwitchItemView) v).getText();
            // Before the first successful fetch there are no sections, so a tap does nothing.
            if (mAdapter == null || mAdapter.getSectionIndexer() == null) {
                return;
            }
            Object[] sections = mAdapter.getSectionIndexer().getSections();

            for (int i = 0, size = sections.length; i < size; i++) {
                if (tag.equals(sections[i])) {
                    int index = mAdapter.getPositionForSection(i);
                    mListView.setSelection(mListView.getHeaderViewsCount() + index);
                    return;
                }
            }
        }else if(v.getId()==R.id.new_friends_layout||v.getId()==R.id.new_friend_icon){

                // Opening the new-friend screen hides the unread tip; both branches start the same
                // activity.
                newFriendTipText.setVisibility(View.GONE);
                if(contactNotificationMessage==null) {
                    Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                    startActivity(intent);
                }


        } else if(v.getId() == R.id.all_quanzi_layout) {
            // Each header target passes type 0 in its intent, and the click is routed by view id.
            Intent intent = new Intent(getActivity(), TeachGroupActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if(v.getId() == R.id.to_create) {
            Intent intent = new Intent(getActivity(), TeachGroupActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if(v.getId() == R.id.to_join) {
            Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tagObj = view.getTag();
        // Only rows tagged with a contacts ViewHolder respond; rows without that tag are ignored.
        if (tagObj != null && (tagObj instanceof ContactsAdapter.ViewHolder)) {
            ContactsAdapter.ViewHolder viewHolder = (ContactsAdapter.ViewHolder) tagObj;
            // Logged-out users go to login instead of the profile screen; the login state comes
            // from checkUserState.
            if (!checkUserState()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // The friend travels as an intent extra, so Friend must be a type that
                // Intent.putExtra accepts, such as Parcelable or Serializable.
                intent.putExtra("friend", viewHolder.friend);
                intent.putExtra("fromSearch", true);
                getActivity().startActivity(intent);
            }
        }
    }




    @Override
    public void onDestroy() {
        // Releases the adapter and the receiver registered in onCreateView before the base-class
        // teardown runs.
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
        if (mBroadcastReciver != null) {
            getActivity().unregisterReceiver(mBroadcastReciver);
        }
        super.onDestroy();
    }

    /**
     * Sets the adapter's data to the current sorted friendList again and redraws the list;
     * mAdapter must be non-null here.
     */
    private final void fillData() {
        mAdapter.setAdapterData(friendList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Groups friends by their single-character search key, then joins the groups in the order of
     * the de_search_letters array. Input order is kept inside each group: keys B1, A, B2 with
     * letters A, B give A, B1, B2. Friends whose key is not in the array are left out of the
     * result, and an empty input gives an empty list.
     */
    private ArrayList<Friend> sortFriends(List<Friend> friends) {
        String[] searchLetters = getResources().getStringArray(
                R.array.de_search_letters);
        HashMap<String, ArrayList<Friend>> userMap = new HashMap<String, ArrayList<Friend>>();
        ArrayList<Friend> friendsArrayList = new ArrayList<Friend>();
        for (Friend friend : friends) {
            // The char key is turned into a one-character String so it can be matched against the
            // resource strings.
            String letter = new String(new char[] { friend.getSearchKey() });
            if (userMap.containsKey(letter)) {
                ArrayList<Friend> friendList = userMap.get(letter);
                friendList.add(friend);
            } else {
                ArrayList<Friend> friendList = new ArrayList<Friend>();
                friendList.add(friend);
                userMap.put(letter, friendList);
            }
        }
        for (int i = 0; i < searchLetters.length; i++) {
            String letter = searchLetters[i];
            ArrayList<Friend> fArrayList = userMap.get(letter);
            if (fArrayList != null) {
                friendsArrayList.addAll(fArrayList);
            }
        }
        return friendsArrayList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes it receives; nothing in this fragment acts on the result.
        Log.e(TAG, "--bob--------onActivityResult-resultCode---");
        if (resultCode == 1007) {
            Log.e(TAG, "--bob--------onActivityResult-resultCode---"
                    + resultCode);
        }
        if (requestCode == 20) {
            Log.e(TAG, "--bob--------onActivityResult-requestCode---"
                    + requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Filtering runs through the adapter's Filter, which reports back through
        // onFilterFinished; typing before the first fetch has no effect.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFilterFinished() {
        if ((friendList != null) && (friendList.size() == 0)
                || mAdapter == null || !mAdapter.isEmpty()) {
        }
    }

    /**
     * Fetches the frequently used groups, adding the type parameter only when it is non-null and
     * non-empty; the shown call passes null.
     */
    private void getHotGroups(String type) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        if (type != null && !"".equals(type)) {
            params.addQueryStringParameter("type", type);
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // Setting the default cache expiry to zero keeps a cached GET response from being reused,
        // so each call goes to the server.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/group/getFrequentlyGroup", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Cancels the progress dialog only if showProcess created it; this fetch
                        // does not show it itself.
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if(object.getInt("code") == 200) {

                                // A 200 response without a body counts as a format error; with a
                                // body, the group grid or the empty-state layout is shown
                                // depending on the list size.
                                if(object.has("body")) {
                                    myJoinList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), Group.class);
                                    if(myJoinList.size() > 0) {
                                        groupLayout.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                        // The adapter takes the new list instance, since
                                        // myJoinList has just been replaced and no longer matches
                                        // the adapter's old list.
                                        myJoinAdapter.setDatasAndUpdate(myJoinList);
                                    } else {
                                        groupLayout.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    ToastUtil.showS(ContactsFragment.this.getActivity(), "数据格式错误");
                                }

                            } else {
                                // optInt and optString are used so that a missing field cannot
                                // throw while the toast text is built.
                                ToastUtil.showS(ContactsFragment.this.getActivity(), "同步圈子失败：" + object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(ContactsFragment.this.getActivity(), "同步圈子失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(ContactsFragment.this.getActivity(), "同步圈子失败：" + s);
                    }
                });
    }

    /**
     * Feeds the header grid of groups. Each cell loads the first image's small variant, shows the
     * name and member count, and opens a group chat when tapped.
     */
    class TeachGroupAdapter extends BaseAdapter {

        private List<Group> Datas;

        public TeachGroupAdapter(List<Group> list) {
            this.Datas = list;
        }

        private void setDatasAndUpdate(List<Group> list) {
            this.Datas = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Caps the grid at three cells: five groups show 3, two show 2, and none shows 0.
            return Datas.size() <= 3 ? Datas.size(): 3;
        }

        @Override
        public Object getItem(int position) {
            return Datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled cells are reused, but their child views are looked up again on every bind.
            if(convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teach_group_list_item, null);
            }
            CircleImageView groupPhoto = (CircleImageView) convertView.findViewById(R.id.mpg_pic);
            TextView groupName = (TextView) convertView.findViewById(R.id.mpg_name);
            TextView groupCount = (TextView) convertView.findViewById(R.id.mpg_count);
            // The portrait loads only when the group has at least one image and that image has a
            // small variant.
            if(Datas.get(position).getImage()!=null && Datas.get(position).getImage().length>0) {

                if(Datas.get(position).getImage()[0].getSmall()!=null) {
                    ImageLoader.getInstance().displayImage(Datas.get(position).getImage()[0].getSmall().getUrl(),groupPhoto, App.getPortraitImageLoaderDisplayOpition());
                }

            }
            groupName.setText(Datas.get(position).getName());
            groupCount.setText("(" + Datas.get(position).getMemberCount() + ")");
            // A new listener is set on each bind, so a recycled cell always opens the group at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startGroupChat(getActivity(), Datas.get(position).getId(), Datas.get(position).getName());
                }
            });
            return convertView;
        }
    }

    /**
     * Creates a new cancelable dialog with no title on each call; requestWindowFeature has to come
     * before show.
     */
    public void showProcess() {
        progressDialog = new ProcessDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.show();

    }

    /**
     * Safe to call before showProcess, since it does nothing while no dialog exists.
     */
    public void stopProcess() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public boolean checkUserState() {
        SharedPreferences preferences = getActivity()
                .getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Without a stored hasLogin flag, the user counts as logged out.
        return preferences.getBoolean("hasLogin", false);
    }



    /**
     * Sends each subscribed action to its handler; four of them just refetch friends, the same way
     * the first load does.
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // GroupRequest hides the unread tip, FriendRequest or Request shows it, and other
            // operations leave it unchanged.
            if (action.equals("action_demo_receive_message")) {
                contactNotificationMessage = intent
                        .getParcelableExtra("rongCloud");
                String requestType = contactNotificationMessage.getOperation();
                if (requestType.equals("GroupRequest")) { //圈子验证
                    newFriendTipText.setVisibility(View.GONE);
                } else if (requestType.equals("FriendRequest") || requestType.equals("Request")) {  //好友验证
                    newFriendTipText.setVisibility(View.VISIBLE);
                }
            }else if(action.equals(DELETE_FRIEND_ACTION)){
                    // Refetches with the dialog unless isRefresh is set, replacing the list and
                    // the adapter on success.
                    getMyFriends();
            }else if (action
                    .equals("action_demo_agree_request")) {
                getMyFriends();
            }else if(intent.getAction().equals("login_in_success_action")){
                    getMyFriends();
            }else if(intent.getAction().equals("login_out_success_action")){
                    getMyFriends();
            }
        }
    }

}
