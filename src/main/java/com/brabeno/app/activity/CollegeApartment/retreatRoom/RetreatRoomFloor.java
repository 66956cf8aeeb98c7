/*
 * Lets a manager select students on one floor of a building and hand their ids to
 * HandleBatchRetreatRoom. Selection works in two modes: a floor plan with left and right room
 * columns, and a flat person list. onCreate reads the building and floor from the Intent, then
 * getManagerUserIds fetches managerType and the permitted student ids before the first floor-plan
 * load. Grade, type, faculty and major filters are stored on their views as text plus tag, and
 * both fetches send the tags. A 2002 result from HandleBatchRetreatRoom closes this screen.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomGrade;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.RetreatRoomFloorAdapter;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.UserCollegeOrgUserIdVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with ObserverManager in initTitle and removes itself in onDestroy;
 * observerUpData ignores every notification.
 */
public class RetreatRoomFloor extends NormalActivity implements ObserverListener {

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
    /**
     * Grade, type, faculty and major views hold the display text in their text and the id to send
     * in their tag. A fetch sends a tag only when that view's text is non-empty.
     */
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
    /**
     * Toggles between floor-plan and person-list modes, and its label is rewritten on each switch.
     */
    @Bind(R.id.change_list)
    TextView mChangeList;
    @Bind(R.id.select_all_or_cancel)
    TextView mSelectAllOrCancel;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.floor_left_listview)
    RecyclerView mFloorLeftListview;
    @Bind(R.id.left_scroll_view)
    NestedScrollView mLeftScrollView;
    @Bind(R.id.middle_direction)
    TextView mMiddleDirection;
    @Bind(R.id.floor_right_listview)
    RecyclerView mFloorRightListview;
    @Bind(R.id.right_scroll_view)
    NestedScrollView mRightScrollView;
    /**
     * The visibility of this layout acts as the mode flag. VISIBLE means floor-plan mode and
     * anything else means person-list mode, and onClick branches on it for each action.
     */
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout mFloorShapeListLayout;
    @Bind(R.id.floor_data_listview)
    SwipeMenuRecyclerView mFloorDataListview;
    @Bind(R.id.floor_list_layout)
    LinearLayout mFloorListLayout;

    /**
     * Building id from the Intent. Both fetches refuse to run, showing only a toast, when it is
     * empty.
     */
    private String premisesId;
    /**
     * Optional; only its floor position text is used, for the middle label.
     */
    private Premises premises;
    private String name;
    /**
     * Supplies the floor id for each fetch and the floor number in the subtitle. The permission
     * callback and onClick call getId on it directly, so the Intent must carry it.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * Room lists shown by leftAdapter and rightAdapter; getFloorData clears and refills them in
     * place and then notifies both adapters.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private RoomsAdapter roomsAdapter;
    /**
     * Rows of the person list. Positions in mSparseBooleanArray index into this list.
     */
    private List<CheckInPerson> mCheckInPersonList = new ArrayList<>();
    /**
     * Ids of checked persons in list mode. It is rebuilt from mSparseBooleanArray each time rather
     * than updated one id at a time.
     */
    private ArrayList<String> stuIdLists = new ArrayList<>();
    /**
     * Beds selected in floor-plan mode. It is rebuilt by concatenating leftAdapter's and
     * rightAdapter's selections whenever either changes.
     */
    private List<BedList> selectList = new ArrayList<>();
    /**
     * Checked state per list position; a key never set reads as false. It is keyed by position,
     * not by person id, and is cleared by the mode switch and by cancel-all.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    /**
     * The order matters. The layout must be set before binding, the Intent extras must be read
     * before initTitle and initViews use them, and initViews must create the adapters before
     * getManagerUserIds, whose success path fills them through getFloorData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        initTitle();
        initViews();
        getManagerUserIds();
    }

    /**
     * Resets the floor-plan selection on each resume, including the first one after onCreate and
     * each return from a launched screen. Afterwards the count shows 0 and the button offers
     * select-all again. It needs the adapters that initViews created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectList.clear();
        mSelectPersonCount.setText("0人");
        mSelectAllOrCancel.setText("全选");
        rightAdapter.setSelect(true);
        leftAdapter.setSelect(true);
        rightAdapter.cancleSelectAll(false);
        leftAdapter.cancleSelectAll(false);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Floor-plan adapters for the left and right room columns. They differ only in their room list
     * and the third constructor argument, 0 for left and 1 for right.
     */
    private RetreatRoomFloorAdapter leftAdapter;
    private RetreatRoomFloorAdapter rightAdapter;

    /**
     * Wires the three lists: the two floor-plan columns with their selection callbacks and synced
     * scrolling, and the bottom person list backed by mCheckInPersonList. The middle label is set
     * from the premises floor position only when that text is non-empty.
     */
    private void initViews() {
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            mMiddleDirection.setText(premises.getFloorPosition());
        }
        LinearLayoutManager leftLinearLayoutManager = new LinearLayoutManager(this);
        mFloorLeftListview.setLayoutManager(leftLinearLayoutManager);
        // The callback rebuilds selectList from both adapters rather than only its own, so the
        // count shows the union. For example, 2 beds picked on the left and 3 on the right show
        // "5人".
        leftAdapter = new RetreatRoomFloorAdapter(this, leftRoomsBeanList, 0, new DataChangeInterface() {
            @Override
            public void addDataChangeInterface(int position, Object object) {
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    mSelectPersonCount.setText(selectList.size() + "人");
                } else {
                    mSelectPersonCount.setText("0人");
                }
            }
        });
        mFloorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        mFloorLeftListview.setAdapter(leftAdapter);
        LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(this);
        mFloorRightListview.setLayoutManager(rightLinearLayoutManager);
        // Same recomputation as the left callback. The two must stay identical, or the count would
        // depend on which side changed last.
        rightAdapter = new RetreatRoomFloorAdapter(this, rightRoomsBeanList, 1, new DataChangeInterface() {
            @Override
            public void addDataChangeInterface(int position, Object object) {
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    mSelectPersonCount.setText(selectList.size() + "人");
                } else {
                    mSelectPersonCount.setText("0人");
                }
            }
        });
        mFloorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        mFloorRightListview.setAdapter(rightAdapter);
        // Couples the scrolling of the two columns in both directions.
        setSyncScrollListener();
        mChangeList.setOnClickListener(this);

        // Person-list mode uses a SwipeMenuRecyclerView with RoomsAdapter. It stays empty until
        // getListFloorData runs on a switch to list mode or a search in that mode.
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this);
        mFloorDataListview.setLayoutManager(bottomLayoutManager);
        roomsAdapter = new RoomsAdapter();
        mFloorDataListview.addItemDecoration(new SpaceGradeItemDecoration(4));
        mFloorDataListview.setAdapter(roomsAdapter);

        // Every filter and action view routes its click to onClick, which tells them apart by view
        // identity.
        mSelectAllOrCancel.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mStuGrade.setOnClickListener(this);
        mStuType.setOnClickListener(this);
        mStuSchool.setOnClickListener(this);
        mStuMajor.setOnClickListener(this);
    }

    /**
     * ListView adapter over maps from a room-type name to a count, one map per row. getItemId
     * returns 0 for every row.
     */
    class RoomAdapter extends BaseAdapter {
        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> mapList) {
            this.mapList = mapList;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created once per inflated row and stored as its tag, so recycled
            // convertViews skip inflation and binding.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // For a map {A=3} the row shows "A:" and "3". When a map holds several entries,
                // each write overwrites the previous one, leaving the entry that HashMap iterates
                // last.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText("" + String.valueOf(entry.getValue()));
                }
            }
            return convertView;
        }

        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Records one row's checked state at once, then on a later main-loop turn rebuilds stuIdLists
     * from every position and updates the count. Rebuilding rather than adding or removing one id
     * keeps repeated clicks from double-counting; for example, rows 0 and 2 checked give two ids
     * and "2人".
     */
    public void setChecked(final int position, final boolean isChecked) {
        mSparseBooleanArray.put(position, isChecked);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stuIdLists.clear();
                for (int i = 0; i < mCheckInPersonList.size(); i++) {
                    CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                    // Positions with no stored key read false, so only rows explicitly checked are
                    // added.
                    if (mSparseBooleanArray.get(i)) {
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                if (stuIdLists.size() > 0) {
                    mSelectPersonCount.setText(stuIdLists.size() + "人");
                } else {
                    mSelectPersonCount.setText("0人");
                }
            }
        });
    }

    /**
     * Returns false for positions never touched, so a recycled row does not show a tick left by an
     * earlier row.
     */
    public boolean getIfChecked(int position) {
        return mSparseBooleanArray.get(position, false);
    }

    /**
     * RecyclerView adapter for person-list mode. Row count and data come straight from
     * mCheckInPersonList, so notifyDataSetChanged must follow any change to that list, as
     * getListFloorData does.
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
            if (item == null) {
                return;
            }
            // Shows a 1-based row number: position 0 displays "1".
            holder.mItemPosition.setText("" + (position + 1));
            // Glide loads the image as a bitmap, shows no_user_icon until it arrives, and caches
            // the source data on disk.
            Glide.with(RetreatRoomFloor.this).load(getNotNullString(item.getImageUrl()))
                    .asBitmap()
                    .placeholder(R.drawable.no_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.mItemIcon);
            holder.mItemName.setText(getNotNullString(item.getName()));
            // Sex code "0" shows one label and "1" the other; any other value, including null,
            // shows nothing. Calling equals on the literal avoids dereferencing a null sex.
            if ("0".equals(item.getSex())) {
                holder.mItemSex.setText("男");
            } else if ("1".equals(item.getSex())) {
                holder.mItemSex.setText("女");
            } else {
                holder.mItemSex.setText("");
            }
            holder.mItemStudentNo.setText(getNotNullString(item.getStudentNo()));
            holder.mItemRoomNum.setText(getNotNullString(item.getRoomNum()));
            holder.mItemPremises.setText(getNotNullString(item.getPremisesName()));
            holder.mItemStudentYuanxi.setText(getNotNullString(item.getFacultyName()));
            holder.mItemGradeClass.setText(getNotNullString(item.getGrade()));
            holder.mItemStudentMajor.setText(getNotNullString(item.getProgram()));
            holder.mItemStudentJiguan.setText(getNotNullString(item.getNativePlace()));
            //当RecyclerView复用的时候，会绑定一个旧的状态
            holder.mItemCheckbox.setChecked(getIfChecked(position));
            // When the click listener runs, the CheckBox has already toggled itself, so isChecked
            // gives the new state. A row is editable when managerType is 1, or when it is 2 and
            // the person's id is in stuIds. Otherwise toggle() flips the box back and a
            // no-permission toast shows, leaving mSparseBooleanArray unchanged; with any other
            // managerType no row can be checked.
            holder.mItemCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String studentId = item.getId();
                    if (managerType == 1 || (managerType == 2 && stuIds != null && stuIds.contains(studentId))) {
                        setChecked(position, holder.mItemCheckbox.isChecked());
                    } else {
                        holder.mItemCheckbox.toggle();
                        showCustomToast("抱歉，您暂时无权操作该人员");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCheckInPersonList.size();
        }
    }

    /**
     * Holds one person row's views, bound by ButterKnife once at construction.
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
     * Shows the building name and the floor number followed by "F" only when each is present; for
     * example, floor number 3 shows "3F". Each title view is made visible and white only in that
     * case. It also registers this activity with ObserverManager, which onDestroy undoes.
     */
    private void initTitle() {
        if (!TextUtils.isEmpty(name)) {
            mTitleTxt.setText(name);
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setTextColor(Color.WHITE);
        }
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            mTitleTxtBottom.setVisibility(View.VISIBLE);
            mTitleTxtBottom.setTextColor(Color.WHITE);
            mTitleTxtBottom.setText(floorRatesBean.getFloorNum() + "F");
        }
        mCloseButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        ObserverManager.getInstance().add(this);
    }

    /**
     * Passes the click to the superclass first, then dispatches by comparing v against each bound
     * view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCloseButton) {
            finish();
        } else if (v == mChangeList) {
            // Switching modes drops the selection state of both modes before reloading, so nothing
            // selected in one mode carries into the other.
            selectList.clear();
            stuIdLists.clear();
            rightAdapter.cancleSelectAll(false);
            leftAdapter.cancleSelectAll(false);
            mSparseBooleanArray.clear();
            mSelectPersonCount.setText("0人");
            mSelectAllOrCancel.setText("全选");
            // The current mode is read from the floor-plan layout's visibility. The branch shows
            // the other mode and fetches that mode's data with the current filters.
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                mFloorShapeListLayout.setVisibility(View.GONE);
                mFloorListLayout.setVisibility(View.VISIBLE);
                mChangeList.setText("切换图层列表");
                //已经切换到了列表
                getListFloorData(floorRatesBean.getId());
            } else {
                mFloorShapeListLayout.setVisibility(View.VISIBLE);
                mFloorListLayout.setVisibility(View.GONE);
                mChangeList.setText("切换人员列表");
                //已经切换到了图层
                getFloorData(premisesId, floorRatesBean.getId());
            }
        } else if (v == mRightText) {
            // Floor-plan mode collects the student id of each selected bed, skipping beds with no
            // student or an empty id, so fewer ids than selected beds can be sent. With no bed
            // selected, only a toast shows.
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                //当前是图层列表，完成操作是把两个图层相加
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    ArrayList<String> studentIds = new ArrayList<>();
                    for (BedList bedList : selectList) {
                        if (bedList != null && bedList.getBedStudent() != null) {
                            BedStudent bedStudent = bedList.getBedStudent();
                            if (bedStudent != null && !TextUtils.isEmpty(bedStudent.getStudentId())) {
                                studentIds.add(bedStudent.getStudentId());
                            }
                        }
                    }
                    // Both modes launch HandleBatchRetreatRoom with the same extras, the id list
                    // and type 2, under request code 2001. Its result 2002 closes this screen in
                    // onActivityResult.
                    Intent intent = new Intent(this, HandleBatchRetreatRoom.class);
                    intent.putExtra("stuIdLists", studentIds);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 2001);
                } else {
                    showCustomToast("请选择编辑项");
                }
            } else {
                //当前是人员列表直接跳转
                stuIdLists.clear();
                // The ids are rebuilt from the checked positions at click time, so they match the
                // ticks shown.
                for (int i = 0; i < mCheckInPersonList.size(); i++) {
                    CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                    if (mSparseBooleanArray.get(i)) {
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                if (stuIdLists.size() > 0) {
                    Intent intent = new Intent(this, HandleBatchRetreatRoom.class);
                    intent.putExtra("stuIdLists", stuIdLists);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 2001);
                } else {
                    showCustomToast("请选择编辑项");
                }
            }
        } else if (v == mSelectAllOrCancel) {
            // The select-all state is read back from the button's own label, so the label text and
            // these literal comparisons must stay in step; a label matching neither does nothing.
            String selectStr = mSelectAllOrCancel.getText().toString();
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                if (selectStr.equals("全选")) {
                    // In floor-plan mode the adapters do the selecting. selectList is then rebuilt
                    // from what they report, so the count shows their combined selection.
                    rightAdapter.setSelectAll(true);
                    leftAdapter.setSelectAll(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    mSelectAllOrCancel.setText("取消全选");
                    selectList.clear();
                    if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                        selectList.addAll(leftAdapter.getSelectList());
                    }
                    if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                        selectList.addAll(rightAdapter.getSelectList());
                    }
                    if (selectList.size() > 0) {
                        mSelectPersonCount.setText(selectList.size() + "人");
                    } else {
                        mSelectPersonCount.setText("0人");
                    }
                } else if (selectStr.equals("取消全选")) {
                    rightAdapter.cancleSelectAll(true);
                    leftAdapter.cancleSelectAll(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    mSelectAllOrCancel.setText("全选");
                    mSelectPersonCount.setText("0人");
                }
            } else {
                // List-mode select-all ticks only rows the user may edit, using the same
                // managerType rule as the row checkbox, and skips null persons and empty ids. For
                // example, managerType 2 with 3 of 5 ids in stuIds ticks 3 rows and shows "3人".
                if (selectStr.equals("全选")) {
                    stuIdLists.clear();
                    for (int i = 0; i < mCheckInPersonList.size(); i++) {
                        CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                        if (checkInPerson != null && !TextUtils.isEmpty(checkInPerson.getId())) {
                            if (managerType == 1 || (managerType == 2 && stuIds.contains(checkInPerson.getId()))) {
                                mSparseBooleanArray.put(i, true);
                                stuIdLists.add(checkInPerson.getId());
                            }
                        }
                    }
                    roomsAdapter.notifyDataSetChanged();
                    if (stuIdLists.size() > 0) {
                        mSelectPersonCount.setText(stuIdLists.size() + "人");
                    } else {
                        mSelectPersonCount.setText("0人");
                    }
                    mSelectAllOrCancel.setText("取消全选");
                } else if (selectStr.equals("取消全选")) {
                    // Cancel clears both the ids and the position map, then redraws so every
                    // checkbox reads false.
                    stuIdLists.clear();
                    mSparseBooleanArray.clear();
                    roomsAdapter.notifyDataSetChanged();
                    mSelectAllOrCancel.setText("全选");
                    mSelectPersonCount.setText("0人");
                }
            }
        } else if (v == mStuGrade) {
            // The grade, faculty and major pickers answer through onActivityResult under request
            // codes 1101, 1103 and 1104. The type filter is handled in place by showSelectDialog
            // on mStuType.
            Intent intent = new Intent(this, TaskSelectRoomGrade.class);
            intent.putExtra("title", "选年级");
            startActivityForResult(intent, 1101);
        } else if (v == mStuType) {
            showSelectDialog(R.array.student_type, R.array.student_type_code, mStuType);
        } else if (v == mStuSchool) {
            Intent intent = new Intent(context, OrgSelectActivity.class);
            intent.putExtra("isFilter", true);
            // The faculty picker is limited to the current college and starts from an empty parent
            // id.
            intent.putExtra("collegeId", AppConstants.indexCollegeId);
            intent.putExtra("parentId", "");
            startActivityForResult(intent, 1103);
        } else if (v == mStuMajor) {
            Intent mintent = new Intent(context, SelectMajorsActivity.class);
            mintent.putExtra("multichoice", false);
            startActivityForResult(mintent, 1104);
        } else if (v == mSearchBtn) {
            // Search refetches the data of the current mode. A changed filter reaches the server
            // only through a search or a mode switch.
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                //已经切换到了图层
                getFloorData(premisesId, floorRatesBean.getId());
            } else {
                getListFloorData(floorRatesBean.getId());
            }
        }
    }

    /**
     * Notifications are ignored; registration only keeps this screen in the observer set until
     * onDestroy.
     */
    @Override
    public void observerUpData(String content) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so ObserverManager drops this listener along with
        // the activity.
        ObserverManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Last parsed floor-plan response; only its left and right room lists are read.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Set by getManagerUserIds. In this class's checks, 1 lets the user tick any person, 2 only
     * those whose id is in stuIds, and the default 0 before the response arrives allows none.
     */
    private int managerType;
    /**
     * Created on the main thread together with the activity, so posted runnables run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Student ids the user may manage under managerType 2. Each permission response clears and
     * refills it, and getFloorData passes it to both floor adapters.
     */
    private ArrayList<String> stuIds = new ArrayList<>();

    /**
     * Loads the user's manager type and permitted student ids, then chains into getFloorData, so
     * the first floor-plan load waits for permissions. Without a network connection only a toast
     * shows and nothing loads. A non-200 code shows the code and message, and a parse failure only
     * hides the progress.
     */
    private void getManagerUserIds() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String mySendNoteUrl = "http://campus.example:8080/api/common/role/getAllManagerUserIds";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jb = new JSONObject(result);
                        // optInt returns 0 when code is absent, so a missing code takes the error
                        // branch. getJSONObject throws on a missing body, which lands in the
                        // catch.
                        if (jb.optInt("code") == 200) {
                            JSONObject body = jb.getJSONObject("body");
                            UserCollegeOrgUserIdVo userIdVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserCollegeOrgUserIdVo.class);
                            managerType = userIdVo.getManagerType();
                            List<String> sidlist = userIdVo.getStuIds();
                            // A null or empty id list leaves stuIds empty.
                            stuIds.clear();
                            if (sidlist != null && sidlist.size() > 0) {
                                stuIds.addAll(sidlist);
                            }
                            stopProcess();
                            getFloorData(premisesId, floorRatesBean.getId());
                        } else {
                            stopProcess();
                            showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches the person list for the floor, adding each filter whose text is non-empty by sending
     * its tag. An empty building or floor id only produces a toast. On code 200 with a body the
     * list is replaced and redrawn: a null parse result empties it and shows a no-data toast, and
     * an empty array empties it without a toast.
     */
    private void getListFloorData(String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://campus.example:8080/api/app/retreatRoom/getRetreatPersonList";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            // The tag is read only when the text is non-empty, so every filter view that shows
            // text must also carry a tag.
            if (!TextUtils.isEmpty(mStuGrade.getText())) {
                params.addQueryStringParameter("gradeId", mStuGrade.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuType.getText())) {
                params.addQueryStringParameter("studentType", mStuType.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuSchool.getText())) {
                params.addQueryStringParameter("facultyId", mStuSchool.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuMajor.getText())) {
                params.addQueryStringParameter("majorId", mStuMajor.getTag().toString());
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws when code is missing, so such a response ends in the catch
                        // with no toast.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                List<CheckInPerson> data = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), CheckInPerson.class);
                                mCheckInPersonList.clear();
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mCheckInPersonList.addAll(data);
                                    }
                                } else {
                                    showCustomToast("没有数据");
                                }
                                roomsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showS(context, "数据格式错误");
                            }
                        } else {
                            ToastUtil.showS(context, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * Uses the same guards and filter parameters as getListFloorData, against the floor-plan
     * endpoint. On success it passes the current managerType and stuIds to both adapters before
     * replacing their room lists, so the adapters hold the latest permission state when they
     * redraw. A non-200 response or a null parsed body is dropped without a toast.
     */
    private void getFloorData(String premisesId, String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://campus.example:8080/api/app/retreatRoom/getRetreatRoom";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            if (!TextUtils.isEmpty(mStuGrade.getText())) {
                params.addQueryStringParameter("gradeId", mStuGrade.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuType.getText())) {
                params.addQueryStringParameter("studentType", mStuType.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuSchool.getText())) {
                params.addQueryStringParameter("facultyId", mStuSchool.getTag().toString());
            }
            if (!TextUtils.isEmpty(mStuMajor.getText())) {
                params.addQueryStringParameter("majorId", mStuMajor.getTag().toString());
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // Checking has before optInt means that a missing code and any code other
                        // than 200 both skip the update.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                leftAdapter.setManagerType(managerType);
                                rightAdapter.setManagerType(managerType);
                                leftAdapter.setStuIds(stuIds);
                                rightAdapter.setStuIds(stuIds);
                                // Both lists are cleared, then refilled in place before each
                                // adapter is notified.
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();
                                leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * Keeps the left and right columns aligned. The two NestedScrollViews mirror each other's
     * position directly. For the RecyclerViews, a touch that starts while both lists are idle
     * attaches a listener to the touched list that replays its scroll steps onto the other. That
     * listener detaches on SCROLL_STATE_IDLE, or on release when the touched list's getScrollY is
     * unchanged.
     */
    private void setSyncScrollListener() {
        mLeftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollTo fires the other view's listener, which scrolls this view back to the
                // position it already has; View.scrollTo reports no change for an unchanged
                // position, so the echo stops there.
                mRightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        mRightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mLeftScrollView.scrollTo(scrollX, scrollY);
            }
        });
        //滑动同步的代码
        mFloorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Intercept never claims the gesture, since it returns false. It only forwards
                // events to onTouchEvent while this list is idle, so setup happens only for
                // touches that start from rest.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The listener is attached only when the other list is idle too, so the two lists
                // do not drive each other at the same time; otherwise each scrollBy would be
                // echoed back.
                if (e.getAction() == MotionEvent.ACTION_DOWN && mFloorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // A release without movement, such as a tap, detaches the listener at once.
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        mFloorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Mirror of the left handler, pairing the right list with mRoomOSL.
                if (e.getAction() == MotionEvent.ACTION_DOWN && mFloorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mRoomOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Attached to the left list while a user scroll is active, it forwards each step to the right
     * list; for example, dy 40 on the left scrolls the right by 40 pixels.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mFloorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * Works in the opposite direction to mLayerOSL, driving the left list from the right one.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mFloorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Base for both sync listeners. Removing itself on SCROLL_STATE_IDLE ends the pairing once a
     * drag or fling settles, so the next touch must attach it again.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                recyclerView.removeOnScrollListener(this);
            }
        }
    }


    /**
     * Applies picker results to the filter views as display text plus tag id, and the next fetch
     * sends the tag. No fetch starts here; the user must search or switch mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grade picker answers with result code 1104 rather than RESULT_OK. The label "不限" is
        // stored with tag "0", and any other grade with its own text as the tag; selectKeys is
        // only checked for emptiness.
        if (requestCode == 1101 && resultCode == 1104) {
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(selectObject) && !TextUtils.isEmpty(selectKeys)) {
                mStuGrade.setText(selectObject);
                if (selectObject.equals("不限")) {
                    mStuGrade.setTag("0");
                } else {
                    mStuGrade.setTag(selectObject);
                }
            }

        } else if (requestCode == 1103 && resultCode == RESULT_OK) {
            // Name and id are set without an emptiness check. A null orgName empties the text, and
            // the faculty filter is then left out of requests.
            String orgId = data.getStringExtra("orgId");
            String orgName = data.getStringExtra("orgName");
            mStuSchool.setText(orgName);
            mStuSchool.setTag(orgId);
        } else if (requestCode == 1104 && resultCode == RESULT_OK) {
            // A missing major leaves the previous major filter unchanged.
            Major major = (Major) data.getSerializableExtra("major");
            if (major != null) {
                mStuMajor.setText(major.getName());
                mStuMajor.setTag(major.getId());
            }
        } else if (requestCode == 2001 && resultCode == 2002) {
            finish();
        }
    }

}
