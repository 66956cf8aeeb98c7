/*
 * Screen that searches students by name and hands one back as the occupant of a bed chosen on the
 * calling screen. onCreate reads the bed model, its list position and the room's sex code from the
 * launching intent. Pressing the keyboard's search action, or returning from the add-student
 * screen with a name, calls searchMember, which sends a GET query and, on success, fills
 * bedStudentBeanList and refreshes the adapter. Tapping a row whose student sex matches the room's
 * code attaches that student to the bed model and finishes with result code 1002, carrying back
 * the same position and the updated bed. The list, the page number and the sex code are shared by
 * the search callback, the adapter and the click handler.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the editor-action listener so the search box's keyboard action arrives in
 * onEditorAction; clicks arrive through onClick, which this class overrides from NormalActivity.
 */
public class SearchRoomMemberActivity extends NormalActivity implements TextView.OnEditorActionListener{

    /**
     * These fields are filled by ButterKnife.bind(this) in onCreate and are null before that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_list)
    XSwipeMenuListView searchList;

    /**
     * The adapter reads bedStudentBeanList directly, so the list must exist before setAdapter runs
     * in initViews.
     */
    private MyAdapter adapter;
    /**
     * Created once in initViews and afterwards only cleared and refilled, so the adapter keeps
     * referring to the same list object.
     */
    private List<OrganStudentBean> bedStudentBeanList;

    /**
     * Sent as curPage. It is set back to 1 before the search that follows adding a student, which
     * makes the success handler clear the old results before adding new ones.
     */
    private int page = 1;

    private BedList bedListBean;//要操作的那个床位的数据模型
    /**
     * Room sex code from the intent: 1 admits students whose sex is "0", 2 admits sex "1", and 0
     * means the room's use is unset. With the default -1 the search runs without a sex filter and
     * a row tap does nothing.
     */
    private int sex = -1;
    /**
     * List position of the bed on the calling screen, returned unchanged in the result so the
     * caller can tell which bed was filled.
     */
    private int position = -1;

    /**
     * onActivityResult reacts only to this request code, and only when it comes back with
     * RESULT_OK.
     */
    private final static int REQUEST_CODE_ADD = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_room_member_layout);
        // Binding must come before initViews, because initViews attaches listeners to the bound
        // views.
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position",-1);
        bedListBean = (BedList) getIntent().getSerializableExtra("bedListBean");
        sex = getIntent().getIntExtra("sex",-1);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){
        searchEt.setOnEditorActionListener(this);
        bedStudentBeanList = new ArrayList<OrganStudentBean>();
        leftButton.setOnClickListener(this);
        // The add button is shown and clickable only when judgePermission grants the add-student
        // resource; otherwise it is hidden with GONE and gets no listener.
        if(judgePermission(ResourceId.APARTMENT_ADD_STUDENT_OPERATE)){
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setOnClickListener(this);
        }else{
            btnAdd.setVisibility(View.GONE);
        }
        // Pull-to-refresh and load-more are both off, so new data reaches the list only through
        // searchMember.
        searchList.setPullRefreshEnable(false);
        searchList.setPullLoadEnable(false);
        adapter = new MyAdapter();
        searchList.setAdapter(adapter);

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parameter position shadows the activity field of the same name, which is why
                // the result below uses SearchRoomMemberActivity.this.position.
                OrganStudentBean item = (OrganStudentBean) parent.getAdapter().getItem(position);
                // A tap does nothing when the row item or the bed model is null.
                if(item != null && bedListBean != null){
                    if(sex == 1){//男的
                        if(Integer.valueOf(item.getSex()) == 0){
                            // Reuses the bed's existing BedStudent when there is one, so only its
                            // student is replaced. Example: with room code 1, a student whose sex
                            // is "0" is set on the bed and result 1002 is returned; a student
                            // whose sex is "1" gets the mismatch toast and the screen stays open.
                            BedStudent bedStudent = null;
                            if(bedListBean.getBedStudent() != null){
                                bedStudent = bedListBean.getBedStudent();
                            }else{
                                bedStudent = new BedStudent();
                            }
                            bedStudent.setOrganStudentBean(item);
                            bedListBean.setBedStudent(bedStudent);
                            Intent intent = new Intent();
                            intent.putExtra("position",SearchRoomMemberActivity.this.position);
                            intent.putExtra("bedListBean",bedListBean);
                            // The caller receives result code 1002 with the extras position and
                            // bedListBean; the bed model goes back as a Serializable extra, the
                            // same way it was read in onCreate.
                            setResult(1002, intent);
                            finish();
                        }else {
                            showCustomToast("性别不匹配，不能入住");
                        }
                    }else if(sex == 2){//女生
                        // Same flow as the branch above with the codes swapped: room code 2
                        // accepts only students whose sex is "1".
                        if(Integer.valueOf(item.getSex()) == 1) {
                            BedStudent bedStudent = null;
                            if(bedListBean.getBedStudent() != null){
                                bedStudent = bedListBean.getBedStudent();
                            }else{
                                bedStudent = new BedStudent();
                            }
                            bedStudent.setOrganStudentBean(item);
                            bedListBean.setBedStudent(bedStudent);
                            Intent intent = new Intent();
                            intent.putExtra("position",SearchRoomMemberActivity.this.position);
                            intent.putExtra("bedListBean",bedListBean);
                            setResult(1002, intent);
                            finish();
                        }else{
                            showCustomToast("性别不匹配，不能入住");
                        }
                    }else if(sex == 0){
                        showCustomToast("该宿舍房间用途未设置");
                    }
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed and returns true; other actions return false, so the
        // editor's default handling still runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the query is checked, so it closes even when the query
            // is empty.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String search = searchEt.getText().toString().trim();
            // The text is trimmed first, so input made only of whitespace counts as empty: it
            // refocuses the box and no request is sent.
            if(TextUtils.isEmpty(search)){
                showCustomToast("请输入您要搜索的人员");
                searchEt.requestFocus();
            }else{
                searchMember(search);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any handling NormalActivity does. The back button finishes
        // without setting a result, and the add button opens the student form for the current
        // college.
        super.onClick(v);
        if(v == leftButton){
            finish();
        }else if(v == btnAdd){
            Intent eintent = new Intent(context, StudentBasicInforActivity.class);
            eintent.putExtra("collegeId", AppConstants.indexCollegeId);
            // The form's result comes back in onActivityResult under REQUEST_CODE_ADD.
            startActivityForResult(eintent, REQUEST_CODE_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK){
            String name = data.getStringExtra("name");
            // Searches for the name of the student just added; when the name extra is empty,
            // nothing happens.
            if(!TextUtils.isEmpty(name)){
                page = 1;
                searchMember(name);
            }
        }
    }

    /**
     * 搜索学生
     * @param name 要搜索的名字
     */
    private void searchMember(final String name) {
        // Progress is shown first, and every exit path stops it: the early return for room code 0,
        // each branch and the JSON error in onSuccess, and onFailure.
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/houseManage/searchStudent";
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the college id, the signed-in user's id and token, the page number,
        // the sex filter and the search text.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        // Room code 1 filters for student sex "0" and code 2 for "1", the same mapping the row
        // click checks. For any code other than 0, 1 or 2, no sex parameter is sent.
        if (sex == 1) {//男的搜索为男
            params.addQueryStringParameter("sex", "0");
        } else if (sex == 2) {//女
            params.addQueryStringParameter("sex", "1");
        } else if(sex == 0){
            // The progress shown above is stopped before this early return.
            stopProcess();
            showCustomToast("房间用途有误");
            return;
        }
        params.addQueryStringParameter("search", name);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // A reply counts as a success only with code 200; the results are then
                            // read from body.list and converted to OrganStudentBean objects.
                            if (json != null
                                    && json.has("code")
                                    && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONObject body = json.getJSONObject("body");
                                    // A body without list changes nothing and shows no toast.
                                    if(body.has("list")){
                                        JSONArray jsonlist = body.getJSONArray("list");
                                        List<OrganStudentBean> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganStudentBean.class);
                                        // Page 1 replaces the previous results, and a later page
                                        // appends to them. An empty or null conversion shows the
                                        // no-more-data toast; on page 1 it leaves the list empty,
                                        // because the list was just cleared.
                                        if(page == 1){
                                            bedStudentBeanList.clear();
                                        }
                                        if(tmplist != null && tmplist.size()>0){
                                            bedStudentBeanList.addAll(tmplist);
                                        }else{
                                            showCustomToast("没有更多数据了");
                                        }
                                        // The refresh runs even when nothing was added, so a
                                        // cleared list is shown as empty.
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else if (json != null && json.has("code")
                                    && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : "
                                        + json.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        }catch (JSONException e){
                            // A malformed reply stops the progress and logs the stack trace, but
                            // shows no toast.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure leaves the current list untouched and shows only the
                        // fetch-failure toast.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Presents bedStudentBeanList directly, with getItemId returning the row position.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return bedStudentBeanList.size();
        }

        @Override
        public OrganStudentBean getItem(int position) {
            return bedStudentBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no view to recycle. Its holder is created once
            // and kept in the tag, so later calls skip the id lookups.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.search_room_member_lv_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            OrganStudentBean item = getItem(position);
            // Each field is written only when its value is not empty. Sex is the one field cleared
            // when its value is empty, and sex values other than "0" and "1" leave the text as it
            // was.
            if(item != null){
                if(!TextUtils.isEmpty(item.getImageUrl())){
                    ImageLoader.getInstance().displayImage(item.getImageUrl(),holder.stuImg,App.getImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(item.getName())){
                    holder.stuName.setText(item.getName());
                }
                if(!TextUtils.isEmpty(item.getSex())){
                    // "1" shows the female label and "0" the male label, matching the codes that
                    // searchMember sends for rooms 2 and 1.
                    if(item.getSex().equals("1")){
                        holder.stuSex.setText("女");
                    }else if(item.getSex().equals("0")){
                        holder.stuSex.setText("男");
                    }
                }else {
                    holder.stuSex.setText("");
                }
                if(!TextUtils.isEmpty(item.getBirthday())){
                    // The age comes from NormalActivity.getAgeByBirthday, with a unit suffix
                    // appended to it.
                    holder.stuAge.setText(NormalActivity.getAgeByBirthday(item.getBirthday())+"岁");
                }
                if(!TextUtils.isEmpty(item.getPeoples())){//民族
                    // Ethnicity is written through transValue with selector 2 rather than set
                    // directly.
                    transValue(2,holder.stuMinzu, item.getPeoples());
                }
                if(!TextUtils.isEmpty(item.getStudentNo())){
                    holder.stuNum.setText(item.getStudentNo());//学号
                }
                if(!TextUtils.isEmpty(item.getNativePlace())){
                    holder.stuJiguan.setText(item.getNativePlace());//籍贯
                }
                if(!TextUtils.isEmpty(item.getProgram())){
                    holder.stuMajor.setText(item.getProgram());//专业
                }
                if(!TextUtils.isEmpty(item.getGradeName())){
                    holder.stuGrade.setText(item.getGradeName());//年级
                }
                if(!TextUtils.isEmpty(item.getClassRealName())){
                    holder.stuClass.setText(item.getClassRealName());//班级
                }
            }

            return convertView;
        }

        class ViewHolder{
            @Bind(R.id.stu_img)
            ImageView stuImg;
            @Bind(R.id.stu_name)
            TextView stuName;
            @Bind(R.id.stu_sex)
            TextView stuSex;
            @Bind(R.id.stu_age)
            TextView stuAge;
            @Bind(R.id.stu_minzu)
            TextView stuMinzu;
            @Bind(R.id.stu_num)
            TextView stuNum;
            @Bind(R.id.stu_jiguan)
            TextView stuJiguan;
            @Bind(R.id.stu_major)
            TextView stuMajor;
            @Bind(R.id.stu_grade)
            TextView stuGrade;
            @Bind(R.id.stu_class)
            TextView stuClass;
            @Bind(R.id.has_bed)
            TextView hasBed;
            @Bind(R.id.stu_bed)
            TextView stuBed;
            /**
             * Binding here means every required id must exist in search_room_member_lv_item, or
             * creating the holder fails.
             */
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
