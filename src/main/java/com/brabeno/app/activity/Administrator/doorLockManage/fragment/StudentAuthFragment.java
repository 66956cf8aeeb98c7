/*
 * Shows a paged, searchable list of the students authorized on one entrance, and lets an
 * administrator remove selected students or open the screen that adds more. getData fetches one
 * page by curPage and optional search text, refreshView merges it into checkInPersonList, and
 * MyAdapter renders that list. The paging state (pageNum, totalPage, isLoadMore) is reset before
 * each fresh query and advanced by the load-more listener, so the list either restarts or grows.
 * Two buttons toggle a remove mode whose checkbox choices live in mSparseBooleanArray, keyed by
 * list position, and are gathered into idList for deleteAuth, which reloads page one on success.
 * addDataChangeInterface must be called before any page arrives, because refreshView reports the
 * total count to that receiver without a null check.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthStudent;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthPerson;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.PageAuthPerson;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.fragment.BaseFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAuthFragment extends BaseFragment {
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.remove_auth)
    TextView mRemoveAuth;
    @Bind(R.id.add_auth)
    TextView mAddAuth;
    private MyAdapter mAdapter;
    /**
     * True while the pending request is for a following page, so refreshView appends instead of
     * clearing the list and the selections.
     */
    private boolean isLoadMore;
    /**
     * One-based page number, sent to the server as curPage.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response; load-more stops once pageNum reaches it.
     */
    private int totalPage = 1;
    private Entrance item;
    /**
     * Last parsed page; while it is still null the load-more listener requests nothing.
     */
    private PageAuthPerson pageAuthPerson;
    private List<AuthPerson> checkInPersonList = new ArrayList<>();
    private DataChangeInterface mDataChangeInterface;
    /**
     * When true, each row shows its checkbox so students can be picked for removal.
     */
    private boolean ifRemove;
    /**
     * Checked state per adapter position; a position never set reads as false, and the array is
     * cleared together with the list on every fresh load.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    /**
     * Copied from item when present; otherwise it stays null and getData omits the premisesId
     * parameter.
     */
    private String premisesId;
    /**
     * Ids collected when the removal is confirmed; the dialog hands this same list to deleteAuth.
     */
    private ArrayList<String> idList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_auth_fragment_layout,container,false);
        ButterKnife.bind(this,view);
        // The fragment expects an Entrance under the "item" argument key, and initViews reads it,
        // so this line must run first; a fragment created without arguments throws here.
        item = (Entrance) getArguments().getSerializable("item");
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page one without the search box text, so coming back from the
        // add screen shows a fresh, unfiltered list.
        pageNum = 1;
        isLoadMore = false;
        getData("");
    }

    private void initViews() {
        if(item!=null&&!TextUtils.isEmpty(item.getPremisesId())){
            premisesId = item.getPremisesId();
        }
        mRemoveAuth.setOnClickListener(this);
        mAddAuth.setOnClickListener(this);
        // The search key or Enter starts a new query from page one with the box text; returning
        // true marks the action as handled, so the keyboard does not process it further.
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    isLoadMore = false;
                    String content = mSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        getData(content);
                    } else {
                        getData("");
                    }
                    flag = true;
                }
                return flag;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyAdapter();
        // Existing note: uses the default load-more view.
        mRecyclerView.useDefaultLoadMore(); // 使用默认的加载更多的View。
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(10));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no page loaded yet there is nothing to page through, so the footer is told
                // that no more data exists.
                if (pageAuthPerson != null) {
                    // Example: with totalPage 3 and pageNum 2, pageNum becomes 3 and that page is
                    // requested; on the next scroll, 3 < 3 fails and the footer reports no more
                    // data.
                    if (pageNum < totalPage) {
                        pageNum++;
                        isLoadMore = true;
                        String content = mSearchEdit.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            getData(content);
                        } else {
                            getData("");
                        }
                        // The footer is marked finished as soon as the request is sent; both
                        // getData callbacks call loadMoreFinish again when the response lands.
                        mRecyclerView.loadMoreFinish(false, true);
                    } else {
                        mRecyclerView.loadMoreFinish(false, false);
                    }
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * Runs only from a successful getData response with pageAuthPerson set. A fresh load drops the
     * old rows and selections because positions would no longer match, and a load-more appends.
     * Example: a first page of 10 rows followed by a second page of 10 gives 20 rows, with the new
     * ones at positions 10 to 19.
     */
    private void refreshView() {
        List<AuthPerson> contents = pageAuthPerson.getList();
        if (!isLoadMore) {
            checkInPersonList.clear();
            mSparseBooleanArray.clear();
        }
        if (contents != null && contents.size() > 0) {
            checkInPersonList.addAll(contents);
        }
        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false, true);
        // Reports 0 and the server's total count; mDataChangeInterface must already be set or this
        // throws.
        mDataChangeInterface.addDataChangeInterface(0,pageAuthPerson.getTotalCount());
    }

    /**
     * Each button's current label serves as the mode state. The remove button either enters remove
     * mode or, once it shows the confirm label, collects the checked ids. The add button either
     * opens the add screen or, in remove mode, cancels.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view==mRemoveAuth){
            String text = mRemoveAuth.getText().toString();
            // Entering remove mode only rebinds the rows so their checkboxes show; earlier checks
            // kept in mSparseBooleanArray stay checked.
            if(text.equals("移除授权")){
                ifRemove = true;
                mAdapter.notifyDataSetChanged();
                mRemoveAuth.setText("确认");
                mAddAuth.setText("取消");
            }else if(text.equals("确认")){
               idList.clear();
                // The checked state is read by list position. Rows that are null or have an empty
                // id are skipped even when checked.
                for (int i = 0;i<checkInPersonList.size();i++){
                    if(mSparseBooleanArray.get(i)&&checkInPersonList.get(i)!=null&&!TextUtils.isEmpty(checkInPersonList.get(i).getId())){
                        idList.add(checkInPersonList.get(i).getId());
                    }
                }
                // With nothing selected, a prompt replaces the confirmation dialog.
                if(idList.size()==0){
                    showCustomToast("请选择需要移除的人员");
                }else {
                    AlertView alertView = new AlertView("操作确认", "是否确认移除授权人员？", "取消",
                            new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener(){
                        public void onItemClick(Object o, int position) {
                            // Only item position 0 starts the deletion; any other position does
                            // nothing here.
                            switch (position) {
                                case 0:
                                    AuthMemberVo authMemberVo = new AuthMemberVo();
                                    authMemberVo.setIds(idList);
                                    deleteAuth(authMemberVo);
                                    break;
                            }
                        }
                    });
                    alertView.show();
                }
            }
        }else if(view == mAddAuth){
            String text = mAddAuth.getText().toString();
            // Leaving remove mode hides the checkboxes and restores both labels. idList is emptied
            // but mSparseBooleanArray keeps its checks, so they reappear if remove mode is entered
            // again.
            if(text.equals("取消")){
                ifRemove = false;
                mAdapter.notifyDataSetChanged();
                mRemoveAuth.setText("移除授权");
                mAddAuth.setText("添加授权学生");
                idList.clear();
            }else if(text.equals("添加授权学生")) {
                // Passes premisesId and the entrance on to the add screen; onResume reloads the
                // list on return.
                startActivity(new Intent(getActivity(), DoorLockAddAuthStudent.class).putExtra("premisesId", premisesId).putExtra("item",item));
            }
        }
    }

    /**
     * Sends a GET for page pageNum, adding premisesId and search only when they are non-empty. On
     * success it stores the page and calls refreshView. Every outcome hides the progress indicator
     * and finishes the load-more footer.
     */
    private void getData(String searchM){
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        if(!TextUtils.isEmpty(premisesId)){
            requestParams.addQueryStringParameter("premisesId",premisesId);
        }
        requestParams.addQueryStringParameter("curPage",""+pageNum);
        if(!TextUtils.isEmpty(searchM)){
            requestParams.addQueryStringParameter("search",searchM);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/entrance/getEntranceStudnet", requestParams,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 with a body is parsed. Code 200 without a body shows a
                            // format error, and any other code shows the server's message.
                            if(jsonObject.getInt("code")== 200&&jsonObject.has("body")){
                                pageAuthPerson=  JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), PageAuthPerson.class);
                                if(pageAuthPerson!=null) {
                                    // totalPage is refreshed from every page, so load-more follows
                                    // the latest count, for example after a search narrows the
                                    // results.
                                    totalPage = pageAuthPerson.getTotalPage();
                                    refreshView();
                                }else {
                                    showCustomToast("没有数据");
                                }
                            }else if(jsonObject.getInt("code")== 200){
                                ToastUtil.showS(getActivity(), "数据格式错误");
                            }else {
                                ToastUtil.showS(getActivity(), jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(getActivity(), e.getMessage());
                        } finally {
                            // 请求完成隐藏正在加载提示。
                            mRecyclerView.loadMoreFinish(false, true);
                        }
                    }
                    // On a network failure the list is left as it was, and the footer is released
                    // so the user can scroll to load again.
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(getActivity(), msg);
                        mRecyclerView.loadMoreFinish(false, true);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Sets the receiver that refreshView notifies with the total count; it must be called before
     * the first response arrives.
     */
    public void addDataChangeInterface(DataChangeInterface dataChangeInterface){
         mDataChangeInterface = dataChangeInterface;
    }


    /**
     * Renders checkInPersonList directly, so every change to that list or to ifRemove is followed
     * by notifyDataSetChanged, as in refreshView and onClick.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder>{
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getActivity().getLayoutInflater()
                    .inflate(R.layout.door_lock_student_auth_fragment_layout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder,final int position) {
            // A null entry is still counted by getItemCount, but its holder is not rebound.
            final AuthPerson item = checkInPersonList.get(position);
            if(item!=null){
                if(ifRemove){
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                }else {
                    holder.mCheckBox.setVisibility(View.GONE);
                }
                // Holders are recycled, so the checked state is reapplied from mSparseBooleanArray
                // on every bind; otherwise a reused checkbox could show another row's state.
                holder.mCheckBox.setChecked(getChecked(position));
                holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored state for this position; the CheckBox has already
                        // toggled its own display by the time the click listener runs.
                        setSelected(position);
                    }
                });
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon,
                            App.getPortraitImageLoaderDisplayOpition());
                }else {
                    holder.itemIcon.setImageResource(R.drawable.default_head);
                }
                // Shows a one-based row number: position 0 displays 1.
                holder.itemPosition.setText(""+(position+1));
                if(!TextUtils.isEmpty(item.getName())){
                    holder.itemName.setText(item.getName());
                }else {
                    holder.itemName.setText("");
                }
                // Sex codes 0 and 1 pick an icon; any other value sets no background.
                if(item.getSex() == 0){
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);
                }else if(item.getSex() == 1){
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                }
                if(!TextUtils.isEmpty(item.getStudentNo())){
                    holder.itemStudentNum.setText(item.getStudentNo());
                }else {
                    holder.itemStudentNum.setText("");
                }
                if(!TextUtils.isEmpty(item.getRoomNo())){
                    holder.itemRoomNum.setText(item.getRoomNo());
                }else {
                    holder.itemRoomNum.setText("");
                }
                if(!TextUtils.isEmpty(item.getRoomInfo())){
                    holder.areaPremise.setText(item.getRoomInfo());
                }else {
                    holder.areaPremise.setText("");
                }
                if(!TextUtils.isEmpty(item.getFacultyName())){
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                }else {
                    holder.itemStudentYuanxi.setText("");
                }
                // Joins grade and class with their suffixes and leaves out either part when it is
                // empty. Example: grade 2018 and class 3 give 2018级3班, and class 3 alone gives 3班.
                String s = "";
                if(!TextUtils.isEmpty(item.getGradeName())){
                    s = s+item.getGradeName()+"级";
                }
                if(!TextUtils.isEmpty(item.getClassName())){
                    s = s +item.getClassName()+"班";
                }
                holder.gradeClass.setText(s);
                if(!TextUtils.isEmpty(item.getMajorName())){
                    holder.itemStudentZhuanye.setText(item.getMajorName());
                }else {
                    holder.itemStudentZhuanye.setText("");
                }
                if(!TextUtils.isEmpty(item.getNativePlace())){
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                }else {
                    holder.itemStudentJiguan.setText("");
                }
                // Tapping a row opens the student detail screen for that row's studentId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), StudentDetialActivity.class);
                        intent.putExtra("studentId",item.getStudentId());
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return checkInPersonList.size();
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so onBindViewHolder only assigns
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public TextView areaPremise;
        public TextView itemSex;
        public TextView itemStudentZhuanye;
        public TextView itemStudentNum;
        public TextView itemRoomNum;
        public TextView gradeClass;
        public TextView itemStudentYuanxi;
        public TextView itemStudentJiguan;
        public TextView itemName;
        public TextView itemPosition;
        public CircleImageView itemIcon;
        public CheckBox mCheckBox;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_box);
            itemIcon = (CircleImageView) itemView.findViewById(R.id.item_icon);
            itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemSex = (TextView) itemView.findViewById(R.id.item_sex);
            itemStudentNum = (TextView) itemView.findViewById(R.id.item_student_num);
            itemRoomNum = (TextView) itemView.findViewById(R.id.item_room_num);
            areaPremise = (TextView) itemView.findViewById(R.id.area_premise);
            itemStudentYuanxi = (TextView) itemView.findViewById(R.id.item_student_yuanxi);
            gradeClass = (TextView) itemView.findViewById(R.id.grade_class);
            itemStudentZhuanye = (TextView) itemView.findViewById(R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView) itemView.findViewById(R.id.item_student_jiguan);
        }
    }

    /**
     * Positions never toggled return false.
     */
    private boolean getChecked(int position){
        return mSparseBooleanArray.get(position);
    }
    /**
     * Toggles the stored flag: a missing or false entry becomes true, and a true entry becomes
     * false.
     */
    private void setSelected(int position) {
        if (mSparseBooleanArray.get(position)) {
            mSparseBooleanArray.put(position, false);
        } else {
            mSparseBooleanArray.put(position, true);
        }
    }
    /**
     * Posts the selected ids as a JSON body, with tokenId, collegeId and userId as query
     * parameters. On code 200 it reloads page one with the current search text, which also clears
     * the list and the selections, so removed students disappear.
     */
    private void deleteAuth(AuthMemberVo authMemberVo){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams  requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // Serializes authMemberVo to JSON and encodes it as UTF-8. The StringEntity
            // constructor declares UnsupportedEncodingException, which is why this call sits in a
            // try.
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authMemberVo),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/app/entrance/deleteMembers",
                requestParams,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // A successful removal resets paging the same way a new search does
                            // before fetching again.
                            if(retCode == 200){
                               showCustomToast("移除成功");
                                pageNum = 1;
                                isLoadMore = false;
                                getData(mSearchEdit.getText().toString());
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
                        showCustomToast("移除失败，请稍后重试..");
                    }
                });
    }
}
