/*
 * Lets a user pick colleges, grouped under domestic and foreign provinces, and hands the picks
 * back through a static listener. On create it copies the current picks from
 * ConfigModuleVisibleActivity's static lists, then fetches the provinces and colleges this user
 * may configure. Each region shows a province list whose selected row decides which colleges
 * appear in the list beside it. Province checkboxes add or remove all of a province's colleges,
 * while college checkboxes change one college and keep the province's own selection in step with
 * whether every one of its colleges is picked. Typing in the search box swaps the province and
 * college pair for matches drawn from every loaded college, and submitting passes both selection
 * lists to the listener.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfigVisibleSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener {

	/**
	 * Static receiver for the result; it has to be set through setResultListener before submit,
	 * because submit only reports and closes when it is non-null.
	 */
	public static PickResultListener listener;
	private Context mContext;

	private Button backBtn;

	private LinearLayout china_layout, foreign_layout;

	private TextView guoneiBtn, guowaiBtn;

	private ListView chinaprovinceListView, chinacollegeListView, foreignprovinceListView, foreigncollegeListView;

	private ChinaProvinceAdapter chinaProvinceAdapter;
	private ChinaCollegeAdapter chinacollegeAdapter;

	private ForeignProvinceAdapter foreignProvinceAdapter;
	private ForeignCollegeAdapter foreignCollegeAdapter;

	/**
	 * Holds the colleges of the domestic province currently shown, not every domestic college; it
	 * is replaced each time a province is picked, and an empty search restores it.
	 */
	private List<CollegeDisplay> chinaCollegeList = new ArrayList<CollegeDisplay>();/*国内学校*/

	/**
	 * Holds the colleges of the foreign province currently shown, replaced on each foreign
	 * province pick in the same way as the domestic list.
	 */
	private List<CollegeDisplay> foreignCollegeList = new ArrayList<CollegeDisplay>();/*国外学校*/

	/**
	 * Filled from both regions once the fetch succeeds; it is the only source the search box
	 * scans.
	 */
	private List<CollegeDisplay> allCollegeList = new ArrayList<CollegeDisplay>();/*所有学校*/

	/**
	 * Cleared and refilled on every text change and shared by whichever region's college adapter
	 * is showing results.
	 */
	private List<CollegeDisplay> searchList = new ArrayList<CollegeDisplay>();  //搜索结果

	private List<ProvinceCollegeVo> chinaprovinceList = new ArrayList<ProvinceCollegeVo>(); /*国内省分*/

	private List<ProvinceCollegeVo> foreignprovinceList = new ArrayList<ProvinceCollegeVo>();/*国外省分*/

	/**
	 * Working copies of the picks, seeded from ConfigModuleVisibleActivity so that toggling here
	 * never changes the caller's lists until submit hands these over; the handlers keep a province
	 * here only while all its colleges are in selectedCollegeList.
	 */
	private List<ProvinceCollegeVo> selectedProvinceList = new ArrayList<ProvinceCollegeVo>();
	private List<CollegeDisplay> selectedCollegeList = new ArrayList<CollegeDisplay>();

	private EditText input_et;
	private TextView submit_tv;

	/**
	 * Decides which region the search results and the empty-search restore go to; the region
	 * buttons flip it.
	 */
	private boolean isChina = true;  //默认国内

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_visible_select_college_layout);
		mContext = this;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Copies the caller's picks only when that list exists and has entries, so a null static
		// list leaves the working copy empty.
		if(ConfigModuleVisibleActivity.selectedProvinceList != null && ConfigModuleVisibleActivity.selectedProvinceList.size()>0){
			selectedProvinceList.addAll(ConfigModuleVisibleActivity.selectedProvinceList);
		}

		if(ConfigModuleVisibleActivity.selectedCollegeList != null && ConfigModuleVisibleActivity.selectedCollegeList.size()>0){
			selectedCollegeList.addAll(ConfigModuleVisibleActivity.selectedCollegeList);
		}

		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		china_layout = (LinearLayout)findViewById(R.id.china_layout);
		foreign_layout = (LinearLayout)findViewById(R.id.foreign_layout);

		guoneiBtn = (TextView)findViewById(R.id.guonei_btn);
		guowaiBtn = (TextView)findViewById(R.id.guowai_btn);

		guoneiBtn.setOnClickListener(this);
		guowaiBtn.setOnClickListener(this);

		chinaprovinceListView = (ListView)findViewById(R.id.china_college_province);
		chinacollegeListView = (ListView)findViewById(R.id.china_college_list);

		foreignprovinceListView = (ListView)findViewById(R.id.foreign_college_province);
		foreigncollegeListView = (ListView)findViewById(R.id.foreign_college_list);

		chinaprovinceListView.setOnItemClickListener(this);
		chinacollegeListView.setOnItemClickListener(this);

		foreignprovinceListView.setOnItemClickListener(this);
		foreigncollegeListView.setOnItemClickListener(this);

		input_et = (EditText)findViewById(R.id.college_query_et);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);

		// Only afterTextChanged does work; each edit rebuilds the shown lists from scratch.
		input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();

				//查询学校
				searchList.clear();
				// An empty box means "no search", which restores the province and college pair of
				// the current region instead of filtering.
				if(!"".equals(input)){
					for(CollegeDisplay co : allCollegeList){
						String collegename = co.getXxmc();
						// A college with pinyin matches on either pinyin or name, one without
						// matches on name alone; matching is a case-sensitive substring test, so
						// typing a word that appears in a name, such as part of "大学", matches
						// every college whose name contains it.
						if(co.getPinyin() != null && !"".equals(co.getPinyin())){
							if(co.getPinyin().contains(s) || collegename.contains(s)){

								// Skips a college already collected, using the list's contains and
								// so the college's equals.
								if (!searchList.contains(co)){
									searchList.add(co);
								}
							}
						}else{
							if(collegename.contains(s) && !searchList.contains(co)){
								searchList.add(co);
							}
						}
					}

					if(isChina){
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);

						// Hides the province column so the results take the pane; the adapter gets
						// a null province, so checking a result adds the college alone and never
						// marks a province.
						chinaprovinceListView.setVisibility(View.GONE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context, searchList, null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
					}else{
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);

						foreignprovinceListView.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context, searchList, null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}
				}else{
					if(isChina){
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);

						// Restores the last province's colleges and binds them to that province,
						// reading the province adapter's selectPosition; the size check avoids
						// indexing an empty province list.
						chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList,
								chinaprovinceList.size()>0 ? chinaprovinceList.get(chinaProvinceAdapter.selectPosition) : null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
						chinaprovinceListView.setVisibility(View.VISIBLE);
					}else{
						// Same restore for the foreign side, driven by the foreign province
						// adapter's highlighted row.
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);

						foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList,
								foreignprovinceList.size()>0 ? foreignprovinceList.get(foreignProvinceAdapter.selectPosition) : null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						foreignprovinceListView.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		// The fetch starts only after every view and listener is wired, because its callback fills
		// those views.
		getCanSetCollegeList();
	}

	/**
	 *  返回监听
	 * @param resultListener
	 */
	public static void setResultListener(PickResultListener resultListener){
		ConfigVisibleSelectCollegeActivity.listener = resultListener;
	}

	/**
	 * 获取有权限设置的学校
	 */
	private void getCanSetCollegeList() {
		// Shows the progress indicator; every exit from both callbacks calls stopProcess to hide
		// it again.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/social/college/display/getAllCollege",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Only code 200 counts as success; any other code is shown to the user
							// with the server's message.
							int code = jsonObject.getInt("code");
							if (code == 200) {
								if(jsonObject.has("body")){
									JSONObject obj = jsonObject.getJSONObject("body");

									// A missing region key leaves that region's list as it was,
									// the empty list created with the field.
									if(obj.has("china")){
										chinaprovinceList = JSONBuilder.getBuilder()
												.jsonToObjects(obj.get("china").toString(), ProvinceCollegeVo.class);
									}

									if(obj.has("foreign")){
										foreignprovinceList = JSONBuilder.getBuilder()
												.jsonToObjects(obj.get("foreign").toString(), ProvinceCollegeVo.class);
									}

									// When domestic provinces exist, the first one is highlighted
									// and its colleges shown, so the college column is never empty
									// on load; the null check covers jsonToObjects returning null.
									if(chinaprovinceList != null && chinaprovinceList.size()>0){
										chinaProvinceAdapter = new ChinaProvinceAdapter(mContext, chinaprovinceList);
										chinaprovinceListView.setAdapter(chinaProvinceAdapter);
										chinaProvinceAdapter.setSelectItem(0);
										chinaprovinceListView.setSelection(0);
										chinaProvinceAdapter.notifyDataSetChanged();

										// Shares the province's own college list object, so the
										// adapter and this field look at the same list.
										chinaCollegeList = chinaprovinceList.get(0).getCollegeList();
										chinacollegeAdapter = new ChinaCollegeAdapter(mContext, chinaCollegeList, chinaprovinceList.get(0));
										chinacollegeListView.setAdapter(chinacollegeAdapter);

										//所有学校
										for(ProvinceCollegeVo provinceCollegeBiz: chinaprovinceList){
											List<CollegeDisplay> collegeCounts = provinceCollegeBiz.getCollegeList();
											if(collegeCounts != null && collegeCounts.size()>0){
												for(CollegeDisplay collegeCount: collegeCounts){
													allCollegeList.add(collegeCount);
												}
											}
										}
									}else{
										// An empty adapter is still created so the permission
										// check below and later selectPosition reads do not hit a
										// null adapter.
										chinaProvinceAdapter = new ChinaProvinceAdapter(mContext, new ArrayList<ProvinceCollegeVo>());
									}

										// Mirrors the domestic setup for foreign provinces: first
										// province highlighted, its colleges shown, all its
										// colleges added to the search pool.
										if(foreignprovinceList != null && foreignprovinceList.size()>0){
											foreignProvinceAdapter = new ForeignProvinceAdapter(mContext, foreignprovinceList);
											foreignprovinceListView.setAdapter(foreignProvinceAdapter);
											foreignProvinceAdapter.setSelectItem(0);
											foreignprovinceListView.setSelection(0);
											foreignProvinceAdapter.notifyDataSetChanged();

											foreignCollegeList = foreignprovinceList.get(0).getCollegeList();
											foreignCollegeAdapter = new ForeignCollegeAdapter(mContext, foreignCollegeList, foreignprovinceList.get(0));
											foreigncollegeListView.setAdapter(foreignCollegeAdapter);

											//所有学校

											for(ProvinceCollegeVo provinceCollegeBiz: foreignprovinceList){
												List<CollegeDisplay> collegeCounts = provinceCollegeBiz.getCollegeList();
												if(collegeCounts != null && collegeCounts.size()>0){
													for(CollegeDisplay collegeCount: collegeCounts){
														allCollegeList.add(collegeCount);
													}
												}
											}

										}else{
											// Empty foreign adapter for the same reason as the
											// domestic one.
											foreignProvinceAdapter = new ForeignProvinceAdapter(mContext, new ArrayList<ProvinceCollegeVo>());
										}

										stopProcess();
										// With no province in either region the user has nothing
										// to configure, so a toast is shown and the screen closes.
										if(chinaProvinceAdapter.getCount() == 0 && foreignProvinceAdapter.getCount() == 0){
											showCustomToast("你无权对模块进行操作");
											finish();
										}

								}
								else{
									stopProcess();
									ToastUtil.showS(mContext, "获取可操作学校失败："+"no value for body");
								}
							} else {
								stopProcess();
								ToastUtil.showS(mContext, "获取可操作学校失败："+jsonObject.getInt("code")+
										"=="+jsonObject.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取可操作学校失败："+
									e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext,
								"获取可操作学校失败："+ msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The parent's id tells which list was tapped; taps on college rows fall through to
		// default because those rows act through their checkboxes.
		switch (parent.getId()) {
			case R.id.china_college_province:
				// 国内省分
				chinaProvinceAdapter.setSelectItem(position);
				chinaProvinceAdapter.notifyDataSetChanged();
				chinaCollegeList = chinaprovinceList.get(position).getCollegeList();
				chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, chinaprovinceList.get(position));
				chinacollegeListView.setAdapter(chinacollegeAdapter);
				break;
			case R.id.foreign_college_province:
				// 国外省分
				foreignProvinceAdapter.setSelectItem(position);
				foreignProvinceAdapter.notifyDataSetChanged();
				// Same province switch for the foreign side.
				foreignCollegeList = foreignprovinceList.get(position).getCollegeList();
				foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, foreignprovinceList.get(position));
				foreigncollegeListView.setAdapter(foreignCollegeAdapter);
				break;
			default:
				break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.submit_tv:
				// Submitting needs at least one college; provinces alone are never enough.
				if(selectedCollegeList.size() == 0){
					showCustomToast("请选择学校");
				}else{
					if(listener != null){
						// Hands over the working lists themselves, then closes.
						listener.getResult(selectedProvinceList, selectedCollegeList);
						finish();
					}
				}
				break;
			case R.id.guonei_btn:
				// Switching region also clears the search text, which fires afterTextChanged with
				// empty input and restores this region's province and college lists.
				isChina = true;
				china_layout.setVisibility(View.VISIBLE);
				foreign_layout.setVisibility(View.GONE);
				guoneiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
				guowaiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
				input_et.setText("");
				break;
			case R.id.guowai_btn:
				// Foreign counterpart; the cleared text restores the foreign lists because isChina
				// is set first.
				isChina = false;
				china_layout.setVisibility(View.GONE);
				foreign_layout.setVisibility(View.VISIBLE);
				guowaiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
				guoneiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
				input_et.setText("");
				break;
			default:
				break;
		}

	}

	/**
	 * 判断省份是否已选
	 * @return
	 */
	private boolean isContainProvince(ProvinceCollegeVo provinceCollegeBiz){
		// Compares by province code rather than object identity, so provinces copied from the
		// caller match provinces rebuilt from the fetch.
		for(ProvinceCollegeVo province: selectedProvinceList){
			if(province.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
				return true;
			}
		}
		return false;
	}


	/**
	 * 判断学校是否已选
	 * @param collegeCount
	 * @return
	 */
	private boolean isContainCollege(CollegeDisplay collegeCount){
		for(CollegeDisplay cc : selectedCollegeList){
			// Compares by collegeId, so a college counts as picked even when the picked object and
			// the shown object differ; linear scan over the picks.
			if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
				return true;
			}
		}
		return false;
	}


	/**
	 * 选中省时，添加省下学校
	 * @param provinceCollegeBiz
	 */
	private void addCollegesByProvince(ProvinceCollegeVo provinceCollegeBiz){
		// Adds each of the province's colleges not already picked, so repeated calls add no
		// duplicates; the college list must be non-null since size() is called on it.
		List<CollegeDisplay> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeDisplay collegeCount: collegeCounts){
				if(!isContainCollege(collegeCount)){
					selectedCollegeList.add(collegeCount);
				}
			}
		}
	}

	/**
	 * 取消省时，移除省下学校
	 * @param provinceCollegeBiz
	 */
	private void removeCollegesByProvince(ProvinceCollegeVo provinceCollegeBiz){
		// Removes only colleges that are picked; removeCollege then drops every entry with that
		// id.
		List<CollegeDisplay> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeDisplay collegeCount: collegeCounts){
				if(isContainCollege(collegeCount)){
					removeCollege(collegeCount);
				}
			}
		}
	}

	/**
	 * 移除学校
	 * @param collegeCount
	 */
	private void removeCollege(CollegeDisplay collegeCount){
		// Decrementing i after a removal re-checks the element that slid into slot i, so every
		// entry with the same id goes, not only the first.
		for(int i=0; i<selectedCollegeList.size(); i++){
			CollegeDisplay cc = selectedCollegeList.get(i);
			if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
				selectedCollegeList.remove(i);
				i--;
			}
		}
	}


	/**
	 * 移除省份
	 * @param provinceCollegeBiz
	 */
	private void removeProvince(ProvinceCollegeVo provinceCollegeBiz){
		// Same backward step as removeCollege, so all entries with the same province code are
		// dropped.
		for(int i=0; i<selectedProvinceList.size(); i++){
			ProvinceCollegeVo pcb = selectedProvinceList.get(i);
			if(pcb.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
				selectedProvinceList.remove(i);
				i--;
			}
		}
	}

	/**
	 * 判断省下是否已全选
	 * @param provinceCollegeBiz
	 * @return
	 */
	private boolean isAllSelectedByProvince(ProvinceCollegeVo provinceCollegeBiz){
		// Starts true and turns false on the first unpicked college; with colleges A and B and
		// only A picked it returns false, and a province with no colleges returns true.
		boolean isAllSelected = true;
		List<CollegeDisplay> collegeCounts = provinceCollegeBiz.getCollegeList();

		if(collegeCounts.size()>0){
			for(CollegeDisplay collegeCount: collegeCounts){
				if(!isContainCollege(collegeCount)){
					isAllSelected = false;
				}
			}
		}
		return isAllSelected;
	}
	/**
	 * 获取该省已选学校数
	 * @param provinceCollegeVo
	 * @return
	 */
	private int getSelectedCollegeSizeByProvince(ProvinceCollegeVo provinceCollegeVo) {
		// Counts picked colleges of one province for the badge on its row; three colleges with two
		// picked gives 2, and zero shows an empty badge.
		int count = 0;

		List<CollegeDisplay> collegeCounts = provinceCollegeVo.getCollegeList();
		if (collegeCounts.size() > 0) {
			for (CollegeDisplay collegeCount : collegeCounts) {
				if (isContainCollege(collegeCount)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 国内省分适配器
	 */
	public class ChinaProvinceAdapter extends BaseAdapter {

		/**
		 * Holds the fetched domestic provinces; selectPosition marks the highlighted row, starting
		 * at the first.
		 */
		public List<ProvinceCollegeVo> adapterList;
		public LayoutInflater inflater = null;
		public int selectPosition = 0;

		public ChinaProvinceAdapter(Context context, List<ProvinceCollegeVo> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		public void setSelectItem(int selectPosition) {
			this.selectPosition = selectPosition;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}
		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one, so every child below must be fully reset on
			// each bind.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_selectcollege_province_item, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);

			TextView tvCount = (TextView)convertView.findViewById(R.id.count_item_info);

			final CheckBox parentBox = (CheckBox) convertView
					.findViewById(R.id.child_check_box);
			// The row's position is stored in the checkbox tag so the click handler reads the
			// position this row is bound to now, even after recycling.
			parentBox.setTag(position);
			parentBox.setVisibility(View.VISIBLE);

			final ProvinceCollegeVo provinceCollegeVo = adapterList.get(position);
			// The count is recomputed on every bind, which is why college toggles refresh this
			// adapter.
			int count = getSelectedCollegeSizeByProvince(provinceCollegeVo);

			String provinceName = provinceCollegeVo.getProvinceName();
			tv.setText(provinceName);
			if(count > 0){
				tvCount.setText(""+count);
			}else{
				tvCount.setText("");
			}

			// The highlighted province row is white and the rest grey, marking which province the
			// college column shows.
			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.white));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}

			// The tag was just set to position, so index equals position here; the box is checked
			// only when the province is in selectedProvinceList.
			int index = Integer.parseInt(parentBox.getTag().toString());
			if(isContainProvince(adapterList.get(index)) && index == position){
				parentBox.setChecked(true);
			}else {
				parentBox.setChecked(false);
			}

			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int index = Integer.parseInt(parentBox.getTag().toString());
					// isChecked already holds the state after the tap, so true means the user just
					// checked the box.
					boolean isChecked = parentBox.isChecked();

					if (isChecked){
						// Checking adds the province and all its colleges, guarded so a province
						// already picked is not added twice.
						if(!isContainProvince(adapterList.get(index))){
							selectedProvinceList.add(adapterList.get(index));
							//选中
							addCollegesByProvince(adapterList.get(index));

							// Moves the highlight to the toggled province and rebuilds the college
							// column so its checkboxes show the bulk change.
							chinaProvinceAdapter.setSelectItem(index);
							chinaProvinceAdapter.notifyDataSetChanged();

							chinaCollegeList = chinaprovinceList.get(index).getCollegeList();
							chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, adapterList.get(index));
							chinacollegeListView.setAdapter(chinacollegeAdapter);
						}
					}else{
						// Unchecking removes the province and every one of its colleges, then
						// shows that province's colleges so the cleared boxes are visible.
						if(isContainProvince(adapterList.get(index))){
							removeProvince(adapterList.get(index));
							removeCollegesByProvince(adapterList.get(index));

							chinaProvinceAdapter.setSelectItem(index);
							chinaProvinceAdapter.notifyDataSetChanged();

							chinaCollegeList = chinaprovinceList.get(index).getCollegeList();
							chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList, adapterList.get(index));
							chinacollegeListView.setAdapter(chinacollegeAdapter);
						}

					}

				}
			});

			return convertView;
		}
	}


	/**
	 * 国外省分适配器
	 */
	public class ForeignProvinceAdapter extends BaseAdapter {

		/**
		 * Foreign counterpart of the domestic province adapter; it shares the same selection
		 * lists, so picks from both regions end up together.
		 */
		public List<ProvinceCollegeVo> adapterList;
		public LayoutInflater inflater = null;
		public int selectPosition = 0;

		public ForeignProvinceAdapter(Context context, List<ProvinceCollegeVo> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		public void setSelectItem(int selectPosition) {
			this.selectPosition = selectPosition;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}
		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_selectcollege_province_item, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);

			TextView tvCount = (TextView)convertView.findViewById(R.id.count_item_info);

			final CheckBox parentBox = (CheckBox) convertView
					.findViewById(R.id.child_check_box);
			parentBox.setTag(position);
			parentBox.setVisibility(View.VISIBLE);

			final ProvinceCollegeVo provinceCollegeVo = adapterList.get(position);
			// Picked-college count for the badge, recomputed on every bind like the domestic rows.
			int count = getSelectedCollegeSizeByProvince(provinceCollegeVo);

			String provinceName = provinceCollegeVo.getProvinceName();
			tv.setText(provinceName);
			if(count > 0){
				tvCount.setText(""+count);
			}else{
				tvCount.setText("");
			}

			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.white));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}

			// Tag equals position here; the box mirrors whether the province is in
			// selectedProvinceList.
			int index = Integer.parseInt(parentBox.getTag().toString());
			if(isContainProvince(adapterList.get(index)) && index == position){
				parentBox.setChecked(true);
			}else {
				parentBox.setChecked(false);
			}

			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int index = Integer.parseInt(parentBox.getTag().toString());
					boolean isChecked = parentBox.isChecked();

					// Checking adds the province and all its colleges, then focuses it and
					// rebuilds the foreign college column.
					if (isChecked){
						if(!isContainProvince(adapterList.get(index))){
							selectedProvinceList.add(adapterList.get(index));
							//选中
							addCollegesByProvince(adapterList.get(index));

							foreignProvinceAdapter.setSelectItem(index);
							foreignProvinceAdapter.notifyDataSetChanged();

							foreignCollegeList = foreignprovinceList.get(index).getCollegeList();
							foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, adapterList.get(index));
							foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						}
					}else{
						// Unchecking drops the province and all its colleges, then shows them
						// unchecked in the foreign college column.
						if(isContainProvince(adapterList.get(index))){
							removeProvince(adapterList.get(index));
							removeCollegesByProvince(adapterList.get(index));

							foreignProvinceAdapter.setSelectItem(index);
							foreignProvinceAdapter.notifyDataSetChanged();

							foreignCollegeList = foreignprovinceList.get(index).getCollegeList();
							foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList, adapterList.get(index));
							foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						}

					}

				}
			});

			return convertView;
		}
	}

	/**
	 * 国内学校适配器
	 *
	 */
	public class ChinaCollegeAdapter extends BaseAdapter {

		public List<CollegeDisplay> adapterList;
		public LayoutInflater inflater = null;
		public ChinaCollegeAdapter adapter;
		/**
		 * The province this list belongs to, or null when the list holds search results, in which
		 * case province bookkeeping is skipped.
		 */
		public ProvinceCollegeVo provinceCollegeBiz;

		public List<CollegeDisplay> getAdapterList() {
			return adapterList;
		}

		public ChinaCollegeAdapter(Context context, List<CollegeDisplay> list, ProvinceCollegeVo province) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter = this;
			provinceCollegeBiz = province;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so text, image and checkbox state are all set again below.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_college_list_item, null);
			}

			TextView tv = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);

			CircleImageView icon = (CircleImageView) convertView
					.findViewById(R.id.collegelist_item_image);

			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);

			icon.setVisibility(View.VISIBLE);

			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);

			childBox.setTag(position);
			childBox.setVisibility(View.VISIBLE);

			// The badge image is loaded by the shared ImageLoader with the app's display options.
			ImageLoader.getInstance().displayImage(
					adapterList.get(position).getBadge(), icon,
					App.getImageLoaderDisplayOpition());

			String collegename = adapterList.get(position).getXxmc();
			tv.setText(collegename);

			if (adapterList.get(position).getXx985gcyxzk() == 0) {
				is985.setVisibility(View.GONE);
			} else {
				is985.setVisibility(View.GONE);
			}

			if (adapterList.get(position).getXx211gczk() == 0) {
				is211.setVisibility(View.GONE);
			} else {
				is211.setVisibility(View.GONE);
			}


			// The tag was just set to position; the checkbox mirrors whether this college's id is
			// among the picks.
			int index = Integer.parseInt(childBox.getTag().toString());

			if(isContainCollege(adapterList.get(index)) && index == position){
				childBox.setChecked(true);
			}else {
				childBox.setChecked(false);
			}

			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int index = Integer.parseInt(childBox.getTag().toString());
					boolean isChecked = childBox.isChecked();

					// A check adds the college once, then adds the province if this made all its
					// colleges picked; with colleges A and B and A picked, checking B adds the
					// province.
					if (isChecked){
						if(!isContainCollege(adapterList.get(index))){
							selectedCollegeList.add(adapterList.get(index));
						}

						if(provinceCollegeBiz != null){
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if(isAll && !isContainProvince(provinceCollegeBiz)){
								selectedProvinceList.add(provinceCollegeBiz);
							}
						}

						// Refreshes the province rows so their counts and checkboxes follow the
						// college change.
						chinaProvinceAdapter.notifyDataSetChanged();
					}else{
						if(isContainCollege(adapterList.get(index))){
							removeCollege(adapterList.get(index));
						}

						if(provinceCollegeBiz != null){
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if(!isAll && isContainProvince(provinceCollegeBiz)){
								removeProvince(provinceCollegeBiz);
							}
						}

						chinaProvinceAdapter.notifyDataSetChanged();
					}

				}
			});

			return convertView;
		}

	}

	/**

	 * 国外学校适配器
	 *
	 */
	public class ForeignCollegeAdapter extends BaseAdapter {

		public List<CollegeDisplay> adapterList;
		public LayoutInflater inflater = null;
		public ForeignCollegeAdapter adapter;
		/**
		 * Province of this foreign list, or null for search results, which skips province
		 * bookkeeping.
		 */
		public ProvinceCollegeVo provinceCollegeBiz;

		public List<CollegeDisplay> getAdapterList() {
			return adapterList;
		}

		public ForeignCollegeAdapter(Context context, List<CollegeDisplay> list, ProvinceCollegeVo province) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter = this;
			provinceCollegeBiz = province;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every child is reset below.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_college_list_item, null);
			}

			TextView tv = (TextView) convertView
					.findViewById(R.id.collegelist_item_name);

			CircleImageView icon = (CircleImageView) convertView
					.findViewById(R.id.collegelist_item_image);

			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);

			icon.setVisibility(View.VISIBLE);

			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);

			childBox.setTag(position);
			childBox.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(
					adapterList.get(position).getBadge(), icon,
					App.getImageLoaderDisplayOpition());

			String collegename = adapterList.get(position).getXxmc();
			tv.setText(collegename);

			if (adapterList.get(position).getXx985gcyxzk() == 0) {
				is985.setVisibility(View.GONE);
			} else {
				is985.setVisibility(View.GONE);
			}

			if (adapterList.get(position).getXx211gczk() == 0) {
				is211.setVisibility(View.GONE);
			} else {
				is211.setVisibility(View.GONE);
			}


			// Tag equals position here; the box shows whether the college is picked.
			int index = Integer.parseInt(childBox.getTag().toString());

			if(isContainCollege(adapterList.get(index)) && index == position){
				childBox.setChecked(true);
			}else {
				childBox.setChecked(false);
			}

			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int index = Integer.parseInt(childBox.getTag().toString());
					boolean isChecked = childBox.isChecked();

					// Adds the college once, then marks the foreign province picked if all its
					// colleges now are.
					if (isChecked){
						if(!isContainCollege(adapterList.get(index))){
							selectedCollegeList.add(adapterList.get(index));
						}

						if(provinceCollegeBiz != null){
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if(isAll && !isContainProvince(provinceCollegeBiz)){
								selectedProvinceList.add(provinceCollegeBiz);
							}
						}

						// Refreshes the foreign province rows so counts and checkboxes update.
						foreignProvinceAdapter.notifyDataSetChanged();
					}else{
						if(isContainCollege(adapterList.get(index))){
							removeCollege(adapterList.get(index));
						}

						if(provinceCollegeBiz != null){
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if(!isAll && isContainProvince(provinceCollegeBiz)){
								removeProvince(provinceCollegeBiz);
							}
						}

						foreignProvinceAdapter.notifyDataSetChanged();
					}

				}
			});

			return convertView;
		}

	}
}
