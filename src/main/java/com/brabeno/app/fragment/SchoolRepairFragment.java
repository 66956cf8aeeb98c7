/*
 * Shows a paged list of campus repair reports in a swipe-menu list view, loading each page from a
 * repair API whose endpoint and filters depend on the "type", "title", "id" and "titleId"
 * arguments. onCreateView reads those arguments, and initView wires refresh, load-more, item
 * clicks, swipe-delete and the search box. Every list load goes through getNotices, which shares
 * the page counter count and the data list backing the adapter. checkAdmin asks the server for the
 * user's role, and a role of 2 adds a delete item to the swipe menu. A "repairChange" flag stored
 * through DbHelper, or result 1102 from the detail screen, reloads the list from page one.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairListDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园报修Fragment
 */

public class SchoolRepairFragment extends BaseFragment{

    /**
     * Search box: for type 5 its current text is sent as searchContent, and for type 0 a tap on it
     * opens a separate search screen instead.
     */
    private EditText search_edit;
    private XSwipeMenuListView listView;
    private SchoolRepairAdapter adapter;
    private List<Repair> data;
    /**
     * Read once in onCreate and checked only when the user confirms a deletion, so the delete menu
     * can appear even when the request will be refused locally.
     */
    private boolean isDeleteValidate;//是否有删除权限

    /**
     * Next page number to request, starting at 1. It is set to -1 after a short page, which
     * getNotices reads as "no more data" before resetting it to 1.
     */
    private int count=1;
    private String title="";
    private String id="";
    /**
     * Selects the query in getNotices when title is non-empty: 1 by task name, 2 by team id, 3 by
     * category id, 5 search. Any other value loads nothing, and an empty title loads the
     * unfiltered list whatever the type.
     */
    private int type=0;
    private String titleId;
    /**
     * Role number returned by checkAdmin; kept for reference, and the menu decision is made inside
     * the callback.
     */
    private int userIdentity;//用户身份，为2时显示删除菜单
    private static final String TAG = "SchoolRepairFragment";

    /**
     * Flipped on every accepted send/enter action, so a search starts only when it is true.
     * onActivityResult sets it false, so the first such action after a returned result only flips
     * it back.
     */
    private boolean isSearch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permission is evaluated once per fragment instance, so a change takes effect only when
        // the fragment is recreated.
        isDeleteValidate = this.judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sr_fragment, container,false);
        // Without arguments the defaults stay: empty title and id, type 0 and null titleId. A
        // missing string key yields null, which the TextUtils.isEmpty checks treat like empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            id = bundle.getString("id");
            type = bundle.getInt("type",0);
            titleId=bundle.getString("titleId");
        }
        initView(v);
        // Type 5 is the search mode: no initial load and no role check (so no delete menu), and
        // the list stays empty until a search is submitted.
        if(type!=5) {
            getNotices();
            checkAdmin();
        }else{
            v.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flag that another screen sets to "true" to request a reload. It is reset to "false"
        // before reloading so that each change reloads once. onResume also runs after the first
        // onCreateView, so a set flag then causes a second load.
        String isF=DbHelper.getData(getActivity(),"repair","repairChange");
        if(!TextUtils.isEmpty(isF)&&isF.equals("true")){
            DbHelper.saveData(getActivity(),"repair","repairChange","false");
            // Rows are cleared immediately here, unlike pull-to-refresh, which keeps old rows
            // until page one arrives.
            count=1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }

    private void initView(View v) {
        // The adapter holds this same list, so every add, remove or clear below is followed by
        // notifyDataSetChanged.
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) v.findViewById(R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(),data);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response handler clear the old rows before adding
                // the new ones.
                count = 1;
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Requests the page in count. If count is -1, getNotices only shows "no more" and
                // resets to 1, so the next load-more fetches page one again and replaces the list.
                getNotices();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped Repair is passed serialized to the detail screen. Request code 1101
                // is matched in onActivityResult together with result code 1102.
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Here position indexes data directly, and it is captured for the delete request
                // that may run later.
                final Repair item =data.get(position);
                switch (index) {
                    case 0:
                            // okButton, cancelButton and dialog are inherited from BaseFragment
                            // and used right after CustomDialog, so these listeners are attached
                            // after that call.
                            CustomDialog(getActivity(), "提示", "是否确认删除？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The permission is checked only after confirmation; without
                                    // it a toast explains, and the dialog is closed either way.
                                    if(isDeleteValidate) {
                                        deleteReceiveById(item.getId(),position);
                                    }else{
                                        showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                                    }
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        break;
                }
            }
        });
        search_edit=(EditText) v.findViewById(R.id.search_edit);
        // Types 0 and 5 show the search bar. In type 0 the field acts as a launcher that opens
        // SchoolRepairListDetailActivity with title "搜索" and type 5.
        if(type==5||type==0){
            v.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
            if(type==0){
                search_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),SchoolRepairListDetailActivity.class).putExtra("title","搜索").putExtra("type",5));
                        closeSoftKeyboard();
                    }
                });
            }
        }else{
            v.findViewById(R.id.search_layout).setVisibility(View.GONE);
        }
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or any key event carrying the Enter key code; event
                // is null for plain IME actions, hence the null check.
                if(actionId==EditorInfo.IME_ACTION_SEND
                        ||event!=null && KeyEvent.KEYCODE_ENTER==event.getKeyCode()) {
                    String st = search_edit.getText().toString();
                    if (isSearch) {
                        isSearch = false;
                        data.clear();
                        adapter.notifyDataSetChanged();
                        // Page counter is reset before loading; for type 5 getNotices reads the
                        // search text itself when building the request.
                        count=1;
                        getNotices();
                        closeSoftKeyboard();
                    } else {
                        isSearch = true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 删除申报
     */
    private void deleteReceiveById(final String groupId, final int position) {
        // An empty id is rejected before the progress dialog is shown, so no spinner is left
        // running.
        if(TextUtils.isEmpty(groupId)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String urlString ="http://api.campus.example:8080/api/app/repair/delete";
        RequestParams params = HttpTools.getRequestParams();
        // The delete is sent as HTTP DELETE with userId, collegeId, tokenId and repairId as query
        // parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, urlString, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> resultResponseInfo) {
                        try {
                            String resultString = resultResponseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + resultString);
                            // The JSONObject constructor throws on a body that is not a JSON
                            // object; the catch below then only stops the spinner.
                            JSONObject json = new JSONObject(resultString);
                            if (json != null)
                                if (json.has("code")) {
                                    if (json.optInt("code") == 200) {
                                        // On code 200 the row is removed locally by the captured
                                        // position instead of reloading the page.
                                        data.remove(position);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A non-200 code shows the code and message; a response
                                        // without "code" only stops the spinner.
                                        showCustomToast(json.optInt("code")+ " " + json.optString("message"));
                                    }
                                }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    private void getNotices() {
        // A count of -1 means the last page was already received: no request is sent, the list's
        // refresh and load-more indicators are stopped, and count returns to 1.
        if (count==-1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            count=1;
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        String urlString="";
        // Example: title "x", type 2, id "7", count 3 requests repair/get with teamId=7 and
        // pageNum=3. Types 2 and 3 with an empty id stop with a toast and no request.
        if(!TextUtils.isEmpty(title)){
            if(type==2){
                if(TextUtils.isEmpty(id)){
                    showCustomToast("id为空");
                    stopProcess();
                    stopListViewLoadMore();
                    return;
                }
                urlString ="http://api.campus.example:8080/api/app/repair/get";
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("pageNum",""+count);
                params.addQueryStringParameter("teamId",id);
            }else if(type==3){
                if(TextUtils.isEmpty(id)){
                    showCustomToast("id为空");
                    stopProcess();
                    stopListViewLoadMore();
                    return;
                }
                urlString ="http://api.campus.example:8080/api/app/repair/get";
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("categoryId",id);
                params.addQueryStringParameter("pageNum",""+count);
            }else if(type==1){
                // Type 1 sends titleId as taskName with isFinished=true, not id.
                urlString ="http://api.campus.example:8080/api/app/repair/getByTaskName";
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("taskName", titleId);
                Logs.log(titleId);
                params.addQueryStringParameter("isFinished", "true");
                params.addQueryStringParameter("pageNum",""+count);
            }else if(type==5){
                urlString ="http://api.campus.example:8080/api/app/repair/get";
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("pageNum",""+count);
                // The text is read at request time, so load-more pages reuse whatever is in the
                // box; empty text omits searchContent, giving an unfiltered list.
                String str=search_edit.getText().toString();
                if(!TextUtils.isEmpty(str)){
                    params.addQueryStringParameter("searchContent",str);
                }
            }else {
                // A non-empty title with type 0 or an unknown type stops the progress dialog and
                // returns without a request.
                stopProcess();
                return;
            }
        }else{
            // With no title the type is ignored and the plain list for the user and college is
            // requested.
            urlString ="http://api.campus.example:8080/api/app/repair/get";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("pageNum",""+count);
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, urlString, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> resultResponseInfo) {
                        try {
                            String resultString = resultResponseInfo.result.toString();
                            Logs.log("最新申报**************************" + resultString);

                            JSONObject json = new JSONObject(resultString);
                            if (json != null && json.has("code") && json.optInt("code")==200) {
                                if (json.has("body")) {
                                    JSONArray jsonArray = json.getJSONArray("body");
                                    // The "body" array is converted into Repair objects through
                                    // JSONBuilder; a null result leaves the list and count
                                    // unchanged.
                                    List<Repair> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),Repair.class);
                                    if(list!=null){
                                        // Only page one replaces the rows; later pages append.
                                        if(count==1){
                                            data.clear();
                                        }

                                        // Pages are taken to hold 20 rows. Example: page 1 returns
                                        // 20, so count becomes 2; page 2 returns 7, so the toast
                                        // shows and count becomes -1 for the next load-more.
                                        if(list.size()<20){
                                            showCustomToast("没有更多数据了");
                                            count = -1;
                                        }else{
                                            count++;
                                        }
                                        data.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Code 200 without a body is treated as the end of data, but
                                    // count is left as it was.
                                    showCustomToast("没有更多数据了");
                                }
                                stopProcess();
                            } else {
                                // Failure messages show the server's code and message when both
                                // exist, otherwise a generic retry text.
                                if(json!=null&&json.has("code")&&json.has("message")){
                                    showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                                }else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // Reached on both the success and the error branch, so the progress
                            // dialog and the list indicators are stopped whatever the code.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }
                });
    }

    /**
     * Both are stopped because the same request serves pull-to-refresh and load-more, and the
     * helper cannot tell which one started it.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private void closeSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so the method
        // returns early.
        if(getActivity().getCurrentFocus() == null)return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 刷新申报
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the request code from the item click. A 1102 result from the detail screen
        // reloads from page one with the rows cleared first.
        if(requestCode==1101&&resultCode==1102){
            isSearch = false;
            // Qualified because the Intent parameter named data hides the list field.
            SchoolRepairFragment.this.data.clear();
            adapter.notifyDataSetChanged();
            count=1;
            getNotices();
        }
    }

    /**
     * 取得当前用户的身份
     */
    private void checkAdmin(){
        // Runs only with a token id and a user id present; otherwise no request is sent and the
        // delete menu never appears.
        if(AppConstants.TOKENINFO!=null&&!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                &&AppConstants.USERINFO!=null&& !TextUtils.isEmpty(AppConstants.USERINFO.getId())){
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/common/role/checkAdmin", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                            LogForYJP.i(TAG, "checkAdmin--onSuccess: "+stringResponseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                                if(jsonObject.optInt("code")==200){
                                    // The body is read as an integer role. Only 2 installs the
                                    // creator, whose single item makes swipe-menu index 0 the
                                    // delete action.
                                    userIdentity = jsonObject.optInt("body");
                                    if(userIdentity==2) {//身份为2时显示删除菜单
                                        SwipeMenuCreator creator = new SwipeMenuCreator() {
                                            @Override
                                            public void create(SwipeMenu menu) {
                                                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                                                        .getApplicationContext());
                                                // Red background, width of 90 dp converted through
                                                // dp2px, and white 18-size title text.
                                                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                                                        37)));
                                                deleteItem.setWidth(dp2px(90));
                                                deleteItem.setTitle("删除");
                                                deleteItem.setTitleSize(18);
                                                deleteItem.setTitleColor(Color.WHITE);
                                                menu.addMenuItem(deleteItem);
                                            }
                                        };
                                        listView.setMenuCreator(creator);
                                    }
                                }else{
                                    // Errors here read "exceptionDescription" rather than
                                    // "message" from the response.
                                    showCustomToast("获取用户身份失败，错误码："+jsonObject.optInt("code")+"，错误信息："+jsonObject.optString("exceptionDescription"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogForYJP.i(TAG, "onFailure: "+e+" "+s);
                            // A network failure shows the exception and message text; the list
                            // stays usable without the delete menu.
                            showCustomToast("获取用户身份失败："+e+","+s);
                        }
                    });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
