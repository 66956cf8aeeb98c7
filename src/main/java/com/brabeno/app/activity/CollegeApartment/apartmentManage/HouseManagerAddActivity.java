/*
 * Lists the organizations of the college given by the "collegeId" extra, each with its member
 * count, as the first step of adding apartment managers. onCreate reads the extras, closes the
 * screen when no college id came, and loads the organizations with a GET request into
 * OrgListAdapter. Tapping a row that has members opens HouseManageSelectMemberActivity with
 * request code 1101, forwarding the apartment id, the organization, the title and the current
 * managers. When that screen answers with result code 1102, the returned managers are passed back
 * to this screen's caller with the same code and this screen closes.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseMainManagerBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManagerAddActivity extends NormalActivity implements View.OnClickListener {
    private LinearLayout searchLayout;
    private EditText search_edit;
    private ListView listView;
    private OrgListAdapter adapter;
    /**
     * Replaced by the parsed server list on success, and the same object is then handed to the
     * adapter through setList.
     */
    private List<Organization> list = new ArrayList<>();
    private String collegeId = null;
    private String collegeName = "";
    private TextView tv_fromCollege;

    /**
     * Optional apartment item. When present, its id replaces the "premisesId" extra.
     */
    private HouseManageChildBean item;
    private ArrayList<HouseMainManagerBean> managerBeenList;

    private TextView right_text;

    /**
     * 公寓主键
     */
    private String premisesId;

    private String title;

    /**
     * Collects the managers returned by the member picker before they are handed back to this
     * screen's caller.
     */
    private ArrayList<HouseMainManagerBean> houseMainManagerBeen=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_manager_select_layout);

        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//进入activity时隐藏软键盘
        init();
        getOrganizationByCollege();

    }

    /**
     * 初始化
     */
    private void init() {
        collegeId = getIntent().getStringExtra("collegeId");
        premisesId = getIntent().getStringExtra("premisesId");
        title = getIntent().getStringExtra("title");
        collegeName = getIntent().getStringExtra("collegeName");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        managerBeenList= (ArrayList<HouseMainManagerBean>) getIntent().getSerializableExtra("managerBeenList");
        // The item's id wins over the extra. For example, extra "P1" with item id "P2" forwards
        // "P2" to the picker.
        if (item != null) {
            premisesId = item.getId();
        }

        // Views are built only when a college id came. tv_fromCollege exists only after initViews,
        // so the college name is set after it.
        if (!TextUtils.isEmpty(collegeId)) {
            this.initViews();
            tv_fromCollege.setText(collegeName);
        } else {
            // Without a college id the screen reports a parameter error and closes.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setOnClickListener(this);


        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);//隐藏搜索框
        search_edit = (EditText) findViewById(R.id.search_edit);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        listView = (ListView) findViewById(R.id.org_listView);
        // The adapter starts with the empty list and is switched to the fetched one later.
        adapter = new OrgListAdapter(context, list);
        listView.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The right title text closes the screen without setting any result.
        if (v == right_text) {//finish退出
            finish();
        }
    }

    /**
     * 获取机构列表
     */
    private void getOrganizationByCollege() {
        // With no network the request is skipped and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // userType is fixed at "1", and the user id and token are read from the global
            // AppConstants.TOKENINFO.
            params.addQueryStringParameter("userType", "1");

            showProcess();
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/app/orgMember/getOrganizationByCollege",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogForYJP.i(TAG, "getOrganizationByCollege-->onSuccess:" + responseInfo.result);
                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                // Only code 200 is accepted. Any other code hides the progress
                                // dialog, shows a retry message and keeps the current rows.
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    // Reassigns the field and passes the same list to the adapter,
                                    // so the activity and the adapter refer to one object.
                                    list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
                                    adapter.setList(list);
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast("请求机构数据失败，请稍后再试");
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Organization> list;

        public OrgListAdapter(Context context, List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Swaps the backing list and redraws. A null list makes the adapter report zero rows
         * through getCount.
         */
        public void setList(List<Organization> list) {
            this.list = list;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Organization getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated only when no recycled view is given. The holder stored as the view
            // tag avoids repeating the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_org_name_and_member_count_for_house_manage_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Organization item = getItem(position);
            holder.tvName.setText(item.getName());
            // Rows with zero members are made inert: a plain count, a hidden arrow, no listener
            // and not clickable. Clearing is needed because a recycled row may still carry the
            // listener from an organization with members.
            if (item.getMemberCount() == 0) {
                holder.tvMemberCount.setText(item.getMemberCount() + "人");
                holder.ivNext.setVisibility(View.INVISIBLE);
                holder.ll.setOnClickListener(null);
                holder.ll.setClickable(false);
            } else {
                // A nonzero count is shown underlined and colored like a link, for example "12人".
                holder.tvMemberCount.setText(Html.fromHtml("<u><font color=#5599E5>" + item.getMemberCount() + "人</font></u>"));
                holder.ivNext.setVisibility(View.VISIBLE);
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastDoubleClick guards against rapid taps starting the picker twice.
                        if(!UIUtil.isFastDoubleClick()){
                            Intent editintent = new Intent(HouseManagerAddActivity.this.context, HouseManageSelectMemberActivity.class);
                            editintent.putExtra("premiseId", premisesId);
                            editintent.putExtra("getItem", item);
                            editintent.putExtra("title", title);
                            editintent.putExtra("managerBeenList", managerBeenList);
                            // 1101 is the request code that onActivityResult checks for.
                            startActivityForResult(editintent,1101);
                        }
                    }
                });
            }
            return convertView;
        }


        /**
         * Its fields are filled by ButterKnife from the row view at construction. The field names
         * must match those in the generated binder.
         */
        class ViewHolder {
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_member_count)
            TextView tvMemberCount;
            @Bind(R.id.iv_next)
            ImageView ivNext;
            @Bind(R.id.ll)
            LinearLayout ll;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's submit answer, result 1102 to request 1101, is handled here, and other
        // codes are ignored.
        if (requestCode == 1101 && resultCode == 1102) {
            ArrayList<HouseMainManagerBean> list= (ArrayList<HouseMainManagerBean>) data.getSerializableExtra("houseManagers");
            // Appends the picker's list to this screen's list, then forwards the whole list under
            // the same key and code, so the caller reads "houseManagers" just as it would from the
            // picker.
            houseMainManagerBeen.addAll(list);
            Intent intent = new Intent();
            intent.putExtra("houseManagers", houseMainManagerBeen);
            setResult(1102, intent);
            finish();
        }
    }

}
