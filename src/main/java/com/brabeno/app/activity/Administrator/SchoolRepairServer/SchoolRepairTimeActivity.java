/*
 * Loads repair categories and their projects from the server, shows them as an expandable list
 * with each project's hours, and sends edited hours back. On first resume it fetches the category
 * list, then issues one project request per category. The shared `count` field tracks how many
 * requests are still outstanding, and the progress indicator stops when it reaches zero. Tapping a
 * project's hours opens a dialog that writes the new value into the `Project` object held in
 * `data`. The save button sends one PUT per category, each carrying that category's whole project
 * list as JSON.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Color;

public class SchoolRepairTimeActivity extends NormalActivity implements
        OnClickListener {
    /**
     * Set in onCreate and cleared on the first onResume, so the title, views and first network
     * load are set up once, not on every return to the screen.
     */
    private boolean isOnCreate;
    private ImageButton right_button;
    private List<Project> updata = new ArrayList<Project>();

    ExpandableListView mainlistview = null;


    /**
     * One map per loaded category: "key" holds the `ProjectCategory` and "value" holds its
     * `List<Project>`. The adapter, the dialog and the save path all read these two keys.
     */
    private List<HashMap<String, Object>> data;
    private MyAdapter adapter;
    /**
     * Outstanding-request counter shared by the load phase and the save phase. Each phase sets it
     * to the number of requests it sends and decrements it once per finished request.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_time_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the resume that directly follows onCreate. Later resumes keep the list and
        // any unsaved edits.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            getSchoolRepairProjectCategory();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("维修工时");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
        // The subtitle shows the school name looked up from the current college id in
        // `AppConstants`.
        String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setTextSize(8);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);
    }


    private void initViews() {
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        data = new ArrayList<HashMap<String, Object>>();
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        // The default group indicator is removed because getGroupView draws its own arrow image
        // for the expanded and collapsed states.
        mainlistview.setGroupIndicator(null);
        openListViewChild();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
            case R.id.title_left_text:
                this.finish();
                break;
            case R.id.right_text:

                this.doUpdata();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expands every group that `data` holds at the time of the call; groups added later are not
     * expanded by this call.
     */
    private void openListViewChild() {
        // 展开所有分组
        for (int i = 0; i < data.size(); i++) {
            mainlistview.expandGroup(i);
        }
    }


    /**
     * First step of loading: fetches the categories for the current user and college, then fans
     * out one getSchoolRepairProject call per category. Every error path here stops the progress
     * indicator itself, because no child requests were started.
     */
    private  void getSchoolRepairProjectCategory(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/setting/project/category/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    Logs.log("项目大类=" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            List<ProjectCategory> data1 = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ProjectCategory.class);
                            // An empty or missing category list ends the load with a "no data"
                            // toast and leaves `data` unchanged.
                            if (data1 == null || data1.size() == 0) {
                                ToastUtil.showL(context, "没有数据");
                                stopProcess();
                                return;
                            }
                            // Clearing before the fan-out keeps a reload from appending duplicate
                            // groups to what is already shown.
                            data.clear();
                            // The counter is set to the full category count before any child
                            // request is sent. This way no early callback can bring it to zero
                            // while other requests are still pending. For example, with 3
                            // categories it starts at 3.
                            count=data1.size();
                            for (int i = 0; i < data1.size(); i++) {
                                ProjectCategory item = data1.get(i);
                                getSchoolRepairProject(item );
                            }


                        } else {
                            ToastUtil.showL(
                                    context,
                                    "未获取维修项目：no value for body");
                            stopProcess();
                        }
                    } else {
                        ToastUtil.showL(
                                context,
                                "未获取维修项目：" + obj.getInt("code") + "=="
                                        + obj.optString("message"));
                        stopProcess();
                    }
                } catch (Exception e) {
                    ToastUtil.showL(
                            context,
                            "未获取维修项目："
                                    + e.getMessage());
                    stopProcess();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(
                        context,
                        "未获取维修项目：" + s);
                stopProcess();
            }
        });
    }
    /**
     * Fetches the projects of one category. Each outcome decrements `count` exactly once: the
     * success path does it inline, and every error path goes through onProjectLoaded. The list is
     * refreshed only after the last of the fanned-out requests answers.
     */
    private  void getSchoolRepairProject(  final    ProjectCategory categoryId  ){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId", categoryId.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/setting/project/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    Logs.log("项目小类=" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            List<Project> projectList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Project.class);
                            if (projectList == null || projectList.size() < 0) {
                                onProjectLoaded();
                                return;
                            }

                            // The pair is stored under the "key" and "value" names the adapter
                            // reads. Groups are appended in the order responses arrive, which can
                            // differ from the server's category order.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("key", categoryId);
                            map.put("value", projectList);
                            data.add(map);
                            // Continuing the example with 3 categories, the third answer to arrive
                            // brings the count from 1 to 0. That answer triggers the single list
                            // refresh and stops the progress indicator.
                            count--;
                            if (count == 0) {
                                adapter.notifyDataSetChanged();
                                stopProcess();
                            }

                        } else {
                            ToastUtil.showL(
                                    context,
                                    "未获取维修项目：no value for body");
                            onProjectLoaded();
                        }
                    } else {
                        ToastUtil.showL(
                                context,
                                "未获取维修项目：" + obj.getInt("code") + "=="
                                        + obj.optString("message"));
                        onProjectLoaded();
                    }
                } catch (Exception e) {
                    ToastUtil.showL(
                            context,
                            "未获取维修项目："
                                    + e.getMessage());
                    onProjectLoaded();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(
                        context,
                        "未获取维修项目：" + s);
                onProjectLoaded();
            }
        });
    }

    /**
     * Shared completion step for a project request that produced no group. It counts the request
     * as done and, if it was the last one, refreshes whatever groups did load.
     */
    private void onProjectLoaded() {
        count--;
        if (count == 0) {
            adapter.notifyDataSetChanged();
            stopProcess();
        }
    }






    public static final String DOUBLE = "^-?([1-9]//d*//.//d*|0//.//d*[1-9]//d*|0?//.0+|0)$";

    // 判断字符串是否完全匹配给定的正则表达式
    private static boolean Regular(String str, String pattern) {
        System.out.println("pattern=" + pattern);
        boolean result = false;
        if (str != null && str.trim().length() > 0) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(str);
            return m.matches();
        }
        return result;
    }

    @SuppressLint("NewApi")
    private void showManagerDialog(final String msg, final List<Project> data, final int positionChild) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View layout = inflater.inflate(R.layout.dialog_sr_tiem_set_layout, null);
        // 创建自定义样式dialog
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // 设置layout
        dialog.setContentView(layout);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is 60% of the display width, truncated to an int. For example, a
        // 1080-pixel-wide screen gives a 648-pixel dialog. The height is left as the layout gives
        // it.
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        request_title.setText(msg);
        ok_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so invalid input closes it and only
                // shows a toast.
                dialog.dismiss();
                String content = request_content.getText().toString().trim();
                // Blank input, or input identical to the shown current value, changes nothing.
                // Both cases return without parsing.
                if (!TextUtils.isEmpty(content) && !content.equals(msg)) {
                    double time;
                    try {
                        // Any text Double.parseDouble accepts is taken, including negative values.
                        // Non-numeric text shows "请输入数字" and leaves the project unchanged.
                        time = Double.parseDouble(content);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入数字");
                        return;
                    }

                     // This writes into the same `Project` instance held in `data`, so the edit is
                     // part of what doUpdata later sends.
                     Project project=data.get(positionChild);
                    project.setHours(time);

                    for (int i = 0; i < updata.size(); i++) {
                        if (updata.get(i).getId() != null && project.getId() != null) {
                            if (project.getId().equals(updata.get(i).getId())) {
                                break;
                            }
                        }
                        if (i == updata.size()) {
                            updata.add(project);
                            break;
                        }
                    }

                    // The refresh redraws the child rows, so the edited hours show at once.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        cancel_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves every loaded category by sending one update per group in `data`. It sets `count` to
     * the group count so the last finished request can report the result and stop the progress
     * indicator.
     */
    private void doUpdata() {

        count=data.size();
        showProcess();
        for (int i = 0; i <data.size() ; i++) {
            HashMap<String, Object> map=data.get(i);
            ProjectCategory item= (ProjectCategory) map.get("key");
            // Each category's full project list is sent, edited or not. The server receives the
            // complete current hours for every project.
            List<Project> item2=(List<Project>) map.get("value");
            update(item.getId(),item2);
        }
    }

    /**
     * Sends one category's project list as a PUT, with ids and token as query parameters and the
     * list as a JSON body. It takes part in doUpdata's shared `count` countdown.
     */
    private void update(String catId, List<Project> list) {
        // A category without an id sends nothing, but it still decrements `count`. This keeps the
        // remaining requests able to bring the countdown to zero.
        if (catId == null) {
            showCustomToast("id为空");
            count--;
            if (count == 0) {
                stopProcess();
            }
            return;
        }

        final String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/project/update";
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("categoryId", catId);
        params.setHeader("Content-Type", "application/json");
        try {
            // The body has the form {"projectList": [...]}, with the list serialized by
            // `JSONBuilder` and encoded as UTF-8 to match the JSON Content-Type header.
            params.setBodyEntity(new StringEntity("{\"projectList\": " + JSONBuilder.getBuilder().toJson(list) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> r) {
                try {
                    String result = r.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // The counter drops for any response that parses as JSON, whether or not its
                    // code is 200. Non-200 codes show their code and message, or a generic retry
                    // message when either field is missing.
                    count--;
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                    } else {

                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : "
                                    + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }

                    // The last parsed response shows "修改成功" and stops the progress indicator, even
                    // if earlier responses reported errors.
                    if (count == 0) {
                        showCustomToast("修改成功");
                        stopProcess();
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                // A transport failure stops the progress indicator at once, without touching
                // `count`.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Adapter that reads `data` directly. Group positions index the maps in `data`, and child
     * positions index the `List<Project>` stored under "value".
     */
    class MyAdapter extends BaseExpandableListAdapter {


        //返回指定位置分组对应的项目大类
        @Override
        public ProjectCategory getGroup(int groupPosition) {
            HashMap<String, Object> map = data.get(groupPosition);
            ProjectCategory item = (ProjectCategory) map.get("key");

            return item;
        }

        //获取组的个数
        @Override
        public int getGroupCount() {

            return data.size();
        }

        //获取组的编号
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //   获取每个组显示的view
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // A recycled convertView already carries its ViewHolder as its tag. A new view gets
            // one from the ViewHolder constructor, which sets the tag, so getTag always finds a
            // holder.
            ProjectCategory item = getGroup(groupPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sr_time_parent_list_item, parent, false);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Groups are numbered from 1 for display: position 0 shows "1".
                holder.num.setText((groupPosition + 1) + "");
                // The name is followed by the project count. For example, a category with 4
                // projects shows its name followed by "(4)".
                holder.name.setText(item.getName() + "(" + getChildrenCount(groupPosition) + ")");
            }
            // The arrow image is reset on every call, because a recycled view may come from a
            // group in the other state.
            if (isExpanded) {
                //ture is Expanded or false is not isExpanded
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            return convertView;
        }

        //子项是否可选
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        //获取每组中子项的个数
        @Override
        public int getChildrenCount(int groupPosition) {
            HashMap<String, Object> map = data.get(groupPosition);
            List<Project> item = (List<Project>) map.get("value");
            // This assumes every stored group has a non-null project list under "value".
            return item.size();
        }

        //获取子项
        @Override
        public Project getChild(int groupPosition, int childPosition) {
            HashMap<String, Object> map = data.get(groupPosition);
            List<Project> item = (List<Project>) map.get("value");
            // Returns null for an out-of-range child instead of throwing. getChildView then skips
            // filling the text for that row.
            if (item != null && item.size() > childPosition) {
                return item.get(childPosition);
            }
            return null;
        }

        //获取子项id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //获取每个子项显示的view
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Child rows show the project name in `num` and its hours in `name`. Only the hours
            // field opens the editing dialog; the name listener does nothing.
            final Project item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sr_time_child_list_item, parent,
                                false);
                new ViewHolder2(convertView);
            }
            ViewHolder2 holder = (ViewHolder2) convertView.getTag();
            if (item != null) {
                holder.num.setText(item.getName());
                holder.name.setText(item.getHours() + "");
            }
            // The group's list is captured here so the dialog edits the project at `childPosition`
            // within this group, not within whichever group the recycled view last showed.
            final List<Project> item2 = (List<Project>) data.get(groupPosition).get("value");

            holder.name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current hours, converted to text, become both the dialog title and the
                    // value that counts as "unchanged" when OK is pressed.
                    showManagerDialog(item.getHours() + "", item2, childPosition);
                }
            });
            holder.num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }


        //缓存分组项的控件
        class ViewHolder {

            TextView num;
            TextView name;
            ImageView user_count;

            /**
             * The holder stores itself as the view's tag. getGroupView relies on this to retrieve
             * it from recycled views.
             */
            public ViewHolder(View view) {
                this.num = (TextView) view.findViewById(R.id.num);
                this.name = (TextView) view.findViewById(R.id.name);
                this.user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }

        //缓存子项的控件
        class ViewHolder2 {

            TextView num;
            TextView name;
            TextView user_count;

            /**
             * Same tag-based caching as ViewHolder, for the child row layout.
             */
            public ViewHolder2(View view) {
                this.num = (TextView) view.findViewById(R.id.num);
                this.name = (TextView) view.findViewById(R.id.name);
                this.user_count = (TextView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }


        //重写BaseExpandableListAdapter其他的父类函数
        @Override
        public boolean hasStableIds() {
            // Ids are list positions, as returned by getGroupId and getChildId.
            return true;
        }

    }


}
