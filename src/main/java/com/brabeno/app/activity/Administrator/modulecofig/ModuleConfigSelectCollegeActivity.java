/*
 * Lets an administrator pick provinces and colleges for a module setting and returns the picks
 * through the static listener. A GET request loads provinces with their colleges; provinces fill
 * the left list and the tapped province's colleges fill the right one. Two selection lists are
 * seeded from ModuleConfig's static lists and kept in step. Ticking a province adds all of its
 * colleges, and ticking every college of a province adds the province. Typing a keyword hides the
 * province list and shows matching colleges from every province. Submit hands both lists to the
 * listener and finishes.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own item-click listener for both lists, and its own click listener for the
 * back and submit views via NormalActivity.onClick.
 */
public class ModuleConfigSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener{

	private Context mContext;
	private Button backBtn;
	private ListView provinceListView;
	private ListView collegeListView;
	private EditText input_et;
	private TextView submit_tv;
	
	/**
	 * Holds the list object of the province shown on the right, taken from that province rather
	 * than copied. It is what the right list falls back to when the search box is emptied.
	 */
	private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
	/**
	 * Every college of every province, flattened once after loading; it is the only source
	 * searched.
	 */
	private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
	/**
	 * Reused for each keystroke and cleared first, so results never pile up across searches.
	 */
	private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
	private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
	
	/**
	 * A province is in this list when all of its colleges are selected. Entries are matched by
	 * province code, not by object identity.
	 */
	private List<ProvinceCollegeBiz> selectedProvinceList = new ArrayList<ProvinceCollegeBiz>();
	/**
	 * The colleges to return, matched by college id, so reloaded objects with the same id count as
	 * already selected.
	 */
	private List<CollegeCount> selectedCollegeList = new ArrayList<CollegeCount>();
	private ProvinceAdapter provinceAdapter;
	private CollegeAdapter collegeAdapter;
	
	/**
	 * Static, so it must be set through setResultListener before the activity starts. One listener
	 * is shared by every instance.
	 */
	public static ResultListener listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_config_select_college_layout);
		mContext = this;
		//设置软键盘不自动弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The selections are copied into this activity's own lists, so leaving with the back
		// button never changes ModuleConfig's lists.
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
		input_et  = (EditText) findViewById(R.id.college_query_et);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
		
		//设置 EditText 的监听器，实现模糊查询
		input_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Matching uses String.contains, so it is a case-sensitive substring test; a
				// keyword found anywhere in a college name keeps that college.
				String keyword = s.toString();
				//清空上次的搜索结果
				searchList.clear();
				if(!"".equals(keyword)){
					for(CollegeCount co : allCollegeList){
						if(co.getCollege().getXxmc().contains(s)){
							searchList.add(co);
						}
					}
					//搜索时隐藏左边省份栏
					provinceListView.setVisibility(View.GONE);
					//给collegelist设置adapter
					collegeAdapter = new CollegeAdapter(context, searchList,null);
					collegeListView.setAdapter(collegeAdapter);
				}else{
					// An empty keyword restores the list of the last province shown, together
					// with that province.
					collegeAdapter = new CollegeAdapter(context, collegeList,
							provinceAdapter!=null ? provinceList.get(provinceAdapter.selectPosition) : null);
					collegeListView.setAdapter(collegeAdapter);
					provinceListView.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		// The request starts after every listener is attached, so results can be acted on as soon
		// as they arrive.
		getCanSetCollegeList();
	}
	
	public static void setResultListener(ResultListener resultListener){
		listener = resultListener;
	}
	
	
	/**
	 * Sends the user id and token as query parameters. Expects JSON with code 200 and a body whose
	 * PROVINCE array maps to ProvinceCollegeBiz objects. Each path through the callbacks stops the
	 * progress indicator once.
	 */
	private void getCanSetCollegeList(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,"http://api.school.example:8080/api/common/ad/getAdProvinceCollege" , params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try{
					JSONObject jsonObject = new JSONObject(result);
					// Any other code is shown to the user with the server's message, and the
					// activity stays open with empty lists.
					if(jsonObject.getInt("code")==200){
						if(jsonObject.has("body")){
							JSONObject obj = jsonObject.getJSONObject("body");
							provinceList = JSONBuilder.getBuilder().jsonToObjects(obj.get("PROVINCE").toString(), ProvinceCollegeBiz.class);
							
							// An empty or missing province list means the user may not change
							// modules, so a message is shown and the activity closes.
							if(provinceList!=null&&provinceList.size()>0){
								//给left加adapter
								provinceAdapter = new ProvinceAdapter(mContext,provinceList);
								provinceListView.setAdapter(provinceAdapter);
								// The first province is highlighted and its colleges are shown on
								// the right as the starting view.
								provinceAdapter.setSelectItem(0);
								provinceListView.setSelection(0);
								provinceAdapter.notifyDataSetChanged();
								//获取第一个省加载到right列表
								collegeList = provinceList.get(0).getCollegeList();
								//给collegeList加adapter
								collegeAdapter = new CollegeAdapter(mContext,collegeList,provinceList.get(0));
								collegeListView.setAdapter(collegeAdapter);
								
								//获取所有学校并添加到allCollegeList列表集合中
								for(ProvinceCollegeBiz provinceCollegeBiz : provinceList){
									List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
									if(collegeCounts!=null&&collegeCounts.size()>0){
										for(CollegeCount collegeCount : collegeCounts){
											allCollegeList.add(collegeCount);
										}
									}
								}
								stopProcess();
							}else{
								stopProcess();
								showCustomToast("你无权对模块进行操作");
								finish();
							}
						}else{
							stopProcess();
							ToastUtil.showS(mContext,"获取可操作学校失败：no value for body");
						}
					}else{
						stopProcess();
						ToastUtil.showS(mContext,"获取可操作学校失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
					}
				}catch (Exception e) {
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows of the province list react to a tap; college rows change only through their
		// checkbox.
		switch(parent.getId()){
		case R.id.college_province:
			provinceAdapter.setSelectItem(position);
			provinceAdapter.notifyDataSetChanged();
			// Tapping a province row only moves the highlight and swaps the right list; it does
			// not change either selection list.
			collegeList = provinceList.get(position).getCollegeList();
			collegeAdapter = new CollegeAdapter(context,collegeList,provinceList.get(position));
			//重新设置adapter
			collegeListView.setAdapter(collegeAdapter);
			break;
		default :
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.back_btn :
			finish();
			break;
		case R.id.submit_tv :
			// Submitting needs at least one selected college. With no listener set, nothing is
			// returned and the screen stays open.
			if(selectedCollegeList.size()==0){
				showCustomToast("请选择学校");
			}else{
				if(listener!=null){
					listener.getResult(selectedProvinceList, selectedCollegeList);
					finish();
				}
			}
			
			break;
		}
	}

	/**
	 * Linear scan by province code; comparing two provinces whose code is null would throw.
	 */
	private boolean isContainProvince(ProvinceCollegeBiz provinceCollegeBiz){
		for(ProvinceCollegeBiz province : selectedProvinceList){
			if(province.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
				return true;
			};
		}
		return false;
	}
	
	private boolean isContainCollege(CollegeCount collegeCount) {
		for(CollegeCount cc : selectedCollegeList){
			if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
				return true;
			};
		}
		return false;
	}
	
	/**
	 * The province's college list must be non-null, since size() is called on it. Colleges already
	 * selected are skipped, so no id appears twice.
	 */
	private void addCollegesByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount : collegeCounts){
				if(!isContainCollege(collegeCount)){
					selectedCollegeList.add(collegeCount);
				}
			}
		}
	}
	
	/**
	 * Reverses addCollegesByProvince, removing every selected entry whose id matches one of this
	 * province's colleges.
	 */
	private void removeCollegesByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount : collegeCounts){
				if(isContainCollege(collegeCount)){
					removeCollege(collegeCount);
				}
			}
		}
	}
	
	/**
	 * Removes every entry with a matching id, not only the first. The i-- keeps the index on the
	 * element that moved into the removed slot. Example: with [A, B, B], removing B deletes index
	 * 1, i steps back to 0, and the loop then reaches the second B at index 1.
	 */
	private void removeCollege(CollegeCount collegeCount) {
		for(int i=0;i<selectedCollegeList.size();i++){
			CollegeCount cc = selectedCollegeList.get(i);
			if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
				selectedCollegeList.remove(i);
				i--;
			};
		}
	}
	
	/**
	 * Same backward-step removal as removeCollege, keyed on province code.
	 */
	private void removeProvince(ProvinceCollegeBiz provinceCollegeBiz) {
		for(int i=0;i<selectedProvinceList.size();i++){
			ProvinceCollegeBiz pcb = selectedProvinceList.get(i);
			if(pcb.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
				selectedProvinceList.remove(i);
				i--;
			};
		}
	}
	
	
	/**
	 * A province with no colleges counts as fully selected, since the loop never runs and the flag
	 * stays true.
	 */
	private boolean isAllSelectedByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		boolean isAllSelected =  true;
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount : collegeCounts){
				if(!isContainCollege(collegeCount)){
					isAllSelected =  false;
				}
			}
		}
		return isAllSelected;
	}
	
	/**
	 * The count is shown in red beside the province name, so it must be refreshed whenever a
	 * college selection changes.
	 */
	private int getSelectedCollegeSizeByProvince(ProvinceCollegeBiz provinceCollegeBiz){
		int count = 0;
		List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for(CollegeCount collegeCount : collegeCounts){
				if(isContainCollege(collegeCount)){
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Left-hand list of provinces. It reads rows from the activity's provinceList but checks
	 * selection against its own adapterList; both come from the same loaded list.
	 */
	public class ProvinceAdapter extends BaseAdapter{
		
		public LayoutInflater inflater = null;
		public List<ProvinceCollegeBiz> adapterList;
		/**
		 * Row at this position gets a white background; every other row gets light grey.
		 */
		public int selectPosition = 0;
		
		public ProvinceAdapter(Context context ,List<ProvinceCollegeBiz> list){
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}
		
		public void setSelectItem(int selectPosition){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			// Rows are recycled, so the position is stored on the checkbox and read back when it
			// is clicked rather than captured from this call.
			parentBox.setTag(position);
			parentBox.setVisibility(View.VISIBLE);
			ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
			int count = getSelectedCollegeSizeByProvince(provinceCollegeBiz);
			String provinceName = provinceCollegeBiz.getProvinceName();
			tv.setText(provinceName);
			if(count>0){
				// Example: a province with three selected colleges shows its name followed by a
				// red 3; with none, only the name.
				tv.setText(Html.fromHtml(provinceName+"<font color=#FD0609 >"+count+"</font>"));
			}
			if(selectPosition==position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			// The tag was just set to position, so index equals position and the checkbox state
			// depends only on whether the province is selected.
			int index  = Integer.parseInt(parentBox.getTag().toString());
			if(isContainProvince(adapterList.get(index))&&index==position){
				parentBox.setChecked(true);
			}else{
				parentBox.setChecked(false);
			}
			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//当前点击项目的位置
					int index= Integer.parseInt(parentBox.getTag().toString());
					//状态
					boolean isChecked= parentBox.isChecked();
					// A CheckBox has already toggled when its click listener runs, so isChecked is
					// the new state the user asked for.
					if (isChecked) {
						if(!isContainProvince(adapterList.get(index))){
							selectedProvinceList.add(adapterList.get(index));
							// Ticking a province selects all of its colleges and also highlights
							// it and shows its colleges on the right.
							addCollegesByProvince(adapterList.get(index));
							provinceAdapter.setSelectItem(index);
							provinceAdapter.notifyDataSetChanged();
							//获取当前省加载到right列表
							collegeList = provinceList.get(index).getCollegeList();
							//给collegeList加adapter
							collegeAdapter = new CollegeAdapter(context,collegeList,adapterList.get(index));
							collegeListView.setAdapter(collegeAdapter);
						}
					}else {
						if(isContainProvince(adapterList.get(index))){
							removeProvince(adapterList.get(index));
							// Unticking a province drops every one of its colleges from the
							// selection, including colleges picked one by one.
							removeCollegesByProvince(adapterList.get(index));
							provinceAdapter.setSelectItem(index);
							provinceAdapter.notifyDataSetChanged();
							//获取当前省加载到right列表
							collegeList = provinceList.get(index).getCollegeList();
							//给collegeList加adapter
							collegeAdapter = new CollegeAdapter(context,collegeList,adapterList.get(index));
							collegeListView.setAdapter(collegeAdapter);
						}
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Right-hand list of colleges. provinceCollegeBiz is the province the rows belong to, or null
	 * when the rows are search results.
	 */
	public class CollegeAdapter extends BaseAdapter{
		
		public LayoutInflater inflater = null;
		public List<CollegeCount> adapterList;
		public CollegeAdapter adapter;
		public ProvinceCollegeBiz provinceCollegeBiz;
		
		/**
		 * Returns the adapter's own list object, not a copy.
		 */
		public List<CollegeCount> getAdapterList() {
			return adapterList;
		}

		public CollegeAdapter(Context context ,List<CollegeCount> list,ProvinceCollegeBiz provinceCollegeBiz){
			inflater = LayoutInflater.from(context);
			this.adapterList = list;
			this.adapter = this;
			this.provinceCollegeBiz = provinceCollegeBiz;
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
			if(convertView==null){
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
			icon.setVisibility(View.VISIBLE);
			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			// The position is stored on the checkbox so the shared click listener finds the right
			// college after the row is recycled.
			childBox.setTag(position);
			childBox.setVisibility(View.VISIBLE);
			// The college's badge image is loaded by the shared ImageLoader with the app's display
			// options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), icon, App.getImageLoaderDisplayOpition());
			tv.setText(adapterList.get(position).getCollege().getXxmc());
			if(adapterList.get(position).getCollege().isXx985gcyxzk()){
				is985.setVisibility(View.GONE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getCollege().isXx211gczk()){
				is211.setVisibility(View.GONE);
			}else {
				is211.setVisibility(View.GONE);
			}
			//联动改变
			int index  = Integer.parseInt(childBox.getTag().toString());
			if(isContainCollege(adapterList.get(index))&&index==position){
				childBox.setChecked(true);
			}else{
				childBox.setChecked(false);
			}
			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index= Integer.parseInt(childBox.getTag().toString());
					boolean isChecked = childBox.isChecked();
					if (isChecked) {
						if(!isContainCollege(adapterList.get(index))){
							selectedCollegeList.add(adapterList.get(index));
						}
						//判断是不是选择的当前省份下的所有学校
						if(provinceCollegeBiz!=null){
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							if(isAll){
								if(!isContainProvince(provinceCollegeBiz)){
									selectedProvinceList.add(provinceCollegeBiz);
								}
							}
						}
						// Refreshes the province list so its red counts and checkboxes follow the
						// change. This needs the provinces to have loaded first.
						provinceAdapter.notifyDataSetChanged();
					}else {
						if(isContainCollege(adapterList.get(index))){
							removeCollege(adapterList.get(index));
						}
						//判断当前省份下的学校是否仍全部被选择
						if(provinceCollegeBiz!=null){
							boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
							// Unticking any one college of a fully selected province unticks the
							// province, keeping the rule that a selected province has all its
							// colleges selected.
							if(!isAll){
								if(isContainProvince(provinceCollegeBiz)){
									removeProvince(provinceCollegeBiz);
								}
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
