/*
 * Renders each Room of a floor as a RecyclerView row and, for usable rooms, a nested grid of beds
 * built by the inner GridVeiwAdapter. Binding picks one of three looks: a usable room with beds,
 * an unusable room, or a non-room space with its own name and icon. Row height comes from the
 * room's ratio through MeasureView, and the bed grid then divides that height among its cells.
 * Tapping a usable room opens its detail screen. Tapping an occupied bed first asks the server
 * whether the user may manage that student. Checkboxes collect rooms into selectList while
 * selection mode is on.
 */
package com.brabeno.app.activity.CollegeApartment.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RecycleViewNewAdapter extends RecyclerView.Adapter<RecycleViewNewAdapter.MyViewHolder> {

    private Context mContext;

    private List<Room> list;

    /**
     * This list holds the rooms the user has checked. Membership follows Room.equals, and binding
     * reads it back to restore each checkbox.
     */
    private List<Room> selectList = new ArrayList<>();

    /**
     * Selection mode only affects rows bound after it changes, because onBindViewHolder reads it.
     */
    private boolean isSelect;

    /**
     * The side of the screen this list sits on: 0 is the left list and 1 the right; any other
     * value leaves the arrow and bed background as inflated.
     */
    private int type = -1;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns null instead of an empty list when nothing is selected, so callers must check for
     * null.
     */
    public List<Room> getSelectList() {
        return selectList.size() > 0 ? selectList : null;
    }

    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();

    /**
     * Forwarded unchanged as the "TAG" extra when a room detail screen is opened.
     */
    private String TAG;

    public RecycleViewNewAdapter(Context context, List<Room> list, int type, String TAG) {
        this.list = list;
        mContext = context;
        this.type = type;
        this.TAG = TAG;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_listview_item, parent, false);

        MyViewHolder holder = new MyViewHolder(convertView);
        return holder;
    }

    /**
     * Every position gets its own view type, so the RecyclerView never hands one position's holder
     * to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Together with the per-position view type, this stops holders from being reused, so each
        // bind starts from a freshly inflated row.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a room (space type 1) that is usable (type 1) opens the detail screen;
                // every other row ignores the tap.
                if (item.getSpaceType() == 1) {
                    if (item.getType() == 1) {
                        Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                        intent.putExtra("item", item).putExtra("TAG", TAG);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        if (item != null) {
            MeasureView.domeasureView(holder.convertView, item.getRatio());
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }
            if (item.getSpaceType() == 1) {
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.bed_list_layout.setVisibility(View.VISIBLE);
                // The arrow points toward the other list: for the left list it is aligned to the
                // right edge, and for the right list to the left edge.
                if (type == 0) {
                    //0是左边的列表
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                } else if (type == 1) {
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                if (item.getIfAir() == 1) {//有空调
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                } else {
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Room type 1 is usable and shows its beds; any other type falls through to the
                // gray "unavailable room" look.
                if (item.getType() == 1) {
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    // A usable room with no beds gets no grid adapter and no checkbox change, so
                    // only rooms that have beds can be selected.
                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        if (isSelect) {
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);
                        } else {
                            holder.floorRoomChecked.setVisibility(View.GONE);
                        }
                        // A new grid adapter is built on each bind and receives this row's holder,
                        // because it sizes bed cells from the row's height.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedListBeen, holder, item.getRatio(),position);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                        holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                BedList bedList = (BedList) parent.getAdapter().getItem(position);
                                // Only occupied beds whose student has a non-empty id trigger the
                                // server permission check; empty beds do nothing.
                                if (bedList != null && bedList.getIfAlreadyUse() == 1) {
                                    if (bedList != null && bedList.getBedStudent() != null
                                            && !TextUtils.isEmpty(bedList.getBedStudent().getStudentId())) {
                                        checkAllowManageStudent(bedList.getBedStudent().getStudentId());
                                    }
                                }
                            }
                        });
                    } else {
                        holder.floorItemGridview.setAdapter(null);
                    }
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    // Hides the arrow, bed area, grid and checkbox, and shows a fixed no-use icon
                    // with an unavailable-room label.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            } else {
                //非房间则不需要箭头
                holder.direction_tip.setVisibility(View.GONE);
                // Spaces that are not rooms show their space type name both in the centre and in
                // the room-number slot, plus the remote icon, and are never selectable.
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }


            // Restores the checkbox from selectList so the visible state matches the selection
            // across rebinds.
            holder.floorRoomChecked.setChecked(selectList.contains(item));
            // Uses a click listener rather than a change listener, so setChecked above does not
            // add or remove items by itself.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.floorRoomChecked.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                }
            });

            // Sets the row's height in layout params to 460 times the ratio, in pixels.
            // GridVeiwAdapter.getView later reads this height back to size the bed cells.
            MeasureView.measureView(holder.convertView, item.getRatio());
        }

    }

    /**
     * Removes only the first matching entry, following Room.equals.
     */
    private void removeSelect(Room item) {
        try {
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A room has no duplicate guard here, but the checkbox click only adds it while it is checked.
     */
    private void addSelect(Room item) {
        selectList.add(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null for a null or empty list; otherwise it indexes directly.
     */
    public Room getItem(int i) {
        return list != null && list.size() > 0 ? list.get(i) : null;
    }


    //床位gridview的适配器
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;

        private List<BedList> bedListBeen;

        private MyViewHolder myViewHolder;

        /**
         * This defaults to 1, and a zero ratio passed to the constructor keeps that default.
         */
        private double Ratio = 1;

        int groupPosition;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder holder, double ra,int groupPosition) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            myViewHolder = holder;
            if (ra != 0) {
                Ratio = ra;
            }
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Grid cells are reused, with their child views cached in a ViewHolder stored as the
            // view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, parent, false);
                //提高ListView的效率
                convertView.setTag(new ViewHolder(convertView));
            }
            BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            OrganStudentBean organStudentBean = null;
            // The student bean is taken only when both the bed's student and its organ student
            // bean are present; otherwise the bed is drawn as empty.
            if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            // Starts from the row height set by onBindViewHolder and subtracts 59 dp for the room
            // header area above the grid.
            int height = myViewHolder.convertView.getLayoutParams().height;
            height = height - DisplayUtil.dip2px(context, 59);

            // Counts rows as two beds per row. For example, 5 beds give ceil(2.5) = 3 rows, so
            // each cell gets a third of the remaining height minus 1 dp.
            int lie = (int) Math.ceil(getCount() / 2.0);
            //计算一格的高度
            int viewHeight = height / lie - DisplayUtil.dip2px(context, 1);

            //如果有学生，则显示姓名
            if (organStudentBean != null) {
                // An occupied bed whose student name is empty keeps its cell's previous text,
                // because only the background is set here.
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    holder.floor_item_name.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                    holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                }

            } else {
                // An empty bed shows blank text over the empty-bed drawable.
                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            // An empty bed number leaves the tips label as it was, so a reused cell may keep an
            // earlier bed's number.
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips.setText(item.getBedNum());
            }
            // Overwrites the height in the cell's current layout params so that every bed cell in
            // the grid has the same computed height.
            convertView.getLayoutParams().height = viewHeight;

            return convertView;
        }

        /**
         * Caches the child views of one bed cell so they are looked up once per inflated cell.
         */
        class ViewHolder {

            public View view;

            public ImageView floorItemGridviewImg;

            public TextView floor_item_gridview_tv;

            public RelativeLayout floor_gv_layout;

            public TextView tips;

            public TextView floor_item_name;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
            }
        }
    }

    /**
     * Holds the row's views from house_manage_floor_listview_item. convertView is kept so the row
     * can be resized and so the bed grid can read its height.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View convertView;

        public TextView floorItemRoomNumber;

        public ImageView floorItemDelete;

        public WrapScrollViewGridView floorItemGridview;

        public LinearLayout floorItemEmptyLayout, floor_item_no_use_layout;

        public RelativeLayout dragItemLayout;

        public CheckBox floorRoomChecked;

        public TextView floor_item_empty_tv;

        public ImageView floor_item_empty_img;

        public TextView floor_item_no_use_tv;

        public TextView floor_item_room_use;

        public ImageView floor_item_kongtiao;

        public RelativeLayout bed_list_layout;

        public ImageView direction_tip;

        public MyViewHolder(View view) {
            super(view);
            convertView = view;
            floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
            floorRoomChecked = (CheckBox) view.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) view.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) view.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = (LinearLayout) view.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) view.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) view.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao = (ImageView) view.findViewById(R.id.floor_item_kongtiao);
            bed_list_layout = (RelativeLayout) view.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) view.findViewById(R.id.direction_tip);
        }
    }

    /**
     * 判断是否管理这个学生
     */
    private void checkAllowManageStudent(final String studentId) {
        // Sends the login token, user id, current college id and the student id as query
        // parameters on a GET request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", studentId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,//访问地址
                "http://server.example:8080/api/common/role/authManager",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // Only a response code of 200 is examined further; a missing or false
                            // "body" counts as no permission, and a no-permission toast is shown.
                            if (code == 200) {
                                boolean ifCan = obj.optBoolean("body", false);
                                if (ifCan) {
                                    // Permission granted: opens the student's detail screen,
                                    // passing only the student id.
                                    Intent intent = new Intent(mContext, FloorRoomSimpleDetialActivity.class);
                                    intent.putExtra("studentId", studentId);
                                    mContext.startActivity(intent);
                                } else {
                                    showCustomToast("抱歉，您暂时无权查看该人员信息");
                                }
                            } else {
                                // Any other code shows the server's code and message to the user.
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed response or a missing "code" lands here and is only
                            // printed, so the user sees nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or transport failure shows a generic "failed to load, retry
                        // later" toast.
                        showCustomToast("数据加载失败，请稍后重试");
                    }
                });
    }

    private void showCustomToast(String toast) {
        // Builds a short toast from the common_toast layout, centred on screen, instead of the
        // system's default look.
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(toast);
        Toast toastStart = new Toast(mContext);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

}
