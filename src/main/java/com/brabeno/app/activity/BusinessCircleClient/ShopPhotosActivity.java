/*
 * Shows a business's photos in three tabbed grids, one per album category, for the business id
 * passed in the launching intent. onCreate finishes with a toast when that id is missing;
 * otherwise initViews builds the tabs and binds one adapter to each album list, then requestDatas
 * fetches every album of the business. The response callback refills the three shared lists in
 * place, writes each photo count into its tab button, notifies the adapters and attaches click
 * listeners that open an image viewer. initViews must run before requestDatas because the callback
 * uses the buttons, lists and adapters it sets up.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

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
import com.brabeno.app.model.BusiAlbum;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家相册
 */
public class ShopPhotosActivity extends NormalActivity {

	private TabHost tabHost;
	private Button tv_tab_1, tv_tab_2, tv_tab_3;
	private GridView gridView1, gridView2, gridView3;
	/**
	 * Each list is handed by reference to one PhotoAdapter and to one click listener, so the
	 * callback clears and refills it instead of assigning a new list; a new list would leave the
	 * adapter showing the old one.
	 */
	private List<Photo> album1 = new ArrayList<Photo>();
	private List<Photo> album2 = new ArrayList<Photo>();
	private List<Photo> album3 = new ArrayList<Photo>();
	private PhotoAdapter mAdapter1 = null;
	private PhotoAdapter mAdapter2 = null;
	private PhotoAdapter mAdapter3 = null;
	private int tag = 0;// 0-初始化；1-门店；2-商品；3-其他；

	private String busiId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_photos);
		busiId = getIntent().getStringExtra("busiId");
		if (!TextUtils.isEmpty(busiId)) {
			initViews();
			requestDatas();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

		// 设置Tab监听
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		// Each button passes the position of its tab, and positions follow the order the specs are
		// added below, so tab1 is 0 and tab3 is 2.
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));

		// 设置Button图片
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables draws nothing unless bounds are set, unlike the WithIntrinsicBounds
		// variant. The one Drawable is moved between the three buttons so that only the selected
		// button shows it.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// 初始化tabhost
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab when the TabHost is looked up with findViewById rather
		// than supplied by a TabActivity.
		tabHost.setup();
		// The tag strings tab1 to tab3 are the ones matched in the change listener below, so
		// renaming one means changing both places.
		TabHost.TabSpec spec1 = tabHost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.photo_gridview1);
		tabHost.addTab(spec1);
		TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.photo_gridview2);
		tabHost.addTab(spec2);
		TabHost.TabSpec spec3 = tabHost.newTabSpec("tab3").setIndicator("3")
				.setContent(R.id.photo_gridview3);
		tabHost.addTab(spec3);

		// 设置选中监听
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The selected button gets opaque white text (alpha ff) and the bottom drawable.
				// The other two get half-transparent white (alpha 80) and no drawable, and tag
				// records the tab as 1 to 3.
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 2;
				} else if (tabId.equals("tab3")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tag = 3;
				}
			}
		});

		// 初始化gridview
		gridView1 = (GridView) findViewById(R.id.photo_gridview1);
		gridView2 = (GridView) findViewById(R.id.photo_gridview2);
		gridView3 = (GridView) findViewById(R.id.photo_gridview3);

		mAdapter1 = new PhotoAdapter(context, album1);
		mAdapter2 = new PhotoAdapter(context, album2);
		mAdapter3 = new PhotoAdapter(context, album3);
		gridView1.setAdapter(mAdapter1); // 添加数据源
		gridView2.setAdapter(mAdapter2);
		gridView3.setAdapter(mAdapter3);
	}

	private void requestDatas() {
		// Without a connection only a toast is shown, and the grids stay empty with no click
		// listeners.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			final HttpUtils http = HttpTools.getHttpUtils();
			final RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("businessId", busiId);
			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/photo/getAllByBusinessId",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(
								ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(result);
								// A missing code field reads as 0 through optInt and is reported
								// with the message in the else branch, the same as any non-200
								// code.
								if (json.optInt("code") == 200) {
									JSONArray array = json.getJSONArray("body");
									List<BusiAlbum> albums = JSONBuilder
											.getBuilder()
											.jsonToObjects(array.toString(),
													BusiAlbum.class);
									// The spinner is hidden before branching, so both the filled
									// and the empty result paths close it. Every exit from
									// onSuccess and onFailure calls stopProcess exactly once.
									stopProcess();
									if (albums != null && albums.size() > 0) {
										for (BusiAlbum ab : albums) {
											// Albums are matched by exact name, and names other
											// than the three are ignored. The label uses the
											// server count, not the list size, so a count of 5
											// with two photos still reads as the name followed by
											// (5). A repeated name replaces the earlier album,
											// because of clear().
											if (ab.getName().equals("门店")) {
												tv_tab_1.setText("门店("
														+ ab.getCount() + ")");
												album1.clear();
												List<Photo> photos = ab
														.getPhoto();
												if (photos != null
														&& photos.size() > 0) {
													album1.addAll(photos);
												}
											}
											if (ab.getName().equals("商品")) {
												tv_tab_2.setText("商品("
														+ ab.getCount() + ")");
												album2.clear();
												List<Photo> photos = ab
														.getPhoto();
												if (photos != null
														&& photos.size() > 0) {
													album2.addAll(photos);
												}
											}
											if (ab.getName().equals("其他")) {
												tv_tab_3.setText("其他("
														+ ab.getCount() + ")");
												album3.clear();
												List<Photo> photos = ab
														.getPhoto();
												if (photos != null
														&& photos.size() > 0) {
													album3.addAll(photos);
												}
											}
										}
										// Adapters are notified only after every album has been
										// copied, so each grid redraws once with its final list.
										mAdapter1.notifyDataSetChanged();
										mAdapter2.notifyDataSetChanged();
										mAdapter3.notifyDataSetChanged();
										// The listeners are created only now because
										// PhotoOnItemClickListener copies the first image of each
										// photo when it is constructed. Built earlier, it would
										// hold empty lists.
										gridView1
												.setOnItemClickListener(new PhotoOnItemClickListener(
														album1));
										gridView2
												.setOnItemClickListener(new PhotoOnItemClickListener(
														album2));
										gridView3
												.setOnItemClickListener(new PhotoOnItemClickListener(
														album3));
									} else {
										showCustomToast("商家暂无上传图片噢~");
									}
								} else {
									stopProcess();
									showCustomToast(json.optInt("code") + " "
											+ json.optString("message"));
								}

							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取商家相册数据失败,稍后请重试");

						}

					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * 自定义监听器
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

	class PhotoAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Photo> list;

		public PhotoAdapter(Context context, List<Photo> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The fresh holder is used only when a new row is inflated; a recycled row replaces it
			// with the holder stored in its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.busi_photo_grid_item,
						parent, false);
				holder.photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Photo photo = list.get(position);
			List<ImageContainer> images = photo.getImage();
			// The url stays empty when the photo has no images, no small version, or getUrl
			// throws. The empty url is still passed to the loader so that a recycled ImageView
			// gets a new request.
			String url = "";
			if (images != null && images.size() > 0) {
				if (images.get(0).getSmall() != null) {
					try {
						url = images.get(0).getSmall().getUrl();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			ImageLoader.getInstance()
					.displayImage(
							url,
							holder.photo,
							App.getImageLoaderDisplayOpition());

			return convertView;
		}

		class ViewHolder {
			public ImageView photo;
		}
	}

	// 图片点击查看大图
	public class PhotoOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Index i holds the first image of grid position i, so onItemClick can pass the grid
		 * position straight to the viewer.
		 */
		public List<ImageContainer> images = new ArrayList<ImageContainer>();;

		public PhotoOnItemClickListener(List<Photo> photos) {
			for (Photo pho : photos) {
				// A photo with a null or empty image list adds null, so positions stay aligned with
				// the grid.
				List<ImageContainer> imgs = pho.getImage();
				images.add(imgs != null && imgs.size() > 0 ? imgs.get(0) : null);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context, DynamicListImageActivity.class);
			intent.putExtra("ImageConstants", 2);
			// The viewer gets the whole list plus the tapped position. The Serializable cast
			// relies on the list being the ArrayList created in the field.
			intent.putExtra("positionInner", position);
			intent.putExtra("images", (Serializable) images);
			startActivity(intent);
		}
	}

}
