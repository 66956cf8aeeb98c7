/*
 * Collects a team name, an avatar that is picked and then cropped through two child activities,
 * and at least three members chosen in a picker, then creates the team on the server with two
 * chained requests. Picked member ids are merged into a comma-separated string. Each id is looked
 * up by a blocking GET on a background thread, and the results are added to the shared member list
 * on the main thread, where the inner adapter shows them. On submit the inputs are validated, a
 * location request starts, and the avatar bitmap is uploaded as multipart. Only that upload's
 * success callback starts the second request, which posts the group, its image ids, coordinates
 * and invitee ids as JSON. A successful create sends the UPDATE_TEAM broadcast and closes the
 * screen.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupVo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 创建团队界面
 */
public class CreateTeamActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

    private EditText groupNameEdit;
    private CircleImageView groupProfile;
    private LinearLayout scrollChild;
    private ScrollView scrollView;
    private NoScrollListView listView;

    private String groupName;
    /**
     * Cropped avatar decoded from the request-300 result. Submit stops with a toast while it is
     * null, and upLoadImage writes it to a file for the multipart body.
     */
    private Bitmap bitmap;
    /**
     * Image id read from the avatar upload response by its success callback, then copied into the
     * group by upLoadOthers.
     */
    private String smallId;
    private String largeId;
    /**
     * Created anew on each submit and filled in two steps: the upload callback sets the image ids,
     * and upLoadOthers sets every other field.
     */
    private Group group;
    /**
     * Stays 0.0 until getLocation receives a non-null fix. upLoadOthers sends whatever values are
     * held at the moment it runs.
     */
    private double latitude;
    private double longitude;
    private Context mContext;
    /**
     * One dialog per submit, shared by both requests. Its message changes from upload progress to
     * the create step.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from the "type" extra in onCreate, where -1 means the caller did not pass it. Only a
     * value of 0 makes upLoadOthers also send groupType.
     */
    private int type = -1;// 群是否公开
    /**
     * Sent as a string such as "0", and only when type is 0.
     */
    private int groupType = 0;  // 群类型
    /**
     * Action of the broadcast sent after the create request answers with code 200.
     */
    public static String UPDATE_TEAM="com.ydt.app.update.team";  //创建团队后发送的广播

    /**
     * Starts empty so the first id is stored without a leading comma. For example, picks "a,b"
     * give "a,b", and a later pick of "b,c" gives "a,b,c".
     */
    private String inviteIds="";    //选中成员返回的id，逗号分隔
    private MemberAdapter adapter;
    /**
     * Backs MemberAdapter and is changed only on the main thread. Submit needs at least three
     * entries.
     */
    private List<UserMember> friends=new ArrayList<UserMember>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ends with a toast when the required "type" extra is absent. finish() does not return
        // early, so the title, views and location listener are still set up in this call.
        // Registering the listener lets getLocation receive the fixes requested on submit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team_layout);
        mContext=this;
        type = getIntent().getIntExtra("type", -1);
        if(type == -1){
            ToastUtil.showS(mContext, "参数传递错误，请返回重试");
          finish();
        }
        initTitle();
        initViews();
        App.getInstance().setYDTLocationListener(this);
    }

    //初始化标题栏信息
    private void initTitle() {
        // The back button and the "提交" text both route through onClick. The right text is the
        // submit action.
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("创建团队");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(14);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        // A click on the name field triggers the delayed scroll in onClick. The adapter is bound
        // once, and later changes to friends show up through notifyDataSetChanged.
        groupNameEdit = (EditText) findViewById(R.id.group_name_edit);
        groupNameEdit.setOnClickListener(this);
        groupProfile = (CircleImageView) findViewById(R.id.circle_group_profile);
        scrollView=(ScrollView) findViewById(R.id.scroll_view);
        scrollChild = (LinearLayout) findViewById(R.id.scroll_child);
        listView=(NoScrollListView)findViewById(R.id.listview);
        adapter=new MemberAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher serves back, submit, the member picker, field focus scrolling and avatar
        // picking.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
               // Checks run in order: name, empty list, fewer than three members, then avatar, and
               // the first failure toasts and stops. With a name and two members, for example, the
               // three-member message is shown.
               groupName=groupNameEdit.getText().toString().trim();
                if(groupName==null||"".equals(groupName)){
                    ToastUtil.showS(mContext,"请先给团队名字吧");
                    break;
                }else if(friends.size()==0){
                    ToastUtil.showS(mContext,"邀请几个好友吧，亲");
                    break;
                }else if(friends.size()<3){
                    ToastUtil.showS(mContext,"需要添加三个及以上成员才能提交成功");
                    break;
                }else if(bitmap==null){
                    ToastUtil.showS(mContext,"为你的团队设置个醒目的头像吧");
                    break;
                }
                // The location request runs in parallel with the upload. Coordinates are included
                // only if a fix arrives before upLoadOthers runs.
                group=new Group();
                progressDialog=new ProgressDialog(mContext);
                progressDialog.setCanceledOnTouchOutside(false);
                App.getInstance().startGetCurrentLocation(this);
                upLoadImage();
                break;
            case R.id.add_top_bg_button:
                // Result code 100 is merged into inviteIds and friends in onActivityResult.
                Intent intent=new Intent(this,PickTeamMemberActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.group_name_edit:
            case R.id.group_des_edit:
                // Scrolls to the bottom of the content 100 ms after the click, using the measured
                // height of the scroll child.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, scrollChild.getMeasuredHeight());
                    }
                }, 100);
                break;
            case R.id.team_profile_layout:
                // Picks one photo under request 200. Its path then goes to PortraitActivity under
                // request 300, which returns the cropped image bytes.
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions options = builder.canSelectMultiPhoto(false).build();
                if (options != null) {
                    MediaPickerActivity.open(CreateTeamActivity.this, 200, options);
                }
                break;
        }
    }
    /**
     * 判断是否已经存在
     * @param friend
     * @return
     */
    private boolean isContains(UserMember friend){
        if(friends==null||friends.size()<=0)
            return false;
        for(int i=0;i<friends.size();i++){
            UserMember friend1=friends.get(i);
            if(friend.getUserId().equals(friend1.getUserId()))
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100&&resultCode == RESULT_OK ) {
            String pickedIds = data.getStringExtra("friendIds");
            if(pickedIds!=null){
                // Empty entries, for example from a trailing comma, are skipped by the isEmpty
                // check below.
                final String[] ids=pickedIds.split(",");
                for(String s:ids){
                    // inviteIds is split again for each id, so an id added earlier in the same
                    // loop counts as present. For example, inviteIds "a" with picks "a,b,b" gives
                    // "a,b".
                    if(!TextUtils.isEmpty(s)&&!Arrays.asList(inviteIds.split(",")).contains(s)){
                        inviteIds=TextUtils.isEmpty(inviteIds)?s:inviteIds+","+s;
                    }
                }
                // The lookups block on the network, so they run on a new thread. All picked ids
                // are looked up, including ones already loaded, and isContains filters out
                // duplicates afterwards.
                showProcess();
                new Thread(){
                    @Override
                    public void run() {
                        final List<UserMember> loaded=new ArrayList<UserMember>();
                        UserMember friend;
                        for(String s:ids) {
                            friend=getOrgMemberByUserId(s);
                            if (friend != null) {
                                loaded.add(friend);
                            }
                        }
                        // Posting to the handler keeps every change to friends on the main thread.
                        // Message 1002 then hides the progress view and refreshes the list.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for(UserMember f:loaded){
                                    if(!isContains(f)) friends.add(f);
                                }
                                handler.sendEmptyMessage(1002);
                            }
                        });
                    }
                }.start();
            }

        }else if (requestCode == 300 && resultCode == RESULT_OK) {
            byte[] bis = data.getByteArrayExtra("KEY_HEADCODE");
            // If decoding fails, bitmap becomes null and the preview keeps its old image, so
            // submit asks for an avatar again.
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap != null) {
                groupProfile.setImageBitmap(bitmap);
            }
        }
       else if(requestCode == 200 && resultCode == RESULT_OK ){
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                // Only the first selected item is used, and only if it is a photo.
                if(mMediaSelectedList.get(0).isPhoto()){
                    MediaItem mediaItem = mMediaSelectedList.get(0);
                    String path=mediaItem.getPathOrigin(this);
                    Intent intent=new Intent(this,PortraitActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 300);
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 通过用户的id获取组织内的人员
     */
    private UserMember  getOrgMemberByUserId(String userId){
      UserMember userMember=null;
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET,
                    "http://app.server.example:8080/api/app/orgMember/getMemberByUserId"
                    , params);
            if (responseStream != null) {
                String result = responseStream.readString();
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("code") == 200 && obj.has("body")) {
                    userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
            return userMember;
    }

    private void upLoadImage() {
        // Sends the saved avatar file as part "images", plus userId and tokenId, where tokenId
        // becomes "0" when the token id is null. If the file cannot be saved, the image part is
        // left out.
        MultipartEntity reqEntity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        try {
            File portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
            if (portraitFile != null) {
                reqEntity.addPart("images", new FileBody(portraitFile));
            }
            reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.server.example:8088/media/upload/image", params, new RequestCallBack<String>() {

            //开始上传
            @Override
            public void onStart() {
                // The dialog is shown when the upload starts and dismissed in both the success and
                // the failure callback.
                progressDialog.setMessage("上传头像");
                progressDialog.show();
            }

            //上传的进度
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Percent is current/total*100 truncated to int. For example, 512 of 2048
                    // bytes shows 25%.
                    progressDialog.setMessage("头像上传进度: " + (int) ((float) current / total * 100) + "%");
                } else {
                    progressDialog.setMessage("头像上传进度: " + (int) ((float) current / total * 100) + "%");
                }
            }

            //上传成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On code 200 the "result" array is parsed into image containers. When there are
                // several, the ids of the last container are kept. Any other code shows the
                // server's "message". The dialog is already dismissed before upLoadOthers shows it
                // again.
                progressDialog.dismiss();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("code") == 200) {
                        List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
                        for (ImageContainer container : containers) {
                            smallId = container.getSmall().getId();
                            largeId = container.getLarge().getId();
                        }
                        group.setSmallImageUrl(smallId.toString());
                        group.setLargeImageUrl(largeId.toString());
                        upLoadOthers();
                    } else {
                        ToastUtil.showL(mContext, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            //上传失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure ends the flow here, and the create request is not sent.
                progressDialog.dismiss();
                ToastUtil.showS(mContext, "头像上传失败");
            }
        });
    }

    //上传其他的信息
    private void upLoadOthers() {
        // Reuses the dialog from the upload step, so the user sees the create step in the same
        // window.
        progressDialog.setMessage("创建团队");
        progressDialog.show();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // Fills the group from the fields the user entered, the current user's id and college id,
        // the upload's image ids and the latest coordinates.
        group.setName(groupName);
        group.setFounderId(AppConstants.USERINFO.getId());
        group.setCollegeId(AppConstants.USERINFO.getCollegeId());
        group.setType(type);
        if(type==0){//只有type为0时传递群类型
            group.setGroupType(groupType+"");
        }
        group.setSmallImageUrl(smallId);
        group.setLargeImageUrl(largeId);
        group.setLatitude(latitude);
        group.setLongitude(longitude);
        group.setClassification(1);

        GroupVo groupVo = new GroupVo();
        try {
            // The ids list is set only when someone was invited. For example, "a,b" becomes [a,
            // b], a single "a" becomes [a], and an empty string sets no list.
            if (!TextUtils.isEmpty(inviteIds)) {
                if (inviteIds.contains(",")) {
                    groupVo.setIdList(Arrays.asList(inviteIds.split(",")));
                } else {
                    groupVo.setIdList(Arrays.asList(inviteIds));
                }
            }
            groupVo.setGroup(group);

            // The body is GroupVo serialized to JSON and sent as UTF-8 with a JSON content type.
            // Token and user id travel as query parameters.
            String json = JSONBuilder.getBuilder().toJson(groupVo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, "http://app.server.example:8080/api/social/group/createAndAddUsers", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On code 200 the screen broadcasts UPDATE_TEAM so that listeners can refresh,
                // then finishes. Other codes show the code in a toast, and parse errors are
                // printed.
                progressDialog.dismiss();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        ToastUtil.showS(mContext, "创建团队成功");
                        Intent intent=new Intent();
                        intent.setAction(UPDATE_TEAM);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.showS(mContext, "创建团队失败：" + object.getInt("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The dialog is dismissed and the library's failure message is shown. The screen
                // stays open so the user can submit again.
                progressDialog.dismiss();
                ToastUtil.showS(mContext, "创建团队失败：" + s);
            }
        });
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null fix leaves the previous coordinates, which are 0.0 if no fix has arrived.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage and
     * posted runnables run there. Message 1002 is the only one acted on.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1002){
                stopProcess();
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Shows one row per entry in friends and uses the position as the item id.
     */
    class MemberAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.office_teach__people_list_item,null);
            CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.office_item_portrait);
            TextView nameText = (TextView) convertView.findViewById(R.id.office_item_name);
            TextView sexText = (TextView) convertView.findViewById(R.id.office_item_sex);
            TextView ageText = (TextView) convertView.findViewById(R.id.office_item_age);
            TextView departText = (TextView) convertView.findViewById(R.id.office_item_depart);
            UserMember user = friends.get(position);
            // UserMember type 0学生 1教职工 2校友
            switch (user.getType()){
                case 0:
                    OrganStudentBean studentBean =  user.getStudentBean();
                    if(studentBean != null){
                        if(studentBean.getImageUrl() !=null){
                            // A missing image URL falls back to a fixed drawable URI.
                            ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), imageView, App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            ImageLoader.getInstance().displayImage("drawable://2130838301", imageView);
                        }
                        nameText.setText(studentBean.getName());
                        // A null sex counts as "0". "0" shows 男 and any other value shows 女.
                        String sex = studentBean.getSex() == null ? "0" : studentBean.getSex();
                        sexText.setText(sex.equals("0") ? "男" : "女");
                        String birthday = studentBean.getBirthday();
                        // Age is set only when a birthday exists, computed by
                        // NormalActivity.getAgeByBirthday.
                        if(birthday != null){
                            ageText.setText(NormalActivity.getAgeByBirthday(birthday)+"岁");
                        }
                        // The last column shows the telephone, or stays empty when it is null.
                        departText.setText(studentBean.getTelephone()==null ? "" : studentBean.getTelephone());
                    }
                    break;
                case 1:
                    OrganEmployeeBean employeeBean =  user.getEmployeeBean();
                    if(employeeBean != null){
                        if(employeeBean.getImageUrl() !=null){
                            ImageLoader.getInstance().displayImage(employeeBean.getImageUrl(), imageView, App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            ImageLoader.getInstance().displayImage("drawable://2130838301", imageView);
                        }
                        nameText.setText(employeeBean.getName());
                        String sex = employeeBean.getSex() == null ? "0" : employeeBean.getSex();
                        sexText.setText(sex.equals("0") ? "男" : "女");
                        String birthday = employeeBean.getBirthday();
                        if(birthday != null){
                            ageText.setText(NormalActivity.getAgeByBirthday(birthday)+"岁");
                        }
                        departText.setText(employeeBean.getTelephone()==null ? "" : employeeBean.getTelephone());
                    }
                    break;
                case 2:
                    user.getAlumniInfo();
                    break;
                default:
                    break;
            }

            return convertView;
        }
    }

}
