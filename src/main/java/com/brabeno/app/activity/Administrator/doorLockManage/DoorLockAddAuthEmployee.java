/*
 * Lists employees who can be given access to a door-lock entrance, lets the user tick some of
 * them, and passes them to SetAuthTime as Member records. onResume, the search key and the
 * load-more listener each set pageNum and ifLoadMore and then call getData. getData's GET response
 * either replaces or extends mOrganEmployeeBeanList and refreshes MyAdapter. Ticks live in
 * mSparseBooleanArray, keyed by list position, so that map and the list are cleared together
 * whenever page one is reloaded. The entrance passed as the "item" extra gives the premises filter
 * for each request and the entrance id for each Member.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Member;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DoorLockAddAuthEmployee extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(com.brabeno.app.R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(com.brabeno.app.R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(com.brabeno.app.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Read from the "item" extra in onCreate. getData reads its premises id for every request.
     */
    private Entrance mEntrance;
    /**
     * Page sent as curPage. It is reset to 1 for each new search and only grows in onLoadMore.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response. If the response has no totalPage, optInt makes it 0, and
     * then pageNum (at least 1) is never below it, so no more pages load.
     */
    private int totalPage = 1;
    /**
     * True means the next response is appended to the list. False means the response replaces the
     * list and clears all ticks.
     */
    private boolean ifLoadMore;
    private MyAdapter mAdapter;
    private List<OrganEmployeeBean> mOrganEmployeeBeanList = new ArrayList<>();
    /**
     * Maps a list position to its tick state; a position never set reads as false. The keys are
     * positions, not employee ids, so this map is only valid while the list order stays unchanged.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    /**
     * Rebuilt on each confirm click and then passed to SetAuthTime.
     */
    private List<Member> mMemberList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.door_lock_add_auth_student_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // The cast assumes the caller put an Entrance under "item".
        mEntrance = (Entrance) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        mTitleName.setText("添加授权教职工");
        mSearchEdit.setHint("请输入人员姓名，拼音，工号，房间号等");
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires for the keyboard's search action or for a hardware Enter key; event can be
                // null for IME actions, so it is checked first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search always starts again from page 1 and replaces the list rather
                    // than appending to it.
                    pageNum = 1;
                    ifLoadMore = false;
                    String searchContent = mSearchEdit.getText().toString();
                    // Empty text goes through as "", and getData then leaves out the search
                    // parameter, so the request returns unfiltered results.
                    if (!TextUtils.isEmpty(searchContent)) {
                        getData(searchContent);
                    } else {
                        getData("");
                    }
                    handled = true;
                }
                return handled;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads only while pages remain. For example, with totalPage 3 and pageNum 1,
                // pageNum becomes 2 and that page is appended; at pageNum 3 nothing is sent.
                if (pageNum < totalPage) {
                    pageNum++;
                    ifLoadMore = true;
                    // The current search text is reused, so later pages follow the same filter as
                    // page 1.
                    String searchContent = mSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        getData(searchContent);
                    } else {
                        getData("");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on return from SetAuthTime. So the first load happens
        // here, and each return reloads page 1 and drops all ticks.
        super.onResume();
        pageNum = 1;
        ifLoadMore = false;
        String searchContent = mSearchEdit.getText().toString();
        if (!TextUtils.isEmpty(searchContent)) {
            getData(searchContent);
        } else {
            getData("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mRightText) {
            // Cleared first so that repeated confirm clicks do not pile up earlier selections.
            mMemberList.clear();
            for (int i = 0; i < mOrganEmployeeBeanList.size(); i++) {
                // Positions line up with mOrganEmployeeBeanList because ticks are stored by
                // adapter position. Ticked rows with a null employee or an empty id are skipped.
                if (mSparseBooleanArray.get(i)) {
                    if (mOrganEmployeeBeanList.get(i) != null && !TextUtils.isEmpty(mOrganEmployeeBeanList.get(i).getId())) {
                        OrganEmployeeBean item = mOrganEmployeeBeanList.get(i);
                        if (item != null) {
                            Member member = new Member();
                            // Each member built on this screen gets type 1, along with the
                            // employee's card number, id and college.
                            member.setMemberType(1);
                            member.setCardNo(item.getEntranceCard());
                            member.setMemberId(item.getId());
                            member.setCollegeId(item.getCollegeId());
                            if (mEntrance != null) {
                                member.setEntranceId(mEntrance.getId());
                            }
                            mMemberList.add(member);
                        }
                    }
                }
            }

            // The result code is checked in onActivityResult under request code 1102.
            startActivityForResult(new Intent(this, SetAuthTime.class).putExtra("mMemberList", (Serializable) mMemberList), 1102);
        }
    }

    /**
     * Sends one page request built from pageNum and ifLoadMore, which the caller must set before
     * calling. The progress indicator shown here is stopped in both callbacks.
     */
    private void getData(String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", mEntrance.getPremisesId());
        params.addQueryStringParameter("curPage", pageNum+"");
        // The search parameter is sent only when there is filter text.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/entrance/searchEmployee",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            if (code == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // Updated on every successful page, so onLoadMore always
                                    // compares against the latest count.
                                    totalPage = body.optInt("totalPage");
                                    // If the body has no "list", getString throws, and the catch
                                    // below shows the exception message.
                                    List<OrganEmployeeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), OrganEmployeeBean.class);
                                    // A fresh load clears the ticks together with the list, so no
                                    // stale position points at a new employee.
                                    if (!ifLoadMore) {
                                        mOrganEmployeeBeanList.clear();
                                        mSparseBooleanArray.clear();
                                    }
                                    if (data != null && data.size() > 0) {
                                        mOrganEmployeeBeanList.addAll(data);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showS(context,"数据格式错误");
                                }
                            } else {
                                ToastUtil.showS(context,object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(context,e.getMessage());
                        }finally {
                            // Runs on every success path, including parse errors. It ends the
                            // load-more state so the footer can fire again, and since it always
                            // reports more data, only the pageNum check in onLoadMore stops extra
                            // requests.
                            mRecyclerView.loadMoreFinish(false,true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context,s);
                        // On failure the load-more state is ended the same way, and pageNum keeps
                        // its increased value.
                        mRecyclerView.loadMoreFinish(false,true);
                    }
                });
    }

    /**
     * SparseBooleanArray.get returns false for a position that was never ticked.
     */
    private boolean getSelect(int position) {
        return mSparseBooleanArray.get(position);
    }

    /**
     * Flips the stored state. A first click on a position stores true.
     */
    private void setSelect(int position) {
        if (mSparseBooleanArray.get(position)) {
            mSparseBooleanArray.put(position, false);
        } else {
            mSparseBooleanArray.put(position, true);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layout = getLayoutInflater().inflate(com.brabeno.app.R.layout.door_lock_add_auth_list_item, parent, false);
            return new ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Rows whose list entry is null are bound with nothing, and their views keep whatever
            // a recycled holder last showed.
            OrganEmployeeBean employee = mOrganEmployeeBeanList.get(position);
            if (employee != null) {
                // The check mark comes from the stored map, not from the recycled view, so ticks
                // survive scrolling.
                holder.mChildCheckBox.setChecked(getSelect(position));
                holder.mChildCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An OnClickListener fires only on user clicks, so the setChecked call
                        // above does not toggle the map.
                        setSelect(position);
                    }
                });
                // The name is set only when it is not empty.
                if (!TextUtils.isEmpty(employee.getName())) {
                    holder.mItemName.setText(employee.getName());
                }
                //身份证号
                holder.mSfzhTv.setText(employee.getIdentityNo() == null ? "身份证号:" : "身份证号:" + employee.getIdentityNo());
                //工号
                holder.mGhXhTv.setText(employee.getEmployeeCode() == null ? "工号:" : "工号:" + employee.getEmployeeCode());
                // The admin marker is shown only when the employee is an admin.
                if (employee.isAdmin()) {
                    holder.mItemAdmin.setVisibility(View.VISIBLE);//管理员标识
                } else {
                    holder.mItemAdmin.setVisibility(View.GONE);
                }
                //判断是否有头像标识
                if (employee.getImageUrl() == null || "".equals(employee.getImageUrl())) {
                    holder.mItemPortrait.setVisibility(View.GONE);
                } else {
                    holder.mItemPortrait.setVisibility(View.VISIBLE);
                }
                //正式编制标识
                if (!employee.isOfficial()) {
                    holder.mItemNotofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemNotofficial.setVisibility(View.GONE);
                }
                //太雪用户标识
                if (employee.getUserId() == null || "".equals(employee.getUserId())) {
                    holder.mItemTaixueuser.setVisibility(View.GONE);
                } else {
                    holder.mItemTaixueuser.setVisibility(View.VISIBLE);
                }
                //判断男女
                if (employee.getSex() != null && "1".equals(employee.getSex())) {
                    holder.mItemSex.setText("女");
                } else {
                    holder.mItemSex.setText("男");
                }
                //判断年龄
                if (!TextUtils.isEmpty(employee.getBirthday())) {
                    // The age comes from getAgeByBirthday and is turned into text by adding "". A
                    // missing birthday shows "-".
                    holder.mItemAge.setText(getAgeByBirthday(employee.getBirthday()) + "");
                } else {
                    holder.mItemAge.setText("-");
                }
                //部门
                if (employee.getOrganization() != null && !TextUtils.isEmpty(employee.getOrganization().getName())) {
                    holder.mItemDep.setText("部门:" + employee.getOrganization().getName());
                } else {
                    holder.mItemDep.setText("部门:");
                }
                //职位
                if (employee.getJobTitle() != null) {
                    holder.mItemJob.setText("职位:" + employee.getJobTitle());
                } else {
                    holder.mItemJob.setText("职位:");
                }
            }
        }

        @Override
        public int getItemCount() {
            return mOrganEmployeeBeanList.size();
        }
    }


    /**
     * Holds one row's views. The fields are filled by the generated ViewHolder binder when the
     * constructor binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View mItemView;
        @Bind(com.brabeno.app.R.id.child_check_box)
        CheckBox mChildCheckBox;
        @Bind(com.brabeno.app.R.id.item_name)
        TextView mItemName;
        @Bind(com.brabeno.app.R.id.item_admin)
        ImageView mItemAdmin;
        @Bind(com.brabeno.app.R.id.item_portrait)
        ImageView mItemPortrait;
        @Bind(com.brabeno.app.R.id.item_notofficial)
        ImageView mItemNotofficial;
        @Bind(com.brabeno.app.R.id.item_taixueuser)
        ImageView mItemTaixueuser;
        @Bind(com.brabeno.app.R.id.item_sex)
        TextView mItemSex;
        @Bind(com.brabeno.app.R.id.item_gap)
        TextView mItemGap;
        @Bind(com.brabeno.app.R.id.item_age)
        TextView mItemAge;
        @Bind(com.brabeno.app.R.id.sfzh_tv)
        TextView mSfzhTv;
        @Bind(com.brabeno.app.R.id.gh_xh_tv)
        TextView mGhXhTv;
        @Bind(com.brabeno.app.R.id.item_dep)
        TextView mItemDep;
        @Bind(com.brabeno.app.R.id.item_job)
        TextView mItemJob;


        ViewHolder(View view) {
            super(view);
            mItemView = view;
            // Binds against the row view, so view lookups are limited to this row.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SetAuthTime returns 1103 for request 1102, and this screen then closes too. Any other
        // result leaves it open, and onResume reloads the list.
        if (requestCode == 1102 && resultCode == 1103){
            finish();
        }
    }


}
