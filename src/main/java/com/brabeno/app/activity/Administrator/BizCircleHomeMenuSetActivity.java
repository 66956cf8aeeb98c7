/*
 * Edits the home-menu industry list: it loads industries from the server and shows each one with
 * an editable sort number, an icon and an active-over-total child count. It then sends the whole
 * list back with a PUT. industryList is the one model: the adapter reads it, the per-row
 * sort-number watchers and onActivityResult write into it, and the submit button wraps it in an
 * IndustryVo. Icon choice and child setup happen in two other screens started with request codes
 * 130 and 200, and their answers are written into the item at the position they return. A
 * successful submit reloads the list from the server.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.BizCircleHomeMenuConfigListActivity;
import com.brabeno.app.activity.Administrator.business.SelectBizMenuIconActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.model.IndustryVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈首页菜单配置
 */
public class BizCircleHomeMenuSetActivity extends NormalActivity{
    /**
     * Holds the activity itself; the adapter uses it to inflate rows.
     */
    private Context mContext;

    private XSwipeMenuListView listView;

    private IndustryAdapter adapter;

    /**
     * Filled only by getIndustryData and changed in place, so the adapter, which reads this field
     * directly, always sees the current items.
     */
    private List<Industry> industryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_circle_home_menu_set_layout);

        // Assigned before initView so the adapter has a context by the time the first rows are
        // inflated.
        mContext = this;
        initTitle();

        initView();

        // Loaded once here rather than on resume; later changes from the sub-screens are applied
        // in place through onActivityResult.
        getIndustryData();
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("商圈首页菜单配置");
        // Both title views route clicks to this activity's onClick, where the right-hand text acts
        // as the submit button.
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The inherited handler runs first; the two ids below are then handled here.
        super.onClick(v);
        switch (v.getId()){
          case com.brabeno.app.sxsfdx.R.id.left_button:
              finish();
              break;
          case com.brabeno.app.sxsfdx.R.id.right_text:
              // Sends industryList as it stands, including sort numbers typed into rows and icons
              // or children returned from the sub-screens.
              IndustryVo vo = new IndustryVo();
              vo.setIndustryList(industryList);
              submit(vo);
              break;
        }
    }

    private void initView(){
        listView = (XSwipeMenuListView) findViewById(R.id.listview);

        // Neither pull gesture is used; the whole list comes from one request.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new IndustryAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Icon picker result: it is applied only when a non-empty url comes back, and a missing
        // position extra falls back to row 0.
        if(requestCode == 130 && resultCode == RESULT_OK){
            String smallImageUrl = data.getStringExtra("smallImageUrl");
            String largeImageUrl = data.getStringExtra("largeImageUrl");
            int position = data.getIntExtra("position",0);
            String url = data.getStringExtra("url");
            if(url != null && !"".equals(url)){
                Industry industry = industryList.get(position);
                industry.setLargeImageUrl(largeImageUrl);
                industry.setSmallImageUrl(smallImageUrl);
                // The same ImageDetail serves as both large and small image, wrapped in a
                // one-element array, because getView shows the first container's large image.
                ImageContainer[] containers = new ImageContainer[1];
                ImageContainer image = new ImageContainer();
                ImageDetail imageDetail = new ImageDetail();
                imageDetail.setUrl(url);
                image.setLarge(imageDetail);
                image.setSmall(imageDetail);
                containers[0] = image;
                industry.setImage(containers);
                adapter.notifyDataSetChanged();
            }

        }else if(requestCode == 200 && resultCode == RESULT_OK){
            // Child configuration result: whatever comes back replaces the children of the
            // industry at the returned position.
            List<Industry> childs = (List<Industry>) data.getSerializableExtra("childs");
            int position = data.getIntExtra("position",0);
            Industry industry = industryList.get(position);
            Industry[] industries = null;
            // Industry stores children as an array, so the returned list is copied element by
            // element; children 0..n-1 keep their order.
            if(childs != null && childs.size() > 0){
                 industries = new Industry[childs.size()];
                for(int i=0;i<childs.size();i++){
                    industries[i] = childs.get(i);
                }

            }
            industry.setChildren(industries);
            adapter.notifyDataSetChanged();
        }
    }

    private void getIndustryData(){
        // Token and user id from AppConstants.TOKENINFO go in the query string; the progress
        // indicator is closed first in both callbacks.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/admin/business/industry/get", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");
                        List<Industry> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Industry.class);
                        // An empty body leaves the earlier rows, but notifyDataSetChanged runs on
                        // every code-200 answer either way.
                        if(list != null && list.size() > 0){
                            industryList.clear();
                            industryList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取行业数据失败");
            }
        });
    }

    /**
     * Serializes vo to JSON and sends it as a UTF-8 body with a JSON content type, with token and
     * user id in the query string as for the load.
     */
    private void submit(IndustryVo vo){
         showProcess();
         HttpUtils httpUtils = HttpTools.getHttpUtils();
         RequestParams params = HttpTools.getRequestParams();
         params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
         params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
         try {
             String dataStr = JSONBuilder.getBuilder().toJson(vo);
             StringEntity requestEntity = new StringEntity(dataStr, "utf-8");
             params.setHeader("Content-Type", "application/json");
             params.setBodyEntity(requestEntity);
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }

         httpUtils.send(HttpRequest.HttpMethod.PUT, "http://app-server.example:8080/api/admin/business/industry/edit", params, new RequestCallBack<Object>() {
             @Override
             public void onSuccess(ResponseInfo<Object> responseInfo) {
                 stopProcess();
                 String result = responseInfo.result.toString();
                 try {
                     JSONObject object = new JSONObject(result);
                     if (object.optInt("code") == 200) {
                         showCustomToast("编辑菜单成功");
                         // On success the list is fetched again, so the rows are rebuilt from what
                         // the server now returns.
                         getIndustryData();
                     } else {
                         showCustomToast(object.optInt("code") + " " + object.optString("message"));
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onFailure(HttpException error, String msg) {
                 stopProcess();
                 showCustomToast("编辑菜单失败");
             }
         });
     }

    /**
     * Reads industryList directly instead of holding its own copy; the item id is simply the
     * position.
     */
    class IndustryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return industryList.size();
        }

        @Override
        public Object getItem(int position) {
            return industryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused without a holder, so every bind looks the child views up
            // again.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_menu_parent_item_layout,null);
            }

            TextView sortNoEdit = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView nameTv = (TextView) convertView.findViewById(R.id.industry_name_tv);
            TextView setCountTv = (TextView) convertView.findViewById(R.id.industry_setted_count);
            ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            // The plain tag holds the row's current position for the watcher to read, while the
            // watcher itself is kept under the keyed tag R.id.sort_no_tv, so the two tag slots do
            // not clash.
            sortNoEdit.setTag(position);
            final Industry industry = industryList.get(position);
            // Removing the previous bind's watcher keeps watchers from piling up on a recycled
            // view and keeps the setText below from writing the shown number into the item's
            // sortNo. The new watcher is added only after setText for the same reason.
            TextWatcher oldWatcher = (TextWatcher) sortNoEdit.getTag(R.id.sort_no_tv);
            if(oldWatcher != null){
                sortNoEdit.removeTextChangedListener(oldWatcher);
            }
            // Shows the one-based row position, not the stored sortNo: position 0 shows 1.
            sortNoEdit.setText((position+1)+"");

            // The row shows the name, then getActiveCount over the number of children; an active
            // count of 2 with 5 children reads 2/5.
            nameTv.setText(industry.getName());
            // children is set to null when the sub-category list comes back empty
            setCountTv.setText(industry.getActiveCount()+"/"+(industry.getChildren() == null ? 0 : industry.getChildren().length));
            // Only the first container's large image is shown; with no image the ImageView is left
            // as it is.
            ImageContainer[] imageContainers = industry.getImage();
            if(imageContainers != null && imageContainers.length > 0){
                ImageDetail detail = imageContainers[0].getLarge();
                if(detail != null){
                    ImageLoader.getInstance().displayImage(detail.getUrl(),imageView, App.getImageLoaderDisplayOpition());
                }
            }

            // Opens the icon picker for this row; its answer arrives in onActivityResult under
            // request code 130 with the same position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BizCircleHomeMenuSetActivity.this,SelectBizMenuIconActivity.class);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,130);
                }
            });

            TextWatcher sortNoWatcher = new TextWatcher(){

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is skipped, so clearing the field writes nothing. The row index
                    // is read from the view's tag at edit time, so the edit goes to the item the
                    // recycled view shows now.
                    if(!s.toString().isEmpty()){
                        int pos = Integer.parseInt(sortNoEdit.getTag().toString());
                        Industry industry = industryList.get(pos);
                        industry.setSortNo(Integer.parseInt(sortNoEdit.getText().toString().trim()));
                    }
                }
            };
            sortNoEdit.addTextChangedListener(sortNoWatcher);
            sortNoEdit.setTag(R.id.sort_no_tv, sortNoWatcher);

            // Opens the child configuration screen only when the industry has children, passing
            // them as a list along with the position so the code-200 result can find the row
            // again.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(industry.getChildren() == null || industry.getChildren().length <= 0){
                        showCustomToast("此行业无子类别");
                    }else {
                        Intent intent = new Intent(BizCircleHomeMenuSetActivity.this,BizCircleHomeMenuConfigListActivity.class);
                        intent.putExtra("industry", (Serializable) Arrays.asList(industry.getChildren()));
                        intent.putExtra("position",position);
                        intent.putExtra("name",industry.getName());
                        startActivityForResult(intent,200);
                    }
                }
            });

            return convertView;
        }
    }
}
