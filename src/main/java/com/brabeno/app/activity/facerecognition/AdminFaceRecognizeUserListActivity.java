/*
 * Lists the face-recognition users enrolled on one face machine, which comes from the launching
 * intent, and lets an administrator search, page, add and remove them. onRefresh and onLoadMore
 * set the isRefresh or isLoadMore flag and a page number, then getFileShareList fetches that page;
 * its single callback reads the flag to decide whether to replace or append the list that
 * OrgPeopleAdapter shows. New people come back either through onActivityResult (building picker)
 * or through the "ADD_POPLE" broadcast. Both paths post them to the server and then refresh. Row
 * checkboxes fill checkedList, which the remove button sends for deletion.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.Administrator.AlumniBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.activity.facerecognition.bean.FaceUser;
import com.brabeno.app.activity.facerecognition.bean.FaceUserPhoto;
import com.brabeno.app.activity.facerecognition.bean.IdsVo;
import com.brabeno.app.activity.facerecognition.bean.MemberVo;
import com.brabeno.app.activity.facerecognition.bean.MembersVo;
import com.brabeno.app.activity.workflow.SelectCheckUserForFirstActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list view's pull gestures call onRefresh and onLoadMore
 * directly; onClick overrides NormalActivity's and still calls super first.
 */
public class AdminFaceRecognizeUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * ButterKnife assigns these fields through the generated ViewBinder, which writes them
     * directly, so they must stay non-private and are only usable after ButterKnife.bind in
     * onCreate.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_machine_num)
    TextView tv_machine_num;
    @Bind(R.id.tv_machine_ip)
    TextView tv_machine_ip;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.tv_add)
    TextView tv_add;
    private OrgPeopleAdapter adapter;
    /**
     * Read once in onCreate from the "faceMachine" extra; the title, header and every request read
     * its id, collegeId, ip or name, so it must be present before initTitle runs.
     */
    private FaceMachine faceMachine;
    private List<FaceUser> list = new ArrayList<>();
    /**
     * Starts at 1 but is overwritten by the server's curPage after each response; onLoadMore
     * compares it with totalPage, which stays 0 until the first response arrives.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Mode flags for the shared list callback: isRefresh means replace the list, isLoadMore means
     * append; each branch clears its flag after stopping the matching list indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Handles the organisation picker's selection. Each element of the "selected" extra becomes a
     * MemberVo, with memberType 1 for an OrganEmployeeBean and 0 for an OrganStudentBean. They are
     * uploaded together with the machine's college id. An empty selection only shows a toast and
     * sends nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ADD_POPLE".equals(action)) {
                // Unchecked cast; the list may mix employee and student beans, which is why each
                // element is tested with instanceof.
                List<Object> memberList = (List<Object>) intent.getSerializableExtra("selected");
                List<MemberVo> memberVoList = new ArrayList<>();
                for (Object obj : memberList) {
                    MemberVo memberVo = new MemberVo();
                    if (obj instanceof OrganEmployeeBean) {
                        OrganEmployeeBean oe = (OrganEmployeeBean) obj;
                        memberVo.setMemberId(oe.getId());
                        memberVo.setMemberType(1);
                    } else if (obj instanceof OrganStudentBean) {
                        OrganStudentBean os = (OrganStudentBean) obj;
                        memberVo.setMemberId(os.getId());
                        memberVo.setMemberType(0);
                    }
                    memberVoList.add(memberVo);
                }
                if(memberVoList.size()>0){
                    MembersVo membersVo = new MembersVo();
                    membersVo.setList(memberVoList);
                    membersVo.setCollegeId(faceMachine.getCollegeId());
                    upLoadOther(membersVo);
                }else{
                    showCustomToast("未选择人员");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initTitle/initViews touch them, and
        // faceMachine must be read before either of those. The adapter must exist before
        // onRefresh's response is applied.
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.admin_face_recognition_user_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so exactly one registration lives for the
        // activity's lifetime.
        registerReceiver();
        faceMachine = (FaceMachine) getIntent().getSerializableExtra("faceMachine");
        initTitle();
        initViews();

        // Loads page 1 with an empty search on first display.
        onRefresh();

    }

    /**
     * The title shows the machine's IP, and the second title shows the college name looked up from
     * the machine's collegeId. right_text is configured and given a click listener but left GONE.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(faceMachine.getIp());
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("测试");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        tv_title2.setText(SelectCollegeActivity.getCollegeNameById(context, faceMachine.getCollegeId()));
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setTextColor(Color.WHITE);
    }

    /**
     * Enables both pull-to-refresh and load-more with this activity as the listener. It also wires
     * row clicks to member detail screens, the add and remove buttons to onClick, and the keyboard
     * search action to a reload.
     */
    private void initViews() {
        tv_machine_num.setText(faceMachine.getName());
        tv_machine_ip.setText(faceMachine.getIp());
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // memberType picks the detail screen: 0 opens the student screen, 1 the teacher
                // screen and 2 the alumni screen. Each gets a bean carrying only the member id,
                // plus the user's collegeId and read-only mode. Any other type does nothing, and
                // an empty memberId shows a "no details" toast instead.
                FaceUser faceUser = (FaceUser) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(faceUser.getMemberId())) {

                    switch (faceUser.getMemberType()) {
                        case 0:
                            OrganStudentBean organStudentBean = new OrganStudentBean();
                            organStudentBean.setId(faceUser.getMemberId());
                            startActivity(new Intent(context, StudentBasicInforActivity.class).putExtra("OrganStudentBean", organStudentBean)
                                    .putExtra("isSaveButtonVisible", false).putExtra("collegeId", faceUser.getCollegeId()));
                            break;
                        case 1:
                            OrganEmployeeBean organEmployeeBean = new OrganEmployeeBean();
                            organEmployeeBean.setId(faceUser.getMemberId());
                            startActivity(new Intent(context, TeacherBasicInforActivity.class).putExtra("OrganEmployeeBean", organEmployeeBean)
                                    .putExtra("isSaveButtonVisible", false).putExtra("collegeId", faceUser.getCollegeId()));
                            break;
                        case 2:
                            AlumniInfo alumniInfo = new AlumniInfo();
                            alumniInfo.setId(faceUser.getMemberId());
                            startActivity(new Intent(context, AlumniBasicInforActivity.class).putExtra("AlumniInfo", alumniInfo)
                                    .putExtra("isSaveButtonVisible", false).putExtra("collegeId", faceUser.getCollegeId()));
                            break;
                    }
                } else {
                    showCustomToast("暂无详细信息");
                }

            }
        });
        tv_delete.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Only IME_ACTION_SEARCH is consumed: it hides the keyboard if active and reloads from
        // page 1. onRefresh reads the search text itself. Other actions return false so default
        // handling still runs.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // left_button closes the screen and right_text opens TestActivity. tv_delete and tv_add
        // are described at their own cases.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, TestActivity.class));
                break;
            // Removal takes two taps. With nothing checked, the first tap only reveals the row
            // checkboxes. Once users are checked (for example two), the next tap collects their
            // two ids into an IdsVo and sends them to deleteFaceUser.
            case R.id.tv_delete:
                if (checkedList.size() > 0) {
                    if (checkedList.size() > 0) {
                        List<String> ids = new ArrayList<>();
                        for (FaceUser faceUser : checkedList) {
                            ids.add(faceUser.getId());
                        }
                        IdsVo idsVo = new IdsVo();
                        idsVo.setIds(ids);
                        deleteFaceUser(idsVo);
                    }
                } else {
                    adapter.isShowBox(true);
                }
                break;
            case R.id.tv_add:
                // Action sheet with two choices. Position 0 opens the building picker for result
                // code 100, which onActivityResult handles. Position 1 opens the organisation
                // picker with the college id and name and checkboxes on, and it is not started for
                // a result.
                new com.bigkoo.alertview.AlertView("请选择操作",null,"取消",
                        new String[]{"按楼宇添加","按机构添加"},
                        null,context, com.bigkoo.alertview.AlertView.Style.ActionSheet,new com.bigkoo.alertview.OnItemClickListener(){
                    public void onItemClick(Object o,int position){

                        switch(position){
                            case 0:
                                SelectCollegeActivity.getCollegeNameById(context, faceMachine.getCollegeId());
                                Intent intent = new Intent(context, PickMemberByPremisesActivity.class);
                                intent.putExtra("collegeId", faceMachine.getCollegeId());
                                intent.putExtra("mainframeId", faceMachine.getId());
                                startActivityForResult(intent, 100);
                                break;
                            case 1:
                                String collegeName2 = SelectCollegeActivity.getCollegeNameById(context, faceMachine.getCollegeId());
                                Intent dutyIntent = new Intent(context, SelectCheckUserForFirstActivity.class);
                                dutyIntent.putExtra("collegeId", faceMachine.getCollegeId());
                                dutyIntent.putExtra("collegeName", collegeName2);
                                dutyIntent.putExtra("showBox", true);
                                startActivity(dutyIntent);
                                break;

                        }

                    }
                }
                ).show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the building picker's request code 100 with RESULT_OK is handled. A null or empty
        // "ids" list is ignored, so nothing is uploaded.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> ids = (List<String>) data.getSerializableExtra("ids");
            if (ids != null && ids.size() > 0) {
                IdsVo idsVo = new IdsVo();
                idsVo.setIds(ids);
                upLoadByPremises(idsVo);
            }
        }
    }

    /**
     * Listens for both actions. On Android 13 and later the receiver is registered as not
     * exported, so only broadcasts from this app reach it; the flag is passed only where that
     * overload exists.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_POPLE");
        filter.addAction("delete.teamofficer.com");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; leaving it out would leak the receiver after the
        // activity is destroyed.
        unregisterReceiver(receiver);
    }

    /*获取列表*/
    private void getFileShareList(int page, String search) {
        // Sends a GET with the login token, the machine and college ids, the page and the search
        // text only when it is non-empty. Response bodies with code 200 supply pageSize,
        // totalPage, curPage and a JSON "list" of FaceUser. Every outcome (data, empty page, error
        // code, parse error, network failure) stops whichever indicator the current mode started.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());
        params.addQueryStringParameter("collegeId", faceMachine.getCollegeId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        params.addQueryStringParameter("curPage", page + "");
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://api.example:8080/api/app/face/user/list";
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // currentPage follows the server, so a page number the server adjusts is
                        // what the next onLoadMore increments.
                        currentPage = jsonObject.getInt("curPage");
                        List<FaceUser> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), FaceUser.class);
                        if (userList != null && userList.size() > 0) {
                            // Non-empty page: a refresh replaces the whole list, and a load-more
                            // appends to it; the adapter is notified once afterwards.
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
                            // Empty page: a refresh clears the list. A load-more undoes its step,
                            // for example a request for page 3 that returns curPage 3 and no rows
                            // leaves currentPage at 2, and it shows a "no more data" toast.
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
                        // A non-200 code or missing body is treated like an empty page: the list
                        // is cleared on refresh and the page is rolled back on load-more, but no
                        // toast is shown.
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
                    // Any exception while parsing gets the same rollback as an error code, so the
                    // flags never stay set.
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
                // Network failure: the same rollback, then the progress indicator is closed.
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

    /*上传人脸*/
    private void upLoadOther(MembersVo membersVo) {
        // Posts the selected members as a UTF-8 JSON MembersVo body, with the token, college and
        // machine ids as query parameters.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", faceMachine.getCollegeId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(membersVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        String url = "http://api.example:8080/api/app/face/user/add/list";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Any JSON reply, whatever its code, shows the server's message and reloads
                    // page 1; a non-JSON reply only closes the progress indicator.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    showCustomToast(obj.optString("message"));
                    onRefresh();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });

    }

    /*按楼宇添加人脸*/
    private void upLoadByPremises(IdsVo idsVo) {
        // Same flow as upLoadOther, but posts the ids chosen in the building picker (an IdsVo) to
        // the premises endpoint.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", faceMachine.getCollegeId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(idsVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        String url = "http://api.example:8080/api/app/face/user/add/premises/list";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    showCustomToast(obj.optString("message"));
                    onRefresh();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });

    }

    /*删除人脸*/
    private void deleteFaceUser(IdsVo idsVo) {
        // Posts the checked users' ids as a JSON IdsVo, with only the token and machine id as
        // query parameters.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(idsVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        String url = "http://api.example:8080/api/app/face/user/delete/list";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success: checkedList is emptied, the remove button
                    // gets its default label and colour back, and the list reloads. The checkboxes
                    // stay visible because showBox is not reset. Other codes only show a failure
                    // toast and keep the selection.
                    if (obj.optInt("code") == 200) {
                        checkedList.clear();
                        tv_delete.setText("移除人员");
                        tv_delete.setBackgroundColor(Color.parseColor("#5599e5"));
                        showCustomToast("操作成功");
                        onRefresh();
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });

    }

    /**
     * Users currently ticked in the list, shared by the adapter's checkboxes, the remove button
     * label and deleteFaceUser; membership is decided by id through isContain, and it survives
     * refreshes until a delete succeeds.
     */
    private List<FaceUser> checkedList = new ArrayList<>();

    @Override
    public void onRefresh() {
        // Without a network it only shows a toast and stops the refresh indicator, leaving
        // isRefresh unset. Otherwise it resets to page 1 and passes the current search text.
        if (!NetworkState.hasInternet(AdminFaceRecognizeUserListActivity.this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String search = searchEdit.getText().toString();
            getFileShareList(currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while one remains. For example, with currentPage 2 and
        // totalPage 3 it asks for page 3. With currentPage 3 it shows a "last page" toast and
        // stops the indicator without a request.
        if (!NetworkState.hasInternet(AdminFaceRecognizeUserListActivity.this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                String search = searchEdit.getText().toString();
                getFileShareList(currentPage, search);
            }

        }
    }

    /**
     * Linear scan comparing ids, so a different FaceUser object with the same id counts as
     * contained.
     */
    private boolean isContain(FaceUser faceUser) {
        boolean found = false;
        for (FaceUser fu : checkedList) {
            if (faceUser.getId().equals(fu.getId())) {
                found = true;
                break;
            }
        }
        return found;
    }


    /**
     * Reads the activity's list for rows and checkedList for tick states, so both must be changed
     * only on the UI thread before notifyDataSetChanged.
     */
    class OrgPeopleAdapter extends BaseAdapter {
        private boolean showBox = false;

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

        /**
         * Toggles checkbox visibility on every row and redraws; here it is only ever called with
         * true.
         */
        public void isShowBox(boolean show) {
            showBox = show;
            notifyDataSetChanged();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so the five view lookups run
            // only when a row is first inflated.
            OrgPeopleAdapter.ViewHolder holder = new OrgPeopleAdapter.ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        com.brabeno.app.R.layout.org_people_list_item_for_face2, parent, false);
                holder.cb = (CheckBox) convertView.findViewById(com.brabeno.app.R.id.cb);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.duty_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.duty_tv);
                holder.unit_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.unit_tv);
                holder.photo_tv = (ImageView) convertView.findViewById(com.brabeno.app.R.id.photo_tv);

                convertView.setTag(holder);
            } else {
                holder = (OrgPeopleAdapter.ViewHolder) convertView.getTag();
            }
            if (showBox) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            FaceUser ob = list.get(position);
            // The phone number, when present, goes on a second line under the name.
            if (!TextUtils.isEmpty(ob.getPhone())) {
                holder.name_tv.setText(ob.getName() + "\n" + ob.getPhone());
            } else {
                holder.name_tv.setText(ob.getName());
            }
            // A sex value of 0 shows the male label and any other value the female label.
            // memberType 0, 1 and 2 set the student, teacher and alumni labels; only student and
            // teacher also set a text colour.
            String sex = ob.getSex() == 0 ? "男" : "女";
            switch (ob.getMemberType()) {
                case 0:
                    holder.duty_tv.setText("学生\n" + sex);
                    holder.duty_tv.setTextColor(getResources().getColor(com.brabeno.app.R.color.greengrade));
                    break;
                case 1:
                    holder.duty_tv.setText("教师\n" + sex);
                    holder.duty_tv.setTextColor(getResources().getColor(com.brabeno.app.R.color.round_textview_purple));
                    break;
                case 2:
                    holder.duty_tv.setText("校友\n" + sex);
                    break;
            }
            holder.unit_tv.setText(ob.getDepartment());
            // A koala photo uses the first entry of the photo list as its image URL; otherwise a
            // fixed drawable is loaded.
            if (ob.isKoalaPhoto() && ob.getPhotos() != null) {
                ImageLoader.getInstance().displayImage(((FaceUserPhoto) ob.getPhotos().get(0)).getPhoto(), holder.photo_tv, App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", holder.photo_tv, App.getImageLoaderDisplayOpition());
            }
            // a recycled row may still carry the previous item's checked state
            holder.cb.setChecked(false);
            // Re-ticks the box when this row's id is in checkedList, so selections survive
            // scrolling.
            if (checkedList.size() > 0) {
                for (FaceUser faceUser : checkedList) {
                    if (faceUser.getId().equals(ob.getId())) {
                        holder.cb.setChecked(true);
                    }
                }
            }
            // Set on every bind so it captures this row's FaceUser. Ticking adds the user unless
            // its id is already present, and unticking removes it. The remove button then shows
            // the count, for example "确认移除(3人)" on red for three users, or returns to its default
            // label and colour when none remain.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {
                        if (!isContain(ob)) {
                            checkedList.add(ob);
                        }
                    } else {
                        if (isContain(ob)) {
                            checkedList.remove(ob);
                        }
                    }
                    if (checkedList.size() > 0) {
                        tv_delete.setText("确认移除(" + checkedList.size() + "人)");
                        tv_delete.setBackgroundColor(Color.RED);
                    } else {
                        tv_delete.setText("移除人员");
                        tv_delete.setBackgroundColor(Color.parseColor("#5599e5"));
                    }

                }
            });


            return convertView;
        }

        class ViewHolder {
            public CheckBox cb;
            public TextView name_tv;
            public TextView duty_tv;
            public TextView unit_tv;
            public ImageView photo_tv;
        }
    }


}
