/*
 * Shows one staff member's education experiences for a college in a list that supports
 * pull-to-refresh, swipe-to-delete and tapping a row to edit it. The employee bean and college id
 * come from the launching intent, and onResume calls getData each time the screen comes to the
 * front, so changes made in TeacherAddEduExpeActivity appear once it closes. getData sends a GET
 * request, replaces the contents of the shared list in place and tells the adapter to redraw.
 * doDelete sends a DELETE request and, when the server answers with code 200, calls getData again.
 * The isRefresh flag links onRefresh to the request callbacks so the pull header stops once the
 * request ends.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberEducationExp;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育经历
 * */
public class TeacherEduExpeActivity extends NormalActivity implements
        View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private Button mBtnAdd;// 新增经历

    private XSwipeMenuListView listView;
    /**
     * The adapter holds this same list object, so getData must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old rows.
     */
    private List<MemberEducationExp> list = new ArrayList<MemberEducationExp>();
    private EducationExperienceAdapter adapter;

    /**
     * Read from the "OrganEmployeeBean" extra; its id is sent as memberId in every request and
     * passed on to the add/edit screen, and onResume closes the screen when it is null.
     */
    private OrganEmployeeBean mEployee = null;

    /**
     * Taken from the "collegeId" extra and sent unchanged with the list, delete and add/edit
     * requests; it may be null if the extra is absent.
     */
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_education_experience);

        initView();
    }

    private void initView() {
        findView();
        addListener();
        // Extras are read after the listeners are attached, which still works because the
        // listeners read these fields only when the user acts, and onResume runs after onCreate.
        mEployee = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
        collegeId = getIntent().getStringExtra("collegeId");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the employee there is no memberId to query, so the screen reports the bad
        // parameter and closes instead of loading.
        if (mEployee != null) {
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    // 获取教育经历
    private void getData() {

        // With no connection the method returns before any request is sent, and isRefresh is not
        // reset here; onRefresh checks the network itself before calling, so a pull refresh does
        // not reach this branch.
        if (NetworkState.hasInternet(this)) {
            showProcess();
        } else {
            showCustomToast("网络未连接");
            return;
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // Keeps cached GET responses for only 500 ms, so a reload right after a delete or an edit
        // fetches fresh data.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("memberId", mEployee.getId());
        // memberType "1" is the same value passed to the add/edit screen, so both screens work on
        // the same kind of member.
        params.addQueryStringParameter("memberType", "1");

        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/orgMember/getEducationExpList", params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            // optInt returns 0 when "code" is missing, so a body without a code is
                            // treated as an error and its code and message are shown in a toast.
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                List<MemberEducationExp> tmplist = JSONBuilder
                                        .getBuilder().jsonToObjects(
                                                obj.toString(),
                                                MemberEducationExp.class);
                                stopProcess();
                                // The list is cleared before the new rows are added, so an empty
                                // or null parsed body leaves an empty list rather than stale rows.
                                list.clear();
                                if (tmplist != null
                                        && tmplist.size() != 0) {
                                    list.addAll(tmplist);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + " "
                                        + object.optString("message"));
                            }
                            // Runs for both the success and error-code branches so the pull header
                            // never stays spinning after a refresh that reached the server; a JSON
                            // parse error skips this step.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure must also end the refresh state, otherwise onRefresh
                        // would ignore every later pull because isRefresh would stay true.
                        stopProcess();
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private void findView() {
        mBtnAdd = (Button) this.findViewById(R.id.btn_act_edu_expe_add);
        listView = (XSwipeMenuListView) this
                .findViewById(R.id.lv_act_edu_expe);
        listView.setPullRefreshEnable(true);
        // Load-more is enabled, but onLoadMore only stops the footer, because the whole list
        // arrives in one request.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new EducationExperienceAdapter(this, list);
        listView.setAdapter(adapter);
    }

    private void addListener() {
        mBtnAdd.setOnClickListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // case 0 : delete item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color
                        .parseColor("#f84f46")));
                // Each swipe menu has a single red delete button 90 dp wide, which is why the
                // click listener below handles only index 0.
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);

            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is captured as final so the dialog's OK handler can still read its id
                // after this method has returned.
                final MemberEducationExp item = list.get(position);
                switch (index) {
                    case 0:// delete
                        // CustomDialog is expected to set the shared okButton, cancelButton and
                        // dialog fields, so it must be called before the listeners are attached to
                        // those buttons below.
                        CustomDialog(context, "提示", "是否删除该条教育经历？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The delete request starts before the dialog is dismissed, and
                                // the list refreshes only when the server answers with code 200.
                                doDelete(item.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表有下拉刷新头部，位置需减一
                MemberEducationExp item = list.get(position - 1);
                // The selected item is passed as the "eduexp" extra so the same screen used for
                // adding opens pre-filled for editing; onResume reloads the list when the user
                // returns.
                Intent intent = new Intent(TeacherEduExpeActivity.this,
                        TeacherAddEduExpeActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("memberId", mEployee.getId());
                intent.putExtra("memberType", "1");
                intent.putExtra("eduexp", item);
                startActivity(intent);
            }

        });

    }

    //删除某条经历
    private void doDelete(String id){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("id", id);
        // The parameters go into the query string, but the request is still marked as JSON to
        // match what the delete endpoint expects.
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.example:8080/api/app/orgMember/deleteEducationExpById", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Changes the progress text shown by showProcess while the delete request
                        // is running.
                        setProcessMsg("正在删除");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info",
                                "delete edu  exp **************************"
                                        + responseInfo.result);
                        try {
                            // The progress dialog is dismissed before parsing, so it closes
                            // whether the code is 200, another code, or the body is not valid
                            // JSON.
                            stopProcess();
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws when "code" is missing, which lands in the catch block
                            // and shows no toast, unlike the error branch below.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功");
                                getData();
                            } else {
                                showCustomToast(obj.optInt("code") + " : "
                                        + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试..");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The add flow sends the same college, member and type extras as the edit flow but no
            // "eduexp" item, so the next screen starts empty.
            case R.id.btn_act_edu_expe_add:// 添加经历

                Intent intent = new Intent(this,
                        TeacherAddEduExpeActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("memberId", mEployee.getId());
                intent.putExtra("memberType", "1");
                startActivity(intent);
                break;
        }

    }

    /**
     * True from the start of a pull refresh until getData's callback ends it; while it is true,
     * further pulls are ignored.
     */
    private boolean isRefresh = false;

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Guards against a second pull starting another request while one is already running.
            if (!isRefresh) {
                isRefresh = true;
                // The refresh time shows month, day and time, for example 03-15 14:02:09, with no
                // year.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                listView.setRefreshTime(format.format(new Date()));
                getData();
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The footer is stopped right away and no request is made, since the whole list is already
        // loaded.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    @Override
    public void back(View v) {
        finish();
    }

    // 教育经历适配器
    class EducationExperienceAdapter extends BaseAdapter {

        private Context mContext;
        private List<MemberEducationExp> mDatas;

        public EducationExperienceAdapter(Context mContext,
                                          List<MemberEducationExp> mDatas) {
            super();
            this.mContext = mContext;
            this.mDatas = mDatas;
        }

        // 替换为新的数据并刷新
        public void changeDatas(List<MemberEducationExp> datas) {
            // Replaces the list reference, so later changes to the activity's list would no longer
            // reach this adapter; the activity itself does not use this method.
            this.mDatas = datas;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count is read from the shared list each time, so clearing and refilling that
            // list followed by notifyDataSetChanged is enough to redraw the rows.
            return mDatas == null ? null : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id because the rows have no stable numeric key.
            return position;
        }

        /**
         * Fills one row with the entry's dates, school, campus, degree and program. The start date
         * is cut to its first seven characters, so "2015-09-01" shows as "2015-09", which assumes
         * the server sends dates at least seven characters long. The degree text is set through
         * transValue with the code 6 rather than directly.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row layout is inflated only when the list has no recycled view to reuse, and
            // the holder cached in its tag avoids repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_education_experience, null);

                viewHolder.tv_start = (TextView) convertView
                        .findViewById(R.id.item_starttime);
                viewHolder.tv_end = (TextView) convertView
                        .findViewById(R.id.item_endtime);
                viewHolder.tv_college = (TextView) convertView
                        .findViewById(R.id.item_collegename);
                viewHolder.tv_faculty = (TextView) convertView
                        .findViewById(R.id.item_faculty);
                viewHolder.tv_education = (TextView) convertView
                        .findViewById(R.id.item_education);
                viewHolder.tv_major = (TextView) convertView
                        .findViewById(R.id.item_major);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 填充数据

            viewHolder.tv_start.setText(mDatas.get(position).getStartDate()
                    .substring(0, 7));
            // An empty or null end date marks an experience that is still ongoing and is shown as
            // "今"; otherwise it is cut to year and month like the start date.
            if (!TextUtils.isEmpty(mDatas.get(position).getEndDate())) {
                viewHolder.tv_end.setText(mDatas.get(position).getEndDate()
                        .substring(0, 7));
            } else {
                viewHolder.tv_end.setText("今");
            }
            viewHolder.tv_college.setText(mDatas.get(position).getCollegeName());
            viewHolder.tv_faculty.setText(mDatas.get(position).getCampusName());
            transValue(6, viewHolder.tv_education, mDatas.get(position)
                    .getEducation());
            viewHolder.tv_major.setText(mDatas.get(position).getProgram());

            return convertView;
        }

        /**
         * Holds the six text views of one row so a recycled row can be refilled without looking
         * them up again.
         */
        class ViewHolder {
            TextView tv_start; // 开始日期
            TextView tv_end; // 结束日期
            TextView tv_college; // 学校
            TextView tv_faculty; // 校区
            TextView tv_education; // 学历
            TextView tv_major; // 专业
        }

    }

}
