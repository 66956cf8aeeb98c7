/*
 * Shows, searches and pages through the staff authorised on one entrance, and lets an
 * administrator add or remove those authorisations. The entrance arrives as the "item" argument,
 * and its premises id, when present, filters every list request. getData fetches one page chosen
 * by pageNum and the search text, and refreshView either replaces or appends to checkInPersonList
 * depending on isLoadMore, then notifies MyAdapter and reports the total count. Every path that
 * starts a fresh list (resume, search, successful removal) first resets pageNum to 1 and
 * isLoadMore to false; only load-more advances the page.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthEmployee;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.EntranceEmployee;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.PageCheckInManager;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EmployeeMgrDetailActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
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

public class ManagerAuthFragment extends BaseFragment{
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
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    private MyAdapter mAdapter;
    /**
     * Holds the most recent page response, and stays null until the first successful load;
     * load-more refuses to page while it is null.
     */
    private PageCheckInManager pageEntranceEmployee;//页面数据
    private String premisesId;                     //楼栋id
    private Entrance item;
    /**
     * pageNum and totalPage are 1-based. totalPage is overwritten from each response, and pageNum
     * is only advanced while it is below totalPage.
     */
    private int pageNum = 1;//当前页
    private int totalPage = 1;//总页数
    /**
     * Tells refreshView whether the incoming page is appended (true) or replaces the list (false).
     */
    private boolean isLoadMore;//是否为加载更多
    /**
     * Backing list for MyAdapter. Each page's entries accumulate here until a non-load-more
     * refresh clears it.
     */
    private List<EntranceEmployee> checkInPersonList = new ArrayList<>();
    /**
     * Must be set through addDataChangeInterface before the first successful response, because
     * refreshView calls it without a null check.
     */
    private DataChangeInterface mDataChangeInterface;
    /**
     * Reused for every removal and cleared first, so each delete request carries exactly one id.
     */
    private ArrayList<String> idList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_auth_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Requires the fragment to be created with an arguments Bundle, since getArguments() is
        // dereferenced directly. A missing "item" key leaves item null, and requests then go out
        // without premisesId.
        item = (Entrance) getArguments().getSerializable("item");
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 with no search text on every resume, so returning from the
        // add-authorisation screen shows the new entry. Any text still in the search box is
        // ignored until the next search action.
        pageNum = 1;
        isLoadMore = false;
        getData("");
    }

    private void initViews() {
        if(item != null && !TextUtils.isEmpty(item.getPremisesId())){
            premisesId = item.getPremisesId();
        }
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEdit.setHint("请输入人员姓名，拼音等");
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard search action or a hardware Enter key. The null check is
                // needed because some IMEs pass no KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    isLoadMore = false;
                    String searchContent = mSearchEdit.getText().toString();
                    // Both branches behave the same, because getData omits the search parameter
                    // for empty text anyway.
                    if(!TextUtils.isEmpty(searchContent)){
                        getData(searchContent);
                    }else{
                        getData("");
                    }
                    return true;
                }
                return false;
            }
        });
        mUnderSearchLayout.setVisibility(View.VISIBLE);
        mRemoveAuth.setVisibility(View.GONE);
        mAddAuth.setText("添加授权教职工");
        // The fragment itself is the listener, and onClick tells the add button apart by identity.
        mAddAuth.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageEntranceEmployee != null) {
                    // Example: with totalPage 3, successive load-mores request pages 2 and 3, and
                    // the next one reaches the else branch and reports that no more data exists.
                    if (pageNum < totalPage) {
                        pageNum = pageNum + 1;
                        isLoadMore = true;
                        String searchContent = mSearchEdit.getText().toString();
                        if(!TextUtils.isEmpty(searchContent)){
                            getData(searchContent);
                        }else{
                            getData("");
                        }
                        // Reports "more may follow" right away, before the requested page has
                        // arrived; refreshView reports again when it lands.
                        mRecyclerView.loadMoreFinish(false, true);
                    } else {
                        mRecyclerView.loadMoreFinish(false, false);
                    }
                } else {
                    // Before any successful load there is nothing to page, so load-more is closed
                    // immediately.
                    mRecyclerView.loadMoreFinish(false, false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == mAddAuth){
            // Passes the same entrance (possibly null) on to the add screen; onResume reloads the
            // list on return.
            startActivity(new Intent(getActivity(), DoorLockAddAuthEmployee.class).putExtra("item",item));
        }
    }

    /**
     * 刷新数据
     */
    private void refreshView() {
        // Only called after getData has assigned a non-null pageEntranceEmployee, which this
        // method relies on.
        List<EntranceEmployee> list = pageEntranceEmployee.getList();
        if (!isLoadMore){
            // On a fresh load the old rows are dropped before adding, so page 1 replaces the list
            // instead of duplicating it.
            checkInPersonList.clear();
        }
        if (list != null && list.size() > 0) {
            checkInPersonList.addAll(list);
        }

        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false, true);
        // Reports the server's total count for the whole query, not just the rows loaded so far,
        // tagged with index 0.
        mDataChangeInterface.addDataChangeInterface(0,pageEntranceEmployee.getTotalCount());
    }


    /**
     * Sends one GET for the page in pageNum. tokenId and collegeId are always sent; premisesId and
     * search only when non-empty. The result flows into refreshView, or into a toast for a non-200
     * code, a missing body, a parse error or a network failure.
     */
    private void getData(String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        // Concatenating with "" turns the int page number into the string query value, e.g. 2
        // becomes "2".
        params.addQueryStringParameter("curPage", ""+pageNum);
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/entrance/getEntranceEmployee", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Hides the progress indicator before parsing, so it closes even when parsing
                // throws below.
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws when "code" is absent or not numeric, and that exception is
                    // shown by the catch below.
                    if (object.getInt("code") == 200) {
                        if(object.has("body")){
                            pageEntranceEmployee = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), PageCheckInManager.class);
                            if(pageEntranceEmployee != null){
                                // Updating totalPage here is what the load-more listener compares
                                // pageNum against.
                                totalPage = pageEntranceEmployee.getTotalPage();
                                refreshView();
                            }else {
                                showCustomToast("没有数据");
                            }
                        }else{
                            ToastUtil.showS(getActivity(), "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(getActivity(), object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows the exception's message directly as the toast text.
                    ToastUtil.showS(getActivity(), e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(getActivity(), s);
            }
        });
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this the fields bound by ManagerAuthFragment$$ViewBinder
        // are null.
        ButterKnife.unbind(this);
    }

    /**
     * Registers the receiver of the total-count updates sent by refreshView.
     */
    public void addDataChangeInterface(DataChangeInterface dataChangeInterface) {
        this.mDataChangeInterface = dataChangeInterface;
    }
    /**
     * Renders checkInPersonList one row per entry, and wires each row's links to remove, view
     * details, open records or call.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.door_lock_member_auth_fragment_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // final so the click listeners created below keep a reference to this row's entry.
            final EntranceEmployee item = checkInPersonList.get(position);
            if(item != null){
                // Each field is explicitly reset when empty because holders are recycled; without
                // the else branches, a row would show the previous row's image or text.
                if(!TextUtils.isEmpty(item.getImageUrl())){
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.mItemIcon, App.getPortraitImageLoaderDisplayOpition());
                }else{
                    holder.mItemIcon.setImageResource(R.drawable.default_head);
                }
                if(!TextUtils.isEmpty(item.getOptime())){
                    holder.mAuthTime.setText(item.getOptime());
                }else {
                    holder.mAuthTime.setText("");
                }
                if(!TextUtils.isEmpty(item.getName())){
                    holder.mAuthName.setText(item.getName());
                }else {
                    holder.mAuthName.setText("");
                }
                if(!TextUtils.isEmpty(item.getPhone())){
                    holder.mAuthPhone.setText(item.getPhone());
                }else {
                    holder.mAuthPhone.setText("");
                }
                // Shows the period only when both dates exist, joined by " 至 ", e.g. "2020-01-01 至
                // 2020-12-31"; with only one date the view is blanked.
                if(!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getEndDate())){
                    holder.mCanUseTime.setText(item.getStartDate() + " 至 " + item.getEndDate());
                }else {
                    holder.mCanUseTime.setText("");
                }
                // Listeners are recreated on every bind so they act on the entry now shown, not on
                // one from an earlier binding.
                holder.mRemoveAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("移除授权", "是否确定移除授权?", null, new String[]{"取消", "确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 1 is the second button, "确定"; "取消" at position 0 just
                                // closes the dialog.
                                switch (position) {
                                    case 1:
                                        idList.clear();
                                        // Removal uses the entry's own id, while the name link
                                        // below uses getEmployeeId for the detail screen.
                                        idList.add(item.getId());
                                        AuthMemberVo authMemberVo = new AuthMemberVo();
                                        authMemberVo.setIds(idList);
                                        deleteAuth(authMemberVo);
                                        break;
                                }
                            }
                        }).show();
                    }
                });
                holder.mAuthName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent modifyIntent = new Intent(getActivity(), EmployeeMgrDetailActivity.class);
                        modifyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                        // The detail screen receives the college id from AppConstants and the
                        // employee id under the key "memberId".
                        modifyIntent.putExtra("memberId", item.getEmployeeId());
                        startActivity(modifyIntent);
                    }
                });
                holder.mOpenRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MemberWaterList.class);
                        // The record list is keyed by the entry's own id, also passed under
                        // "memberId".
                        intent.putExtra("memberId", item.getId());
                        startActivity(intent);
                    }
                });
                holder.mAuthPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No dialog appears for an entry without a phone number.
                        if(!TextUtils.isEmpty(item.getPhone())){
                            new AlertView("打电话", "是否确定拨打电话?", null, new String[]{"取消", "确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position){
                                        case 1:
                                            // ACTION_CALL dials immediately, so Android requires
                                            // the CALL_PHONE permission for this intent.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+item.getPhone()));
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }).show();
                        }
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
     * Holds one row's views; ButterKnife fills the seven fields through
     * ManagerAuthFragment$ViewHolder$$ViewBinder when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Declares its own public itemView, which shadows the one in RecyclerView.ViewHolder; the
         * constructor sets both to the same view.
         */
        public View itemView;
        @Bind(R.id.item_icon)
        CircleImageView mItemIcon;
        @Bind(R.id.auth_time)
        TextView mAuthTime;
        @Bind(R.id.auth_name)
        TextView mAuthName;
        @Bind(R.id.auth_phone)
        TextView mAuthPhone;
        @Bind(R.id.can_use_time)
        TextView mCanUseTime;
        @Bind(R.id.remove_auth)
        TextView mRemoveAuth;
        @Bind(R.id.open_record)
        TextView mOpenRecord;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * POSTs the ids in authMemberVo as a JSON body, tagged with the current user's id. On code 200
     * it reloads the list from page 1 with the current search text, so the removed row disappears.
     */
    private void deleteAuth(AuthMemberVo authMemberVo) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        // The header matches the JSON text that setBodyEntity below sends as the request body.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authMemberVo), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/entrance/deleteMembers", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    // Called before branching so the indicator closes on both outcomes; the later
                    // calls repeat the same action.
                    stopProcess();
                    if (retCode == 200) {
                        showCustomToast("移除成功");
                        // reload from the first page so the list is replaced, not appended to
                        pageNum = 1;
                        isLoadMore = false;
                        // Keeps the user's current filter in the reload; empty text means no
                        // search parameter.
                        getData(mSearchEdit.getText().toString());
                    } else {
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
                // Network failures get a fixed message instead of the library's error text.
                showCustomToast("移除失败，请稍后重试..");
            }
        });
    }
}
