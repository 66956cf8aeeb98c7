/*
 * Shows the current college's room-change approval process as a numbered list of nodes, and opens
 * the editor screen from the title bar's right button. Each onResume calls getProcess, which
 * fetches the process for the user, college and token held in AppConstants. It then replaces
 * processPoints with the node list from the response body and refreshes MyAdapter and the empty
 * hint. The process field is shared between the fetch callback and onClick: the editor receives it
 * only after a fetch has produced one with a node list. MyAdapter chooses each row's icon, text
 * and visible views from the node's type and approver type.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcess;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcessPoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换房审批流程：查看当前学校的换房审批流程，右上角进入创建/编辑（ChangeRoomApprovalProcessAdd）
 */
public class ChangeRoomApprovalProcess extends NormalActivity {
    private ListView processList;
    private TextView emptyText;
    private MyAdapter adapter;
    /**
     * Holds the last process parsed from a successful response, and stays null until then. It is
     * passed to the editor only when its node list is non-null.
     */
    private ChangeRoomProcess process;
    /**
     * This is the backing list for MyAdapter. It is cleared before each refill on a successful
     * fetch, so rows from an earlier fetch do not linger.
     */
    private List<ChangeRoomProcessPoint> processPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_room_approval_process);
        setTitle("换房审批流程");
        setRightTitle("编辑");
        // Clicks on the right title view go to this activity's onClick, which handles only that
        // id.
        findViewById(R.id.tv_titlebar_right).setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        processList = (ListView) findViewById(R.id.process_list);
        adapter = new MyAdapter();
        processList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list every time the screen comes back
        // to the front, including after the editor closes, so the rows match the server's latest
        // process.
        getProcess();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_right:
                Intent intent = new Intent(ChangeRoomApprovalProcess.this, ChangeRoomApprovalProcessAdd.class);
                // If no process with a node list has loaded yet, the editor starts without a
                // "process" extra.
                if (process != null && process.getChangeRoomProcessPointList() != null) {
                    intent.putExtra("process", process);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取流程
     */
    private void getProcess() {
        // The progress indicator goes up before the request. Every callback path, including the
        // JSON error catch, takes it down again.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoomTask/getProcessByCollegeId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Success requires both a code field and the value 200. A 200 response
                            // without a body still clears the list, so the empty hint shows.
                            if (object.has("code") && object.optInt("code") == 200) {
                                processPoints.clear();
                                if (object.has("body")) {
                                    // The body object is turned back into a string and mapped onto
                                    // ChangeRoomProcess by JSONBuilder. getJSONObject throws
                                    // JSONException when body is not an object, which lands in the
                                    // catch below.
                                    process = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), ChangeRoomProcess.class);
                                    if (process != null && process.getChangeRoomProcessPointList() != null) {
                                        processPoints.addAll(process.getChangeRoomProcessPointList());
                                    }
                                }
                                // The adapter is refreshed after the list changes, so the ListView
                                // never draws against stale counts.
                                adapter.notifyDataSetChanged();
                                // The empty hint is the inverse of the list: it is visible with
                                // zero nodes and hidden otherwise.
                                emptyText.setVisibility(processPoints.isEmpty() ? View.VISIBLE : View.GONE);
                            } else if (object.has("code") && object.has("message")) {
                                // Non-200 responses that carry both fields show them joined, for
                                // example "500 : some message". Other responses fall through to a
                                // generic failure toast.
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("获取数据失败");
                            }
                            // The indicator stays up until the response has been fully handled.
                            // The catch also hides it, so a malformed body does not leave it
                            // showing.
                            stopProcess();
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
    }

    /**
     * 流程节点列表适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ChangeRoomProcessPoint getItem(int position) {
            return processPoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when there is no view to recycle. Its ViewHolder is
                // stored as the tag so later calls skip the lookups.
                convertView = getLayoutInflater().inflate(R.layout.select_room_process_set_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            ChangeRoomProcessPoint item = getItem(position);
            // Rows are numbered from 1, so position 0 shows "1" and position 2 shows "3".
            holder.itemSort.setText("" + (position + 1));
            // Recycled rows can keep views shown for a previous item, so these three are reset
            // before the type branch sets its own state.
            holder.itemLeftArrow.setVisibility(View.GONE);
            holder.itemSelectLayout.setVisibility(View.GONE);
            holder.itemTagName.setVisibility(View.VISIBLE);
            if (item.getType() == 1) {//流程节点类型  1 学生申请  2 中间审核 3 结束环节
                holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                holder.itemTagName.setText("学生发起换房申请");
                holder.itemProcessTagImg.setVisibility(View.GONE);
            } else if (item.getType() == 2) {
                holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                // An approver type of 0 means none has been chosen yet, so placeholder text is
                // shown instead of a person.
                if (item.getApprovePersonType() == 0) {
                    holder.itemTagName.setText("--未设置审批人--");
                } else if (item.getApprovePersonType() == 6) {//指定审批人员，显示其信息
                    // For a named approver, the person card replaces the plain tag text.
                    holder.itemTagName.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.VISIBLE);
                    OrganEmployeeBean employee = item.getOrganEmployeeBean();
                    if (employee != null) {
                        // The avatar is loaded only when its address is non-empty; otherwise the
                        // image view is left as it is.
                        if (!TextUtils.isEmpty(employee.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(employee.getImageUrl(), holder.itemSelectUserImg);
                        }
                        holder.itemSelectUserName.setText(employee.getName());
                        // Sex code "0" maps to 男 and "1" to 女. Anything else, including null,
                        // gives an empty label, because the literal's equals handles null.
                        holder.itemSelectUserSex.setText("0".equals(employee.getSex()) ? "男" : "1".equals(employee.getSex()) ? "女" : "");
                        holder.itemSelectUserPhone.setText(employee.getTelephone());
                        // The department is wrapped in 【】 only when non-empty, so a department "A"
                        // shows as "【A】" and a missing one shows nothing.
                        holder.itemSelectUserWhere.setText(TextUtils.isEmpty(employee.getDepartmentName()) ? "" : "【" + employee.getDepartmentName() + "】");
                    }
                } else {
                    // Any other approver type shows the type name supplied by the server.
                    holder.itemTagName.setText(item.getApprovePersonTypeName());
                }
            } else if (item.getType() == 3) {
                holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                holder.itemTagName.setText("完成审核");
                holder.itemProcessTagImg.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches each row's child views, looked up once at inflation, so getView does not repeat
     * findViewById on every redraw.
     */
    static class ViewHolder {
        TextView itemSort;
        ImageView itemTagImg;
        ImageView itemProcessTagImg;
        ImageView itemSelectUserImg;
        TextView itemSelectUserName;
        TextView itemSelectUserSex;
        TextView itemSelectUserPhone;
        TextView itemSelectUserWhere;
        LinearLayout itemSelectLayout;
        TextView itemTagName;
        TextView itemLeftArrow;

        ViewHolder(View view) {
            itemSort = (TextView) view.findViewById(R.id.item_sort);
            itemTagImg = (ImageView) view.findViewById(R.id.item_tag_img);
            itemProcessTagImg = (ImageView) view.findViewById(R.id.item_process_tag_img);
            itemSelectUserImg = (ImageView) view.findViewById(R.id.item_select_user_img);
            itemSelectUserName = (TextView) view.findViewById(R.id.item_select_user_name);
            itemSelectUserSex = (TextView) view.findViewById(R.id.item_select_user_sex);
            itemSelectUserPhone = (TextView) view.findViewById(R.id.item_select_user_phone);
            itemSelectUserWhere = (TextView) view.findViewById(R.id.item_select_user_where);
            itemSelectLayout = (LinearLayout) view.findViewById(R.id.item_select_layout);
            itemTagName = (TextView) view.findViewById(R.id.item_tag_name);
            itemLeftArrow = (TextView) view.findViewById(R.id.item_left_arrow);
        }
    }
}
