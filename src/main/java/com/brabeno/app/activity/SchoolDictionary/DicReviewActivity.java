/*
 * Shows one dictionary entry under review and lets the user approve it, reject it or open it for
 * editing. On the first resume after creation only, onResume reads the entry from the "item"
 * intent extra and renders it. It then requests a fresh copy by id, and the reply re-renders the
 * text, edit history and images. Approve and reject each send a PUT with the user id, token and
 * entry id, and on a 200 code set RESULT_OK and close; a successful edit in AddOrUpdateDicActivity
 * closes this screen the same way. The nested adapter lists the entry's edit history.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.FullyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核词条
 */
public class DicReviewActivity extends NormalActivity implements View.OnClickListener
{
    /**
     * Request code for the edit screen; onActivityResult acts on it only together with RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 100;
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the detail request run once
     * per creation rather than on every return to the screen.
     */
    private boolean isOnCreate;
    /**
     * College name shown in brackets after the type name; it stays empty when the entry has no
     * college id.
     */
    private String scName = "";
    /**
     * The entry being reviewed. It starts as the intent's copy and is replaced by the server copy
     * when getDetailById returns a non-null result.
     */
    private DictionaryAuth item;
    @Bind(R.id.progress3)
    TextView tvEdit;
    @Bind(R.id.progress)
    TextView tvApprove;
    @Bind(R.id.progress2)
    TextView tvNotApprove;

    private RecyclerView mRecyclerView;
    /**
     * Edit-history rows. The same list object is handed to imageAdapter, so clearing and refilling
     * it and then calling notifyDataSetChanged updates the list on screen.
     */
    private List<DictionaryAuth> photoData;
    private RecyclerViewAdapter imageAdapter;
    @Bind(R.id.ivDefaultImage)
    ImageView ivDefaultImage;
    @Bind(R.id.rlImage)
    RelativeLayout rlImage;
    @Bind(R.id.tvImageCount)
    TextView tvImageCount;

    //图片
    private ArrayList<CollegeScenery> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.dic_review);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // The extra is read as a serialized DictionaryAuth. When it is missing, item stays
            // null and setDataToViews blanks the three texts.
            item = (DictionaryAuth) getIntent().getSerializableExtra("item");
            if (item != null && !TextUtils.isEmpty(item.getCollegeId())){
                // The name is looked up before initViews so that setDataToViews can append it to
                // the type line.
                scName = SelectCollegeActivity.getCollegeNameById(context,item.getCollegeId());
            }
            initTitle();
            initViews();
            // The screen is first rendered from the intent's copy; this request refreshes it
            // asynchronously once the server answers.
            if (item != null && !TextUtils.isEmpty(item.getId())){
                getDetailById(item.getId());
            }
        }
    }

    private void initTitle() {
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("审核词条");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        left_button.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        photoData = new ArrayList<DictionaryAuth>();
        imageAdapter = new RecyclerViewAdapter(this,photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        // The three action buttons are wired here to this activity's onClick; the view binder only
        // attaches listeners to the image views.
        findViewById(R.id.progress).setOnClickListener(this);
        findViewById(R.id.progress2).setOnClickListener(this);
        findViewById(R.id.progress3).setOnClickListener(this);

        if (item != null){
            // Button layout by auth status: 0 shows approve and reject and hides edit, 1 shows
            // only edit, and 2 shows all three. Any other value leaves the layout's own
            // visibility.
            switch (item.getAuthStatus()){
                case 0:
                    tvApprove.setVisibility(View.VISIBLE);
                    tvNotApprove.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                    break;
                case 1:
                    tvApprove.setVisibility(View.GONE);
                    tvNotApprove.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvApprove.setVisibility(View.VISIBLE);
                    tvNotApprove.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.VISIBLE);
                    break;
            }
        }
        setDataToViews();
    }

    /**
     * 给各个TextView设值
     */
    private void setDataToViews() {
        // Called from initViews and again when the detail request returns. Each call overwrites
        // the texts and images from the current item, but the button visibility and scName set
        // earlier are not recomputed.
        if (item != null){
            setTextMsg(R.id.title2,item.getName());
            // Example: type name "Canteen" with scName "North" gives "Canteen  [North]"; with no
            // college id the line reads "Canteen  []".
            setTextMsg(R.id.title3,item.getTypeName()+"  ["+scName+"]");
            setTextMsg(R.id.tv23,item.getNewContent());
            // A null history leaves the previous rows in place instead of clearing them.
            if (item.getHistory() != null){
                photoData.clear();
                photoData.addAll(item.getHistory());
                imageAdapter.notifyDataSetChanged();
            }
        }else {
            setTextMsg(R.id.title2,"");
            setTextMsg(R.id.title3,"");
            setTextMsg(R.id.tv23,"");
        }

        //图片
        images.clear();
        // The image list is rebuilt from scratch on each call. Null containers are skipped, so the
        // count can be smaller than item.getImage().size().
        if (item != null && item.getImage()!= null && item.getImage().size() > 0){
            rlImage.setVisibility(View.VISIBLE);
            for (ImageContainer imageContainer : item.getImage()) {
                if (imageContainer != null){
                    CollegeScenery scenery = new CollegeScenery();
                    // Each CollegeScenery carries the small and large image ids when present, plus
                    // the whole container for the image viewer.
                    if (imageContainer.getSmall() != null) {
                        scenery.setSmallImageId(imageContainer.getSmall().getId());
                    }
                    if (imageContainer.getLarge() != null) {
                        scenery.setLargeImageId(imageContainer.getLarge().getId());
                    }
                    scenery.setImage(imageContainer);
                    images.add(scenery);
                }
            }
            //加载第一张图
            if (item.getImage().get(0) != null && item.getImage().get(0).getSmall() != null && !TextUtils.isEmpty(item.getImage().get(0).getSmall().getUrl())){
                // Reached only when the first element has a non-empty small URL. Otherwise the
                // thumbnail is left unchanged, even when later images exist.
                ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(),ivDefaultImage,App.getImageLoaderDisplayOpition());
            }
            // Counts only the non-null containers added above; for example, three images give
            // "3张".
            tvImageCount.setText(images.size() + "张");
        }else {
            rlImage.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ivDefaultImage,R.id.tvImageDesc,R.id.tvImageCount,R.id.rlImage})
    public void onClick(View v) {
        // Handles the title back button, the four image views and the three action buttons; their
        // listeners come from both the binder and initViews.
        switch (v.getId()) {
            case R.id.title_left_text:
            case R.id.left_button:
                finish();
                break;
            case R.id.ivDefaultImage:
            case R.id.tvImageDesc:
            case R.id.tvImageCount:
            case R.id.rlImage:{
                // With no images the tap does nothing. Otherwise the viewer opens at index 0, and
                // the full list is passed as a serializable extra.
                if(images.size() > 0){
                    Intent intent = new Intent(this, DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants", 4);
                    intent.putExtra("positionInner", 0);
                    intent.putExtra("images", images);
                    startActivity(intent);
                }
            }
                break;
            case R.id.progress:{
                // Uses the current item's id, which is the server copy if getDetailById has
                // already returned.
                approveDic(item.getId());
            }
                break;
            case R.id.progress2:{
                disapproveDic(item.getId());
            }
                break;
            case R.id.progress3:{
                // Opens the editor in UPDATE_AUTH mode with the current entry; its RESULT_OK comes
                // back through onActivityResult.
                startActivityForResult(new Intent(this,AddOrUpdateDicActivity.class).putExtra("type",AddOrUpdateDicActivity.UPDATE_AUTH).putExtra("DictionaryAuth",item), REQUEST_CODE_EDIT);
            }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1202) {
        }else if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK){
            // A successful edit ends the review too, passing RESULT_OK on to whoever started this
            // screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 审核
     * @param dicId
     */
    private void approveDic(String dicId) {
        // userId, tokenId and postId are sent as query parameters. They are read from the static
        // AppConstants user and token objects, which must already be set when this runs.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", dicId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/dictionary/auth/approve", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"approveDic-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // optInt returns 0 when code is absent, so a body without a code field is
                    // treated as a failure and shows 0 as the error code.
                    if (object.optInt("code") == 200){
                        showCustomToast("操作成功");
                        setResult(RESULT_OK);
                        // A sticky event stays on the EventBus after posting, so a subscriber that
                        // registers later still receives this refresh string. disapproveDic posts
                        // no such event.
                        EventBus.getDefault().postSticky(new String("REFRESH_DIC_DATA"));
                        finish();
                    }else {
                        showCustomToast("操作失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    // Reached when the response body is not a JSON object; the user gets a generic
                    // error toast and the screen stays open.
                    e.printStackTrace();
                    showCustomToast("审核词典发生异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Transport-level failure: the exception and message are shown to the user
                // unchanged, and the screen stays open.
                LogForYJP.i(TAG,"approveDic-->onFailure: " + e + " "  + msg);
                showCustomToast("操作失败，错误信息：" + e + " "  + msg);
            }
        });
    }

    /**
     * 通过词条id获取词条信息详情
     * @param id
     */
    private void getDetailById(String id){
        // Unlike approve and reject, this goes through HttpTools.request, which hands a parsed
        // DictionaryAuth to onBack.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", id);
        HttpTools.request(context, "http://social.example:8080/api/social/dictionary/auth/getById", params, HttpRequest.HttpMethod.GET, DictionaryAuth.class, null, true,new CallBack<DictionaryAuth>() {
            @Override
            public void onBack(DictionaryAuth dictionary, List<DictionaryAuth> items, int code) {
                // A null result keeps the copy already shown. A non-null one replaces item, so
                // later approve, reject and edit actions use the server copy.
                if (dictionary != null){
                    item = dictionary;
                    setDataToViews();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 判否（审核不通过）
     */
    private void disapproveDic(String dicId) {
        // Same request shape as approveDic but against the disapprove endpoint. On success it
        // closes with RESULT_OK without posting the EventBus refresh.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", dicId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/dictionary/auth/disapprove", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"disapproveDic-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200){
                        showCustomToast("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        showCustomToast("操作失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("审核词典发生异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                LogForYJP.i(TAG,"approveDic-->onFailure: " + e + " "  + msg);
                showCustomToast("操作失败，错误信息：" + e + " "  + msg);
            }
        });
    }

    /**
     * 词条编辑历史列表
     */
    public  class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        /**
         * The same list instance as photoData; the adapter keeps the reference and does not copy
         * it.
         */
        private List<DictionaryAuth> photos;
        private Context context;

        public RecyclerViewAdapter(Context context, List<DictionaryAuth> dataset) {
            photos = dataset;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Row 0 is always labelled as the creation and every later row as an improvement. A
            // row whose entry, user or nickname is null sets none of its texts, so a reused holder
            // keeps the previous row's values.
            DictionaryAuth item = photos.get(position);
            if (item != null && item.getUser() != null && item.getUser().getNickName() != null){
                holder.tvName.setText(item.getUser().getNickName());
                if (position == 0){
                    holder.tvAction.setText("创建于");
                }else {
                    holder.tvAction.setText("完善于");
                }
                holder.tvTime.setText(item.getCreateTime());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            View v  = View.inflate(viewGroup.getContext(),R.layout.item_dic_detail,null);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView tvName,tvAction,tvTime;

            /**
             * The three text views are looked up once here, so onBindViewHolder can set them
             * without repeating findViewById.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvAction = (TextView) itemView.findViewById(R.id.tvAction);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            }
        }
    }
}
