/*
 * Shows the faculty entries of one department of one college, fetched from the server, and lets an
 * administrator delete an entry, open one for editing, or append picked majors and save the whole
 * list. getData sends a GET request and fills majorlist, which backs MajorAdapter. The isRefresh
 * flag tells the next load to clear the list before it appends. A successful delete or save
 * reloads the list, then broadcasts UPDATE_MAJOR_LIST_ACTION. This activity also listens for that
 * action and reloads again when it arrives. Rows picked in SelectMajorsActivity are only added to
 * the list locally until the save button posts them.
 */
package com.brabeno.app.activity.Administrator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeFacultyListVo;
import com.brabeno.app.model.DepartmentFacultyVo;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专业列表界面
 */
public class MajorsActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {


    private XSwipeMenuListView listView;
    private TextView addText;
    private DepartmentFacultyVo facultyVo;
    private Context mContext;
    private MajorAdapter adapter;
    private String collegeId;
    /**
     * The same action string is used both to send and to filter the reload broadcast, so any
     * sender of it makes this screen call onRefresh.
     */
    public static String UPDATE_MAJOR_LIST_ACTION = "com.ydt.app.update.major.list.action";

    /**
     * Backs the adapter. getData and onActivityResult append to it, and the dialog, the item click
     * and the save button all read it by index or as a whole.
     */
    private List<CollegeFaculty> majorlist = new ArrayList<>();
    /**
     * Set only by onRefresh and read and reset by getData, so only the load that onRefresh starts
     * clears the list.
     */
    private boolean isRefresh = false;
    private UpdateCategoryBroadcast receiver;
    /**
     * -1 means no filter: the specialtyType query parameter is only sent when the extra was
     * supplied.
     */
    private int specialtyType = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_major_layout);
        mContext = this;
        collegeId = getIntent().getStringExtra("collegeId");
        // The "faculty" extra must be present. Its department name becomes the title on the next
        // line, and its department id is sent with every load.
        facultyVo = (DepartmentFacultyVo) getIntent().getSerializableExtra("faculty");
        specialtyType = getIntent().getIntExtra("specialtyType",-1);
        ((TextView) findViewById(R.id.tv_title)).setText(facultyVo.getDepartmentName());
        addText = (TextView) findViewById(R.id.btn_multiple_modify);
        listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
        listView.setPullRefreshEnable(true);
        // Load-more is enabled, but onLoadMore makes no request; it only closes the footer and
        // shows a toast.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MajorAdapter();
        listView.setAdapter(adapter);
        // creator is a field initializer, so it is already built by the time onCreate runs.
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // The delete action is on the negative button and cancel is on the positive one.
                // The deletion runs only from the negative button's click.
                Dialog alertDialog = new AlertDialog.Builder(MajorsActivity.this).
                        setTitle("确认删除")
                        .setMessage("确定要删除该数据吗？")
                        .setIcon(R.drawable.ic_launcher)
                        .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // position comes straight from the swipe menu callback and is used
                                // as the majorlist index without adjustment.
                                CollegeFaculty collegeFaculty = majorlist.get(position);
                                deleteMajor(collegeFaculty.getId());
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MajorsActivity.this,EditMajorActivity.class);
                // One is subtracted, so list position 1 maps to majorlist index 0. The cast
                // requires CollegeFaculty to be Serializable, otherwise it throws at runtime.
                intent.putExtra("major", (Serializable)majorlist.get(position-1));
                startActivity(intent);
            }
        });
        // First load: isRefresh is still false, so nothing is cleared, and the list is empty at
        // this point anyway.
        getData();
    }

    void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_multiple_modify:
                // Sends every row in one request, both the rows loaded from the server and the
                // ones added from the picker, wrapped in a CollegeFacultyListVo.
                CollegeFacultyListVo vo = new CollegeFacultyListVo();
                vo.setList(majorlist);
                insertOrUpdateMajors(vo);
                break;
            case R.id.btn_add_org:
                Intent intent = new Intent(this, SelectMajorsActivity.class);
                // Request code 1009 is the one onActivityResult checks before it reads the picked
                // majors.
                startActivityForResult(intent, 1009);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same single swipe item for every row: a red delete button 90dp wide with a
     * 14-size white title.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(14);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    private void registerReceiver() {
        // Keeps a single registration even though onResume calls this on every resume.
        if (receiver != null) {
            return;
        }
        receiver = new UpdateCategoryBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_MAJOR_LIST_ACTION);
        mContext.registerReceiver(receiver, filter);
    }

    private void unRegisterReceiver() {
        // Skips the unregister call when no receiver was ever registered.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        // Registered on resume and unregistered only in onDestroy, so broadcasts that arrive while
        // the activity is paused still trigger a reload.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    class UpdateCategoryBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Also receives this activity's own broadcasts. A successful delete or save therefore
            // runs onRefresh once directly and once more here, and each run clears and refills the
            // list.
            if (intent.getAction().equals(UPDATE_MAJOR_LIST_ACTION)) {//更新列表
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Must be set before getData, which copies and clears this flag so that this load replaces
        // the list instead of appending to it.
        isRefresh = true;
        getData(); // 刷新数据
    }

    @Override
    public void onLoadMore() {

        // No paging exists, so the footer is stopped right away.
        listView.stopLoadMore();

        showCustomToast("没有数据了");

    }

    private void getData() {
        if (NetworkState.hasInternet(MajorsActivity.this)) {
            showProcess();
            // The flag is copied and reset before the asynchronous request, so later loads are not
            // affected and the callback relies only on its own clearList value.
            final boolean clearList = isRefresh;
            isRefresh = false;
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The session token is read from the global AppConstants.TOKENINFO at send time and
            // goes with every request in this class.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("departmentId", this.facultyVo.getDepartmentId());
            if(specialtyType!=-1){
                params.addQueryStringParameter("specialtyType", specialtyType+"");
            }
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/social/college/faculty/getByCollegeAndDepartment",
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            // The list is cleared only after a response arrives, so the old rows
                            // stay visible during the request and are kept if it fails.
                            if (clearList) {
                                majorlist.clear();
                            }
                            // The callback is typed Object, so the body is turned into text before
                            // JSON parsing.
                            String result =  responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);

                                // optInt returns 0 when "code" is missing, so such a response
                                // shows a "0 ..." toast instead of throwing.
                                if(object.optInt("code") == 200){
                                    JSONArray obj = object.getJSONArray("body");
                                    Log.i("info","list->"+obj.toString());
                                    List<CollegeFaculty> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),CollegeFaculty.class);
                                    // For an empty or null body, a refresh leaves the list cleared
                                    // and shows a no-more-data toast.
                                    if(tmplist==null||tmplist.size()==0){
                                        adapter.notifyDataSetChanged();
                                        showCustomToast("没有更多数据了");
                                    }else{
                                        majorlist.addAll(tmplist);
                                        adapter.notifyDataSetChanged();
                                    }
                                }else {
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A parse error is only printed. The spinners have already been
                                // stopped, and the list may already be cleared if this was a
                                // refresh.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On network failure the list is left as it was. isRefresh was already
                            // reset, so the next plain getData call will append.
                            stopProcess();
                            listView.stopRefresh();
                            listView.stopLoadMore();

                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 根据id删除专业
     */
    private void deleteMajor(String id) {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            // Deletion is by server id only; no college or department is sent.
            params.addQueryStringParameter("id",id);
            showProcess();
            http.send(HttpRequest.HttpMethod.DELETE,
                    "http://api.example:8080/api/social/college/faculty/delete", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            try {
                                JSONObject json = new JSONObject(result);

                                // getInt throws when "code" or "message" is missing. The catch
                                // below reports that as a delete failure.
                                if (json.getInt("code") == 200) {
                                    showCustomToast("删除分类成功");
                                    // Reloads this list first, then tells every listener of the
                                    // action to reload too.
                                    onRefresh();
                                    Intent intent = new Intent();
                                    intent.setAction(UPDATE_MAJOR_LIST_ACTION);
                                    MajorsActivity.this.sendBroadcast(intent);
                                } else {
                                    showCustomToast("删除分类失败："
                                            + json.getInt("code") + "====="
                                            + json.getString("message"));
                                }
                            } catch (Exception e) {

                                showCustomToast("删除分类失败：" + e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("删除分类失败：" + s);
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1009 is handled. The "majors" extra is cast without a
        // check and must be a List of Major.
        if (requestCode == 1009&&resultCode==RESULT_OK) {
            List<Major> majors = (List<Major>) data.getSerializableExtra("majors");
            for (int i = 0; i < majors.size(); i++) {

                Major major = majors.get(i);
                // Each picked major becomes a local CollegeFaculty holding only a sort number,
                // code, name and collegeId. It reaches the server only when the save button is
                // pressed.
                CollegeFaculty faculty = new CollegeFaculty();
                faculty.setSortNo(majorlist.size() + i);
                faculty.setFaculty(major.getCode());
                faculty.setFacultyName(major.getName());
                faculty.setCollegeId(collegeId);
                majorlist.add(faculty);
            }
            adapter.notifyDataSetChanged();
            // Shows the save button, whose click posts the whole list, including these new rows.
            addText.setVisibility(View.VISIBLE);

        }
    }

    class MajorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return majorlist.size();
        }

        @Override
        public Object getItem(int position) {
            return majorlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A new row view is inflated only when there is no recycled view. The three
                // TextViews are looked up again on every call.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.major_item_layout,null);
            }
            TextView majorNoText = (TextView)convertView.findViewById(R.id.major_no_text);
            TextView major_name_Text = (TextView) convertView.findViewById(R.id.major_name_text);
            TextView facultyNameText = (TextView) convertView.findViewById(R.id.faculty_name_text);

            facultyNameText.setTag(position);//用来标识当前的index
            CollegeFaculty major = majorlist.get(position);

            // Appending "" turns the number into a String. setText(int) would otherwise treat the
            // number as a resource id. For the two string fields, a null value shows as the text
            // "null".
            majorNoText.setText(major.getSortNo() + "");
            major_name_Text.setText(major.getFaculty() + "");
            facultyNameText.setText(major.getFacultyName() + "");

            return convertView;
        }
    }
    private void insertOrUpdateMajors(CollegeFacultyListVo collegeFacultyListVo) {
        if (NetworkState.hasInternet(MajorsActivity.this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            try {
                // The whole list object is serialized to JSON and sent as a UTF-8 body with a JSON
                // content type. The token stays in the query string.
                String json = JSONBuilder.getBuilder().toJson(collegeFacultyListVo);

                StringEntity entity = new StringEntity(json, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                // Since UTF-8 is always supported, the request in practice always carries the
                // body.
                e.printStackTrace();
            }


            showProcess();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://api.example:8080/api/social/college/faculty/saveOrUpdate",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            try {
                                JSONObject json = new JSONObject(result);

                                if (json.getInt("code") == 200) {
                                    showCustomToast("新增或编辑成功");
                                    // Uses the same success path as delete: a direct reload, then
                                    // a broadcast that also reaches this activity's own receiver.
                                    onRefresh();
                                    Intent intent = new Intent();

                                    intent.setAction(UPDATE_MAJOR_LIST_ACTION);
                                    MajorsActivity.this.sendBroadcast(intent);

                                } else {
                                    showCustomToast("新增或编辑失败："
                                            + json.getInt("code") + "====="
                                            + json.getString("message"));
                                }
                            } catch (Exception e) {

                                // Any exception while reading the reply, including a missing
                                // "code" or "message", is shown as a save failure with the
                                // exception message.
                                showCustomToast("新增或编辑失败：" + e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("新增或编辑失败：" + s);
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

}
