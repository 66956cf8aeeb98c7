/*
 * Shows repair workers with their like counts, either as one flat grid of every worker or as a
 * list of team groups, each row holding its own grid. On the first onResume it sets up the title
 * bar, binds both adapters to field lists, then fetches workers with a GET request. A successful
 * response refills the flat list and, after grouping by team id, the grouped list, and both
 * adapters are notified. The right-hand title text switches which of the two views is visible.
 * Tapping a like count in any grid cell calls changeState, which creates or deletes a like
 * depending on the worker's current flag and, on code 200, updates that worker in place and
 * refreshes both views.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommonUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 点赞排名Activity
 *
 */
public class SchoolRepairWorkLikeActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Guards onResume so that title setup, adapter binding and the first fetch run once per
     * instance; later resumes, such as returning from another screen, neither refetch nor rebind.
     */
    private boolean isOnCreate = true;
    /**
     * Flat list of every fetched worker, backing gridViewAdapter; the adapter keeps this
     * reference, so the list is cleared and refilled rather than replaced.
     */
    private List<TeamWorker> dataAll;
    /**
     * One inner list per team id, backing mListViewAdapter; like dataAll it is refilled in place
     * because the adapter holds this reference.
     */
    private List<List<TeamWorker>> mArrayList;
    private GridView gridview;
    private GridViewAdapter gridViewAdapter;
    private ListView mListView;
    private ListViewAdapter mListViewAdapter;
    /**
     * Kept as a field because onClick rewrites its label on every view switch.
     */
    private TextView right_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views are looked up and data is fetched on the first
        // onResume.
        setContentView(R.layout.sr_like_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // Order matters: init creates the lists and adapters that getWorkers' callback writes
            // to and notifies.
            initTitle();
            init();
            getWorkers();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        String titleStr = "维修工管理";
        title.setText(titleStr);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        // The label names the view a tap switches to: while it reads the whole-school label the
        // grouped list is showing, and a tap brings up the flat grid.
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("全校排名");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        // This second title text is blanked and hidden; onClick has no case for its id.
        TextView right_text2 = (TextView) findViewById(R.id.right_text2);
        right_text2.setText("");
        right_text2.setTextColor(Color.WHITE);
        right_text2.setVisibility(View.GONE);
        right_text2.setOnClickListener(this);
    }

    private void init() {
        // Both adapters are bound to empty lists here, before any data arrives, so the screen
        // starts empty until getWorkers succeeds.
        dataAll = new ArrayList<TeamWorker>();
        // 适配list
        mArrayList = new ArrayList<List<TeamWorker>>();
        mListView = (ListView) findViewById(R.id.listView);
        mListViewAdapter = new ListViewAdapter(mArrayList,this);
        mListView.setAdapter(mListViewAdapter);

        // 适配grid
        gridview = (GridView) findViewById(R.id.gridview);
        gridViewAdapter = new GridViewAdapter(this,dataAll);
        gridview.setAdapter(gridViewAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // The switch is decided only by the list's visibility, and the grid is always set
                // to the opposite state, so the two views never show together after a tap.
                if (mListView.getVisibility() == View.VISIBLE){
                    mListView.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                    right_text.setText("单位排名");
                }else {
                    right_text.setText("全校排名");
                    mListView.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.GONE);
                }
                break;
            // This id also closes the screen, like the back button, although initTitle does not
            // register a listener on it.
            case R.id.title_lefttext:
                finish();
                break;
        }
    }

    /**
     * 设置点赞按钮的状态图片
     */
    private void setLikeIcon(TextView tv_btnLike, boolean isliked, int count) {
        // setCompoundDrawables, unlike its intrinsic-bounds variant, uses each drawable's bounds
        // as they are, so both icons get bounds from their minimum size before one is chosen. The
        // liked icon goes on the left when isliked is true, and the count overwrites the text.
        try {
            Drawable zan = getResources().getDrawable(R.drawable.zan_select);
            if (zan != null) {
                // 这一步必须要做,否则不会显示.
                zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
            }
            Drawable unzan = getResources().getDrawable(R.drawable.zan_unselect);
            if (unzan != null) {
                // 这一步必须要做,否则不会显示.
                unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
            }
            if (isliked) {
                tv_btnLike.setCompoundDrawables(zan, null, null, null);
            } else {
                tv_btnLike.setCompoundDrawables(unzan, null, null, null);
            }
            // Concatenating with an empty string turns the int into text; passing the int itself
            // would be read as a resource id.
            tv_btnLike.setText("" + count);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求
     */
    private void getWorkers() {
        // The progress indicator is closed by stopProcess in onFailure and in every onSuccess
        // branch, including the JSON parse failure.
        showProcess();

        String mySendNoteUrl = "http://server.example:8080/api/app/repair/setting/team/worker/get";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId()); // 当前用户id
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId); // 单位id
        params.addQueryStringParameter("sortKey", "1");//排序参数
        HttpUtils http = HttpTools.getHttpUtils();
        // The callback is typed Object, so the result is turned into a string before it is parsed
        // as JSON.
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A code of 200 is success. Any other code that comes with a message is shown
                    // as "code : message", and a reply without both gets the generic retry toast.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<TeamWorker> data = JSONBuilder.getBuilder()
                                    .jsonToObjects(body.toString(), TeamWorker.class);
                            // A null parse result changes nothing. An empty array only shows a
                            // toast, and the lists keep whatever the previous fetch put in them.
                            if (data != null) {
                                if (data.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Clearing and refilling, rather than assigning a new list,
                                    // keeps the reference held by gridViewAdapter valid.
                                    dataAll.clear();
                                    dataAll.addAll(data);
                                    gridViewAdapter.notifyDataSetChanged();

                                    // Workers are grouped by getTeamId; each inner list becomes
                                    // one row in ListViewAdapter, whose header takes its text from
                                    // the first worker's team.
                                    List<List<TeamWorker>> list = CommonUtils.group(data, new CommonUtils.GroupBy<String>() {
                                        @Override
                                        public String groupby(Object obj) {
                                            TeamWorker d = (TeamWorker) obj;
                                            return d.getTeamId();
                                        }
                                    });
                                    mArrayList.clear();
                                    // If grouping returns null the grouped list stays empty after
                                    // the clear, so the list view shows no rows while the grid
                                    // still shows every worker.
                                    if (list != null) {
                                        mArrayList.addAll(list);
                                    }
                                    mListViewAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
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
     * 点赞状态改变响应
     *
     * @param id
     */
    private void changeState(final String id, final TeamWorker item) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The like flag decides the request. getIsLiked() == 1 sends a DELETE to the delete
        // endpoint; any other value, or a null item, sends a POST to the create endpoint. Example:
        // a worker with isLiked 1 and likeCount 5 gets a DELETE, and on success becomes isLiked 0
        // with likeCount 4.
        boolean isLike = false;
        if (item != null) {
            if (item.getIsLiked() == 1) {
                isLike = true;
            } else {
                isLike = false;
            }
        }

        String url = "";
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        if (isLike) {
            // 2、点赞后删除点赞数据为delete
            url = "http://server.example:8080/api/app/repair/worker/like/delete";
            method = HttpRequest.HttpMethod.DELETE;


        } else {
            // 1、点赞数据保存操作为post
            url = "http://server.example:8080/api/app/repair/worker/like/create";
            method = HttpRequest.HttpMethod.POST;
        }

        // A null worker id sends nothing and only shows a toast.
        if (id == null) {
            showCustomToast("id不能为空");
        } else {
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            // The user id comes from USERINFO here, while getWorkers reads it from TOKENINFO.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("workerUserId", id);
            // teamId is sent only when the worker has a non-empty team id.
            if (item != null && !TextUtils.isEmpty(item.getTeamId())){
                params.addQueryStringParameter("teamId", item.getTeamId());
            }
            // The flag is copied as it stood when the request was sent, so the update on success
            // inverts that value, not whatever the item holds when the reply arrives.
            final boolean finalIsLike = isLike;
            Logs.log(params);
            http.send(method, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {}

                @Override
                public void onLoading(long total, long current, boolean isUploading) {}

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("xpf", "关闭重复签到功能**************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // When the reply carries an exceptionInfo object, code and message are
                        // read from inside it instead of from the top level.
                        if (obj.has("exceptionInfo")) {
                            obj = obj.getJSONObject("exceptionInfo");
                        }
                        if (obj != null && obj.has("code")) {
                            if (obj.getInt("code") == 200) {
                                // Only on code 200 is the worker changed, in place: the flag is
                                // inverted and the count moves by one in the matching direction.
                                // Both adapters are then notified so the flat grid and the grouped
                                // rows redraw from the model.
                                if (item != null) {
                                    item.setIsLiked(finalIsLike ? 0 : 1);
                                    item.setLikeCount(item.getLikeCount()+(finalIsLike ? -1 : 1));
                                    mListViewAdapter.notifyDataSetChanged();
                                    gridViewAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (obj.has("message")){
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                }else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                        } else {
                            showCustomToast("读取失败，稍后请重试");
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("发送失败，稍后请重试");
                    stopProcess();

                }
            });
        }


    }

    /**
     * Serves both the top-level grid over dataAll and each grouped row's grid over one team's
     * workers. It keeps the list it is given, not a copy, so changes to that list or its items
     * show after a refresh.
     */
    public class GridViewAdapter extends BaseAdapter{

        private Context mContext;
        private List<TeamWorker> mList;
        public GridViewAdapter(Context mContext, List<TeamWorker> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder pattern: a new cell is inflated once, its child views are cached in
            // the tag, and a recycled convertView reuses them.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sr_like_grid_item, null, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.like = (TextView) convertView.findViewById(R.id.like);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.departmentTv = (TextView) convertView.findViewById(R.id.department_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            if (mList != null ){
                final TeamWorker item = mList.get(position);
                //name
                if (item != null && item.getUser() != null && item.getUser().getNickName() != null) {
                    String address = "";
                    if (TextUtils.isEmpty(item.getWorkType())) {
                        address = "<font color='#333333'>" + item.getUser().getNickName() + "</font><font color='#999999'>(维修工)</font>";
                    }else {
                        address = "<font color='#333333'>" + item.getUser().getNickName() + "</font><font color='#999999'>(" + item.getWorkType() + ")</font>";
                    }

                    holder.name.setText(Html.fromHtml(address));
                }else {
                    // The name is cleared so a recycled cell does not keep the previous worker's
                    // name.
                    holder.name.setText("");
                }
                //office
                if (item.getTeam() != null){
                    holder.departmentTv.setText(item.getTeam().getName() == null ? "未知部门": item.getTeam().getName());
                }

                //icon
                if (item.getUser()!=null && item.getUser().getUserMember() != null) {
                    UserMember userMember = item.getUser().getUserMember();
                    if (userMember.getEmployeeBean() != null) {
                        OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
                        if (employeeBean.getImageUrl() != null) {
                            ImageLoader.getInstance().displayImage(employeeBean.getImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                        } else {
                            holder.img.setImageResource(R.drawable.default_head);//设置默认头像
                        }
                    } else if (userMember.getStudentBean() != null) {
                        OrganStudentBean studentBean = userMember.getStudentBean();
                        if (studentBean.getImageUrl() != null) {
                            ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                        } else {
                            holder.img.setImageResource(R.drawable.default_head);//设置默认头像
                        }
                    } else if (userMember.getAlumniInfo() != null) {
                        AlumniInfo alumniInfo = userMember.getAlumniInfo();
                        if (alumniInfo.getSmallImageUrl() != null) {
                            ImageLoader.getInstance().displayImage(alumniInfo.getSmallImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                        } else {
                            holder.img.setImageResource(R.drawable.default_head);//设置默认头像
                        }

                    }
                } else if (item != null && item.getUser() != null && item.getUser().getSmallPortrait() != null) {
                    ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.img.setImageResource(R.drawable.default_head);//设置默认头像
                }

                //like
                if (item != null ){
                    // setLikeIcon rewrites this same count and adds the liked or unliked icon.
                    holder.like.setText(""+item.getLikeCount());
                    setLikeIcon(holder.like, item.getIsLiked()==1, item.getLikeCount());
                }else {
                    holder.like.setText("0");
                }
                // The listener is replaced on every bind so that a recycled cell always acts on
                // the worker it now shows; the final item is captured for the click.
                holder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null){
                            changeState(item.getId() ,item);
                        }
                    }
                });
            }


            return convertView;
        }

        private class ViewHolder {
            TextView name; // 人物姓名
            ImageView img; // 头像
            TextView like;
            TextView departmentTv;
        }
    }

    /**
     * One row per team group, each holding a nested grid. Every bind builds a fresh
     * GridViewAdapter over that group's list, so the nested grid redraws whenever this adapter is
     * notified.
     */
    public class ListViewAdapter extends BaseAdapter{
        private Context mContext;//上下文关联对象
        private List<List<TeamWorker>> mList;

        public ListViewAdapter(List<List<TeamWorker>> mList, Context mContext) {
            this.mList = mList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sr_like_list_item, null, false);
                holder.imageView = (TextView) convertView.findViewById(R.id.listview_item_imageview);
                holder.gridView = (GridView) convertView.findViewById(R.id.listview_item_gridview);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }


            if (mList != null ){
                if (holder.imageView != null){
                }
                if (holder.gridView != null){
                    List<TeamWorker> arrayListForEveryGridView = mList.get(position);
                    // The header is taken from the group's first worker, since all workers in a
                    // group share a team id. It is set only when the team id, team and team name
                    // are all non-null; otherwise the header text is left as it was.
                    if (arrayListForEveryGridView != null && arrayListForEveryGridView.size() > 0 && arrayListForEveryGridView.get(0) != null){
                        if (arrayListForEveryGridView.get(0).getTeamId() != null && arrayListForEveryGridView.get(0).getTeam() != null && arrayListForEveryGridView.get(0).getTeam().getName() != null){
                            holder.imageView.setText(arrayListForEveryGridView.get(0).getTeam().getName());
                        }

                    }

                    // The nested adapter wraps the group's inner list directly, so a like changed
                    // through changeState shows here once mListViewAdapter is notified.
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext,arrayListForEveryGridView);
                    holder.gridView.setAdapter(gridViewAdapter);

                }
            }

            return convertView;
        }

        private class ViewHolder {
            TextView imageView; // 分组名称
            GridView gridView; // gridview
        }
    }
}
