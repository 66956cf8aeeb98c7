/*
 * Shows a paged, searchable list of students fetched from the server, lets the user tick rows, and
 * turns the ticked rows into Member records handed to SetAuthTime. getData loads one page into
 * mOrganStudentBeanList. A fresh load (onResume or the search action) replaces the list, while
 * load-more appends to it. mSparseBooleanArray holds the ticks keyed by list position, so it is
 * cleared whenever the list is replaced. The right-hand text button gathers the ticked rows, and a
 * result code 1103 from SetAuthTime for request 1101 closes this screen as well.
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Member;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockAddAuthStudent extends NormalActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, which has to run before initViews
     * uses any of them.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(com.brabeno.app.R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(com.brabeno.app.R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(com.brabeno.app.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.right_text)
    TextView mRightText;


    /**
     * Entrance passed in as the "item" extra. It may be null, in which case members are built
     * without an entrance id.
     */
    private Entrance mEntrance;
    /**
     * Optional premises filter from the "premisesId" extra, sent to the server only when it is
     * non-empty.
     */
    private String premisesId;

    private MyAdapter mAdapter;

    /**
     * Page to request, starting at 1. It is reset to 1 on every fresh load and raised by one per
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the last successful response; load-more stops asking once pageNum
     * reaches it.
     */
    private int totalPage = 1;
    /**
     * True while the pending request is a load-more, so its rows are appended instead of replacing
     * the list and ticks.
     */
    private boolean ifLoadMore;

    private List<OrganStudentBean> mOrganStudentBeanList = new ArrayList<>();

    /**
     * Tick state per adapter position; positions never set read as false. Indices only make sense
     * against the current mOrganStudentBeanList, which is why the two are cleared together.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    /**
     * Scratch list rebuilt from the ticked rows on each confirm click.
     */
    private List<Member> mMemberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.door_lock_add_auth_student_layout);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        mEntrance = (Entrance) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {

        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Both the keyboard's search action and a hardware Enter key start a fresh search
                // from page 1. Returning true consumes the event; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    ifLoadMore = false;
                    String searchContent = mSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(searchContent)) {
                        getData(searchContent);
                    }else{
                        getData("");
                    }
                    flag = true;
                }
                return flag;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns on the list's built-in load-more footer, which calls the listener below when the
        // user scrolls to the end.
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, successive scrolls fetch page 2 and then page 3; at
                // pageNum 3 no request is made.
                if (pageNum < totalPage){
                    pageNum++;
                    // Set before getData so that onSuccess appends, instead of clearing the rows
                    // and ticks already shown.
                    ifLoadMore = true;
                    String searchContent = mSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(searchContent)) {
                        getData(searchContent);
                    }else{
                        getData("");
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1 with the current search text, which also
        // clears all ticks. A return from SetAuthTime that does not close this screen therefore
        // starts with no selection.
        pageNum = 1;
        ifLoadMore = false;
        String searchContent = mSearchEdit.getText().toString();
        if(!TextUtils.isEmpty(searchContent)) {
            getData(searchContent);
        }else{
            getData("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mLeftButton){
            finish();
        }else if(v == mRightText){
            // Cleared first so repeated clicks do not pile up members from earlier attempts.
            mMemberList.clear();
            for (int i = 0; i < mOrganStudentBeanList.size(); i++) {
                // Walks the list positions and reads the tick at the same index. Ticked rows with
                // a null bean or an empty id are skipped.
                if (mSparseBooleanArray.get(i)) {
                    if (mOrganStudentBeanList.get(i) == null || TextUtils.isEmpty(mOrganStudentBeanList.get(i).getId()))
                        continue;
                    OrganStudentBean item = mOrganStudentBeanList.get(i);
                    if (item != null) {
                        Member member = new Member();
                        member.setMemberType(0);//成员类型：0->学生
                        member.setCardNo(item.getEntranceCard());
                        member.setMemberId(item.getId());
                        member.setCollegeId(item.getCollegeId());
                        // Without an entrance the member is still added, just without an entrance
                        // id.
                        if (mEntrance!=null){
                            member.setEntranceId(mEntrance.getId());
                        }
                        mMemberList.add(member);
                    }
                }
            }

            // If no usable row is ticked, a prompt asks the user to select people and the screen
            // stays open.
            if (mMemberList.size()==0){
                showCustomToast("请选择需要添加的人员");
                return;
            }

            // The list travels as a Serializable extra, so every Member in it must be serializable
            // too. Request code 1101 is matched in onActivityResult.
            startActivityForResult(new Intent(this, SetAuthTime.class)
                    .putExtra("mMemberList",(Serializable)mMemberList),1101);
        }
    }

    /**
     * Requests one page of students, with curPage set to pageNum. tokenId and collegeId come from
     * AppConstants, while premisesId and search are added only when non-empty, so an empty search
     * string asks for the unfiltered list.
     */
    private void getData(String search){
        // The progress indicator is stopped in both the success and failure callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId",premisesId);
        }
        params.addQueryStringParameter("curPage",pageNum+"");
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/entrance/searchStudent", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // Only code 200 with a body updates totalPage and the list. Any other code
                    // shows the server's message field, which is an empty string when the field is
                    // absent.
                    if (code == 200) {
                        if (object.has("body")) {
                            totalPage = object.getJSONObject("body").getInt("totalPage");
                            List<OrganStudentBean> data = JSONBuilder.getBuilder().jsonToObjects(object.getJSONObject("body").getString("list"), OrganStudentBean.class);
                            // A fresh load drops old rows and ticks together so positions stay
                            // aligned. A load-more keeps both and appends, so with 20 rows shown
                            // the next page starts at position 20.
                            if (!ifLoadMore) {
                                mOrganStudentBeanList.clear();
                                mSparseBooleanArray.clear();
                            }
                            // A null or empty page adds nothing, so a fresh search with no matches
                            // leaves an empty list.
                            if(data != null && data.size() > 0) {
                                mOrganStudentBeanList.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showS(DoorLockAddAuthStudent.this.context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(DoorLockAddAuthStudent.this.context, object.optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(DoorLockAddAuthStudent.this.context, e.getMessage());
                }finally {
                    // The finally block also runs on non-200 codes and parse errors, so the
                    // load-more footer is released after every response.
                    mRecyclerView.loadMoreFinish(false,true);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Shows the message text that the HTTP library passes with the failure.
                ToastUtil.showS(context, s);
                mRecyclerView.loadMoreFinish(false,true);
            }
        });

    }

    private boolean getSelect(int position){
        return mSparseBooleanArray.get(position);
    }

    /**
     * Toggles the tick at position. It is called from the row checkbox's click, by which point the
     * checkbox has already flipped its own checked state, so the two stay in step.
     */
    private void setSelect(int position){
        if(mSparseBooleanArray.get(position)){
            mSparseBooleanArray.put(position,false);
        }else{
            mSparseBooleanArray.put(position,true);
        }
    }
    /**
     * Posts the members as a JSON body, with tokenId, collegeId and userId in the query string. On
     * code 200 it shows a success toast and closes the screen; otherwise it shows the server
     * message.
     */
    private void addAuth(AuthMemberVo authMemberVo){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());

        // The header declares JSON to match the string entity serialized from authMemberVo below.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authMemberVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/entrance/addMembers", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode==200) {
                        showCustomToast("添加成功");
                        finish();
                    }else{
                        showCustomToast(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("添加失败，请稍后重试..");
            }
        });
    }

    /**
     * Adapts mOrganStudentBeanList directly, so any change to that list must be followed by
     * notifyDataSetChanged, as getData does.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        public MyAdapter() {
            super();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.door_lock_add_auth_list_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final OrganStudentBean student = mOrganStudentBeanList.get(position);
            if (student != null) {
                // The checkbox state comes from the stored tick rather than from whatever a
                // recycled row showed, and the click listener captures this binding's position.
                holder.mChildCheckBox.setChecked(getSelect(position));
                holder.mChildCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelect(position);
                    }
                });
                if (!TextUtils.isEmpty(student.getName())) {
                    holder.mItemName.setText(student.getName());
                } else {
                    holder.mItemName.setText("");
                }
                // The labels keep their prefix even when the value is null; for example, a null
                // student number shows only the label.
                holder.mSfzhTv.setText(student.getIdentityNo() == null ? "身份证号:" : "身份证号:" + student.getIdentityNo());
                holder.mGhXhTv.setText(student.getStudentNo() == null ? "学号:" : "学号:" + student.getStudentNo());
                if (student.isAdmin()) {
                    holder.mItemAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemAdmin.setVisibility(View.GONE);
                }
                // The portrait view is shown only for a non-empty image URL; nothing is loaded
                // into it here.
                if (student.getImageUrl() == null || "".equals(student.getImageUrl())) {
                    holder.mItemPortrait.setVisibility(View.GONE);
                } else {
                    holder.mItemPortrait.setVisibility(View.VISIBLE);
                }

                // This badge is shown when the student is not flagged as official.
                if (!student.isOfficial()) {
                    holder.mItemNotofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemNotofficial.setVisibility(View.GONE);
                }
                // This badge is shown only when the student has a non-empty userId.
                if (student.getUserId() == null || "".equals(student.getUserId())) {
                    holder.mItemTaixueuser.setVisibility(View.GONE);
                } else {
                    holder.mItemTaixueuser.setVisibility(View.VISIBLE);
                }

                // A sex code of "1" shows the female label; any other value, including null, shows
                // the male label.
                if (student.getSex() != null && "1".equals(student.getSex())) {
                    holder.mItemSex.setText("女");
                } else {
                    holder.mItemSex.setText("男");
                }
                if (student.getBirthday() == null || "".equals(student.getBirthday())) {
                    holder.mItemAge.setText("-");
                } else {
                    // The age is computed from the birthday string by getAgeByBirthday; a null or
                    // empty birthday shows a dash instead.
                    holder.mItemAge.setText(getAgeByBirthday(student.getBirthday()) + "");
                }

                // The department label uses the organization's name, or just the prefix when there
                // is no organization.
                if (student.getOrganization() != null) {
                    holder.mItemDep.setText("院系:" + student.getOrganization().getName());
                } else {
                    holder.mItemDep.setText("院系:");
                }
                if (student.getMajorName() != null) {
                    holder.mItemJob.setText("专业:" + student.getMajorName());
                } else {
                    holder.mItemJob.setText("专业:");
                }
            }
        }

        @Override
        public int getItemCount() {
            return mOrganStudentBeanList.size();
        }
    }

    /**
     * Holds one row's views. They are bound by ButterKnife in the constructor from the inflated
     * item view, and mItemView keeps a reference to that root view.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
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
        View mItemView;
        ViewHolder(View view){
            super(view);
            mItemView = view;
            ButterKnife.bind(this,view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1103 for request 1101 closes this screen. Any other result leaves it
        // open, and onResume then reloads page 1.
        if(requestCode == 1101 && resultCode == 1103){
            finish();
        }
    }
}
