/*
 * Runs an advanced people search against a remote endpoint, using criteria passed in the launching
 * Intent, and shows the matches in a list that supports pull-to-refresh and load-more. onCreate
 * reads the extras and, when a UserLookPreference is present, calls searchByAdvanced to fill the
 * first page. onRefresh reruns that first-page query, and onLoadMore calls searchByAdvancedMore,
 * which appends the next page after the last shown user id. findingList is the same list instance
 * the adapter reads, so each callback mutates it in place and then calls notifyDataSetChanged.
 * Coordinates from the Intent, or later from the location callback, are attached to every later
 * request that has a range.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindingPeopleAdvancedSearchActivity extends NormalActivity implements App.YDTLocationListener,
        XSwipeMenuListView.IXListViewListener {

    /**
     * Initialized before adapter because field initializers run in order, so the adapter receives
     * this exact instance and must keep seeing it; the list is only cleared or appended, never
     * reassigned.
     */
    private List<UserLookVo> findingList = new ArrayList<UserLookVo>();
    private XSwipeMenuListView findingListView;
    private FindingPeopleAdapter adapter = new FindingPeopleAdapter(findingList);

    private TextView btnReSearch;

    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Reset to empty on refresh and recomputed from the last row before each load-more, so it
     * always reflects the current tail of findingList.
     */
    private String lastId = "";//加载更多的id
    /**
     * Required: onCreate finishes the screen when it is null, and both search methods dereference
     * it without a check.
     */
    private UserLookPreference searchPreference = null;
    private String nickNameValue = "";
    /**
     * When true, tapping a row hands the chosen user back to the caller through setResult instead
     * of opening a profile.
     */
    public boolean isFromExpressionWall = false;
    /**
     * Read in getView to pick which field fills diy_type_value_tv; any value other than 1 to 4
     * matches no case, so nothing is written to that view.
     */
    private int diyType = 1;//1：情感状态 2：兴趣 3：热点 4：家乡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finding_people_advanced_search);
        // The listener is registered before location starts so the first fix is delivered to
        // getLocation on this activity.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        // Views must exist before any search, because the request callbacks call stopRefresh and
        // stopLoadMore on findingListView.
        initViews();
        nickNameValue = getIntent().getStringExtra("nickname");
        searchPreference = (UserLookPreference) getIntent().getSerializableExtra("prefs");
        isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);
        diyType = getIntent().getIntExtra("diyType", 1);
        // Missing extras default to 0.0, which the search methods treat as "no position" and omit;
        // a later getLocation callback overwrites these values.
        longitude = getIntent().getDoubleExtra("lon", 0.0);
        latitude = getIntent().getDoubleExtra("lat", 0.0);
        // The search runs only after every extra is read, since it uses nickNameValue, latitude
        // and longitude.
        if (searchPreference != null) {
            searchByAdvanced();
        }else{
            showCustomToast("参数传递错误");
            this.finish();
        }

    }

    private void initViews() {
        btnReSearch = (TextView) findViewById(R.id.btn_repeat_search);
        btnReSearch.setOnClickListener(this);
        findingListView = (XSwipeMenuListView) findViewById(R.id.search_listView);
        findingListView.setPullRefreshEnable(true);
        // Both gestures are enabled, and the listener set next receives them as onRefresh and
        // onLoadMore.
        findingListView.setPullLoadEnable(true);
        findingListView.setXListViewListener(this);
        findingListView.setAdapter(adapter);

    }

    /**
     * Fetches the first page: it builds GET query parameters from the preference, and on a
     * successful, non-empty reply replaces the whole list. An empty reply keeps the rows already
     * shown and shows a toast, and any other code shows a failure toast. A parse exception only
     * stops the progress indicator and prints the trace.
     */
    private void searchByAdvanced() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        // Coordinates are sent only alongside a range and only when both are non-zero. For
        // example, range set with latitude 31.2 and longitude 0 sends range alone, and with no
        // range neither coordinate is sent.
        if (searchPreference.getRange() != null) {
            params.addQueryStringParameter("range", searchPreference.getRange().toString());
            if (latitude != 0 && longitude != 0) {//防止已选好默认范围，没获取到当前地理信息
                params.addQueryStringParameter("longitude", longitude + "");
                params.addQueryStringParameter("latitude", latitude + "");
            }
        }
        // isEmpty treats both null and "" as absent, unlike the criteria below, which are skipped
        // only when null, so an empty string is still sent as a parameter.
        if (!TextUtils.isEmpty(nickNameValue)) {
            params.addQueryStringParameter("nickName", nickNameValue);
        }
        if (searchPreference.getSex() != null) {
            params.addQueryStringParameter("sex", searchPreference.getSex().toString());
        }
        if (searchPreference.getCity() != null) {
            params.addQueryStringParameter("city", searchPreference.getCity());
        }
        if (searchPreference.getAge() != null) {
            params.addQueryStringParameter("age", searchPreference.getAge());
        }
        if (searchPreference.getBloodType() != null) {
            params.addQueryStringParameter("bloodType", searchPreference.getBloodType());
        }
        if (searchPreference.getConstellation() != null) {
            params.addQueryStringParameter("constellation", searchPreference.getConstellation());
        }
        if (searchPreference.getHeight() != null) {
            params.addQueryStringParameter("height", searchPreference.getHeight());
        }
        if (searchPreference.getInterest() != null) {
            params.addQueryStringParameter("interest", searchPreference.getInterest());
        }
        if (searchPreference.getEmotionStatus() != null) {
            params.addQueryStringParameter("emotionStatus", searchPreference.getEmotionStatus());
        }
        if (searchPreference.getCollegeId() != null) {
            params.addQueryStringParameter("collegeId", searchPreference.getCollegeId());
        }
        if (searchPreference.getProgram() != null) {
            params.addQueryStringParameter("program", searchPreference.getProgram());
        }
        if (searchPreference.getNation() != null) {
            params.addQueryStringParameter("nation", searchPreference.getNation());
        }
        if (searchPreference.getHomeAddress() != null) {
            params.addQueryStringParameter("homeAddress", searchPreference.getHomeAddress());
        }
        if (searchPreference.getProfessionalEmphasis() != null) {
            params.addQueryStringParameter("professionalEmphasis", searchPreference.getProfessionalEmphasis());
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(
                HttpRequest.HttpMethod.GET, "http://social.campus-api.example:8080/api/social/user/lookup/findPersonByAdvanced", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Called first in both callbacks so the pull header collapses whatever
                        // happens next; calling it when the request came from onCreate rather than
                        // a pull is harmless.
                        findingListView.stopRefresh();
                        try {
                            String result = responseInfo.result;
                            JSONObject obj = new JSONObject(result);
                            // getInt throws if "code" is missing or not numeric; that lands in the
                            // catch below, with no toast.
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONArray bodyobj = obj.getJSONArray("body");
                                    List<UserLookVo> foundlist = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), UserLookVo.class);
                                    if (foundlist != null && foundlist.size() > 0) {
                                        // Clearing and refilling the shared instance is what lets
                                        // the adapter see the new rows; the old rows are dropped
                                        // only when the reply is non-empty.
                                        findingList.clear();
                                        findingList.addAll(foundlist);
                                        adapter.notifyDataSetChanged();
                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        showCustomToast("没有查询到相关信息");
                                    }
                                }
                                // Also covers a 200 reply with no "body" key, which otherwise
                                // changes nothing and shows no message.
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast("查询失败，稍后请重试");
                            }
                        } catch (Exception ex) {
                            stopProcess();
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        findingListView.stopRefresh();
                        stopProcess();
                        showCustomToast("查询失败，稍后请重试");
                    }
                });
    }

    /**
     * Same query as searchByAdvanced plus lastId, but the reply is appended rather than replacing
     * rows. With an empty list no request is made and the footer is stopped with a "no more data"
     * toast.
     */
    private void searchByAdvancedMore() {
        if (findingList != null && findingList.size() > 0) {
            // Taken from the current last row. For example, with users A, B, C shown, lastId
            // becomes C's id, so the server is asked for users after C.
            lastId = findingList.get(findingList.size() - 1).getUserId();
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                    .getUserId());
            if (searchPreference.getRange() != null) {
                params.addQueryStringParameter("range", searchPreference.getRange().toString());
                if (latitude != 0 && longitude != 0) {//防止已选好默认范围，没获取到当前地理信息
                    params.addQueryStringParameter("longitude", longitude + "");
                    params.addQueryStringParameter("latitude", latitude + "");
                }
            }
            // This is the only parameter that distinguishes a load-more request from the
            // first-page request.
            params.addQueryStringParameter("lastId", lastId);
            if (!TextUtils.isEmpty(nickNameValue)) {
                params.addQueryStringParameter("nickName", nickNameValue);
            }
            if (searchPreference.getSex() != null) {
                params.addQueryStringParameter("sex", searchPreference.getSex().toString());
            }
            if (searchPreference.getCity() != null) {
                params.addQueryStringParameter("city", searchPreference.getCity());
            }
            if (searchPreference.getAge() != null) {
                params.addQueryStringParameter("age", searchPreference.getAge());
            }
            if (searchPreference.getBloodType() != null) {
                params.addQueryStringParameter("bloodType", searchPreference.getBloodType());
            }
            if (searchPreference.getConstellation() != null) {
                params.addQueryStringParameter("constellation", searchPreference.getConstellation());
            }
            if (searchPreference.getHeight() != null) {
                params.addQueryStringParameter("height", searchPreference.getHeight());
            }
            if (searchPreference.getInterest() != null) {
                params.addQueryStringParameter("interest", searchPreference.getInterest());
            }
            if (searchPreference.getEmotionStatus() != null) {
                params.addQueryStringParameter("emotionStatus", searchPreference.getEmotionStatus());
            }
            if (searchPreference.getCollegeId() != null) {
                params.addQueryStringParameter("collegeId", searchPreference.getCollegeId());
            }
            if (searchPreference.getProgram() != null) {
                params.addQueryStringParameter("program", searchPreference.getProgram());
            }
            if (searchPreference.getNation() != null) {
                params.addQueryStringParameter("nation", searchPreference.getNation());
            }
            if (searchPreference.getHomeAddress() != null) {
                params.addQueryStringParameter("homeAddress", searchPreference.getHomeAddress());
            }
            if (searchPreference.getProfessionalEmphasis() != null) {
                params.addQueryStringParameter("professionalEmphasis", searchPreference.getProfessionalEmphasis());
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(
                    HttpRequest.HttpMethod.GET, "http://social.campus-api.example:8080/api/social/user/lookup/findPersonByAdvanced", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // stopLoadMore, not stopRefresh, because this request always comes
                            // from the footer gesture.
                            findingListView.stopLoadMore();
                            try {
                                String result = responseInfo.result;
                                JSONObject obj = new JSONObject(result);
                                if (obj.getInt("code") == 200) {
                                    if (obj.has("body")) {
                                        JSONArray bodyobj = obj.getJSONArray("body");
                                        List<UserLookVo> foundlist = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), UserLookVo.class);
                                        if (foundlist != null && foundlist.size() > 0) {
                                            // No clear here: an empty or failed page leaves every
                                            // earlier row in place.
                                            findingList.addAll(foundlist);
                                            adapter.notifyDataSetChanged();
                                            stopProcess();
                                        } else {
                                            stopProcess();
                                            // An empty page is how the end of the results shows
                                            // up; the footer stays enabled, so another pull sends
                                            // the same lastId again.
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast("查询失败，稍后请重试");
                                }
                            } catch (Exception ex) {
                                stopProcess();
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            findingListView.stopLoadMore();
                            stopProcess();
                            showCustomToast("查询失败，稍后请重试");
                        }
                    });
        } else {
            // Without this the footer would stay in its loading state, since no callback will
            // arrive to stop it.
            findingListView.stopLoadMore();
            showCustomToast("没有更多数据了");
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this switch adds only the re-search button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_search:
                // Closing returns to the screen that launched the search, where the criteria can
                // be edited and the search started again.
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a connection, the header is stopped immediately so it does not spin forever; no
        // request is made.
        if (NetworkState.hasInternet(this)) {
            // The label shows month-day and time of the latest refresh, using the device's default
            // locale.
            findingListView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            // Cleared so the first-page request is not tied to an earlier page position;
            // searchByAdvanced does not send lastId anyway.
            lastId = "";
            searchByAdvanced();
        } else {
            showCustomToast("当前无可用网络");
            findingListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Same empty check as inside searchByAdvancedMore, which also recomputes lastId
            // itself, so either check alone would keep the footer from hanging.
            if (findingList != null && findingList.size() > 0) {
                lastId = findingList.get(findingList.size() - 1).getUserId();
                searchByAdvancedMore();
            } else {
                findingListView.stopLoadMore();
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
            findingListView.stopLoadMore();
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A valid fix only stores the coordinates for the next request; it does not rerun the
        // search on screen. A null result restarts the location request, which can repeat until a
        // fix arrives.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.i("latitude", location.getLatitude() + "");
            Log.i("longitude", location.getLongitude() + "");
        } else {
            Log.i("location", "not get location");
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    /**
     * An inner class, so it reads the activity's diyType and isFromExpressionWall and calls its
     * context, startActivity, transValue and setResult directly. It holds the activity's list by
     * reference, so getCount always reflects the latest clear or append.
     */
    class FindingPeopleAdapter extends BaseAdapter {

        private List<UserLookVo> fList;

        public FindingPeopleAdapter(List<UserLookVo> findinglist) {
            this.fList = findinglist;
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Override
        public Object getItem(int position) {
            return fList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id; ids therefore shift when the list is cleared and
            // refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every bind and not stored on the row, so every subview
            // lookup below runs each time.
            ViewHolder view = new ViewHolder();
            if (convertView == null) {
                // A recycled row keeps its old listeners and visibility; every branch below
                // therefore sets each value it uses, for both the true and false case.
                convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
            }
            view.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
            view.name = (TextView) convertView.findViewById(R.id.finding_item_name);
            view.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
            view.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
            view.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
            view.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
            view.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
            view.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
            view.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
            view.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);
            view.diy_type_value_tv = (TextView) convertView.findViewById(R.id.diy_type_value_tv);

            final UserLookVo ulv = fList.get(position);
            String profileUrl = ulv.getImageUrl();
            ImageLoader.getInstance().displayImage(profileUrl, view.headpic, App.getPortraitImageLoaderDisplayOpition());
            String friendNameValue = ulv.getName();
            view.name.setText(friendNameValue == null ? "" : friendNameValue);

            // Parts are added only when positive or non-zero. For example, age 20 with height 0
            // and constellation 0 gives "20岁|", and all three zero leave the text empty.
            String infos = "";
            //年龄
            int age = ulv.getAge();
            if (age > 0) {
                infos += age + "岁|";
            }
            //身高
            int height = ulv.getHeight();
            if (height > 0) {
                infos += height + "cm|";
            }
            //星座
            if (ulv.getConstellation() != 0) {
                infos += transValue(R.array.constellation_item, R.array.constellation_code, "" + ulv.getConstellation()) + " ";
            }
            view.infos.setText(infos);

            String schoolinfos = "";
            //学校
            String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, ulv.getCollegeId());
            schoolinfos += schoolNameValue + " ";
            //0:普通用户  1：学生  2：教职工  3：校友
            if (ulv.getUserMemberType() == null) {
                view.membertype.setVisibility(View.GONE);
            } else {
                view.membertype.setVisibility(View.VISIBLE);
                int type = ulv.getUserMemberType();
                if (type == 1) {
                    view.membertype.setBackgroundResource(R.drawable.user_student);
                } else if (type == 2) {
                    view.membertype.setBackgroundResource(R.drawable.user_employee);
                } else if (type == 3) {
                    view.membertype.setBackgroundResource(R.drawable.user_alumni);
                } else {
                    view.membertype.setVisibility(View.GONE);
                }
                //学院
                schoolinfos += (TextUtils.isEmpty(ulv.getFeature1()) ? "" : (ulv.getFeature1() + ' ')) + (TextUtils.isEmpty(ulv.getFeature2()) ? "" : ulv.getFeature2());
            }
            view.schoolinfos.setText(schoolinfos);
            //性别
            if (ulv.getSex() == null) {
                view.sex.setVisibility(View.GONE);
            } else {
                view.sex.setVisibility(View.VISIBLE);
                // The sex value is a string that must parse as an integer here; 1 shows the female
                // icon, and every other number, including 0 and 2, shows the male icon.
                if (Integer.parseInt(ulv.getSex()) == 1) {//1：女 0：男 2：未知
                    view.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    view.sex.setBackgroundResource(R.drawable.sexmale);
                }
            }

            // Friends get a chat button and others get a note button, but the color and enabled
            // state set here are then overridden by the user-type check below.
            if (ulv.getIsFriend() == 1) {//是好友显示发消息
                view.friend.setVisibility(View.VISIBLE);
                view.sendBtn.setText("发消息");
                view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
                view.sendBtn.setEnabled(true);
                view.sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //启动会话界面
                        RongIM.getInstance().startPrivateChat(context, ulv.getUserId(),
                                ulv.getName());
                    }
                });
            } else {
                view.friend.setVisibility(View.GONE);
                view.sendBtn.setText("发纸条");
                view.sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The note screen receives the target id and display name under the keys
                        // it reads.
                        Intent paperIntent = new Intent(context, PaperSendActivity.class);
                        paperIntent.putExtra("friendId", ulv.getUserId());
                        paperIntent.putExtra("nickName", ulv.getName());
                        startActivity(paperIntent);
                    }
                });
            }
            //非圈聊用户禁用发送按钮
            if (ulv.getUserType() == 0) {//0：圈聊用户  1：非圈聊用户
                view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
                view.sendBtn.setEnabled(true);
                view.quanquan.setVisibility(View.VISIBLE);
            } else {
                view.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
                view.sendBtn.setEnabled(false);
                view.quanquan.setVisibility(View.GONE);
            }
            //距离
            view.distance.setText(ulv.getDistancePresentation());

            switch (diyType) {
                case 1://情感状态
                    // A relationship code of 0 clears the text instead of converting it, so a
                    // recycled row does not show a stale value.
                    if (ulv.getRelationshipStatus() != 0) {
                        String value = transValue(3, "" + ulv.getRelationshipStatus());
                        view.diy_type_value_tv.setText(value);
                    } else {
                        view.diy_type_value_tv.setText("");
                    }
                    break;
                case 2://兴趣爱好
                    view.diy_type_value_tv.setText(ulv.getInterest());
                    break;
                case 3://热点
                    view.diy_type_value_tv.setText(ulv.getProfessionalEmphasis());
                    break;
                case 4://家乡
                    view.diy_type_value_tv.setText(ulv.getHomeAddress());
                    break;
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a user who passes checkUserState can act on a row; anyone else is sent
                    // to the login screen.
                    if (checkUserState()) {
                        if (isFromExpressionWall) {
                            // A blocked user only gets the dialog; the screen stays open and no
                            // result is set.
                            if (ulv.getNotAllowLove() == 1) {//表白墙禁忌
                                SimpleDialog(context, "无权操作",
                                        "抱歉【" + ulv.getName() + "】开启了表白墙屏蔽，您暂时无权对Ta发起表白通知~"
                                        , null);
                            } else {
                                Intent intent = new Intent();
                                // putExtra accepts the object only as Serializable or Parcelable;
                                // the caller reads it back under the key "user".
                                intent.putExtra("user", ulv);
                                // The result is set before finish, so the caller receives
                                // RESULT_OK together with the chosen user.
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {

                            // userType 0 opens the full profile marked as coming from search.
                            // Other users open the limited profile with the member type as a
                            // string, and a null member type becomes the text "null".
                            if (ulv.getUserType() == 0) {
                                startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", ulv.getUserId()).putExtra("fromSearch",true));
                            } else {
                                startActivity(new Intent(context, UserInfoNotQuanquanActivity.class).putExtra("userId", ulv.getUserId()).putExtra("type", ulv.getUserMemberType() + ""));
                            }
                        }
                    } else {
                        //用户未登录
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            return convertView;
        }

        /**
         * Plain holder for one row's subviews; it lives only for a single getView call.
         */
        class ViewHolder {
            CircleImageView headpic;
            TextView name;
            TextView infos;
            TextView schoolinfos;
            TextView distance;
            TextView sendBtn;
            ImageView sex;
            ImageView membertype;
            ImageView friend;
            ImageView quanquan;
            TextView diy_type_value_tv;
        }
    }
}
