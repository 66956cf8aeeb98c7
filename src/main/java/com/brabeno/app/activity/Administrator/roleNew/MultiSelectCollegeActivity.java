/*
 * Lets the user pick colleges, grouped by province, and assign every picked college to each user
 * passed in. onCreate seeds the selection from the ModuleConfig static lists, then a GET request
 * loads the province/college tree. Provinces fill the left list and the current province's
 * colleges fill the right. Both inner adapters read and change the activity's selectedProvinceList
 * and selectedCollegeList, so ticking a province selects or clears all its colleges, and ticking
 * colleges adds or drops the province. A search box filters every loaded college by name, and
 * submitting POSTs the user × college pairs as JSON, finishing with RESULT_OK when the server
 * answers code 200.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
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
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfig;
import com.brabeno.app.activity.Administrator.modulecofig.ResultListener;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.RoleParamVo;
import com.brabeno.app.model.RoleUserCollege;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多选学校界面
 */
public class MultiSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener{
	private ListView provinceListView;
	private ListView collegeListView;
    private Context mContext;
	private CollegeAdapter collegeAdapter;
	private ProvinceAdapter provinceAdapter;
	private Button backBtn;
	private EditText input_et;
	/**
	 * Colleges of the province now shown on the right; the reference is replaced from provinceList
	 * on each province change, not copied.
	 */
	private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
	/**
	 * Flat union of every province's colleges, used only by the search filter; filled once when
	 * the fetch succeeds.
	 */
	private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
	/**
	 * Reused for each search; cleared at the start of every text change.
	 */
	private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
	private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
	/**
	 * Provinces whose checkbox shows ticked; the adapters add or drop entries here as their
	 * colleges are all selected or not, matching by province code.
	 */
	private List<ProvinceCollegeBiz> selectedProvinceList = new ArrayList<ProvinceCollegeBiz>();//选中的省份集合


	private ArrayList<SelectAuthRoleBean> selectUsers;
	private String authorizedId;//被授权人id

	/**
	 * Colleges to submit, matched by college id, so seeded entries match freshly fetched ones even
	 * when they are different objects.
	 */
	private List<CollegeCount> selectedCollegeList = new ArrayList<CollegeCount>();//选中的学校集合

	private TextView submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_config_select_college_layout);

		selectUsers = (ArrayList<SelectAuthRoleBean>) getIntent().getSerializableExtra("selectUsers");
		authorizedId = getIntent().getStringExtra("authorizedId");

		// When no authorizedId was passed but exactly one user was, that user's id is used for the
		// fetch; with several users it stays empty.
		if(TextUtils.isEmpty(authorizedId)&&selectUsers!=null&&selectUsers.size()==1){
			authorizedId = selectUsers.get(0).getUserId();
		}
        mContext = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The seeded entries are copied into this activity's own lists, so adding or removing here
		// does not change the ModuleConfig lists themselves.
		if(ModuleConfig.selectedProvinceList!=null&&ModuleConfig.selectedProvinceList.size()>0){
			selectedProvinceList.addAll(ModuleConfig.selectedProvinceList);
		}
		if(ModuleConfig.selectedCollegeList!=null&&ModuleConfig.selectedCollegeList.size()>0){
			selectedCollegeList.addAll(ModuleConfig.selectedCollegeList);
		}

        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        provinceListView = (ListView) findViewById(R.id.college_province);
		collegeListView = (ListView) findViewById(R.id.college_list);
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        input_et = (EditText) findViewById(R.id.college_query_et);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
        // 给edittext添加文本改变监听器
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is a case-sensitive substring match on the college name. For example,
                // keyword "大学" keeps every college whose name contains it, drawn from all
                // provinces at once.
                String keyword = s.toString();
                searchList.clear();
                if (!"".equals(keyword)){
					for (CollegeCount co:allCollegeList) {
						if (co.getCollege().getXxmc().contains(s))
						{
							searchList.add(co);
						}
					}
                    provinceListView.setVisibility(View.GONE);
                    // A null province is passed, so ticking colleges in search results never adds
                    // or removes a province from selectedProvinceList.
                    collegeAdapter = new CollegeAdapter(context, searchList,null);
					collegeListView.setAdapter(collegeAdapter);
                }else {
					// An empty keyword restores the current province's list and shows the province
					// list again; before the fetch finishes provinceAdapter is null, so no
					// province is passed.
					collegeAdapter = new CollegeAdapter(context,collegeList,
							provinceAdapter!=null ? provinceList.get(provinceAdapter.selectPosition) : null);
					collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
		getCanSetCollegeList();
    }

	public static ResultListener listener;
	/**
	 * Held in a static field, so the listener is shared by every instance of this activity and
	 * outlives each one.
	 */
	public static void setResultListener(ResultListener resultListener){
		listener = resultListener;
	}

	/**
	 * Sends userId, tokenId and authorizedId as query parameters. Code 200 with a non-empty body
	 * fills both lists and picks province 0. An empty body list closes the activity, and a missing
	 * body, another code or a parse error only shows a toast. The progress indicator is stopped on
	 * every path.
	 */
	private void getCanSetCollegeList(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("authorizedId", authorizedId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/role/getUserCollege", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if(code == 200){
						if(jsonObject.has("body")){
							JSONArray obj = jsonObject.getJSONArray("body");
							// The parsed list replaces provinceList, and the ProvinceAdapter
							// created below is given this same list.
							provinceList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceCollegeBiz.class);
							if(provinceList != null&&provinceList.size()>0)
							{
								provinceAdapter = new ProvinceAdapter(mContext, provinceList);
								provinceListView.setAdapter(provinceAdapter);
								provinceAdapter.setSelectItem(0);
								provinceListView.setSelection(0);
								provinceAdapter.notifyDataSetChanged();

								// 放入第一个省份
								collegeList = provinceList.get(0).getCollegeList();
								collegeAdapter = new CollegeAdapter(mContext, collegeList, provinceList.get(0));
								collegeListView.setAdapter(collegeAdapter);
								for (ProvinceCollegeBiz provinceCollegeBiz:provinceList){
									List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
									if(collegeCounts!=null&&collegeCounts.size()>0) {
										for (CollegeCount collegeCount : collegeCounts) {
											// Appended without clearing; this relies on the fetch
											// running once per activity, from onCreate.
											allCollegeList.add(collegeCount);
										}
									}
								}
								stopProcess();
							}else {
								stopProcess();
								showCustomToast("你无权对模块进行操作");
								finish();
							}
						}else{
							stopProcess();
							ToastUtil.showS(mContext,"暂无可操作学校");
						}
					}else{
						stopProcess();
						ToastUtil.showS(mContext,"获取可操作学校失败："+code+"=="+jsonObject.getString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
					ToastUtil.showS(mContext,"获取可操作学校失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext,"获取可操作学校失败："+s);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only province rows are handled; college selection goes through each row's checkbox
		// instead. A province click highlights that row and swaps the right list to its colleges.
		switch (parent.getId()) {
	    case R.id.college_province:
			provinceAdapter.setSelectItem(position);
			provinceAdapter.notifyDataSetChanged();
			collegeList = provinceList.get(position).getCollegeList();
			collegeAdapter = new CollegeAdapter(context, collegeList, provinceList.get(position));
			collegeListView.setAdapter(collegeAdapter);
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
				// With nothing selected no request is sent.
				if(selectedCollegeList==null||selectedCollegeList.size()==0){
					showCustomToast("请选择学校");
				}else {
					RoleParamVo roleParamVo = new RoleParamVo();
					List<RoleUserCollege> roleUserColleges = new ArrayList<>();
					// Builds every user × college pair, e.g. 2 users and 3 colleges give 6
					// RoleUserCollege entries. With no users passed, an empty list is submitted.
					if(selectUsers!=null&&selectUsers.size()>0){
						for(SelectAuthRoleBean bean:selectUsers){
							for(CollegeCount collegeCount:selectedCollegeList){
								RoleUserCollege roleUser = new RoleUserCollege();
								roleUser.setUserId(bean.getUserId());
								roleUser.setCollegeId(collegeCount.getCollegeId());
								roleUserColleges.add(roleUser);
							}
						}
					}
					roleParamVo.setUserColleges(roleUserColleges);
					setUser(roleParamVo);
				}
				break;
	    default:
			break;
		}
	}

	/**
	 * POSTs the RoleParamVo serialized as a UTF-8 JSON body, with userId and tokenId from
	 * TOKENINFO as query parameters.
	 */
	private void setUser(RoleParamVo roleParamVo){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(roleParamVo), "utf-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/common/role/setUserCollege", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
				try{
					JSONObject object = new JSONObject(responseInfo.result);
					// optInt returns 0 when "code" is absent, so a reply without a code counts as
					// a failure and shows the toast below.
					if(200 == object.optInt("code")){
						showCustomToast("设置成功");
						// Tells the caller that the assignment was saved before closing.
						setResult(RESULT_OK);
						finish();
					}else{
						showCustomToast("设置学校失败：错误码：" + object.optInt("code") + "，错误信息："+object.optString("message"));
					}
				}catch (JSONException e){
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}


	/**
	 * 判断省份是否在选中的省份集合中
	 */
	private boolean isContainProvince(ProvinceCollegeBiz provinceCollegeBiz){
		boolean contained = false;
		for(ProvinceCollegeBiz province:selectedProvinceList){
			if(province.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
				contained = true;
				break;
			}
		}
		return contained;
	}

	/**
	 * Linear scan by college id, called once per college in most selection helpers, so those loops
	 * are quadratic in list size.
	 */
	private boolean isContainCollege(CollegeCount collegeCount){
		boolean contained = false;
		for(CollegeCount cc:selectedCollegeList){
			if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
				contained = true;
				break;
			}
		}
		return contained;
	}


	/**
	 * 将某个省的学校全部添加到选中的学校集合中
	 * @param provinceCollegeBiz
	 */
	private void addCollegesByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		// Skips colleges already present, so ticking a province never adds a duplicate; the
		// province's college list must not be null.
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount:collegeCounts){
				if(!isContainCollege(collegeCount))
					selectedCollegeList.add(collegeCount);
			}
		}
	}

	/**
	 * 将某个省的学校全部从选中的学校集合中移除
	 * @param provinceCollegeBiz
	 */
	private void removeCollegesByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		// Removes only colleges of this province, leaving selections from other provinces
		// untouched.
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0) {
			for (CollegeCount collegeCount : collegeCounts) {
				if (isContainCollege(collegeCount))
					removeCollege(collegeCount);
			}
		}
	}

	private void removeCollege(CollegeCount collegeCount){
		// Removes every entry with the matching id; i-- rechecks the element that shifted into
		// slot i after a removal.
		for(int i=0;i<selectedCollegeList.size();i++){
			CollegeCount cc = selectedCollegeList.get(i);
			if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
				selectedCollegeList.remove(i);
				i--;
			}
		}
	}

	private void removeProvince(ProvinceCollegeBiz provinceCollegeBiz){
		// Same pattern as removeCollege, keyed on province code, so duplicate entries are all
		// removed.
		for(int i=0;i<selectedProvinceList.size();i++){
			ProvinceCollegeBiz pcb = selectedProvinceList.get(i);
			if(pcb.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
				selectedProvinceList.remove(i);
				i--;
			}
		}
	}

	/**
	 * A province with no colleges counts as fully selected. With 3 colleges of which 2 are
	 * selected, the result is false.
	 */
	private boolean isAllSelectedByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		boolean isAllSelected = true;
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount:collegeCounts){
				if(!isContainCollege(collegeCount))
					isAllSelected = false;
			}
		}
		return isAllSelected;
	}

	/**
	 * Gives the count shown beside the province name. For example, 2 selected of 5 shows the name
	 * followed by 2.
	 */
	private int getSelectedCollegeSizeByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		int count = 0;
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount:collegeCounts){
				if(isContainCollege(collegeCount))
					count++;
			}
		}
		return count;
	}
	//省份adapter
	public class ProvinceAdapter extends BaseAdapter {
		/**
		 * Left-hand list adapter; selectPosition marks the highlighted row and is also read by the
		 * search box when restoring the province's list.
		 */
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeBiz> adapterList;
		public int selectPosition = 0;
		public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		public void setSelectItem(int selectItem) {
			selectPosition = selectItem;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Views are recycled, so every field below, including the checked state and click
				// listener, is reset on each bind.
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			// The tag carries this row's position so the click listener can find the province the
			// view currently shows.
			parentBox.setTag(position);
			parentBox.setVisibility(View.VISIBLE);

			// Reads the activity's provinceList, which is the same list this adapter was built
			// with.
			ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
			int count = getSelectedCollegeSizeByProvince(provinceCollegeBiz);
			String provinceName = provinceCollegeBiz.getProvinceName();
			tv.setText(provinceName);
			if(count>0) {
				// The selected-college count is appended in its own font colour only when at least
				// one college is selected.
				tv.setText(Html.fromHtml(provinceName + "<font color=#FD0609 >" + count + "</font>"));
			}

			if (selectPosition == position) {
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}

			// The tag was just set to position, so this amounts to ticking the box only when the
			// province is in selectedProvinceList.
			int index = Integer.parseInt(parentBox.getTag().toString());
			if(isContainProvince(adapterList.get(index))&&index==position)
				parentBox.setChecked(true);
			else
				parentBox.setChecked(false);

			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(parentBox.getTag().toString());
					// The checkbox has already toggled when the click arrives, so isChecked is the
					// new state. Ticking adds the province with all its colleges, and unticking
					// removes both. Either way that province becomes current and the right list is
					// rebuilt so its ticks match.
					boolean isChecked = parentBox.isChecked();
					if(isChecked){
						if(!isContainProvince(adapterList.get(index))){
							selectedProvinceList.add(adapterList.get(index));
							addCollegesByProvince(adapterList.get(index));
							provinceAdapter.setSelectItem(index);
							provinceAdapter.notifyDataSetChanged();
							collegeList = provinceList.get(index).getCollegeList();
							collegeAdapter = new CollegeAdapter(context, collegeList, adapterList.get(index));
							collegeListView.setAdapter(collegeAdapter);
						}
					}else {
						if(isContainProvince(adapterList.get(index))){
							removeProvince(adapterList.get(index));
							removeCollegesByProvince(adapterList.get(index));
							provinceAdapter.setSelectItem(index);
							provinceAdapter.notifyDataSetChanged();
							collegeList = provinceList.get(index).getCollegeList();
							collegeAdapter = new CollegeAdapter(context, collegeList, adapterList.get(index));
							collegeListView.setAdapter(collegeAdapter);
						}
					}

				}
			});

			return convertView;
		}
	}

	//学校adapter
	public class CollegeAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;
		/**
		 * Reference to this adapter itself, set in the constructor.
		 */
		public CollegeAdapter adapter;
		/**
		 * Province whose colleges this adapter shows; null for search results, which turns off the
		 * province bookkeeping in the click listener.
		 */
		public ProvinceCollegeBiz provinceCollegeBiz;
		public List<CollegeCount> adapterList;
		public List<CollegeCount> getAdapterList(){return adapterList;}
		public CollegeAdapter(Context context, List<CollegeCount> list,ProvinceCollegeBiz province) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView)convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
			icon.setVisibility(View.VISIBLE);

			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			childBox.setTag(position);
			childBox.setVisibility(View.VISIBLE);

			// Loads the college badge image asynchronously into the round icon using the app-wide
			// display options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(),icon, App.getImageLoaderDisplayOpition());

			tv.setText(adapterList.get(position).getCollege().getXxmc());
			if (adapterList.get(position).getCollege().isXx985gcyxzk()){
				is985.setVisibility(View.GONE);
			}else {
				is985.setVisibility(View.GONE);
			}
			if (adapterList.get(position).getCollege().isXx211gczk()){
				is211.setVisibility(View.GONE);
			}else {
				is211.setVisibility(View.GONE);
			}

			// As in the province adapter, the checked state is redrawn from selectedCollegeList on
			// every bind because views are recycled.
			int index = Integer.parseInt(childBox.getTag().toString());
			if(isContainCollege(adapterList.get(index))&&index==position)
				childBox.setChecked(true);
			else
				childBox.setChecked(false);

			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(childBox.getTag().toString());
					// Ticking adds the college if absent and, once every college of the province
					// is selected, adds the province too. Unticking removes the college and drops
					// the province, since it is no longer fully selected. The province list is
					// then refreshed so its count and tick update.
					boolean isChecked = childBox.isChecked();
					if(isChecked){
						if(!isContainCollege(adapterList.get(index))){
							selectedCollegeList.add(adapterList.get(index));
						}

						if(null!=provinceCollegeBiz) {
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if (isAll) {
								//选择该省所有学校，且未放置该省份信息的，放入
								if(!isContainProvince(provinceCollegeBiz)){
									selectedProvinceList.add(provinceCollegeBiz);
								}
							}
						}
						provinceAdapter.notifyDataSetChanged();
					}else {
						if(isContainCollege(adapterList.get(index))){
							removeCollege(adapterList.get(index));
						}

						if(null!=provinceCollegeBiz) {
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if (!isAll) {
								if(isContainProvince(provinceCollegeBiz))
									removeProvince(provinceCollegeBiz);
							}
						}
						provinceAdapter.notifyDataSetChanged();
					}

				}
			});

			return convertView;
		}
	}
}
