/*
 * Shows the beds of one room in a two-column grid. onCreate reads a room id and a serialized
 * search item from the launching Intent, fills the title from the item and sets up the grid. Each
 * onResume then requests the room detail over HTTP with the user's id and token. A successful
 * response is parsed into roomDetialBean, whose bed list replaces the contents of bedList, the
 * list the adapter reads from, before the grid is refreshed. Each cell shows either an empty-bed
 * view with a bunk label or an occupant card, and a helper builds a confirmation dialog for
 * clearing an occupant's record.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  房间信息预览
 */
public class AuthSearchRoomDetial extends NormalActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; these four fields are null before that call and after
     * the generated unbind.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView titleBottom;

    @Bind(com.brabeno.app.R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Latest room detail from the server; null until the first successful fetch and replaced on
     * each later one.
     */
    private RoomDetialBean roomDetialBean;
    private String roomId;
    /**
     * Backing list shared with GridVeiwAdapter; the same instance is cleared and refilled in
     * place, so the adapter never needs a new reference.
     */
    private List<BedList> bedList = new ArrayList<>();
    private GridVeiwAdapter bedAdapter;
    /**
     * Search result passed in by the caller; used only for the title and subtitle text.
     */
    private HouseManageSearchBean item;
    /**
     * 初始化 Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.auth_search_room_detial_layout);
        // Must run after setContentView so the bound ids exist in the inflated layout, and before
        // initViews, which uses the bound views.
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomId");
        // Either extra may be absent: a null item leaves the titles as laid out, and an empty
        // roomId makes onResume skip the fetch.
        item = (HouseManageSearchBean) getIntent().getSerializableExtra("item");
        initViews();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, not only after create, so the grid is reloaded whenever the
        // user returns to this screen.
        if(!TextUtils.isEmpty(roomId)){
            getRoomDetial(roomId);
        }
    }

    private void initViews(){
        if(item != null){
            if(!TextUtils.isEmpty(item.getRoomNum())){
                titleTxt.setText(item.getRoomNum());
            }
            // Subtitle joins area and building with two spaces: area A and building B give "A  B",
            // building alone gives "  B", and neither gives an empty string.
            String bottomString = "";
            if(!TextUtils.isEmpty(item.getCollegeAreaName())){
                bottomString = item.getCollegeAreaName();
            }
            if(!TextUtils.isEmpty(item.getPremisesName())){
                bottomString += "  "+item.getPremisesName();
            }
            titleBottom.setText(bottomString);
        }
        // The activity itself is the listener; onClick below finishes it when this button is
        // tapped.
        leftButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(new SpaceGradeItemDecoration(6));
        bedAdapter = new GridVeiwAdapter();
        recyclerView.setAdapter(bedAdapter);
    }

    /**
     * 处理 Onclick 事件的回调方法
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by reference to the bound view, after the base class has handled the click.
        if (v == leftButton) {
            finish();
        }
    }

    private void setViews(){
        if(roomDetialBean != null){
            // Clearing before adding keeps beds from piling up when the room is refetched on each
            // resume; a detail without a bed list leaves the grid empty, while a null
            // roomDetialBean leaves the previous beds shown.
            bedList.clear();
            if(roomDetialBean.getBedList() != null){
                bedList.addAll(roomDetialBean.getBedList());
            }
            bedAdapter.notifyDataSetChanged();
        }
    }
    class GridVeiwAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the cell itself.
            View convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.auth_search_room_detial_item,parent,false);
            return new MyViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BedList item =getItem(position);
            if(item != null){
                // Fields with an explicit else are reset to an empty string so a recycled holder
                // does not keep the previous bed's value.
                if(!TextUtils.isEmpty(item.getAuthorityOrgName())){
                    holder.itemAuth.setText(item.getAuthorityOrgName());
                }else{
                    holder.itemAuth.setText("");
                }

                // The empty-bed view needs both conditions: not marked in use (any value other
                // than 1) and no attached student; a bed marked in use, or one with a student
                // object, takes the occupant branch.
                if(item.getIfAlreadyUse() != 1 &&item.getBedStudent() == null){
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    String name = "";
                    // Bunk label: codes 1 to 4 pick a type and position 2 or 3 appends a suffix,
                    // so upAndDown 2 with position 3 gives "下铺 靠门"; position 1 adds nothing, and
                    // unknown codes leave name empty, in which case the label view is not touched.
                    if(item.getUpAndDown() == 1){
                        name = "上铺";
                    }else if(item.getUpAndDown() == 2){
                        name = "下铺";
                    }else if(item.getUpAndDown() == 3){
                        name = "单床";
                    }else if(item.getUpAndDown() == 4){
                        name = "组合床";
                    }
                    if(item.getPosition() == 1){
                        name +="";
                    }else if(item.getPosition() == 2){
                        name +=" 靠窗";
                    }else if(item.getPosition() == 3){
                        name +=" 靠门";
                    }
                    if(!TextUtils.isEmpty(name)){
                        holder.roomUserUpDown.setText(name);
                    }
                }else{
                    holder.roomEmptyLayout.setVisibility(View.GONE);
                    holder.roomUserLayout.setVisibility(View.VISIBLE);
                    // The occupant branch still falls back to the empty layout when the student or
                    // its OrganStudentBean is missing, e.g. a bed flagged in use with no student
                    // data.
                    BedStudent bean=item.getBedStudent();
                    if(bean != null){

                        OrganStudentBean organStudentBean = bean.getOrganStudentBean();
                        if(organStudentBean != null){
                            if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                                // Loaded asynchronously with the app's portrait display options;
                                // with no URL the view keeps whatever image it already holds.
                                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                            }
                            if(!TextUtils.isEmpty(organStudentBean.getName())){
                                holder.roomUserName.setText(organStudentBean.getName());
                            }else{
                                holder.roomUserName.setText("");
                            }
                            if(!TextUtils.isEmpty(organStudentBean.getTelephone())){
                                holder.roomUserPhone.setText(organStudentBean.getTelephone());
                            }else{
                                holder.roomUserPhone.setText("");
                            }
                            if(!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                                holder.roomUserNum.setText(organStudentBean.getStudentNo());
                            }else{
                                holder.roomUserNum.setText("");
                            }
                            if(organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                                holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                            }

                            if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                                holder.roomUserMajor.setText(organStudentBean.getProgram());
                            }
                            // Sex is compared as a string: "1" selects icon_female, "0" icon_male,
                            // and any other value leaves the icon unchanged.
                            if("1".equals(organStudentBean.getSex())){
                                holder.roomUserSex.setImageResource(com.brabeno.app.R.drawable.icon_female);
                            }else if("0".equals(organStudentBean.getSex())){
                                holder.roomUserSex.setImageResource(com.brabeno.app.R.drawable.icon_male);
                            }
                        }else{
                            holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                            holder.roomUserLayout.setVisibility(View.GONE);
                        }
                    }else{
                        holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                        holder.roomUserLayout.setVisibility(View.GONE);
                    }
                    // Same label mapping as the empty branch, so occupied and empty cells show the
                    // bunk label alike.
                    String name = "";
                    if(item.getUpAndDown() == 1){
                        name = "上铺";
                    }else if(item.getUpAndDown() == 2){
                        name = "下铺";
                    }else if(item.getUpAndDown() == 3){
                        name = "单床";
                    }else if(item.getUpAndDown() == 4){
                        name = "组合床";
                    }
                    if(item.getPosition() == 1){
                        name +="";
                    }else if(item.getPosition() == 2){
                        name +=" 靠窗";
                    }else if(item.getPosition() == 3){
                        name +=" 靠门";
                    }
                    if(!TextUtils.isEmpty(name)){
                        holder.roomUserUpDown.setText(name);
                    }
                }
                // Bed number goes into the tips view, set only when present.
                if(!TextUtils.isEmpty(item.getBedNum())){
                    holder.roomTips.setText(item.getBedNum());
                }
            }

        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not follow a bed when the list changes.
            return position;
        }

        @Override
        public int getItemCount() {
            return bedList != null?bedList.size():0;
        }
        public BedList getItem(int position) {
            // Returns null for an empty list, which onBindViewHolder treats as nothing to bind;
            // otherwise the position is used directly as the list index.
            return bedList != null && bedList.size() > 0 ? bedList.get(position) : null;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once per inflated cell in the constructor and reused each time the
         * RecyclerView rebinds this holder.
         */
        TextView itemAuth,roomItemGridviewTv,roomTips;
        ImageView roomItemGridviewImg,roomUserSex;
        RelativeLayout roomEmptyLayout,roomUserLayout;
        CircleImageView roomUserIcon;
        TextView roomUserName, roomUserNum,roomUserPhone,roomUserCollege,roomUserMajor;
        TextView roomUserUpDown;
        public MyViewHolder(View itemView) {
            super(itemView);
            itemAuth = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_auth);
            roomItemGridviewImg = (ImageView) itemView.findViewById(com.brabeno.app.R.id.room_item_gridview_img);
            roomItemGridviewTv = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_item_gridview_tv);
            roomEmptyLayout = (RelativeLayout) itemView.findViewById(com.brabeno.app.R.id.room_empty_layout);
             roomUserIcon = (CircleImageView) itemView.findViewById(com.brabeno.app.R.id.room_user_icon);
             roomUserName = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_user_name);
             roomUserSex = (ImageView) itemView.findViewById(com.brabeno.app.R.id.room_user_sex);
            roomUserNum = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_user_num);
            roomUserPhone = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_user_phone);
            roomUserCollege = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_user_college);
            roomUserMajor = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_user_major);


            roomUserLayout = (RelativeLayout) itemView.findViewById(com.brabeno.app.R.id.room_user_layout);
            roomUserUpDown = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_user_up_down);
            roomTips = (TextView) itemView.findViewById(com.brabeno.app.R.id.room_tips);

        }
    }
    private void getRoomDetial(String roomId){
        // Returns before showProcess, so an empty id never leaves the progress indicator showing.
        if(TextUtils.isEmpty(roomId)){
            showCustomToast("roomid为空");
            return;
        }
        // Each later path hides it again: the success callback after handling the code, the
        // JSON-error catch, and onFailure.
        showProcess();
        String mySendNoteUrl = "http://social.campus-app.example:8080/api/app/houseManage/getRoomDetailByRoomId";
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be set before this screen is opened; the user id and token
        // travel in the query string with the room id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject jsonObject;
                try {
                    String result = responseInfo.result.toString();
                    jsonObject = new JSONObject(result);
                    // Only code 200 with a body counts as success; a missing body or a null parse
                    // shows the no-data toast, and any other response carrying code and message
                    // shows them as "code : message", e.g. "401 : msg".
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject object = jsonObject.getJSONObject("body");
                            // The body object is serialized back to text and mapped onto
                            // RoomDetialBean by JSONBuilder.
                            RoomDetialBean data = JSONBuilder.getBuilder().jsonToObject(object.toString(),RoomDetialBean.class);
                            if(data != null ){
                                roomDetialBean = data;
                                setViews();
                            } else {
                                showCustomToast( "没有更多数据了");
                            }
                        } else {
                            showCustomToast( "没有更多数据了");
                        }

                    } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast( jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast( "发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failure hides progress and shows a generic toast; the beds
                // already in the grid stay.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this screen handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 确定
     */
    public Dialog SimpleSureDialog(Context context, String content,
                                   final OnDialogClick onDialogClick) {
        // Builds and shows a confirmation dialog whose message embeds content between two red HTML
        // fragments, and reports the OK tap through onDialogClick.
        int layoutId = com.brabeno.app.R.layout.clear_student_warning_dialog_layout;

        View infoView = LayoutInflater.from(context).inflate(layoutId, null);
        final TextView editText = (TextView) infoView.findViewById(com.brabeno.app.R.id.dialog_content);
        String contentHtml = "是否确认<font color='#FF0000'>清除</font>"+content+"人员入住的信息,清除以后,<font color='#FF0000'>将无法恢复!请谨慎操作!!!</font>";
        Spanned result;
        // Html.fromHtml(String, int) exists only from API 24, so older devices use the
        // one-argument form; both turn the font color tags into red spans.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(contentHtml, Html.FROM_HTML_MODE_LEGACY);
        }else {
            result = Html.fromHtml(contentHtml);
        }
        editText.setText(result);
        TextView cancelButton = (TextView) infoView
                .findViewById(com.brabeno.app.R.id.cancel_button);
        TextView okButton = (TextView) infoView
                .findViewById(com.brabeno.app.R.id.ok_button);

        // The listeners read the dialog field when clicked, which is after it is assigned below,
        // so they dismiss the dialog created in this call.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the rendered message text, the full sentence rather
                // than just content, to the callback; with a null callback the tap only dismisses.
                dialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(editText.getText().toString());
                }

            }
        });

        // Uses dialog_style at wrap-content size; touches outside the dialog are ignored, so it is
        // closed through its buttons.
        dialog = new Dialog(context, com.brabeno.app.R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, layoutParams);
        dialog.show();

        // The shown dialog is returned as well as stored, so callers can keep or dismiss it
        // themselves.
        return dialog;

    }
}
