/*
 * Shows the people the server lists for one building, lets the user filter them by grade, student
 * type, school and major, and passes the ids of the chosen people on to a batch screen. onCreate
 * reads the building id and title from the intent, binds the views and loads the list.
 * getListFloorData replaces mCheckInPersonList and resets all selection state. RoomsAdapter draws
 * rows from that list. Row checkboxes, the select-all label and the batch button all read or write
 * the shared position-to-checked map, and stuIdLists is rebuilt from that map. Filter pickers
 * return through onActivityResult, which stores the shown text on each filter view and the value
 * to send in its tag.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomGrade;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退宿房间界面
 */

public class RetreatRoomPremises extends NormalActivity implements ObserverListener {
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView mTitleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout mTxtTitleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView mRightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout mHouseManageTitleLayout;
    @Bind(R.id.stu_grade)
    TextView mStuGrade;
    @Bind(R.id.stu_type)
    TextView mStuType;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.stu_school)
    TextView mStuSchool;
    @Bind(R.id.stu_major)
    TextView mStuMajor;
    @Bind(R.id.card_view)
    CardView mCardView;
    @Bind(R.id.select_person_count)
    TextView mSelectPersonCount;
    @Bind(R.id.select_all_or_cancel)
    TextView mSelectAllOrCancel;
    @Bind(R.id.floor_data_listview)
    SwipeMenuRecyclerView mFloorDataListview;
    private RoomsAdapter roomsAdapter;
    /**
     * Rows in adapter order. The list is only replaced as a whole in getListFloorData, so the
     * positions used as keys in mSparseBooleanArray stay valid until the next load.
     */
    private List<CheckInPerson> mCheckInPersonList=new ArrayList<>();
    /**
     * Building id from the intent. While it is empty, no list request is ever sent.
     */
    private String premisesId;
    //选中的学生id
    private ArrayList<String> stuIdLists=new ArrayList<>();
    private String name;
    /**
     * Maps list position to checked state; a position never set reads as unchecked. The map is
     * cleared on each successful load and on cancel-all.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    /**
     * Created while the activity is constructed, so runnables posted to it run on the main thread
     * after the current event finishes.
     */
    private Handler mHandler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bind, and bind before initTitle and initViews, because
        // both use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_premises_layout);
        ButterKnife.bind(this);
        premisesId= getIntent().getStringExtra("premisesId");
        name=getIntent().getStringExtra("name");
        initTitle();
        initViews();
        // The list loads at start only when the intent carried a building id. Otherwise the screen
        // opens empty with no message, and only the search button later reports the missing id.
        if(!TextUtils.isEmpty(premisesId)){
            getListFloorData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        mFloorDataListview.setLayoutManager(new LinearLayoutManager(RetreatRoomPremises.this));
        roomsAdapter = new RoomsAdapter();
        mFloorDataListview.addItemDecoration(new SpaceGradeItemDecoration(4));// 添加分割线。
        mFloorDataListview.setAdapter(roomsAdapter);
        // The activity itself is the click listener for all these views; onClick tells them apart
        // by comparing identity.
        mSelectAllOrCancel.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mStuGrade.setOnClickListener(this);
        mStuType.setOnClickListener(this);
        mStuSchool.setOnClickListener(this);
        mStuMajor.setOnClickListener(this);
    }

    /**
     * Notifications from ObserverManager reach this screen, but it does nothing with them.
     */
    @Override
    public void observerUpData(String content) {

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initTitle, so the shared manager stops holding this
        // finished activity.
        ObserverManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * 初始化topBar上按钮的显示情况
     */
    private void initTitle() {
        // The title is set only when a non-empty name was passed; otherwise the layout's own title
        // text stays.
        if (!TextUtils.isEmpty(name)){
            mTitleTxt.setText(name);
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setTextColor(Color.WHITE);
        }
        mCloseButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        ObserverManager.getInstance().add(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==mCloseButton){
            finish();
        }else if(v==mRightText){
            // The id list is rebuilt from the checked positions instead of reusing stuIdLists, so
            // it matches the checkboxes exactly. For example, four rows with positions 1 and 3
            // checked send two ids.
            stuIdLists.clear();
            for (int i=0;i<mCheckInPersonList.size();i++){
                CheckInPerson checkInPerson=mCheckInPersonList.get(i);
                if(mSparseBooleanArray.get(i)){
                    stuIdLists.add(checkInPerson.getId());
                }
            }
            if(stuIdLists.size()>0){
                Intent intent=new Intent(RetreatRoomPremises.this,HandleBatchRetreatRoom.class);
                intent.putExtra("stuIdLists",stuIdLists);
                intent.putExtra("type",2);
                // A result code of 2002 for request 2001 closes this screen as well; see
                // onActivityResult.
                startActivityForResult(intent,2001);
            }else {
                showCustomToast("请选择编辑项");
            }
        }else if(v==mSelectAllOrCancel){
            // The button's label doubles as its state. "全选" selects all and switches the label to
            // "取消全选", which clears everything and switches it back. Any other label does nothing.
            String string=  mSelectAllOrCancel.getText().toString();
            if(string.equals("全选")){
                stuIdLists.clear();
                for (int i=0;i<mCheckInPersonList.size();i++){
                    CheckInPerson checkInPerson=mCheckInPersonList.get(i);
                    // Rows with a null entry or an empty id stay unchecked, so the count can be
                    // lower than the row count. For example, five rows with one blank id mark four
                    // and show "4人".
                    if(checkInPerson!=null&&!TextUtils.isEmpty(checkInPerson.getId())){
                        mSparseBooleanArray.put(i, true);
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                roomsAdapter.notifyDataSetChanged();
                if(stuIdLists.size()>0){
                    mSelectPersonCount.setText(stuIdLists.size()+"人");
                }else {
                    mSelectPersonCount.setText("0人");
                }
                mSelectAllOrCancel.setText("取消全选");
            }else if(string.equals("取消全选")){
                stuIdLists.clear();
                mSparseBooleanArray.clear();
                roomsAdapter.notifyDataSetChanged();
                mSelectAllOrCancel.setText("全选");
                mSelectPersonCount.setText("0人");
            }

        }else if(v==mStuGrade){
            // The request codes 1101, 1103 and 1104 decide which branch of onActivityResult stores
            // the pick.
            Intent intent=new Intent(RetreatRoomPremises.this,TaskSelectRoomGrade.class);
            intent.putExtra("title","选年级");
            startActivityForResult(intent,1101);
        }else if(v==mStuType){
            showSelectDialog(R.array.student_type,R.array.student_type_code,mStuType);
        }else if(v==mStuSchool){
            Intent selectIntent = new Intent(context, OrgSelectActivity.class);
            selectIntent.putExtra("isFilter", true);
            selectIntent.putExtra("collegeId", AppConstants.indexCollegeId);
            selectIntent.putExtra("parentId", "");
            startActivityForResult(selectIntent, 1103);
        }else if(v==mStuMajor){
            Intent mintent = new Intent(context, SelectMajorsActivity.class);
            mintent.putExtra("multichoice", false);
            startActivityForResult(mintent, 1104);
        }else if(v==mSearchBtn){
            // Searching reloads with the current filters, and a successful load also drops any
            // selection.
            getListFloorData();
        }
    }
    /**
     * 获取楼宇人员列表
     */
    private void getListFloorData() {
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
        }else {
            showProcess();
            String mySendNoteUrl = "http://social.example:8080/api/app/retreatRoom/getPremisesRetreatPersonList";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO
                    .getId());
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId",premisesId);
            // Each filter is sent only while its view shows text, and its tag then supplies the
            // value. Any filter view that shows text must therefore have a non-null tag, or
            // toString throws.
            if(!TextUtils.isEmpty(mStuGrade.getText())){
                params.addQueryStringParameter("gradeId",mStuGrade.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuType.getText())){
                params.addQueryStringParameter("studentType",mStuType.getTag().toString());
            }
            if(!TextUtils.isEmpty(mStuSchool.getText())){
                params.addQueryStringParameter("facultyId",mStuSchool.getTag().toString());
            }
            if(!TextUtils.isEmpty(mStuMajor.getText())){
                params.addQueryStringParameter("majorId",mStuMajor.getTag().toString());
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The progress dialog is closed before parsing, so it closes on every
                            // success path, including errors in the body.
                            stopProcess();
                            String result;
                            try {
                                result = responseInfo.result.toString();
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getInt("code") == 200) {
                                    if(jsonObject.has("body")){
                                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                        List<CheckInPerson> data=jsonBuilder.jsonToObjects(jsonObject.getString("body"),CheckInPerson.class);
                                        // Selection is reset before the new rows go in, because
                                        // its keys are positions in the old list. A checked
                                        // position 2 would otherwise mark whoever lands at
                                        // position 2 after the reload.
                                        mCheckInPersonList.clear();
                                        mSparseBooleanArray.clear();
                                        stuIdLists.clear();
                                        mSelectPersonCount.setText("0人");
                                        mSelectAllOrCancel.setText("全选");
                                        // A null body leaves the list empty and shows "没有数据". An
                                        // empty array also leaves it empty, but shows no message.
                                        if(data!=null){
                                            if(data.size()>0){
                                                mCheckInPersonList.addAll(data);
                                            }
                                        }else {
                                            showCustomToast("没有数据");
                                        }

                                        // The adapter is refreshed even when the list was emptied,
                                        // so old rows disappear.
                                        roomsAdapter.notifyDataSetChanged();
                                    }else {
                                        ToastUtil.showS(context, "数据格式错误");
                                    }
                                } else {
                                    // For any code other than 200, the server's message is shown
                                    // and the current list and selection are kept.
                                    ToastUtil.showS(context,
                                            jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A missing "code" key or a malformed body ends here. The error is
                                // only logged, and the current list is kept.
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On a network failure the previous list and selection stay as they
                            // were.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }

    /**
     * Holds no data of its own: rows come straight from mCheckInPersonList and checked states from
     * mSparseBooleanArray, so every change to those must be followed by a notify call.
     */
    class RoomsAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.retreat_room_floor_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CheckInPerson item = mCheckInPersonList.get(position);
            if(item!=null){
                // Numbering starts at 1 for the first row.
                holder.mItemPosition.setText((position+1)+"");
                // The image loads as a bitmap, with the default user icon shown until it arrives.
                // The SOURCE strategy caches the downloaded original on disk.
                Glide.with(RetreatRoomPremises.this)
                        .load(getNotNullString(item.getImageUrl()))
                        .asBitmap()
                        .placeholder(R.drawable.no_user_icon)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mItemIcon);
                holder.mItemName.setText(getNotNullString(item.getName()));
                // Sex codes map "0" to 男 and "1" to 女. Any other value, or an empty one, clears
                // the text, so a recycled row never shows the previous person's value.
                if(!TextUtils.isEmpty(item.getSex())){
                    if(item.getSex().equals("0")){
                        holder.mItemSex.setText("男");
                    }else if(item.getSex().equals("1")){
                        holder.mItemSex.setText("女");
                    }else {
                        holder.mItemSex.setText("");
                    }
                }else {
                    holder.mItemSex.setText("");
                }
                holder.mItemStudentNo.setText(getNotNullString(item.getStudentNo()));
                holder.mItemRoomNum.setText(getNotNullString(item.getRoomNum()));
                holder.mItemPremises.setText(getNotNullString(item.getPremisesName()));
                holder.mItemStudentYuanxi.setText(getNotNullString(item.getFacultyName()));
                holder.mItemGradeClass.setText(getNotNullString(item.getGrade()));
                holder.mItemStudentMajor.setText(getNotNullString(item.getProgram()));
                holder.mItemStudentJiguan.setText(getNotNullString(item.getNativePlace()));
                // The checked state is set from the map on every bind because holders are
                // recycled, and a checkbox would otherwise keep another row's state. The click
                // listener is not called by setChecked here, so the map is not written back during
                // binding.
                holder.mItemCheckbox.setChecked(getIfChecked(position));
                holder.mItemCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs the checkbox has already toggled, so isChecked
                        // returns the new state.
                        setChecked(position,holder.mItemCheckbox.isChecked());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mCheckInPersonList.size();
        }
    }
    /**
     * Holds one row's views. They are bound in the constructor, before the adapter writes any data
     * into them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_checkbox)
        CheckBox mItemCheckbox;
        @Bind(R.id.item_icon)
        CircleImageView mItemIcon;
        @Bind(R.id.item_position)
        TextView mItemPosition;
        @Bind(R.id.item_name)
        TextView mItemName;
        @Bind(R.id.item_sex)
        TextView mItemSex;
        @Bind(R.id.item_student_no)
        TextView mItemStudentNo;
        @Bind(R.id.item_room_num)
        TextView mItemRoomNum;
        @Bind(R.id.item_premises)
        TextView mItemPremises;
        @Bind(R.id.item_student_yuanxi)
        TextView mItemStudentYuanxi;
        @Bind(R.id.item_grade_class)
        TextView mItemGradeClass;
        @Bind(R.id.item_student_major)
        TextView mItemStudentMajor;
        @Bind(R.id.item_student_jiguan)
        TextView mItemStudentJiguan;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Records one row's state at once, but recounts on a later main-thread turn. Unlike
     * select-all, the recount adds an id for every checked position whatever that id holds, and it
     * leaves the select-all label unchanged. For example, positions 0 and 2 checked out of three
     * rows show "2人".
     */
    public void setChecked(int position, boolean isChecked) {
        mSparseBooleanArray.put(position, isChecked);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stuIdLists.clear();
                for (int i=0;i<mCheckInPersonList.size();i++){
                    CheckInPerson checkInPerson=mCheckInPersonList.get(i);
                    if(mSparseBooleanArray.get(i)){
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                if(stuIdLists.size()>0){
                    mSelectPersonCount.setText(stuIdLists.size()+"人");
                }else {
                    mSelectPersonCount.setText("0人");
                }
            }
        });

    }
    /**
     * Positions never touched return false, so new rows start unchecked.
     */
    public boolean getIfChecked(int position) {
        return mSparseBooleanArray.get(position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grade picker answers with result code 1104 rather than RESULT_OK. Both extras must
        // be non-empty, though only selectObject is stored. "不限" gets the tag "0"; any other grade
        // keeps its shown text as the tag, so that label itself is sent as gradeId.
        if (requestCode == 1101 && resultCode == 1104) {
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(selectObject) && !TextUtils.isEmpty(selectKeys)) {
                mStuGrade.setText(selectObject);
                if(selectObject.equals("不限")){
                    mStuGrade.setTag("0");
                }else {
                    mStuGrade.setTag(selectObject);
                }

            }
        } else if (requestCode == 1103 && resultCode == RESULT_OK) {
            // The school pick sets text and tag straight from the extras, without checking them
            // for empty values.
            String orgId = data.getStringExtra("orgId");
            String orgName = data.getStringExtra("orgName");
            mStuSchool.setText(orgName);
            mStuSchool.setTag(orgId);
        } else if (requestCode == 1104 && resultCode == RESULT_OK) {
            // A null major leaves the current major filter unchanged.
            Major major = (Major) data.getSerializableExtra("major");
            if (major != null) {
                mStuMajor.setText(major.getName());
                mStuMajor.setTag(major.getId());
            }
        }else if (requestCode == 2001 && resultCode == 2002) {
            finish();
        }
    }
}
