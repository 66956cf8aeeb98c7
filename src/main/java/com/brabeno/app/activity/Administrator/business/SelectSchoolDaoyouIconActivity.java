/*
 * Lets the user pick an icon from a list the server provides and returns the chosen image URL to
 * the screen that opened it. onCreate reads the caller's "position" extra, builds the title bar
 * and grid, and then requests the icon list. A successful response replaces containers, and
 * GridAdapter redraws from it because it is an inner class that reads that same field. Tapping a
 * cell with a non-empty URL returns that URL and the original position as result 2002, then closes
 * the screen. Until the request succeeds, containers is the empty starting list, so the grid shows
 * no cells.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectSchoolDaoyouIconActivity extends NormalActivity implements AdapterView.OnItemClickListener {

    private WarpGridView gridView;
    private GridAdapter photoAdapter;

    /**
     * Backing data for the grid. It starts empty, so getCount returns 0 before the response
     * arrives, and onSuccess swaps in the parsed list rather than adding to this one.
     */
    private List<ImageDetail> containers = new ArrayList<>();
    /**
     * Position passed in by the caller, or 0 when the extra is absent. It is returned unchanged in
     * the result intent.
     */
    private int xposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_biz_menu_icon_layout);
        xposition = getIntent().getIntExtra("position",0);
        initTitle();
        initView();
        // Runs after initView so that photoAdapter already exists when the response callback calls
        // notifyDataSetChanged on it.
        getSystemIcons();
    }

    /**
     * Shows the back button and the title and hides the left text and the right-hand submit text.
     * All three clickable views are routed to onClick, which reacts only to left_button.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView)findViewById(R.id.title_lefttext);
        TextView titleText = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("景点图标选择");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        TextView rightText = (TextView)findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    private void initView(){
        gridView = (WarpGridView) findViewById(R.id.img_grid);
        photoAdapter = new GridAdapter(this);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on any other view registered here do nothing.
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
        }
    }
	/**
	 * Sends a GET with tokenId and type query parameters. The result arrives later in the
	 * callback, so the grid stays empty until then.
	 */
	private void getSystemIcons(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", "1");
        params.addQueryStringParameter("type","7");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/config/getPreinstalled", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					// A code other than 200 goes to the else branch. If that response has no
					// "message" field, getString throws and the catch block shows the exception
					// text instead.
					if(obj.getInt("code")==200){
						if(obj.has("body")){
                            // Replacing the field is enough, because the adapter reads containers
                            // on every call and notifyDataSetChanged makes the grid ask again for
                            // its count and cells.
                            containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),ImageDetail.class);
							photoAdapter.notifyDataSetChanged();
						}else {
							ToastUtil.showL(SelectSchoolDaoyouIconActivity.this,"获取图片失败：no value for body");
						}

					}else {
						ToastUtil.showL(SelectSchoolDaoyouIconActivity.this, "获取图片失败：" + obj.getInt("code") + ":" + obj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showL(SelectSchoolDaoyouIconActivity.this,"获取图片失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(SelectSchoolDaoyouIconActivity.this, "获取图片失败：" + error.getMessage());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Only a cell whose item is non-null and has a non-empty URL produces a result; any other
        // tap is ignored and the screen stays open. For example, if the screen was opened with
        // position 3, tapping an icon returns that icon's url and position 3.
        if (containers != null && containers.get(position) != null && !TextUtils.isEmpty(containers.get(position).getUrl())){
            String url = containers.get(position).getUrl();
            Intent intent = new Intent();
            intent.putExtra("url",url);
            intent.putExtra("position",xposition);
            setResult(2002,intent);
            finish();
        }
	}
	/**
	 * Reads straight from the outer containers field, so it keeps no list of its own and follows
	 * every replacement made in onSuccess.
	 */
	class GridAdapter extends BaseAdapter{
		private LayoutInflater inflater;

		public GridAdapter(Context context) {

			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return containers.size();
		}

		@Override
		public Object getItem(int arg0) {
			Log.i("getItem",""+arg0);
			return containers.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			Log.i("getItemId",""+arg0);
			// The row id is simply the position.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a new cell on every call without using convertView, so the ViewHolder
			// stored as the tag is never read back.
			View view = inflater.inflate(R.layout.item_published_grida_daoyou, parent,false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.textView = (TextView)view.findViewById(R.id.item_grid_disc);
            // The description view is hidden, so the text set below it is not seen; only the image
            // shows.
            holder.textView.setVisibility(View.GONE);
			view.setTag(holder);
            ImageDetail imageDetail = containers.get(position);
			if(imageDetail != null){
				ImageAware imageAware = new ImageViewAware(holder.image, false);
				ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageAware);
                holder.textView.setText(imageDetail.getDescription());
			}
			return view;
		}
        public class ViewHolder
        {
            public ImageView image;
            public TextView textView;
        }
	}
	
	

}
