/*
 * Shows one CampusView taken from the host activity's intent and lets the user send a validate or
 * invalidate decision for it to the server, or file a report about it. onCreateView reads the
 * object before initView fills the title, description, author name, portrait, college and image
 * grid from it. Both decision methods send a PUT carrying the token and user id from
 * AppConstants.TOKENINFO plus the post id. On code 200 they close the host activity; any other
 * code only shows a toast. The grid adapter and the image-tap handler both use the same image
 * array from campusView.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolUnauthDetailFragment extends AbsListViewBaseFragment implements View.OnClickListener {

    public static final int INDEX = 5;

    View rootView;
    /**
     * One HttpUtils instance from HttpTools, shared by agreePutHttp and noAgreePutHttp.
     */
    HttpUtils http = HttpTools.getHttpUtils();

    private CampusView campusView;
    private CircleImageView portrait;
    private Button jubao;

    private Button tongguo, butongguo, buqueding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.school_view_unauth_detail,container,false);
        // Precondition: the host intent must carry extras with a serializable CampusView under
        // "campusView". Every later method reads campusView without a null check, and getExtras()
        // itself returns null when the intent has no extras.
        campusView = (CampusView) getActivity().getIntent().getExtras().getSerializable("campusView");
        initView(rootView);
        return rootView;
    }

    void initView(View rootView){
        // customGridview is not declared here, so it is a field inherited from the base class. It
        // is assigned before any adapter or item listener is set on it.
        customGridview= ((WarpGridView) rootView.findViewById(R.id.grid));

        TextView title_name = (TextView) rootView.findViewById(R.id.title_name);
        TextView item_Content = (TextView) rootView.findViewById(R.id.item_Content);
        TextView from_place = (TextView) rootView.findViewById(R.id.from_place);
        TextView from_time = (TextView) rootView.findViewById(R.id.from_time);
        Button btnBack = (Button) rootView.findViewById(R.id.back);
        portrait = (CircleImageView) rootView.findViewById(R.id.portrait);
        TextView tv_username = (TextView) rootView.findViewById(R.id.info_tv_name);

        tongguo = (Button) rootView.findViewById(R.id.tongguo);
        butongguo = (Button) rootView.findViewById(R.id.butongguo);
        buqueding = (Button) rootView.findViewById(R.id.buqueding);
        jubao = (Button) rootView.findViewById(R.id.jubao);

        tongguo.setOnClickListener(this);
        butongguo.setOnClickListener(this);
        buqueding.setOnClickListener(this);
        jubao.setOnClickListener(this);

        // createTime is passed straight to setText. The other text fields below swap null for an
        // empty string.
        from_time.setText(campusView.getCreateTime());

        if(campusView.getName()!=null){
            title_name.setText(campusView.getName());
        }else{
            title_name.setText("");
        }
        if(campusView.getDescription()!=null){
            item_Content.setText(campusView.getDescription());
        }else{
            item_Content.setText("");
        }
        // With no user, the name, portrait and college views keep whatever the layout gives them,
        // and the portrait gets no click listener.
        if(campusView.getUser()!=null){
            if(campusView.getUser().getNickName()!=null){
                tv_username.setText(campusView.getUser().getNickName());
            }else{
                tv_username.setText("");
            }
            // Only a non-null, non-empty portrait URL gets a click listener. The fallback image
            // below stays unclickable.
            if(campusView.getUser().getSmallPortrait()!=null&&!"".equals(campusView.getUser().getSmallPortrait())){
                ImageLoader.getInstance().displayImage(campusView.getUser().getSmallPortrait(),portrait, App.getImageLoaderDisplayOpition());
                portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When checkUserState() returns false, the user goes to the login screen
                        // instead of the author's profile, which is opened with the author's id
                        // under "userId".
                        if(!checkUserState()){
                            startActivity(new Intent(getActivity(),LoginActivity.class));
                        }else{
                            Intent intent=new Intent(getActivity(),UserInfoActivity.class);
                            String userid=campusView.getUser().getId();
                            intent.putExtra("userId",userid);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }else{
                ImageLoader.getInstance().displayImage(
                        "drawable://2130838301",
                        portrait);
            }
            // Maps the stored college id to a display name. Without an id, a fixed text is shown
            // instead.
            if(campusView.getUser().getCollegeId()!=null){
                from_place.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),campusView.getUser().getCollegeId()));
            }else{
                from_place.setText("用户未设置学校");
            }
        }

        // The adapter is set only when at least one image exists. With a null or empty array the
        // grid has no items, so the item listener below never fires.
        if (campusView.getImage() != null && campusView.getImage().length > 0) {
            customGridview.setAdapter(new ImageAdapter(campusView.getImage()));
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        customGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match array indexes one to one. A tap on the third cell passes
                // position 2 together with the full image list, so the pager can start at that
                // image.
                startImagePagerActivity(position, Arrays.asList(campusView.getImage()));
            }
        });
    }

    /**
     * Backs the grid with the CampusView's ImageContainer array. Each cell shows the item's large
     * URL and a progress bar that tracks the download.
     */
    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private ImageContainer[] image;
        /**
         * Created when the adapter is constructed, so the adapter must be built while the fragment
         * is attached and getActivity() is non-null, as it is inside onCreateView.
         */
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        ImageAdapter(ImageContainer[] image) {
            this.image = image;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled cell already holds its ViewHolder in its tag. Only new cells are inflated
            // and have their child views looked up.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The listeners capture this cell's holder. The bar is reset and shown when loading
            // starts and hidden on both success and failure.
            ImageLoader.getInstance().displayImage(image[position].getLarge().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Converts bytes to a percentage. For example, current 512 of total 2048 gives
                    // round(100.0 × 512 / 2048) = 25. The float multiply keeps integer division
                    // from truncating partial progress to 0.
                    holder.progressBar.setProgress(Math.round(100.0f * current / total));
                }
            });

            return view;
        }
    }

    /**
     * Caches the two child views of one grid cell so getView avoids repeated findViewById calls on
     * recycled views.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    @Override
    public void onClick(View v) {
        // Handles only the four buttons registered in initView. tongguo and butongguo send the
        // server decision, and buqueding just closes the host activity.
        switch (v.getId()){
            case R.id.tongguo://校区认证通过
                agreePutHttp();
                break;
            case R.id.butongguo://校区认证不通过
                noAgreePutHttp();
                break;
            case R.id.buqueding://返回
                getActivity().finish();
                break;
            case R.id.jubao://举报
                // Reporting needs a logged-in user. Otherwise the login screen opens and no report
                // screen is started.
                if (!checkUserState()){
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(),ComplainActivity.class);
                // ComplainActivity receives fixed report type and module values plus this post's
                // id as "reportid".
                intent.putExtra("reporttype", 2);
                intent.putExtra("reportid", campusView.getId());
                intent.putExtra("module",3);
                startActivity(intent);
                break;
        }
    }

    /**
     * 校区风景认证通过
     */
    private void agreePutHttp(){
        // The token, user and post ids travel as query-string parameters, not in a body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId",campusView.getId());
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/campusview/validate",params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // stopProcess() runs first on both the success and failure paths, before the
                // response is inspected.
                stopProcess();
                Log.d("Info","responseInfo.result"+responseInfo.result);
                try{
                    JSONObject obj=new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                    // optInt yields 0 when "code" is absent or not numeric. Such a reply falls
                    // through to the last branch and shows "0 " followed by the message, or by an
                    // empty string if "message" is also absent.
                    if(obj.optInt("code")==200){
                        showCustomToast("已认证通过");
                        // The callback can arrive after the fragment is detached, when
                        // getActivity() returns null. Only the finish is skipped then; the toast
                        // call above has already run.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }else if(obj.optInt("code")==10303){//10303 已经认证未通过
                        showCustomToast("已经认证未通过");
                    }else if(obj.optInt("code")==10306){//10306 已经认证通过
                        showCustomToast("已经认证通过");
                    }else if(obj.optInt("code")==10311){//10311 认证权限不够
                        showCustomToast("认证权限不够");
                    }else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP-level failure: the progress is stopped and a generic retry
                // message is shown.
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 校区风景认证未通过
     */
    private void noAgreePutHttp(){
        // Same request and response handling as agreePutHttp, except for the invalidate path and
        // the success toast text.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId",campusView.getId());
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/campusview/invalidate",params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info","responseInfo.result"+responseInfo.result);
                try{
                    JSONObject obj=new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200){
                        showCustomToast("已认证不通过");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }else if(obj.optInt("code")==10303){//10303 已经认证未通过
                        showCustomToast("已经认证未通过");
                    }else if(obj.optInt("code")==10306){//10306 已经认证通过
                        showCustomToast("已经认证通过");
                    }else if(obj.optInt("code")==10311){//10311 认证权限不够
                        showCustomToast("认证权限不够");
                    }else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                }catch (JSONException e){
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


}
