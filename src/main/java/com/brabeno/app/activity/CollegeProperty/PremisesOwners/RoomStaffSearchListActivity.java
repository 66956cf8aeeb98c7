/*
 * Lets the user search the college's members and attach one of them to a room. It needs a roomId
 * extra and closes at once without it, while hostEmpId, the room's householder, may be empty. A
 * search or pull to refresh loads page 1 from the lookup service into memberList, and pulling up
 * appends the next page while pages remain. Tapping a member posts a staff record for the room,
 * and when no householder exists the lookup adds justEmp=1 and the chosen member is sent as
 * householder. A saved member, or an OK result from the add-member screen, returns RESULT_OK and
 * finishes.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomStaffSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener
{
    /**
     * Filled by ButterKnife.bind in initViews, so these stay null when onCreate finishes early on
     * a missing roomId.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button) ImageButton leftButton;
    @Bind(R.id.title_name) TextView titleName;
    @Bind(R.id.add_person) TextView addPerson;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit) EditText searchEdit;
    @Bind(R.id.search_layout) LinearLayout searchLayout;
    @Bind(R.id.under_search_layout) View underSearchLayout;
    @Bind(R.id.student_list) XSwipeMenuListView listView;

    /**
     * The adapter holds this same instance, so getData changes it in place and then notifies the
     * adapter.
     */
    private List<OrgMemberLookupVo> memberList = new ArrayList<>();

    private SearchListAdapter adapter;

    /**
     * One-based page that the next getData call requests; onRefresh resets it to 1 and onLoadMore
     * advances it.
     */
    private int currentPage = 1;

    /**
     * Page count from the last successful response; loading more stops once currentPage reaches
     * it.
     */
    private int totalPage = 1;

    private String roomId = "";

    /**
     * Employee id of the room's householder; empty means the room has none yet, which changes the
     * lookup filter, the add-person check and the householder flag set in doSubmit.
     */
    private String hostEmpId = "";

    /**
     * Request code sent by the add-person button and matched in onActivityResult.
     */
    private final int REQUEST_ADD_MEMBER = 5555;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_staff_search_list);
        // A missing hostEmpId reads as null, which the TextUtils.isEmpty checks below treat the
        // same as no householder.
        roomId = getIntent().getStringExtra("roomId");
        hostEmpId = getIntent().getStringExtra("hostEmpId");
        if (!TextUtils.isEmpty(roomId))
        {
            initViews();
        }
        else
        {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews()
    {
        // Binding has to come first, since every following line uses the bound views.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter shares memberList, so results written there by getData show after
        // notifyDataSetChanged.
        adapter = new SearchListAdapter(context, memberList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Tapping a result submits it straight away, with no confirmation step before the
                // POST.
                OrgMemberLookupVo item = (OrgMemberLookupVo) parent.getItemAtPosition(position);
                doSubmit(item);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action starts a query; returning false below leaves
                // the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank or whitespace-only input is rejected with a toast and no request is
                    // made.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim()))
                    {
                        showCustomToast("请输入搜索条件");
                    }
                    else
                    {
                        // Searching goes through onRefresh so a new query always restarts at page
                        // 1 and replaces the old results.
                        onRefresh();
                    }
                }
                return false;
            }
        });
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.add_person})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.add_person:
                // A householder must exist before other staff can be added to the room
                if (TextUtils.isEmpty(hostEmpId))
                {
                    showCustomToast("请先为该房间添加户主");
                    return;
                }
                Intent intent = new Intent(context, AddNewRoomStaffActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("empId", hostEmpId);
                startActivityForResult(intent, REQUEST_ADD_MEMBER);
                break;
        }
    }

    /**
     * Also the pull-down handler. The indicator is stopped right after getData starts, because the
     * request runs asynchronously under the progress dialog that getData shows.
     */
    @Override
    public void onRefresh()
    {
        if (NetworkState.hasInternet(RoomStaffSearchListActivity.this))
        {
            currentPage = 1;
            // Stamps the time of this refresh for the list to show.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }
        else
        {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore()
    {
        if (NetworkState.hasInternet(RoomStaffSearchListActivity.this))
        {
            // Example: with totalPage 3 and currentPage 2 this requests page 3; at page 3 of 3 it
            // only shows the no-more-data toast.
            if (totalPage > currentPage)
            {
                currentPage++;
                getData();
            }
            else
            {
                showCustomToast("没有更多数据了");
            }
        }
        else
        {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A member added on the next screen ends this one too, passing RESULT_OK on to whoever
        // started it.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            RoomStaffSearchListActivity.this.finish();
        }
    }

    private void getData()
    {
        // getData checks the network itself as well, so without a connection only a toast is shown
        // and nothing is sent.
        if (NetworkState.hasInternet(RoomStaffSearchListActivity.this))
        {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/app/orgMember/lookupAll";
            // Session credentials and the college come from global state in AppConstants and go on
            // every request.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            String searchContent = searchEdit.getText().toString().trim();
            // The trimmed search text is sent as is, so pulling to refresh with an empty box still
            // queries with an empty search.
            params.addQueryStringParameter("search", searchContent);
            params.addQueryStringParameter("curPage", "" + currentPage);
            // justEmp=1 is sent only when the room has no householder, so choosing a householder
            // and adding other staff use different lookups.
            if (TextUtils.isEmpty(hostEmpId))
            {
                params.addQueryStringParameter("justEmp", "1");
            }
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>()
            {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo)
                {
                    String result = responseInfo.result.toString();
                    listView.stopRefresh();
                    try
                    {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown to the user
                        // together with the server's message.
                        if (object.optInt("code") == 200)
                        {
                            JSONObject obj = object.getJSONObject("body");
                            // optInt gives 0 when totalPage is absent, and then every later
                            // load-more reports that there is no more data.
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            List<OrgMemberLookupVo> reslist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrgMemberLookupVo.class);

                            stopProcess();
                            // Page 1 replaces the list and later pages append, so a refresh never
                            // leaves old results under new ones; an empty page 1 therefore empties
                            // the list.
                            if (currentPage == 1)
                            {
                                memberList.clear();
                            }
                            // A null or empty page adds nothing, leaving only the effect of the
                            // clear above.
                            if (reslist != null && reslist.size() > 0)
                            {
                                memberList.addAll(reslist);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    }
                    catch (JSONException e)
                    {
                        // A malformed body is printed and otherwise ignored, and the list keeps
                        // its previous content.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
        else
        {
            showCustomToast("网络未连接");
        }
    }

    class SearchListAdapter extends BaseAdapter
    {

        private LayoutInflater inflater = null;

        private Context context;

        private List<OrgMemberLookupVo> list;

        public SearchListAdapter(Context context, List<OrgMemberLookupVo> list)
        {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // This fresh holder is replaced by the one stored in the tag when a recycled view is
            // passed in.
            ViewHolder holder = new ViewHolder();
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.room_staff_search_list_item, parent, false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.age = (TextView) convertView.findViewById(R.id.age);
                holder.peoples = (TextView) convertView.findViewById(R.id.peoples);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.dep = (TextView) convertView.findViewById(R.id.dep);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            OrgMemberLookupVo staffInfo = list.get(position);
            // Rows without an image url get the default drawable, so a recycled row never keeps
            // the previous member's picture.
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getImageUrl()))
            {
                ImageLoader.getInstance().displayImage(staffInfo.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            }
            else
            {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            holder.name.setText(staffInfo.getName());
            // Sex is held as a numeric string: 0 shows as male, 1 as female, and any other number
            // leaves the field blank.
            if (!TextUtils.isEmpty(staffInfo.getSex()))
            {
                if (Integer.valueOf(staffInfo.getSex()) == 0) holder.sex.setText("男");
                else if (Integer.valueOf(staffInfo.getSex()) == 1) holder.sex.setText("女");
                else holder.sex.setText("");
            }
            else
            {
                holder.sex.setText("");
            }
            holder.peoples.setText(staffInfo.getPeoples());
            // An age of zero or less hides the age field entirely.
            if (staffInfo.getAge() > 0)
            {
                holder.age.setVisibility(View.VISIBLE);
                holder.age.setText(staffInfo.getAge() + "岁");
            }
            else
            {
                holder.age.setVisibility(View.GONE);
                holder.age.setText("");
            }
            if (!TextUtils.isEmpty(staffInfo.getPhone()))
            {
                holder.phone.setText(staffInfo.getPhone());
            }
            else
            {
                holder.phone.setText("");
            }
            if (!TextUtils.isEmpty(staffInfo.getOrgName()))
            {
                holder.dep.setText(staffInfo.getOrgName());
            }
            else
            {
                holder.dep.setText("");
            }

            // The type picks the label, its background colour and which identifier fills the
            // number column: 1 the student number, 2 the employee number, 3 the ID number; any
            // other type is labelled as a family member and also shows the ID number.
            switch (staffInfo.getType())
            {
                case 1:
                    holder.type.setText("学生");
                    holder.type.setBackgroundColor(Color.parseColor("#0095FF"));
                    if (!TextUtils.isEmpty(staffInfo.getStudentNo()))
                    {
                        holder.number.setText(staffInfo.getStudentNo());
                    }
                    else
                    {
                        holder.number.setText("");
                    }
                    break;
                case 2:
                    holder.type.setText("教工");
                    holder.type.setBackgroundColor(Color.parseColor("#9C3200"));
                    if (!TextUtils.isEmpty(staffInfo.getEmployeeNo()))
                    {
                        holder.number.setText(staffInfo.getEmployeeNo());
                    }
                    else
                    {
                        holder.number.setText("");
                    }
                    break;
                case 3:
                    holder.type.setText("校友");
                    holder.type.setBackgroundColor(Color.parseColor("#FF94FF"));
                    if (!TextUtils.isEmpty(staffInfo.getIdNumber()))
                    {
                        holder.number.setText(staffInfo.getIdNumber());
                    }
                    else
                    {
                        holder.number.setText("");
                    }
                    break;
                default:
                    holder.type.setText("家属");
                    holder.type.setBackgroundColor(Color.parseColor("#FF9A00"));
                    if (!TextUtils.isEmpty(staffInfo.getIdNumber()))
                    {
                        holder.number.setText(staffInfo.getIdNumber());
                    }
                    else
                    {
                        holder.number.setText("");
                    }
                    break;
            }
            return convertView;
        }

        class ViewHolder
        {
            public ImageView userIcon;

            public TextView type;

            public TextView name;

            public TextView sex;

            public TextView age;

            public TextView peoples;

            public TextView number;

            public TextView phone;

            public TextView dep;
        }
    }

    /**
     * Posts a new room staff record built from the chosen member as a JSON body, with the
     * credentials and roomId also sent in the query string.
     */
    private void doSubmit(OrgMemberLookupVo vo)
    {
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roomId", roomId);
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        String webApi = "http://social.example:8080/api/app/staffHouseManage/staff/add";
        RoomStaff rs = new RoomStaff();
        rs.setRoomId(roomId);
        rs.setStaffType(vo.getType());
        rs.setSex(vo.getSex());
        rs.setStaffInfo(vo);
        rs.setStaffSourceId(vo.getId());
        // With no householder on record the chosen member becomes the householder; otherwise the
        // flag is left unset.
        if (TextUtils.isEmpty(hostEmpId))
        {
            rs.setHouseholder(1);
        }
        params.setHeader("Content-Type", "application/json");
        try
        {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(rs), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(rs).toString());
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        http.send(method, webApi, params, new RequestCallBack<String>()
        {
            @Override
            public void onStart()
            {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {

            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo)
            {
                Log.d("info", "do add room staff by select **************************" + responseInfo.result);
                JSONObject obj = null;
                try
                {
                    obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    // The progress indicator is stopped before the code is checked, so it closes
                    // on both outcomes.
                    stopProcess();
                    if (retCode == 200)
                    {
                        // The screen closes only after the user dismisses this confirmation,
                        // returning RESULT_OK to the caller.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                setResult(RESULT_OK);
                                RoomStaffSearchListActivity.this.finish();
                            }
                        });
                    }
                    else
                    {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                }
                catch (JSONException e)
                {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // A failed request leaves the screen open so the user can pick again.
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }
}
