/*
 * Admin screen that lists the grades and the classes of the logged-in user's college in two
 * swipe-menu lists, and lets the user add, edit or delete entries. Each list owns a field list
 * that its adapter wraps directly, so the fetch methods refill the list in place and then notify
 * the adapter. The add buttons and the swipe edit action open one shared add-or-edit dialog. On OK
 * the dialog checks for duplicate names and hands off to a save-or-update request, while swipe
 * delete asks for confirmation and then sends a DELETE. Every write that the server answers with
 * code 200 triggers a full reload of that list from the server, so the lists always show the
 * server's data rather than local edits.
 */
package com.brabeno.app.activity.Administrator.gradeClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeClass;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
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

public class GradeClassConfigActivity extends NormalActivity {

    /**
     * These four fields are filled by the generated view binder during ButterKnife.bind in
     * initViews and are null before then.
     */
    @Bind(R.id.grade_listView)
    XSwipeMenuListView gradeListView;
    @Bind(R.id.btn_add_grade)
    TextView btnAddGrade;
    @Bind(R.id.class_listView)
    XSwipeMenuListView classListView;
    @Bind(R.id.btn_add_class)
    TextView btnAddClass;

    /**
     * The grade adapter is built on this same list object. getGradeData therefore clears and
     * refills it rather than assigning a new list, which would leave the adapter showing the old
     * one.
     */
    private List<CollegeGrade> gradelist = new ArrayList<>();
    /**
     * This is the class counterpart of gradelist and is shared with classAdapter in the same way.
     */
    private List<CollegeClass> classlist = new ArrayList<>();
    private GradeAdapter gradeAdapter;
    private ClassAdapter classAdapter;

    /**
     * initViews must run before either fetch, because the fetch callbacks notify the adapters that
     * initViews creates. The two requests run at the same time, and both end by calling
     * stopProcess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_config);
        initViews();
        getGradeData();
        showProcess();
        getClassData();
    }

    private void initViews(){
        ButterKnife.bind(this);
        // Both pull gestures are switched off here. The listener set below handles refresh and
        // load-more in case they are enabled.
        gradeListView.setPullRefreshEnable(false);
        gradeListView.setPullLoadEnable(false);
        gradeListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh only re-fetches when there is network. stopRefresh runs on both
                // branches, so the refresh header is reset even when no request is sent.
                if (NetworkState.hasInternet(GradeClassConfigActivity.this)) {
                    // Stamps the refresh header with the current time as month-day
                    // hour:minute:second.
                    gradeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    showProcess();
                    getGradeData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                gradeListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // getGradeData sends no paging parameters and loads the whole list at once, so
                // load-more has nothing to add. It only shows a toast and stops.
                showCustomToast("没有更多数据了");
                gradeListView.stopLoadMore();
            }
        });
        gradeAdapter = new GradeAdapter(context, gradelist);
        gradeListView.setAdapter(gradeAdapter);
        // Every row gets the same two swipe items, and the order they are added in fixes the index
        // seen in onMenuItemClick: 0 is the green edit item and 1 is the red delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem modifyItem = new SwipeMenuItem(
                        context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                modifyItem.setWidth(dp2px(40));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);
                SwipeMenuItem delItem = new SwipeMenuItem(
                        context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(40));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        // set creator
        gradeListView.setMenuCreator(creator);
        // listener item click event
        gradeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The adapter's list is the same object as gradelist, so position picks the swiped
                // row directly. The whole list is passed to the dialog so it can check for
                // duplicate names.
                List<CollegeGrade> list = gradeAdapter.getList();
                final CollegeGrade cg = list.get(position);
                switch (index) {
                    case 0:
                        showConfigGradeItemDialog(cg, list);
                        break;
                    case 1:
                        // Delete asks for confirmation first. After CustomDialog is called, the
                        // inherited okButton and cancelButton are given new listeners for this
                        // row.
                        CustomDialog(context, "提示", "是否删除该项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // cg is a final local, so confirming deletes the row that was
                                // swiped, even if the list is reloaded while the dialog is open.
                                doDeleteGrade(cg);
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

        // The class list is set up exactly like the grade list. Only the item type, the adapter,
        // the dialog and the reload method differ.
        classListView.setPullRefreshEnable(false);
        classListView.setPullLoadEnable(false);
        classListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(GradeClassConfigActivity.this)) {
                    classListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    showProcess();
                    getClassData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                classListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                showCustomToast("没有更多数据了");
                classListView.stopLoadMore();
            }
        });
        classAdapter = new ClassAdapter(context, classlist);
        classListView.setAdapter(classAdapter);
        // This creator builds the same edit (index 0) and delete (index 1) items as the grade
        // creator. The class click handler depends on that order.
        SwipeMenuCreator classCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem modifyItem = new SwipeMenuItem(
                        context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                modifyItem.setWidth(dp2px(40));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);
                SwipeMenuItem delItem = new SwipeMenuItem(
                        context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(40));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        // set creator
        classListView.setMenuCreator(classCreator);
        // listener item click event
        classListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // This reads from classAdapter's list, which is classlist itself, so position
                // matches the swiped class row.
                List<CollegeClass> list = classAdapter.getList();
                final CollegeClass cg = list.get(position);
                switch (index) {
                    case 0:
                        showConfigClassItemDialog(cg, list);
                        break;
                    case 1:
                        // This is the same confirm-then-delete flow as for grades, but it ends in
                        // doDeleteClass.
                        CustomDialog(context, "提示", "是否删除该项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteClass(cg);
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


    }

    /**
     * Fetches every grade of the user's college with a GET that carries userId and tokenId from
     * the stored token and collegeId from the stored user. The result replaces the contents of
     * gradelist. Without network it shows a toast and sends nothing.
     */
    private void getGradeData() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            // Sets the cache expiry to 500 ms, so a fetch made more than half a second after the
            // previous one goes to the server. This matters for the reload that follows a save or
            // delete.
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.campus.example:8080/api/social/college/grade/getByCollegeId";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Replies come in an envelope. Code 200 means body holds the item array,
                        // and any other code is shown with the server's message; for example, code
                        // 500 with message "error" shows "500 error". optInt gives 0 when code is
                        // missing, which counts as failure.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CollegeGrade> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeGrade.class);
                            stopProcess();
                            // The list is cleared before adding, so a reload replaces the rows
                            // instead of appending to them. A null or empty parse result leaves
                            // the list empty, and the adapter then shows no rows.
                            gradelist.clear();
                            if (tmplist != null && tmplist.size() > 0) {
                                gradelist.addAll(tmplist);
                            }
                            gradeAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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

    /**
     * This mirrors getGradeData for classes, using the class endpoint and classlist with the same
     * envelope handling. Its offline branch also calls stopProcess.
     */
    private void getClassData() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.campus.example:8080/api/social/college/class/getByCollegeId";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Code 200 means the body array holds the classes. Any other code is shown
                        // together with the server's message.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CollegeClass> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeClass.class);
                            stopProcess();
                            // The list is cleared and refilled in place so classAdapter, which
                            // holds the same list, shows the new rows after notify.
                            classlist.clear();
                            if (tmplist != null && tmplist.size() > 0) {
                                classlist.addAll(tmplist);
                            }
                            classAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
            stopProcess();
            showCustomToast("网络未连接");
        }
    }

    /**
     * One dialog serves both adding (cg is null) and editing a grade. When adding, the number
     * field is prefilled with one more than the current count, so 3 grades give 4. When editing,
     * both fields start from cg. list is read only for the duplicate-name check.
     */
    private void showConfigGradeItemDialog(CollegeGrade cg, final List<CollegeGrade> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.gradeclass_config_detail_layout, null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText key = (EditText) view.findViewById(R.id.item_key);
        if (cg == null) {//新增选项
            title.setText("新增选项");
            key.setText((list.size() + 1) + "");
        } else {
            title.setText("修改选项");
            value.setText(cg.getName());
            key.setText(cg.getNum());
        }
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        // Taps outside the dialog are ignored, so it closes only through cancel or a successful
        // OK.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A final copy lets the OK listener capture the grade being edited.
        final CollegeGrade finalCg = cg;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String keystr = key.getText().toString().trim();
                final String valstr = value.getText().toString().trim();
                // The name is checked before the number, so if both are blank only the name
                // message appears. The dialog stays open after any validation message so the user
                // can correct the input.
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(keystr)) {
                    showCustomToast("序号不能为空");
                } else {
                    if (finalCg == null) {
                        // When adding, any existing grade whose name equals the trimmed input
                        // blocks the save. The comparison is exact and case-sensitive.
                        for (CollegeGrade collegeGrade : list) {
                            if (collegeGrade.getName().equals(valstr)) {
                                showCustomToast("名称【" + valstr + "】已存在");
                                return;
                            }
                        }
                        CollegeGrade cgg = new CollegeGrade();
                        cgg.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        cgg.setNum(keystr);
                        cgg.setName(valstr);
                        insertOrUpdateGradeConfig(cgg);
                    } else {
                        // When editing, the grade being edited is skipped using equals, so keeping
                        // its own name is allowed but matching any other grade's name is not.
                        for (CollegeGrade cgd : list) {
                            if (!cgd.equals(finalCg)) {
                                if (cgd.getName().equals(valstr)) {
                                    showCustomToast("名称【" + valstr + "】已存在");
                                    return;
                                }
                            }
                        }
                        // finalCg came from the list, so these setters change the listed object
                        // itself before the request is sent. A successful save then reloads the
                        // list from the server.
                        finalCg.setNum(keystr);
                        finalCg.setName(valstr);
                        insertOrUpdateGradeConfig(finalCg);
                    }
                    // The dialog closes as soon as the request is sent, before the reply arrives.
                    // The outcome is reported by a toast from the request callback.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The target depends on the id. An empty or null id means the grade is new, so it goes to save
     * by POST; otherwise it goes to update by PUT. The grade is sent as a UTF-8 JSON body, with
     * userId and tokenId as query parameters.
     */
    private void insertOrUpdateGradeConfig(CollegeGrade cd) {
        showProcess();
        String webApi = "http://api.campus.example:8080/api/social/college/grade/update";
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
        if (TextUtils.isEmpty(cd.getId())) {
            webApi = "http://api.campus.example:8080/api/social/college/grade/save";
            method = HttpRequest.HttpMethod.POST;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // UnsupportedEncodingException is a checked exception for this constructor. UTF-8 is a
        // charset that every Java platform must support.
        try {
            String json = JSONBuilder.getBuilder().toJson(cd);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(method, webApi, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "年级配置成功：" + responseInfo.result);
                // The indicator is stopped first, then shown again just before getGradeData, so it
                // stays up during the reload that follows a successful write.
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt and getString throw when code or message is missing. Such a reply is
                    // caught below, and no toast is shown.
                    if (object.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        showProcess();
                        getGradeData();
                    } else {
                        showCustomToast("操作失败：" + object.getInt("code") + " " + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    /***
     * 删除数据项
     */
    private void doDeleteGrade(CollegeGrade cd) {
        // Sends a DELETE with the grade's id as a query parameter, along with the token pair. On
        // code 200 the list is reloaded from the server instead of the row being removed locally.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", cd.getId());
        String webApi = "http://api.campus.example:8080/api/social/college/grade/delete";
        http.send(HttpRequest.HttpMethod.DELETE, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    Log.d("Info", "configitem do delete***" + responseInfo.result);
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + obj.optInt("code"));
                    // optInt returns 0 when code is missing, so an unexpected reply counts as
                    // failure and shows "0 " followed by the message, or nothing if the message is
                    // absent.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已删除");
                        showProcess();
                        getGradeData();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * This is the same add-or-edit dialog and layout as for grades, applied to CollegeClass and
     * saved through insertOrUpdateClassConfig. When adding, 5 existing classes prefill the number
     * field with 6.
     */
    private void showConfigClassItemDialog(CollegeClass cc, final List<CollegeClass> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.gradeclass_config_detail_layout, null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText key = (EditText) view.findViewById(R.id.item_key);
        if (cc == null) {//新增选项
            title.setText("新增选项");
            key.setText((list.size() + 1) + "");
        } else {
            title.setText("修改选项");
            value.setText(cc.getName());
            key.setText(cc.getNum());
        }
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final CollegeClass finalCg = cc;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String keystr = key.getText().toString().trim();
                final String valstr = value.getText().toString().trim();
                // The name is validated before the number, and the dialog stays open after either
                // message.
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(keystr)) {
                    showCustomToast("序号不能为空");
                } else {
                    if (finalCg == null) {
                        // When adding a class, an exact match on any existing class name blocks
                        // the save.
                        for (CollegeClass collegeGrade : list) {
                            if (collegeGrade.getName().equals(valstr)) {
                                showCustomToast("名称【" + valstr + "】已存在");
                                return;
                            }
                        }
                        CollegeClass cgg = new CollegeClass();
                        cgg.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        cgg.setNum(keystr);
                        cgg.setName(valstr);
                        insertOrUpdateClassConfig(cgg);
                    } else {
                        // When editing, the edited class is skipped through equals, so it may keep
                        // its own name.
                        for (CollegeClass cgd : list) {
                            if (!cgd.equals(finalCg)) {
                                if (cgd.getName().equals(valstr)) {
                                    showCustomToast("名称【" + valstr + "】已存在");
                                    return;
                                }
                            }
                        }
                        finalCg.setNum(keystr);
                        finalCg.setName(valstr);
                        insertOrUpdateClassConfig(finalCg);
                    }
                    // Closing happens right after the request is started. The reply is reported by
                    // toast.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same save-or-update rule as for grades: an empty id selects POST to save, and
     * otherwise PUT to update. The class is sent as a UTF-8 JSON body, and a reply with code 200
     * reloads classlist.
     */
    private void insertOrUpdateClassConfig(CollegeClass cd) {
        showProcess();
        String webApi = "http://api.campus.example:8080/api/social/college/class/update";
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
        if (TextUtils.isEmpty(cd.getId())) {
            webApi = "http://api.campus.example:8080/api/social/college/class/save";
            method = HttpRequest.HttpMethod.POST;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            String json = JSONBuilder.getBuilder().toJson(cd);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(method, webApi, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "班级配置成功：" + responseInfo.result);
                // The indicator is stopped, then raised again for the getClassData reload on
                // success.
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A missing code or message makes getInt or getString throw. The catch below
                    // then swallows it without a toast.
                    if (object.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        showProcess();
                        getClassData();
                    } else {
                        showCustomToast("操作失败：" + object.getInt("code") + " " + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    /***
     * 删除数据项
     */
    private void doDeleteClass(CollegeClass cd) {
        // Deletes a class by id through a DELETE request. A reply with code 200 triggers a reload
        // of classlist instead of a local removal.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", cd.getId());
        String webApi = "http://api.campus.example:8080/api/social/college/class/delete";
        http.send(HttpRequest.HttpMethod.DELETE, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    Log.d("Info", "configitem do delete***" + responseInfo.result);
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + obj.optInt("code"));
                    // A missing code reads as 0 through optInt and is reported as a failure with
                    // the server's message.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已删除");
                        showProcess();
                        getClassData();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Both add buttons reach this method through the view binder. Passing null puts the dialog in
     * add mode, and the field list itself is passed for the duplicate-name check and the number
     * prefill.
     */
    @Override
    @OnClick({R.id.btn_add_grade, R.id.btn_add_class})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_grade:
                showConfigGradeItemDialog(null,gradelist);
                break;
            case R.id.btn_add_class:
                showConfigClassItemDialog(null, classlist);
                break;
        }
    }

    /**
     * Adapter over the list it is given rather than a copy. The activity passes gradelist, so
     * refills done by getGradeData appear after notifyDataSetChanged. setList swaps in a different
     * list and redraws.
     */
    class GradeAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<CollegeGrade> list;

        public GradeAdapter(Context context, List<CollegeGrade> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public List<CollegeGrade> getList() {
            return list;
        }

        public void setList(List<CollegeGrade> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty. Item ids are simply the row positions, which do not
            // stay stable across reloads.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A newly inflated view stores its holder as its tag, and a reused
            // view gets its holder back from that tag, so findViewById runs only once per view.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                // The row layout supplies item_text for the name and item_code for the number.
                convertView = inflater.inflate(R.layout.memorabilia_config_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                holder.order = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CollegeGrade cd = list.get(position);
            holder.text.setText(cd.getName());
            holder.order.setText(cd.getNum());
            return convertView;
        }

        class ViewHolder {
            public TextView text;
            public TextView order;
        }
    }

    /**
     * Same adapter as GradeAdapter, but over CollegeClass. The activity passes classlist, so
     * getClassData's in-place refills show after notify.
     */
    class ClassAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<CollegeClass> list;

        public ClassAdapter(Context context, List<CollegeClass> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public List<CollegeClass> getList() {
            return list;
        }

        public void setList(List<CollegeClass> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and item ids are the row positions.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the same recycling scheme as GradeAdapter: the holder is kept in the row view's
            // tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.memorabilia_config_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                holder.order = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The class name goes in the text column and its number in the code column, the same
            // as grade rows.
            final CollegeClass cd = list.get(position);
            holder.text.setText(cd.getName());
            holder.order.setText(cd.getNum());
            return convertView;
        }

        class ViewHolder {
            public TextView text;
            public TextView order;
        }
    }




}
