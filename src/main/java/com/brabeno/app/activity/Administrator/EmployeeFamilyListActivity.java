/*
 * Shows one employee's family members in a pull-to-refresh swipe list loaded from the server by
 * employee id. The activity needs non-empty empId and collegeId extras and finishes at once if
 * either is missing. Each resume calls getData, which clears and refills the familyList shared
 * with the adapter and then notifies it. Swiping a row offers edit, which opens
 * AddEmployeeFamilyActivity with that row's object, and delete, which asks for confirmation, calls
 * doDelete and reloads on success. The add button opens the same screen without an object.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brabeno.app.model.OrganEmployeeFamily;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//员工亲属
public class EmployeeFamilyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * These view fields are filled by ButterKnife.bind in initViews and stay null until it runs.
     */
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_add_family)
    TextView btnAddFamily;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    private FamilyListAdapter adapter;
    /**
     * This is the one list the adapter reads. getData clears and refills it in place rather than
     * assigning a new list, so the adapter always sees the current rows.
     */
    private List<OrganEmployeeFamily> familyList = new ArrayList<OrganEmployeeFamily>();
    /**
     * Both ids are forwarded to the add/edit screen, and only empId is sent with the load request.
     */
    private String empId = "";
    private String collegeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_family_list);
        empId = getIntent().getStringExtra("empId");
        collegeId = getIntent().getStringExtra("collegeId");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also ends the activity
        // before any views are bound.
        if( TextUtils.isEmpty(empId) || TextUtils.isEmpty(collegeId) ){
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes rows added or edited in AddEmployeeFamilyActivity appear
        // when the user comes back, with no result callback needed.
        getData();
    }

    /**
     * 加载layout
     */
    private void initViews() {
        // Binding has to come first, because listView and the other bound fields are null until
        // this call.
        ButterKnife.bind(this);

        // Only pull-to-refresh is used. The whole list arrives in one request, so load-more stays
        // hidden and onLoadMore just closes it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();          //初始隐藏上拉加载更多
        listView.setXListViewListener(this);
        // The adapter receives familyList itself, which is why getData changes that list rather
        // than replacing it.
        adapter = new FamilyListAdapter(context,familyList);
        listView.setAdapter(adapter);

        // Every row gets the same two 90dp items, and the order they are added sets the index
        // passed to onMenuItemClick: 0 for edit, 1 for delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                modifyItem.setWidth(dp2px(90));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);

                // create "delete" item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped row is looked up by position in familyList, the same list the adapter
                // displays.
                final OrganEmployeeFamily oef = familyList.get(position);
                switch (index) {
                    //编辑
                    case 0:
                        Intent intentF = new Intent(context,AddEmployeeFamilyActivity.class);
                        intentF.putExtra("collegeId",collegeId);
                        intentF.putExtra("empId",empId);
                        // Unlike the add button, this intent carries the row's object under
                        // "item". putExtra accepting it means OrganEmployeeFamily is Serializable
                        // or Parcelable.
                        intentF.putExtra("item",oef);
                        startActivity(intentF);
                        break;
                    //删除
                    case 1:
                        // The two listeners are attached after CustomDialog so they act on
                        // okButton, cancelButton and dialog as they stand after that call.
                        CustomDialog(context, "提示", "是否删除该家属？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // oef was captured when the row was swiped, so the id sent belongs
                                // to the confirmed row even if the list reloads while the dialog
                                // is open.
                                doDelete(oef.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Only a refresh with network stamps a new time and reloads. stopRefresh runs in both
            // branches, so the header closes at once instead of waiting for the request to finish.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so a load-more gesture is ended immediately.
        listView.stopLoadMore();
    }

    /**
     * The generated view binder also routes the add button through a debouncing listener to this
     * method.
     */
    @OnClick({R.id.btn_add_family})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_family:
                // No "item" extra is sent here, unlike the swipe edit path.
                Intent intentF = new Intent(context,AddEmployeeFamilyActivity.class);
                intentF.putExtra("collegeId",collegeId);
                intentF.putExtra("empId",empId);
                startActivity(intentF);
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Without network nothing is sent and the rows already shown stay unchanged.
        if( NetworkState.hasInternet(this) ){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The request carries the user and token ids from AppConstants.TOKENINFO plus the
            // employee id, all as query parameters.
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("empId",empId);
            http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/orgMember/empFamily/getByEmpId", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 changes the list. Any other code is shown as code and
                        // message, for example "500 error text", and the old rows remain.
                        if( object.optInt("code") == 200 ){
                            // getJSONArray throws JSONException when body is missing or not an
                            // array. The catch then only hides the progress indicator and leaves
                            // the list as it was.
                            JSONArray obj = object.getJSONArray("body");
                            List<OrganEmployeeFamily> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),OrganEmployeeFamily.class);
                            stopProcess();
                            // Clearing before the size check means a null or empty result empties
                            // the list, so an employee with no family shows no rows instead of
                            // stale ones.
                            familyList.clear();
                            if( list!=null && list.size()>0 ){
                                familyList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 删除家属
     */
    private void doDelete(String id){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);
        // The DELETE request also sends its parameters in the query string, including the family
        // member's id.
        http.send(HttpRequest.HttpMethod.DELETE, "http://app.example:8080/api/app/orgMember/empFamily/delete", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is hidden before parsing, so it closes even when the response is not
                // valid JSON.
                stopProcess();
                Log.d("Info", "emp family do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // After a successful delete the list is reloaded from the server instead
                        // of dropping the row locally, so the screen shows what the server holds.
                        getData();
                    } else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }


     /**
      * An inner class, so each row's call button can reach the activity's dialTelephone. It reads
      * the list passed in, which is the activity's familyList.
      */
     class FamilyListAdapter extends BaseAdapter {

        private LayoutInflater inflater=null;
        private Context context;
        private List<OrganEmployeeFamily> list;

        public FamilyListAdapter(Context context,List<OrganEmployeeFamily> list) {
            inflater=LayoutInflater.from(context);
            this.context=context;
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The swipe menu listener identifies rows by position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call but kept only when a row is inflated. For a
            // recycled row it is replaced by the holder stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.employee_family_list_item, parent, false);
                holder.userIcon = (ImageView)convertView.findViewById(R.id.user_icon);
                holder.familyType = (TextView)convertView.findViewById(R.id.family_type);
                holder.name = (TextView)convertView.findViewById(R.id.family_name);
                holder.sex = (TextView)convertView.findViewById(R.id.sex);
                holder.relationship = (TextView)convertView.findViewById(R.id.relationship);
                holder.peoples = (TextView)convertView.findViewById(R.id.peoples);
                holder.natives = (TextView)convertView.findViewById(R.id.natives);
                holder.phone = (TextView)convertView.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout)convertView.findViewById(R.id.call_phone);
                holder.idcard = (TextView)convertView.findViewById(R.id.id_card);
                holder.empNoLayout = (LinearLayout)convertView.findViewById(R.id.emp_no_layout);
                holder.empNoTitle = (TextView)convertView.findViewById(R.id.emp_no_title);
                holder.empNo = (TextView)convertView.findViewById(R.id.emp_no);
                holder.depLayout = (LinearLayout)convertView.findViewById(R.id.dep_layout);
                holder.depTitle = (TextView)convertView.findViewById(R.id.dep_title);
                holder.dep = (TextView)convertView.findViewById(R.id.dep);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OrganEmployeeFamily oef = list.get(position);
            // Rows without an image URL get a fixed drawable, which also clears an image left over
            // from a recycled row.
            if( !TextUtils.isEmpty(oef.getImageUrl()) ){
                ImageLoader.getInstance().displayImage(oef.getImageUrl(),holder.userIcon,App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            holder.name.setText(oef.getName());
            if( !TextUtils.isEmpty(oef.getSex()) ){
                // sex is held as a numeric string. "0" shows male, "1" shows female, and any other
                // number or an empty value clears the text. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                if( Integer.valueOf(oef.getSex())==0 ){
                    holder.sex.setText("男");
                } else if( Integer.valueOf(oef.getSex())==1 ){
                    holder.sex.setText("女");
                } else {
                    holder.sex.setText("");
                }
            } else {
                holder.sex.setText("");
            }
            holder.relationship.setText(oef.getRelation());
            holder.peoples.setText(oef.getPeoples());
            holder.natives.setText(oef.getNativePlace());
            // Both branches set the call button's visibility and its listener, because a recycled
            // row would otherwise keep the previous member's button and number.
            if( !TextUtils.isEmpty(oef.getTelephone()) ){
                holder.phone.setText(oef.getTelephone());
                holder.phoneCallBtn.setVisibility(View.VISIBLE);
                holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(oef.getTelephone());
                    }
                });
            } else {
                holder.phone.setText("");
                holder.phoneCallBtn.setVisibility(View.GONE);
                holder.phoneCallBtn.setOnClickListener(null);
            }
            // The employee-number and department rows are hidden first and shown again only for
            // type 2, so a recycled row never keeps them from an earlier staff member.
            holder.empNoLayout.setVisibility(View.GONE);
            holder.depLayout.setVisibility(View.GONE);
            // Type 1 is labelled student, 2 staff (with employee code and department), 3 alumni,
            // and any other value gets the default family label.
            switch (oef.getFamilyType()){
                case 1:
                    holder.familyType.setText("学生");
                    break;
                case 2:
                    holder.familyType.setText("教工");
                    holder.empNoLayout.setVisibility(View.VISIBLE);
                    holder.empNo.setText(oef.getEmployeeCode());
                    holder.depLayout.setVisibility(View.VISIBLE);
                    holder.dep.setText(oef.getDepartmentName());
                    break;
                case 3:
                    holder.familyType.setText("校友");
                    break;
                default:
                    holder.familyType.setText("家属");
                    break;
            }
            holder.idcard.setText(oef.getIdentityNo());
            return convertView;
        }

        /**
         * Holds a row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolder {
            public ImageView userIcon;
            public TextView familyType;
            public TextView name;
            public TextView sex;
            public TextView relationship;
            public TextView peoples;
            public TextView natives;
            public TextView phone;
            public LinearLayout phoneCallBtn;
            public TextView idcard;
            public LinearLayout empNoLayout;
            public TextView empNoTitle;
            public TextView empNo;
            public LinearLayout depLayout;
            public TextView depTitle;
            public TextView dep;
        }
    }


}
