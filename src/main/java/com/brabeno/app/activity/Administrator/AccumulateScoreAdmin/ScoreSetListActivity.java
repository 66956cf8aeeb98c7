/*
 * Shows a paged, searchable list of score rules for module actions, filterable by a parent-module
 * spinner, with swipe actions to edit a rule's score or delete it, and a title button that opens
 * AddScoreConfigActivity. onCreate binds the views and then sends two independent GET requests:
 * one fills the spinner, the other loads page 1 of rules. Refresh, load-more, keyboard search and
 * spinner changes all lead into getModuleActionList. The isRefresh and isLoadMore flags tell its
 * shared callback whether to replace or append the results. Edits and deletions each send one
 * request and update the in-memory list and adapter when the server answers code 200.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleAction;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleActionListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块的动作设置列表
 */
public class ScoreSetListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * The id resource classes differ from field to field and must stay the same as the ones the
     * ViewBinder looks up for each field.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.score_module_list)
    XSwipeMenuListView score_module_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;  //搜索框
    @Bind(R.id.module_spinner)
    Spinner module_spinner;  //模块父类型选择
    private ModuleActionAdapter adapter;
    /**
     * Row source for ModuleActionAdapter; a refresh replaces it, a load-more appends to it, and an
     * edit or delete changes it in place.
     */
    private List<ModuleAction> moduleActionList;
    /**
     * Page last requested; a response overwrites it with the server's curPage, and a failed or
     * empty load-more decrements it, undoing the increment made in onLoadMore.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Total pages from the last list response; while it is still 0, onLoadMore sees currentPage 1
     * >= 0 and refuses to load.
     */
    private int totalPage=0;
    /**
     * Set before a request so getModuleActionList's callback knows whether to replace or append;
     * the callback clears the flag it finds set and stops the matching pull header or footer.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Filter sent as parentUrl; the spinner placeholders carry an empty URL, and for those no
     * parentUrl parameter is added.
     */
    private String parentUrl;//父类型的链接
    /**
     * Spinner entries, index-aligned with the names array built for the spinner; after each module
     * response index 0 holds a placeholder with an empty URL.
     */
    private List<Module> moduleList;

    public ScoreSetListActivity() {
        // Created here so the adapter and the spinner code can read both lists before any response
        // has arrived.
        moduleActionList = new ArrayList<>();
        moduleList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_set_list_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Marks the first load as a refresh so its callback replaces the list and stops the
        // refresh header.
        isRefresh = true;
        // The two requests are independent, and the rule list is first fetched with no parent
        // filter while the spinner is still being filled.
        getScoreModules("");
        getModuleActionList(currentPage, "");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分标准设置");
        titleTxt.setTextColor(Color.WHITE);
        // The activity itself is the click listener, and onClick tells the buttons apart by
        // identity.
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("添加");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        adapter = new ModuleActionAdapter();
        score_module_list.setPullRefreshEnable(true);
        score_module_list.setPullLoadEnable(true);
        // With both pull modes enabled, this listener routes the pull-down gesture to onRefresh
        // and the pull-up gesture to onLoadMore.
        score_module_list.setXListViewListener(this);
        score_module_list.setMenuCreator(creator);
        score_module_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, com.brabeno.app.widget.swipemenulistview.SwipeMenu menu, int index) {
                // index is the item's position in the order creator added them: 0 is edit, 1 is
                // delete.
                switch (index) {
                    case 0:
                        final ModuleAction moduleAction = moduleActionList.get(position);
                        // The dialog is prefilled with the current score, and its keyboard is
                        // limited to numbers with a decimal point.
                        SimpleInputDialog(context, "修改积分", "请输入积分", moduleAction.getScore() + "", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    showCustomToast("请设置积分");
                                    return;
                                }
                                // Rejects text that starts or ends with a dot, so both "5." and
                                // ".5" stop here.
                                if (msg.startsWith(".") || msg.equals(".")||msg.endsWith(".")) {
                                    showCustomToast("请正确输入");
                                    return;
                                }else if(msg.contains(".")){
                                    // split takes a regex, so the dot is escaped. "12.345" gives
                                    // ["12","345"] and fails the two-decimal check, and
                                    // "12345678.5" has 8 digits before the dot and fails the
                                    // 7-digit check.
                                    String scoreAray[] =msg.split("\\.");
                                    if(scoreAray[1].length()>2){
                                        showCustomToast("小数点后保留两位");
                                        return;
                                    }else if(scoreAray[0].length()>7){
                                        showCustomToast("小数点前最多7位");
                                        return;
                                    }
                                }else if(msg.length()>10){
                                    showCustomToast("长度必须小于10位");
                                    return;
                                }
                                // The score is written into the listed object before the request
                                // is sent, so the row shows the new value once the adapter is
                                // notified on success.
                                moduleAction.setScore(Double.parseDouble(msg));
                                // The endpoint takes a list, so the single edited action is
                                // wrapped in a one-element ModuleActionListVo.
                                ModuleActionListVo vo = new ModuleActionListVo();
                                List<ModuleAction> actionList = new ArrayList<>();
                                actionList.add(moduleAction);
                                vo.setList(actionList);
                                addScoreConfig(vo);
                                }
                        },  InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    case 1:
                        // Captured as final so the alert callback deletes this row, even though
                        // that callback's own position parameter hides the outer one.
                        final ModuleAction moduleAction1 = moduleActionList.get(position);
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null,
                                ScoreSetListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // 0 is the single delete button; cancel and any other choice fall
                                // to default and do nothing.
                                switch (position) {
                                    case 0:
                                        deleteModuleAction(moduleAction1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        });
        score_module_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // editor actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                        // A search always restarts as a page-1 refresh, so its results replace the
                        // list instead of being appended, and the spinner's parentUrl filter still
                        // applies.
                        isRefresh = true;
                        currentPage = 1;
                        String search = mIvSearch.getText().toString();
                        getModuleActionList(currentPage, search);

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            // Request code 1000 is the one onActivityResult checks for.
            startActivityForResult(new Intent(this,AddScoreConfigActivity.class),1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from that screen reloads page 1, so a newly added rule appears in the
        // list.
        if (requestCode==1000&&resultCode==RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Builds two 120dp swipe items per row. The first added (green, titled edit) becomes index 0
     * and the second (red, delete) index 1 in onMenuItemClick, so this order must match that
     * switch.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("编辑");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
            // create "delete" item

            deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);

        }
    };

    /**
     * 提交模块动作的积分设置
     */
    private void addScoreConfig(ModuleActionListVo vo) {
        // The progress dialog shown here is hidden in both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        String json = null;
        try {
            // The VO travels as a JSON body while tokenId and userId go as query parameters.
            json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://score-api.example:8080/api/common/module/score/record", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; the adapter refresh redraws the score
                    // already set on the object.
                    if (object.getInt("code") == 200) {
                        showCustomToast("修改成功！");
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast("修改失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "修改失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "修改失败");
            }

        });
    }

    /**
     * 获取积分动作列表
     */
    private void getModuleActionList(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // parentUrl and search below are only added when non-empty, so the placeholder entry and a
        // blank search box both mean no filter.
        params.addQueryStringParameter("curPage", page + "");
        if (!TextUtils.isEmpty(parentUrl)) {
            params.addQueryStringParameter("parentUrl", parentUrl);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://score-api.example:8080/api/common/module/score/getAll", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    // Success needs code 200 and a body; anything else goes to the branch that
                    // shows the server's message.
                    if (code == 200 && object.has("body")) {
                        JSONObject jsonObject = object.getJSONObject("body");
                                // The server's paging values overwrite local state, so currentPage
                                // follows the page the server actually returned.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                         List<ModuleAction> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), ModuleAction.class);
                        // Non-empty page: a refresh replaces the list and a load-more appends to
                        // it.
                        if (userList != null && userList.size() > 0) {
                            if (isRefresh) {
                                moduleActionList.clear();
                                moduleActionList.addAll(userList);
                                score_module_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                moduleActionList.addAll(userList);
                                score_module_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Empty page: a refresh empties the list, while a load-more takes the
                            // page back. If the server reports curPage 3 with an empty list,
                            // currentPage ends at 2 and the next pull asks for page 3 again.
                            if (isRefresh) {
                                score_module_list.stopRefresh();
                                isRefresh = false;
                                moduleActionList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                score_module_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // Server-side error: the message is shown and the flags are cleaned up as
                        // for an empty page, without touching the list.
                        showCustomToast(object.optString("message"));
                        if (isRefresh) {
                            score_module_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            score_module_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors get the same cleanup, so the pull header or footer does not
                    // stay spinning.
                    if (isRefresh) {
                        score_module_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        score_module_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure: the flags are cleared, a failed load-more gives back its page
                // increment, and then the progress dialog is hidden.
                if (isRefresh) {
                    score_module_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    score_module_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 获取积分模块列表，填充模块选择框
     */
private void getScoreModules(String search)
{
    RequestParams params = HttpTools.getRequestParams();
    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
    // all=1 is sent with the credentials; unlike the other requests, this one shows no progress
    // dialog.
    params.addQueryStringParameter("all", "1");
    if (!TextUtils.isEmpty(search)) {
        params.addQueryStringParameter("search", search);
    }
    HttpUtils http = HttpTools.getHttpUtils();
    http.send(HttpRequest.HttpMethod.GET, "http://score-api.example:8080/api/common/module/score/getModule", params, new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 with a body array fills the list from the server; each other
                    // outcome adds a single "no available type" placeholder at the front.
                    if (object != null && object.has("code") && (object.optInt("code") == 200)) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<Module> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Module.class);
                            // With data, the list is rebuilt as an "all modules" placeholder at
                            // index 0 followed by the server modules. Two modules from the server
                            // therefore give three spinner entries.
                            if(data!=null&&data.size()!=0){
                                moduleList.clear();
                                Module tempModule = new Module();
                                tempModule.setModuleUrl("");
                                tempModule.setModuleName("全部模块");
                                moduleList.add(0,tempModule);
                                moduleList.addAll(data);
                            }else{
                                Module tempModule = new Module();
                                tempModule.setModuleUrl("");
                                tempModule.setModuleName("无可用类型");
                                moduleList.add(0,tempModule);
                            }
                        } else {
                            Module tempModule = new Module();
                            tempModule.setModuleUrl("");
                            tempModule.setModuleName("无可用类型");
                            moduleList.add(0,tempModule);
                        }
                    } else {
                        Module tempModule = new Module();
                        tempModule.setModuleUrl("");
                        tempModule.setModuleName("无可用类型");
                        moduleList.add(0,tempModule);
                    }
                } catch (JSONException e) {
                    // Malformed JSON also falls back to the placeholder.
                    Module tempModule = new Module();
                    tempModule.setModuleUrl("");
                    tempModule.setModuleName("无可用类型");
                    moduleList.add(0,tempModule);
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                // Any other throwable still gets the spinner built from whatever moduleList holds,
                // and is then rethrown out of onSuccess.
                String modulenames[] = new String[moduleList.size()];
                int selectPosition=0;
                for (int i = 0; i < moduleList.size(); i++) {
                    modulenames[i] = moduleList.get(i).getModuleName();
                    // Keeps the current filter selected when the spinner is rebuilt; with no
                    // match, the placeholder at 0 is chosen.
                    if(parentUrl != null && parentUrl.equals(moduleList.get(i).getModuleUrl())) {
                        selectPosition = i;
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScoreSetListActivity.this, R.layout.custom_simple_item_text_layout, modulenames);
                module_spinner.setAdapter(adapter);
                module_spinner.setSelection(selectPosition);

                module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Selecting an entry stores its URL as the filter and reloads page 1; a
                        // placeholder's empty URL removes the filter.
                        parentUrl = moduleList.get(position).getModuleUrl();
                        onRefresh();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                throw e;
            }

            // Names are taken in moduleList order, so spinner position i maps to moduleList index
            // i in the selection listener below.
            String modulenames[] = new String[moduleList.size()];
            int selectPosition=0;
            for (int i = 0; i < moduleList.size(); i++) {
                modulenames[i] = moduleList.get(i).getModuleName();
                if(parentUrl != null && parentUrl.equals(moduleList.get(i).getModuleUrl())) {
                    selectPosition = i;
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScoreSetListActivity.this, R.layout.custom_simple_item_text_layout, modulenames);
            module_spinner.setAdapter(adapter);
            module_spinner.setSelection(selectPosition);

            module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    parentUrl = moduleList.get(position).getModuleUrl();
                    onRefresh();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        @Override
        public void onFailure(HttpException e, String s) {


            // On network failure, a placeholder is put at the front and the spinner is built from
            // the list as it stands.
            Module tempModule = new Module();
            tempModule.setModuleUrl("");
            tempModule.setModuleName("无可用类型");
            moduleList.add(0, tempModule);

            String modulenames[] = new String[moduleList.size()];
            int selectPosition = 0;
            for (int i = 0; i < moduleList.size(); i++) {
                modulenames[i] = moduleList.get(i).getModuleName();
                if (parentUrl != null && moduleList.equals(moduleList.get(i).getModuleUrl())) {
                    selectPosition = i;
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScoreSetListActivity.this, R.layout.custom_simple_item_text_layout, modulenames);
            module_spinner.setAdapter(adapter);
            module_spinner.setSelection(selectPosition);

            module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    parentUrl = moduleList.get(position).getModuleUrl();
                    onRefresh();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    });

}

    /**
     * 删除标准规则
     */
    private void deleteModuleAction(final ModuleAction moduleAction) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The rule is identified to the server by its action URL, sent as a query parameter on a
        // DELETE request.
        params.addQueryStringParameter("actionUrl", moduleAction.getUrl());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://score-api.example:8080/api/common/module/score/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("code") == 200) {
                        showCustomToast("删除成功！");
                        // remove(Object) drops the first element equal to the captured action, so
                        // the row disappears only after the server confirms.
                        moduleActionList.remove(moduleAction);
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }

        });
    }


    @Override
    public void onRefresh() {
        // With no network only the refresh header is stopped; the flags, page and list stay as
        // they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            score_module_list.stopRefresh();
        } else {
            // Refresh goes back to page 1 with the current search text, and parentUrl is kept, so
            // both the search and the spinner filter persist.
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getModuleActionList(currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            score_module_list.stopLoadMore();
        } else {
            // For example, with totalPage 3 and currentPage 3 loading stops here; with currentPage
            // 2 the next request asks for page 3.
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                score_module_list.stopLoadMore();
                isLoadMore = false;
            }else{
                // The page is incremented before the request, and the callback decrements it again
                // on failure or on an empty page.
                isLoadMore = true;
                currentPage++;
                String search = mIvSearch.getText().toString();
                getModuleActionList(currentPage, search);
            }
        }
    }

    /**
     * Rows read moduleActionList directly, so each change to that list is followed by
     * notifyDataSetChanged so the view shows the new contents.
     */
    class ModuleActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return moduleActionList.size();
        }

        @Override
        public Object getItem(int position) {
            return moduleActionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when given, but its three text views are looked up
            // again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ScoreSetListActivity.this).inflate(R.layout.module_action_list_item_layout, null);
            }
            TextView module_name_tv = (TextView) convertView.findViewById(R.id.module_name_tv);
            TextView module_action_name_tv = (TextView) convertView.findViewById(R.id.module_action_name_tv);
            TextView score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            ModuleAction moduleAction = moduleActionList.get(position);
            // A null parent name is shown as empty text, and the score is turned into text by
            // string concatenation.
            module_name_tv.setText(moduleAction.getParentName() == null ? "" : moduleAction.getParentName());
            module_action_name_tv.setText(moduleAction.getName());
            score_tv.setText(moduleAction.getScore() + "");
            return convertView;
        }
    }

}
