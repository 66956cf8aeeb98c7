/*
 * Shows a paged, pull-to-refresh list of the signed-in user's repair requests at the
 * "officerAudit" task stage, loaded from a remote API for the selected college. The field count
 * drives paging: 1 means start over, each full page of 20 moves it to the next page, and a short
 * page sets it to -1 so later load-more calls only stop the spinner. onCreate reads the delete
 * permission, then onCreateView builds the list, asks the server whether the user is an admin
 * (which installs a swipe delete menu), and loads page one. onResume reloads from page one when a
 * stored "repairChange4" flag is "true", and tapping a row opens a detail screen.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolRepairFragment2 extends BaseFragment {

    private XSwipeMenuListView listView;
    /**
     * Next page number to request; 1 means the list is rebuilt from scratch, -1 means the last
     * page has already arrived.
     */
    private int count=1;
    /**
     * Backing list shared with the adapter; it is changed in place, so every change must be
     * followed by notifyDataSetChanged for the rows to update.
     */
    private List<Repair> data;
    private SchoolRepairAdapter adapter;
    /**
     * Read once in onCreate; it only decides whether a delete request is sent, not whether the
     * swipe menu appears.
     */
    private boolean isDeleteValidate;//删除的权限
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the view is built, so the menu click listener set up in initView already
        // sees the final value.
        isDeleteValidate=judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.sr_fragment,container,false);
        initView(view);
        // Both calls are asynchronous, so the admin check and page one can finish in either order.
        checkAdmin();
        getNotices();
        return  view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is set back to "false" before reloading, so each "true" value triggers one
        // reload only.
        String data =DbHelper.getData(getActivity(),"repair","repairChange4");
        if(!TextUtils.isEmpty(data)&&data.equals("true")) {
            DbHelper.saveData(getActivity(), "repair", "repairChange4","false");
            count=1;
            // The field is reached through this because the local variable above shadows it.
            this.data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }
    private void initView(View view){
        data=new ArrayList<>();
        listView= (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter=new SchoolRepairAdapter(getActivity(),data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears the rows at once, so old rows are not
                // shown while the first page loads.
                count=1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Requests page count; once count is -1, getNotices only shows a toast and stops
                // the footer.
                getNotices();
            }
        });
        //item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("item",item);
                intent.putExtras(bundle);
                // The tapped Repair travels as a Serializable extra under the key "item", and 1101
                // tags this launch for any result.
                startActivityForResult(intent,1101);

            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Unlike the click handler, the swipe position indexes data directly.
                Repair item = data.get(position);
                // Index 0 is the only button the menu creator adds, so other indexes do nothing.
                switch (index) {
                    case 0:
                        // Users without delete permission get a toast and no request is sent.
                        if (isDeleteValidate){
                            deleteReceiveById(item.getId(),position);
                        }else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }
    private void checkAdmin() {
        // The request goes out only when both a token id and a user id exist; otherwise no swipe
        // menu is ever installed and nothing is shown.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())  && (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId()))) {
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/checkAdmin", param, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        if (obj.optInt("code") == 200) {
                            // Only a body of 2 installs the delete menu; any other value with code
                            // 200 leaves the list without swipe buttons and shows no message.
                            if (obj.optInt("body") == 2) {
                                SwipeMenuCreator creator = new SwipeMenuCreator() {
                                    @Override
                                    public void create(SwipeMenu menu) {
                                        SwipeMenuItem item = new SwipeMenuItem(getActivity().getApplicationContext());
                                        item.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                        // The button is 90 dp wide, converted to pixels for the
                                        // current screen density.
                                        item.setWidth(dp2px(90));
                                        item.setTitle("删除");
                                        item.setTitleSize(18);
                                        item.setTitleColor(Color.WHITE);
                                        menu.addMenuItem(item);
                                    }
                                };
                                listView.setMenuCreator(creator);
                            }
                        } else {
                            // A non-200 code reports both the code and the exceptionDescription
                            // field.
                            showCustomToast("获取用户身份失败，错误码：" + (obj.optInt("code")) + "，错误信息：" + obj.optString("exceptionDescription"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("获取用户身份失败：" + e + "," + s);
                }
            });
        }
    }

    /**
     * 根据id删除报修
     * @param id
     */
    private void deleteReceiveById(String id, final int position) {
        // An empty id stops here, before the progress dialog is shown.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = "http://api.example:8080/api/app/repair/delete";
            RequestParams params= HttpTools.getRequestParams();
            // The user id comes from the token info, whereas checkAdmin uses the user record's id.
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("repairId", id);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, url,
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************" + result);
                                JSONObject obj = new JSONObject(result);
                                if (obj != null && obj.has("code")) {
                                    if (obj.optInt("code") == 200) {
                                        // The row is removed at the position captured when the
                                        // swipe happened, then count is reset so page 1 is fetched
                                        // again. For example, deleting row 3 hides it at once, and
                                        // getNotices then clears the list and reloads it from the
                                        // server.
                                        data.remove(position);
                                        adapter.notifyDataSetChanged();
                                        stopProcess();
                                        noticeDelete();
                                        count=1;
                                        getNotices();
                                    } else {
                                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                        stopProcess();
                                    }
                                }
                                // Runs after every parsed response, so the dialog also closes when
                                // the reply has no code field.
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
    private void getNotices(){
        // -1 is the end-of-list marker set when a short page arrives.
        if (count==-1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
        }else {
            // Page 1 drops the accumulated rows so a reload does not duplicate them.
            if (count==1){
                data.clear();
            }
            showProcess();
            RequestParams params= HttpTools.getRequestParams();
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            // The same user id is sent both as the requester and as the creator filter.
            params.addQueryStringParameter("creatorUserId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("taskName","officerAudit");//待受理
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("pageNum",count+"");
            Logs.log(params);
            HttpUtils httpUtils=HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/app/repair/getByCreatorUserId",params,new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("我的报修待受理**************************" + result);
                        JSONObject obj = new JSONObject(result);
                        if (obj != null && obj.has("code") && obj.optInt("code") == 200) {
                            if (obj.has("body")){
                                // This local shadows the field, which is why the append below goes
                                // through MySchoolRepairFragment2.this.
                                RepairListCountVo data=JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),RepairListCountVo.class);
                                if (data!=null){
                                    // A page of fewer than 20 rows is treated as the last. For
                                    // example, page 1 with 20 rows moves count to 2, then page 2
                                    // with 7 rows sets count to -1 and the next load-more only
                                    // shows a toast. A last page of exactly 20 rows costs one more
                                    // request, which returns fewer rows.
                                    if (data.getRepairList().size()<20) {
                                        showCustomToast("没有更多数据了");
                                        count=-1;
                                    }else {
                                        count++;
                                    }
                                    // The rows are appended in both branches, so a short final
                                    // page is still shown.
                                    MySchoolRepairFragment2.this.data.addAll(data.getRepairList());
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                showCustomToast("没有更多数据了");
                            }
                        }else if (obj != null &&  obj.has("code") && obj.has("message")) {
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        } else
                            showCustomToast("发送失败，稍后请重试");
                        // The dialog and both list indicators are stopped after every parsed
                        // response.
                        stopProcess();
                        stopListViewLoadMore();
                    } catch (JSONException e) {
                        stopProcess();
                        stopListViewLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // count is left unchanged on failure, so the next load-more retries the same
                    // page.
                    stopProcess();
                    showCustomToast("获取数据失败");
                    stopListViewLoadMore();
                }
            });
        }

    }
    /**
     * Stops both the footer and the header indicator, so one call works after either a refresh or
     * a load-more.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
