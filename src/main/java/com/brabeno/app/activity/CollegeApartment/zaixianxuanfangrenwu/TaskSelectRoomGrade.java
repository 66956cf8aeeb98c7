/*
 * Lets the user pick one grade of their college for room selection and returns it to the calling
 * activity. On each resume it fetches the college's grades, puts a "不限" entry with id "0" in
 * front, and checks the rows that match the "grade" extra. Clicking a row or its checkbox makes it
 * the only checked row and opens a confirm dialog. Confirming sets result code 1104 with the
 * extras "selectKeys" and "selectObject" and finishes; cancelling clears that row's flag. The
 * activity and adapter share gradeList and sparseBooleanArray, both indexed by the same position.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择选房年级
 */

public class TaskSelectRoomGrade extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.select_all)
    CheckBox selectAll;
    @Bind(com.brabeno.app.R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews; its rows read gradeList, and read their checked flags from
     * sparseBooleanArray by position.
     */
    private MyAdapter adapter;
    /**
     * Bound to the thread that creates the activity; onResume posts the load through it.
     */
    Handler handler = new Handler();
    @Bind(com.brabeno.app.R.id.title_text)
    TextView titleText;
    /**
     * Checked flag per adapter position, which is also the index into gradeList. After a load,
     * position 0 is the "不限" entry. Keys never stored read as false.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
    /**
     * Earlier choice passed in by the caller. "0" preselects the "不限" row; any other value
     * preselects every row whose name occurs in it.
     */
    private String grade;
    private String title;
    /**
     * Written only by getSelected, which leaves it holding the name of the last checked row.
     */
    private String selectObject;
    @Bind(com.brabeno.app.R.id.select_all_layout)
    LinearLayout selectAllLayout;
    /**
     * Rebuilt on each successful load: the "不限" entry first, then the server's grades in response
     * order.
     */
    private List<CollegeGrade> gradeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it. initViews then depends on those bound fields.
        setContentView(com.brabeno.app.R.layout.task_select_room_object_layout);
        ButterKnife.bind(this);
        grade = getIntent().getStringExtra("grade");
        title = getIntent().getStringExtra("title");
        initViews();
    }

    private void initViews() {
        // Falls back to the default heading when the caller passed no title or an empty one.
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }else{
            titleText.setText("选房年级");
        }
        // The select-all row and the right-hand text are both hidden, so on this screen a choice
        // is made by tapping a row. Their click handlers stay registered.
        selectAllLayout.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        rightText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the request until after onResume returns. It runs on every resume, so
        // returning to this screen reloads the list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == selectAll) {
            // Checking marks every row, then asks for confirmation. Cancel (index 0) clears all
            // rows again; confirm (index 1) returns "不限" with key "0".
            if (selectAll.isChecked()) {
                adapter.selectAll();
                new AlertView("确认", "确认选择:不限吗？", null, new String[]{
                        "取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                adapter.cancleSelectAll();
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.putExtra("selectObject", "不限");
                                intent.putExtra("selectKeys", "0");
                                setResult(1104, intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            } else {
                adapter.cancleSelectAll();
            }
        }else if(v == rightText){
            // When select-all is checked, the result is the same "不限"/"0" pair. Otherwise it
            // carries the comma-joined ids of the checked rows.
            if(selectAll.isChecked()){
                Intent intent = new Intent();
                intent.putExtra("selectObject", "不限");
                intent.putExtra("selectKeys", "0");
                setResult(1104, intent);
                finish();
            }else{
                Intent intent = new Intent();
                // getSelected must run before selectObject is read on the next line, because
                // getSelected is what sets selectObject.
                intent.putExtra("selectKeys", adapter.getSelected());
                intent.putExtra("selectObject", selectObject);
                setResult(1104, intent);
                finish();
            }
        }
    }

    private void getData() {
        // Without a connection, only a toast is shown and the list keeps its current contents.
        boolean network = NetworkState.hasInternet(this);
        if (network) {
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://app.example:8080/api/social/college/grade/getByCollegeId";
            // The request is identified by the stored user and token ids and limited to the user's
            // college.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        // Only code 200 replaces the list. Any other code shows the server's
                        // "message" field and leaves the list as it was.
                        if (code == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<CollegeGrade> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeGrade.class);
                            stopProcess();
                            gradeList.clear();
                            // This entry takes position 0, so the server's grades start at
                            // position 1.
                            CollegeGrade selectAllGrade = new CollegeGrade();
                            selectAllGrade.setName("不限");
                            selectAllGrade.setId("0");
                            gradeList.add(selectAllGrade);
                            // The adapter is refreshed only inside this branch, so an empty or
                            // null parsed list triggers no refresh here.
                            if (tmplist != null && tmplist.size() > 0) {
                                gradeList.addAll(tmplist);
                                if(!TextUtils.isEmpty(grade)){
                                    if(grade.equals("0")) {
                                        sparseBooleanArray.put(0,true);
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        // Matching is by substring. With grade "A,B" and rows
                                        // named "不限", "A" and "C", only "A" at position 1 is
                                        // checked. Flags that are already set are not cleared
                                        // first.
                                        for (int i = 0; i < gradeList.size(); i++) {
                                            if(grade.contains(gradeList.get(i).getName())){
                                                sparseBooleanArray.put(i,true);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optString("message"));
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

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.task_select_room_obj_grade_item, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final CollegeGrade collegeGrade = gradeList.get(position);
            if (collegeGrade != null) {
                //设置数据
                if (!TextUtils.isEmpty(collegeGrade.getName())) {
                    holder.itemName.setText(collegeGrade.getName());
                } else {
                    holder.itemName.setText("");
                }
                // The checked state is restored from sparseBooleanArray on each bind, because row
                // views are recycled across positions.
                holder.checkBox.setChecked(getIfChecked(position));
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener filters rapid repeat taps through
                        // UIUtil.isFastDoubleClick; the row listener below relies on
                        // OnClickEvent's singleClick instead.
                        if(!UIUtil.isFastDoubleClick()) {
                            // Makes this the only checked row before the dialog opens. Cancel
                            // clears just this position's flag without a refresh; confirm returns
                            // this grade's id and name.
                            setSingleSelected(position);
                            new AlertView("确认", "确认选择：" + collegeGrade.getName() + "吗？", null, new String[]{
                                    "取消", "确定"}, null, TaskSelectRoomGrade.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int which) {
                                    switch (which) {
                                        case 0:
                                            setSelected(position, false);
                                            break;
                                        case 1:
                                            Intent intent = new Intent();
                                            intent.putExtra("selectKeys", collegeGrade.getId());
                                            intent.putExtra("selectObject", collegeGrade.getName());
                                            setResult(1104, intent);
                                            finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                        }
                    }
                });
                // Same confirm flow as the checkbox, triggered by tapping anywhere on the row.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        setSingleSelected(position);
                        new AlertView("确认", "确认选择：" + collegeGrade.getName() + "吗？", null, new String[]{
                                "取消", "确定"}, null, TaskSelectRoomGrade.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                switch (which) {
                                    case 0:
                                        setSelected(position, false);
                                        break;
                                    case 1:
                                        Intent intent = new Intent();
                                        intent.putExtra("selectKeys", collegeGrade.getId());
                                        intent.putExtra("selectObject", collegeGrade.getName());
                                        setResult(1104, intent);
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return gradeList.size();
        }

        /**
         * 判断当前是否选中
         *
         * @param position
         * @return
         */
        private boolean getIfChecked(int position) {
            // SparseBooleanArray.get returns false for a position that was never stored.
            return sparseBooleanArray.get(position);
        }

        /**
         * 设置position的选中状态
         *
         * @param position
         * @param state    true：选中  false:取消选中
         */
        private void setSelected(int position, boolean state) {
            sparseBooleanArray.put(position, state);
        }
        private void setSingleSelected(int position) {
            // Writes a flag for every position, true only at the given one, then refreshes all
            // rows. For position 2 in a four-row list the flags become false, false, true, false.
            for (int i = 0; i < gradeList.size(); i++) {
                if(position == i){
                    sparseBooleanArray.put(i, true);
                }else{
                    sparseBooleanArray.put(i, false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 全选
         */
        public void selectAll() {
            // Used by the select-all checkbox; it marks every row, including the "不限" one at
            // position 0.
            for (int i = 0; i < gradeList.size(); i++) {
                sparseBooleanArray.put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * 取消全选
         */
        public void cancleSelectAll() {
            for (int i = 0; i < gradeList.size(); i++) {
                sparseBooleanArray.put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * 获取选中年级的id，以逗号分隔
         */
        public String getSelected() {
            // Collects the ids of checked rows in list order, each followed by a comma, then drops
            // the trailing comma. Checked rows with ids "0" and "3" give "0,3". With none checked,
            // the result is an empty string and selectObject is left unchanged.
            String keys = "";
            for (int i = 0; i < gradeList.size(); i++) {
                if (getIfChecked(i)) {
                    selectObject = gradeList.get(i).getName();
                    keys += gradeList.get(i).getId() + ",";
                }
            }
            if (!TextUtils.isEmpty(keys)) {
                //去除最后面的","
                keys = keys.substring(0, keys.length() - 1);
            }
            return keys;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView itemName;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Keeps its own reference to the row's root view, the same object that is passed to
            // the superclass.
            this.itemView = itemView;
            // The row layout must contain check_box and item_name, otherwise these fields stay
            // null.
            checkBox = (CheckBox) itemView.findViewById(com.brabeno.app.R.id.check_box);
            itemName = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_name);
        }
    }
}
