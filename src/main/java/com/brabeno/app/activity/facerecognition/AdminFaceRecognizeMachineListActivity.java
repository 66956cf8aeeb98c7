/*
 * Lists the face-recognition host machines of one college as fetched from the server, and opens
 * the user list of the machine that is tapped. onCreate reads collegeId from the intent and then
 * calls onRefresh. onRefresh sets isRefresh and calls getFileShareList, whose callback uses
 * isRefresh and isLoadMore to either replace or append to the shared list. The callback then
 * clears the flag and stops the matching list indicator. OrgPeopleAdapter renders that same list,
 * so each change is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdminFaceRecognizeMachineListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private OrgPeopleAdapter adapter;
    /**
     * Backing data for OrgPeopleAdapter. A successful refresh replaces it, a load-more appends to
     * it, and a refresh that fails or returns nothing empties it.
     */
    private List<FaceMachine> list = new ArrayList<>();

    /**
     * Reset to 1 on refresh and incremented before a load-more request. It is decremented again
     * when that request fails or returns nothing, so the same page is asked for on the next
     * attempt.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * onLoadMore requests another page only while currentPage is below totalPage. For example,
     * with currentPage 1 and totalPage 0 it shows the last-page toast instead.
     */
    private int totalPage = 0;
    /**
     * These flags tell the shared response callback whether the pending request was a refresh or a
     * load-more. Each is set just before its request and cleared once the callback has handled the
     * result.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Read from the "collegeId" extra in onCreate. It is sent as a query parameter and also used
     * to look up the title subtitle.
     */
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.admin_face_recognition_machine_list);
        ButterKnife.bind(this);
        // collegeId must be read before initTitle, which looks up the college name from it, and
        // before onRefresh sends it to the server.
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initViews();
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("识别主机绑定");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("测试");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14.0f);

        tv_title2.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
    }

    private void initViews() {
        // Pull-to-refresh is on and pull-to-load is off. This activity is registered as the list's
        // listener for both callbacks.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up through the list view with the raw click position. The
                // FaceMachine is then passed to AdminFaceRecognizeUserListActivity in the
                // "faceMachine" extra.
                FaceMachine faceMachine = (FaceMachine) parent.getItemAtPosition(position);
                startActivity(new Intent(AdminFaceRecognizeMachineListActivity.this, AdminFaceRecognizeUserListActivity.class)
                        .putExtra("faceMachine", faceMachine));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // NormalActivity's onClick runs before the ids are checked here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, TestActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress indicator and sends a GET request with userId, tokenId and collegeId. The
     * result is applied in the callback according to isRefresh and isLoadMore.
     */
    private void getFileShareList(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/face/mainframe/list",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only a response with code 200 and a body is parsed. For example, a
                            // body of three machines replaces the list on refresh, or is appended
                            // after the current entries on load-more.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                List<FaceMachine> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), FaceMachine.class);
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        list.clear();
                                        list.addAll(userList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        list.addAll(userList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // Any other code, or a missing body, is handled like an empty
                                // result but without the no-more-data toast.
                                if (isRefresh) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or mapping error gets the same cleanup, so neither flag stays
                            // set and neither list indicator keeps spinning.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure runs the same cleanup as a failed response, then
                        // hides the progress indicator.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                    }
                });


    }

    @Override
    public void onRefresh() {
        // With no connection, only the refresh indicator is stopped. isRefresh is left unchanged
        // and no request is sent.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        } else {
            // Setting isRefresh before the request makes the callback replace the list instead of
            // appending to it.
            isRefresh = true;
            currentPage = 1;
            getFileShareList(currentPage, "");
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else if (currentPage >= totalPage) {
            // At or past the last page, the indicator is stopped and isLoadMore is cleared without
            // sending a request.
            showCustomToast("已经是最后一页了");
            listView.stopLoadMore();
            isLoadMore = false;
        } else {
            // currentPage is advanced before the request, and the callback moves it back if that
            // page fails or comes back empty.
            isLoadMore = true;
            currentPage++;
            getFileShareList(currentPage, "");
        }
    }

    class OrgPeopleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call but replaced by the tagged one when a recycled row
            // is passed in, so only newly inflated rows look up their text views.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.face_machine_list_item, parent, false);
                holder.sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.ip_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.ip_tv);
                holder.count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FaceMachine ob = list.get(position);
            // The row number is position plus one, so the first machine shows "1". The count
            // column is always set to "0".
            holder.sort_tv.setText("" + (position + 1));
            holder.name_tv.setText(ob.getName());
            holder.ip_tv.setText(ob.getIp());
            holder.count_tv.setText("0");
            return convertView;
        }

        class ViewHolder {
            public TextView sort_tv;
            public TextView name_tv;
            public TextView ip_tv;
            public TextView count_tv;
        }
    }
}
