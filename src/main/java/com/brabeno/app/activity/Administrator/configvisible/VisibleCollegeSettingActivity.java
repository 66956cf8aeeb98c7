/*
 * Lets a user set which colleges are visible by loading, from a server, the colleges they may
 * manage, grouped by province into a domestic ("china") and a "foreign" region. Each region is
 * shown as a province column beside a college column, and a search box can replace the college
 * column with matches from both regions. Each college carries a display flag (0 hidden, 1
 * visible), and each province carries a partia state (0 none, 1 all, 2 some) that is recomputed
 * whenever one of its colleges is toggled. Toggles from single rows, whole provinces or the global
 * switch all write onto the objects returned by each province's getCollegeList, and submit reads
 * them back through the same getter. Nothing works until getCanSetCollegeList, started from
 * onCreate, has built the adapters in its success callback.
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
import com.brabeno.app.model.CollegeDisplaySetVo;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class VisibleCollegeSettingActivity extends NormalActivity implements AdapterView.OnItemClickListener {

	/**
	 * Search box; every edit rebuilds the college column from matches, or restores the province
	 * view when it is emptied.
	 */
	private EditText input_et;
	private LinearLayout china_layout,foreign_layout;
	/**
	 * all_select_tv keeps its on/off state in its view tag rather than in a field: 0 means the
	 * next tap shows everything, 1 means it hides everything.
	 */
	private TextView guoneiBtn, guowaiBtn,all_select_tv,submit;
	private Button backBtn;
    private ListView chinacollegeListView;
	private ChinaCollegeAdapter chinacollegeAdapter;


	private Context mContext;
	/**
	 * Colleges of the currently selected domestic province; it is reassigned on each province
	 * click and reused when a search is cleared, and stays empty if no domestic data arrived.
	 */
	private List<CollegeDisplay> chinaCollegeList = new ArrayList<>();
	private List<CollegeDisplay> foreignCollegeList = new ArrayList<>();
    /**
     * Flattened copy of every college from both regions, each stamped with its province code
     * during loading; it is the only source the search scans.
     */
    private List<CollegeDisplay> allCollegeList = new ArrayList<>();

	/**
	 * One list reused for all searches: cleared on each keystroke, then handed to a fresh college
	 * adapter.
	 */
	private List<CollegeDisplay> searchList = new ArrayList<>();
	/**
	 * Province lists replace these empty defaults after loading; when a region is missing they are
	 * reset to empty lists so later size() calls and loops never meet null.
	 */
	private List<ProvinceCollegeVo> chinaprovinceList = new ArrayList<>();
	private List<ProvinceCollegeVo> foreignprovinceList = new ArrayList<>();
	private ListView foreignprovinceListView,chinaprovinceListView;


	private ForeignProvinceAdapter foreignProvinceAdapter;
	private ChinaProvinceAdapter chinaProvinceAdapter;
	private ForeignCollegeAdapter foreignCollegeAdapter;
    private ListView foreigncollegeListView;


    /**
     * Which tab is active; afterTextChanged uses it to decide which region's pane receives search
     * results or the restored view.
     */
    private boolean isChina = true;
	public static PickResultListener listener;


	/**
	 * Binds the views and listeners, then starts loading; all four list views share this
	 * activity's onItemClick, which tells them apart by view id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visible_college_setting_layout);
		mContext = this;
		// Keeps the soft keyboard closed on entry even though the layout contains an EditText.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		china_layout = (LinearLayout) findViewById(R.id.china_layout);
		foreign_layout = (LinearLayout) findViewById(R.id.foreign_layout);
		guoneiBtn = (TextView) findViewById(R.id.guonei_btn);
		guowaiBtn = (TextView) findViewById(R.id.guowai_btn);
		guoneiBtn.setOnClickListener(this);
		guowaiBtn.setOnClickListener(this);
		chinaprovinceListView = (ListView) findViewById(R.id.china_college_province);
		chinacollegeListView = (ListView) findViewById(R.id.china_college_list);
		foreignprovinceListView = (ListView) findViewById(R.id.foreign_college_province);
		foreigncollegeListView = (ListView) findViewById(R.id.foreign_college_list);
		chinaprovinceListView.setOnItemClickListener(this);
		chinacollegeListView.setOnItemClickListener(this);
		foreignprovinceListView.setOnItemClickListener(this);
		foreigncollegeListView.setOnItemClickListener(this);
		input_et = (EditText)findViewById(R.id.college_query_et);
		all_select_tv = (TextView) findViewById(R.id.all_select_tv);
		// Starts in state 0, so the first tap on the global switch makes every college visible.
		all_select_tv.setTag(0);
		all_select_tv.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.submit_tv);
		submit.setOnClickListener(this);

        // Only afterTextChanged does work; the other two callbacks are required by the interface
        // and left empty.
        input_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A college matches when its pinyin or its name contains the typed text; for
				// example typing "bei" matches a college by pinyin even though its name has no
				// Latin letters.
				String keyword = s.toString();
				searchList.clear();
				if(!"".equals(keyword)){
					for(CollegeDisplay co:allCollegeList){
						String collegename = co.getXxmc();
						// Null or empty pinyin is skipped; the searchList.contains test keeps a
						// college matched by both pinyin and name from being listed twice.
						if(co.getPinyin()!=null&&!"".equals(co.getPinyin())&&co.getPinyin().contains(s)&&!searchList.contains(co)){
							searchList.add(co);
						}
						// String.contains accepts the Editable as a CharSequence, so this tests
						// the same text as keyword.
						if(collegename.contains(s)&&!searchList.contains(co)){
							searchList.add(co);
						}
					}
					// Results go to the active tab's college column while its province column is
					// hidden; the adapter gets a null province, so its toggle handlers locate each
					// college's province by the stamped code.
					if(isChina){
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinaprovinceListView.setVisibility(View.GONE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context,
								searchList,null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
					}else{
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignprovinceListView.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context,
								searchList,null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);

					}
				}else{
					if(isChina){
						foreign_layout.setVisibility(View.GONE);
						china_layout.setVisibility(View.VISIBLE);
						chinacollegeAdapter = new ChinaCollegeAdapter(context,
								chinaCollegeList,null);
						chinacollegeListView.setAdapter(chinacollegeAdapter);
						chinaprovinceListView.setVisibility(View.VISIBLE);
					}else{
						foreign_layout.setVisibility(View.VISIBLE);
						china_layout.setVisibility(View.GONE);
						foreignCollegeAdapter = new ForeignCollegeAdapter(context,
								foreignCollegeList,null);
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
						foreignprovinceListView.setVisibility(View.VISIBLE);
					}
				}

			}
		});


        // The collegeId argument is empty unless exactly one college was chosen on the previous
        // screen.
        getCanSetCollegeList(getCollegeId());
	}

	/**
	 * Returns the id of the single college chosen on ConfigModuleVisibleActivity, or an empty
	 * string when zero or two or more are chosen; for example two selections give "", so the
	 * request omits collegeId.
	 */
	private String getCollegeId(){
		String collegeId = "";
		if(ConfigModuleVisibleActivity.selectedCollegeList.size()==1){
			collegeId = ConfigModuleVisibleActivity.selectedCollegeList.get(0).getCollegeId();
		}
		return collegeId;
	}

	/**
	 * Collects the ids of every college chosen on ConfigModuleVisibleActivity, in its list order;
	 * an empty selection gives an empty list. Submit sends this list alongside the display flags.
	 */
	private List<String> getCollegeIds(){
		List<String> ids = new ArrayList<>();
		if(ConfigModuleVisibleActivity.selectedCollegeList.size()>0){
			for(CollegeDisplay collegeDisplay:ConfigModuleVisibleActivity.selectedCollegeList){
				ids.add(collegeDisplay.getCollegeId());
			}
		}
		return ids;
	}

	/**
	 * GETs the manageable colleges with userId, tokenId and, when non-empty, collegeId, then
	 * builds both regions' adapters from the reply. The progress indicator opened here is closed
	 * on each success, error and failure path.
	 */
	private void getCanSetCollegeList(String collegeId)
	{
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(!collegeId.isEmpty()){
			params.addQueryStringParameter("collegeId",collegeId);
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/social/college/display/getDisplayColleges",
				params, new RequestCallBack<String>()
				{
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						String result = responseInfo.result;
						try{
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.getInt("code");
							// Only a code of 200 with a "body" object is processed; "china" and
							// "foreign" are each optional inside body, and a missing one leaves
							// that region's previous list in place.
							if (code == 200) {
                                if( jsonObject.has("body")){
                                    JSONObject obj = jsonObject.getJSONObject("body");
                                    if( obj.has("china")){
                                        chinaprovinceList = JSONBuilder.getBuilder().jsonToObjects(obj.get("china").toString(), ProvinceCollegeVo.class);
                                    }

                                    if( obj.has("foreign")){
                                        foreignprovinceList = JSONBuilder.getBuilder().jsonToObjects(obj.get("foreign").toString(), ProvinceCollegeVo.class);
                                    }
                                    // With domestic data, the first province is selected and
                                    // highlighted by default and its colleges fill the college
                                    // column with that province attached.
                                    if(chinaprovinceList!=null&&chinaprovinceList.size()>0){
                                        chinaProvinceAdapter = new ChinaProvinceAdapter(mContext,chinaprovinceList);
                                        chinaprovinceListView.setAdapter(chinaProvinceAdapter);
                                        chinaProvinceAdapter.setSelectItem(0);
                                        chinaprovinceListView.setSelection(0);
                                        chinaProvinceAdapter.notifyDataSetChanged();
                                        chinaCollegeList = chinaprovinceList.get(0).getCollegeList() ;
                                        chinacollegeAdapter = new ChinaCollegeAdapter(mContext,chinaCollegeList,chinaprovinceList.get(0));
                                        chinacollegeListView.setAdapter(chinacollegeAdapter);
                                        // Every college of every domestic province is stamped with
                                        // its province code and appended to the search pool; the
                                        // stamp is what getProvinceByCode later uses for search
                                        // results.
                                        for(ProvinceCollegeVo provinceCollegeBiz:chinaprovinceList){
                                            List<CollegeDisplay> collegeCounts =  provinceCollegeBiz.getCollegeList();
                                            String provinceCode = provinceCollegeBiz.getProvinceCode();
                                            if(collegeCounts!=null&&collegeCounts.size()>0){
                                                for(CollegeDisplay collegeCount:collegeCounts){
                                                    collegeCount.setProvinceCode(provinceCode);
                                                    allCollegeList.add(collegeCount);
                                                }
                                            }
                                        }
                                    }else{
                                        // No domestic provinces: empty adapters are still
                                        // installed so the global switch's null checks pass and
                                        // the list views render empty.
                                        chinaprovinceList = new ArrayList<>();
                                        chinaProvinceAdapter = new ChinaProvinceAdapter(mContext,chinaprovinceList);
                                        chinaprovinceListView.setAdapter(chinaProvinceAdapter);
                                        chinacollegeAdapter = new ChinaCollegeAdapter(mContext,chinaCollegeList,null);
                                        chinacollegeListView.setAdapter(chinacollegeAdapter);
                                    }

                                        // The foreign region gets the same treatment: default
                                        // selection of the first province, attached college
                                        // adapter, and stamping into the search pool.
                                        if(foreignprovinceList!=null&&foreignprovinceList.size()>0){
                                            foreignProvinceAdapter = new ForeignProvinceAdapter(mContext,foreignprovinceList);
                                            foreignprovinceListView.setAdapter(foreignProvinceAdapter);
                                            foreignProvinceAdapter.setSelectItem(0);
                                            foreignprovinceListView.setSelection(0);
                                            foreignProvinceAdapter.notifyDataSetChanged();
                                            foreignCollegeList = foreignprovinceList.get(0).getCollegeList() ;
                                            foreignCollegeAdapter = new ForeignCollegeAdapter(mContext,foreignCollegeList,foreignprovinceList.get(0));
                                            foreigncollegeListView.setAdapter(foreignCollegeAdapter);
                                            for(ProvinceCollegeVo provinceCollegeBiz:foreignprovinceList){
                                                List<CollegeDisplay> collegeCounts =  provinceCollegeBiz.getCollegeList();
                                                String provinceCode = provinceCollegeBiz.getProvinceCode();
                                                if(collegeCounts!=null&&collegeCounts.size()>0){
                                                    for(CollegeDisplay collegeCount:collegeCounts){
                                                        collegeCount.setProvinceCode(provinceCode);
                                                        allCollegeList.add(collegeCount);
                                                    }
                                                }
                                            }
                                            stopProcess();
                                        }else {
                                            foreignprovinceList = new ArrayList<>();
                                            foreignProvinceAdapter = new ForeignProvinceAdapter(mContext,foreignprovinceList);
                                            foreignprovinceListView.setAdapter(foreignProvinceAdapter);
                                            foreignCollegeAdapter = new ForeignCollegeAdapter(mContext,foreignCollegeList,null);
                                            foreigncollegeListView.setAdapter(foreignCollegeAdapter);
											stopProcess();
                                        }
                                        stopProcess();
                                        // If neither region has any province, the user has nothing
                                        // to manage, so a toast is shown and the screen closes.
                                        if(chinaprovinceList.size()==0&&foreignprovinceList.size()==0){
                                            VisibleCollegeSettingActivity.this.showCustomToast("你无权对模块进行操作");
                                            VisibleCollegeSettingActivity.this.finish();
                                        }

                                }else{
                                    stopProcess();
									ToastUtil.showS(mContext, "获取可操作学校失败：no value for body");
                                }
							} else {
								stopProcess();
								ToastUtil.showS(mContext, "获取可操作学校失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
							}
						}catch (Exception e){
							stopProcess();
                            e.printStackTrace();
							ToastUtil.showS(mContext, "获取可操作学校失败："+e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s)
					{
						// Network or HTTP failure: shows the library's error text.
						stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败："+s);
                    }
				});
	}

	/**
	 * Only the two province lists react to item clicks; college rows are handled by their own
	 * check box listeners. Picking a province highlights it and swaps in a new college adapter
	 * bound to that province, so row toggles update its partia directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
        case R.id.china_college_province:
        	chinaProvinceAdapter.setSelectItem(position);
        	chinaProvinceAdapter.notifyDataSetChanged();
		    chinaCollegeList = chinaprovinceList.get(position).getCollegeList();
            chinacollegeAdapter = new ChinaCollegeAdapter(context,
            		chinaCollegeList,chinaprovinceList.get(position));
            chinacollegeListView.setAdapter(chinacollegeAdapter);
			break;
        case R.id.foreign_college_province:
        	foreignProvinceAdapter.setSelectItem(position);
        	foreignProvinceAdapter.notifyDataSetChanged();
		    foreignCollegeList = foreignprovinceList.get(position).getCollegeList() ;
		    foreignCollegeAdapter = new ForeignCollegeAdapter(context,
            		foreignCollegeList,foreignprovinceList.get(position));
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
		// Submit sends every college from both regions with its current display flag, plus the ids
		// chosen on the previous screen and the user id.
		case R.id.submit_tv:
			List<CollegeDisplay> collegeDisplayList = getAllCollegeList();
			CollegeDisplaySetVo vo = new CollegeDisplaySetVo();
			vo.setCollegeIdList(getCollegeIds());
			vo.setDisplayList(collegeDisplayList);
			vo.setUserId(AppConstants.USERINFO.getId());
			setCollegeVisible(vo);
			break;
		// Tab switches set isChina before clearing the search box, because setText("") fires
		// afterTextChanged, which then restores the province view of the newly chosen tab.
		case R.id.guonei_btn:
			isChina = true;
			china_layout.setVisibility(View.VISIBLE);
			foreign_layout.setVisibility(View.GONE);
			guoneiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
			guowaiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			input_et.setText("");
			break;
		case R.id.guowai_btn:
			isChina = false;
			china_layout.setVisibility(View.GONE);
			foreign_layout.setVisibility(View.VISIBLE);
			guowaiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
			guoneiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			input_et.setText("");
			break;
		// The global switch is ignored until loading has created all four adapters, so taps made
		// before the reply arrives, or after a failed load, do nothing.
		case R.id.all_select_tv:
			if(chinaProvinceAdapter==null||chinacollegeAdapter==null||foreignProvinceAdapter==null||foreignCollegeAdapter==null){
				break;
			}
			// Tag 0 shows every college and moves the tag to 1; tag 1 hides every college and
			// moves it back to 0. All four adapters are refreshed so counts, province icons and
			// college switches redraw together.
			int tag = Integer.parseInt(all_select_tv.getTag().toString());
			switch (tag) {
			case 0:
				allProvinceCollegesVisible();
				all_select_tv.setTag(1);
				all_select_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
				chinaProvinceAdapter.notifyDataSetChanged();
				chinacollegeAdapter.notifyDataSetChanged();
				foreignProvinceAdapter.notifyDataSetChanged();
				foreignCollegeAdapter.notifyDataSetChanged();
				break;
			case 1:
				allProvinceCollegesInVisible();
				all_select_tv.setTag(0);
				all_select_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.switch_in_show));
				chinaProvinceAdapter.notifyDataSetChanged();
				chinacollegeAdapter.notifyDataSetChanged();
				foreignProvinceAdapter.notifyDataSetChanged();
				foreignCollegeAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
	}


	/**
	 * Sets display to 1 on every college of the province; an empty list leaves nothing to change.
	 * Callers set the province's partia separately.
	 */
	private void changeCollegesVisibleByProvince(ProvinceCollegeVo provinceCollegeBiz){
		List<CollegeDisplay> collegeCounts =  provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for( CollegeDisplay display:collegeCounts){
				display.setDisplay(1);
			}
		}
	}

	/**
	 * partia 1 is the all-visible state; the province rows draw it as a checked switch.
	 */
	private void changeVisibleByProvince(ProvinceCollegeVo provinceCollegeBiz){
		provinceCollegeBiz.setPartia(1);
	}


	/**
	 * Sets display to 0 on every college of the province; callers pair it with partia 0.
	 */
	private void changeCollegesInVisibleByProvince(ProvinceCollegeVo provinceCollegeBiz){
		List<CollegeDisplay> collegeCounts =  provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for( CollegeDisplay display:collegeCounts){
				display.setDisplay(0);
			}
		}
	}

	/**
	 * partia 0 is the none-visible state, drawn as an unchecked switch.
	 */
	private void changeInVisibleByProvince(ProvinceCollegeVo provinceCollegeBiz){
		provinceCollegeBiz.setPartia(0);
	}

	/**
	 * partia 2 is the partly-visible state, drawn unchecked with the half-visible icon.
	 */
	private void changeHalfVisibleByProvince(ProvinceCollegeVo provinceCollegeBiz){
		provinceCollegeBiz.setPartia(2);
	}

	/**
	 * True unless some college has display 0, so an empty province counts as all visible; for
	 * example flags [1,1,0] give false.
	 */
	private boolean isAllCollegeVisibleByProvince(ProvinceCollegeVo provinceCollegeBiz) {
		boolean isAllSelected = true;
		List<CollegeDisplay> collegeCounts =  provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for( CollegeDisplay collegeCount:collegeCounts){
			    if(collegeCount.getDisplay()==0){
					isAllSelected = false;
					break;
				}
			}
		}
		return isAllSelected;

	}

	/**
	 * True as soon as one college has display 1; an empty province gives false. For example
	 * [0,1,0] gives true.
	 */
	private boolean hasVisibleCollegeByProvince(ProvinceCollegeVo provinceCollegeBiz) {
		boolean isAllSelected = false;
		List<CollegeDisplay> collegeCounts =  provinceCollegeBiz.getCollegeList();
		if(collegeCounts.size()>0){
			for( CollegeDisplay collegeCount:collegeCounts){
			    if(collegeCount.getDisplay()==1){
					isAllSelected = true;
					break;
				}
			}
		}
		return isAllSelected;

	}

	/**
	 * Counts colleges with display 1 for the number beside each province; for example [1,0,1]
	 * gives 2.
	 */
	private int getVisibleCollegeSizeByProvince(ProvinceCollegeVo provinceCollegeVo){
		int count = 0;
		List<CollegeDisplay> collegeCounts =  provinceCollegeVo.getCollegeList();
		if(collegeCounts.size()>0){
			for( CollegeDisplay collegeCount:collegeCounts){
			    if(collegeCount.getDisplay()==1){
					count ++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Finds a province by code, searching domestic provinces before foreign ones and returning the
	 * first match, or null when none matches. College rows without an attached province use it to
	 * reach the province whose partia must change.
	 */
	private ProvinceCollegeVo getProvinceByCode(String provinceCode){
		if(chinaprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:chinaprovinceList){
				  if(provinceCollegeVo.getProvinceCode().equals(provinceCode)){
					  return provinceCollegeVo;
				  }
			}
		}
		
		if(foreignprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:foreignprovinceList){
				  if(provinceCollegeVo.getProvinceCode().equals(provinceCode)){
					  return provinceCollegeVo;
				  }
			}
		}
		
		return null;

	}

	/**
	 * 
	 * 描述:所有省份学校设置可见
	 */
	private void  allProvinceCollegesVisible(){
		// Marks every province of both regions fully visible and every college visible; it neither
		// redraws nor changes the switch tag, which the caller handles.
		if(chinaprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:chinaprovinceList){
				  provinceCollegeVo.setPartia(1);
				  List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				  for(CollegeDisplay collegeDisplay:collegeDisplays){
					  collegeDisplay.setDisplay(1);
				  }
			}
		}
		
		if(foreignprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:foreignprovinceList){
				  provinceCollegeVo.setPartia(1);
				  List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				  for(CollegeDisplay collegeDisplay:collegeDisplays){
					  collegeDisplay.setDisplay(1);
				  }
			}
		}
	}


	/**
	 * Marks every province of both regions as none visible and every college hidden; redrawing and
	 * the tag change are left to the caller.
	 */
	private void allProvinceCollegesInVisible(){
		if(chinaprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:chinaprovinceList){
				  provinceCollegeVo.setPartia(0);
				  List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				  for(CollegeDisplay collegeDisplay:collegeDisplays){
					  collegeDisplay.setDisplay(0);
				  }
			}
		}

		if(foreignprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:foreignprovinceList){
				  provinceCollegeVo.setPartia(0);
				  List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				  for(CollegeDisplay collegeDisplay:collegeDisplays){
					  collegeDisplay.setDisplay(0);
				  }
			}
		}
	}


	/**
	 * Rebuilds the submission list from the province lists, domestic provinces first, then
	 * foreign, each in its own order, so the flags sent are those the toggles set through
	 * getCollegeList.
	 */
	private List<CollegeDisplay> getAllCollegeList(){
		List<CollegeDisplay> allColleges = new ArrayList<>();
		if(chinaprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:chinaprovinceList){
				  List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				  for(CollegeDisplay collegeDisplay:collegeDisplays){
					 allColleges.add(collegeDisplay);
				  }
			}
		}

		if(foreignprovinceList.size()>0){
			for( ProvinceCollegeVo provinceCollegeVo:foreignprovinceList){
				  List<CollegeDisplay> collegeDisplays = provinceCollegeVo.getCollegeList();
				  for(CollegeDisplay collegeDisplay:collegeDisplays){
					  allColleges.add(collegeDisplay);
				  }
			}
		}
		return allColleges;
	}

	/**
	 * Province column for the foreign region; it renders each province's name, visible count,
	 * highlight and tri-state switch, and its switch cascades to every college of the province.
	 */
	public class ForeignProvinceAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList ;
		/**
		 * Row drawn as selected; it starts at 0 to match the default first-province selection made
		 * after loading.
		 */
		public int selectPosition = 0;

		public ForeignProvinceAdapter(Context context,
				List<ProvinceCollegeVo> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		public void setSelectItem(int selectPosition) {
			this.selectPosition = selectPosition;
		}

		@Override
		public int getCount() {
			return this.adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each bind tags the switch with its row position, and the click listener reads that tag
		 * to know which province the tapped switch belongs to.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.layout_selectcollege_province_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView tvCount = (TextView) convertView.findViewById(R.id.count_item_info);
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			parentBox.setTag(position);
			parentBox.setVisibility(View.VISIBLE);
			final ProvinceCollegeVo provinceCollegeVo = adapterList.get(position);
			// The count appears only when at least one college is visible; zero shows a blank
			// rather than "0".
			int count = getVisibleCollegeSizeByProvince(provinceCollegeVo);
			String provinceName = provinceCollegeVo.getProvinceName();
			tv.setText(provinceName);
			if(count>0){
				tvCount.setText(""+count);
			}else{
				tvCount.setText("");
			}
			// The selected province is drawn white and the rest light grey.
			if(selectPosition==position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			// partia picks the switch look: 0 unchecked with the hide icon, 1 checked with the
			// show icon, 2 unchecked with the half icon. Because a partial province is drawn
			// unchecked, tapping it checks the box and the listener makes the whole province
			// visible.
			int state = provinceCollegeVo.getPartia();
			int index = Integer.parseInt(parentBox.getTag().toString());
			if(state==0&&index==position){
				parentBox.setChecked(false);
				parentBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			}else if(state==1&&index==position){
				parentBox.setChecked(true);
				parentBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			}else if(state==2&&index==position){
				parentBox.setChecked(false);
				parentBox.setButtonDrawable(getResources().getDrawable(R.drawable.half_visible));
			}

			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(parentBox.getTag().toString());
					boolean isChecked = parentBox.isChecked();
					// The CheckBox has already flipped when this runs, so checked means show every
					// college and set partia 1. The tapped province is then selected and its
					// colleges shown, so the effect of the cascade is on screen.
					if(isChecked){
						changeCollegesVisibleByProvince(adapterList.get(index));
						changeVisibleByProvince(adapterList.get(index));

						foreignProvinceAdapter.setSelectItem(index);
						foreignProvinceAdapter.notifyDataSetChanged();
						foreignCollegeList = foreignprovinceList.get(index).getCollegeList() ;
						foreignCollegeAdapter = new ForeignCollegeAdapter(context,
								foreignCollegeList,adapterList.get(index));
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}else{
						changeCollegesInVisibleByProvince(adapterList.get(index));
						changeInVisibleByProvince(adapterList.get(index));
						foreignProvinceAdapter.setSelectItem(index);
						foreignProvinceAdapter.notifyDataSetChanged();
						foreignCollegeList = foreignprovinceList.get(index).getCollegeList() ;
						foreignCollegeAdapter = new ForeignCollegeAdapter(context,
								foreignCollegeList,adapterList.get(index));
						foreigncollegeListView.setAdapter(foreignCollegeAdapter);
					}
				}
			});



			return convertView;
		}

	}

    /**
     * College column for the foreign region; provinceCollegeBiz is the province whose partia its
     * toggles update, and it is null for search results or when the region is empty.
     */
    public class ForeignCollegeAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public ForeignCollegeAdapter adapter ;
		public List<CollegeDisplay> adapterList ;
		public ProvinceCollegeVo provinceCollegeBiz;

		public ForeignCollegeAdapter(Context context,
                                        List<CollegeDisplay> list,ProvinceCollegeVo province) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter = this;
			provinceCollegeBiz = province;
		}

		public List<CollegeDisplay> getAdapterList() {
			return adapterList;
		}

		@Override
		public int getCount() {
			return this.adapterList.size();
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
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
			icon.setVisibility(View.VISIBLE);
			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			childBox.setTag(position);
			childBox.setVisibility(View.VISIBLE);
			// Loads the college badge into the round image with the app-wide image loader display
			// options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(),icon,
					App.getImageLoaderDisplayOpition());
			String collegename = adapterList.get(position).getXxmc();
			tv.setText(collegename);
			if(adapterList.get(position).getXx985gcyxzk()==0){
				is985.setVisibility(View.GONE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getXx211gczk()==0){
				is211.setVisibility(View.GONE);
			}else{
				is211.setVisibility(View.GONE);
			}
			int index = Integer.parseInt(childBox.getTag().toString());
			int display = adapterList.get(position).getDisplay();
			// display 0 shows an unchecked switch with the hide icon; display 1 shows a checked
			// switch with the show icon.
			if(display==0&&index==position){
				childBox.setChecked(false);
				childBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			}else if(display==1&&index==position){
				childBox.setChecked(true);
				childBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			}

			// After the box flips, the tapped college's flag is set and its province's partia
			// recomputed: checking yields 1 if no college is still hidden, else 2; unchecking
			// yields 2 if some college is still visible, else 0. For example unchecking one of
			// [1,1,1] leaves [1,0,1], so partia becomes 2.
			childBox.setOnClickListener(new View.OnClickListener() {
				 @Override
				public void onClick(View v) {
					 int index = Integer.parseInt(childBox.getTag().toString());
					 boolean isChecked = childBox.isChecked();
					 if(isChecked){
						 adapterList.get(index).setDisplay(1);
						 if(provinceCollegeBiz!=null){
						 	if(isAllCollegeVisibleByProvince(provinceCollegeBiz)){
								changeVisibleByProvince(provinceCollegeBiz);
							}else{
								changeHalfVisibleByProvince(provinceCollegeBiz);
							}
						 }else{
							 String provinceCode = adapterList.get(index).getProvinceCode();
							 ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							 if(isAllCollegeVisibleByProvince(provinceCollegeVo)){
								 changeVisibleByProvince(provinceCollegeVo);
							 }else{
								 changeHalfVisibleByProvince(provinceCollegeVo);
							 }
						 }
						 // Both adapters are refreshed so the tapped switch, the province icon and
						 // its visible count stay in step.
						 foreignCollegeAdapter.notifyDataSetChanged();
						 foreignProvinceAdapter.notifyDataSetChanged();
					 }else{
						 adapterList.get(index).setDisplay(0);
                     	if(provinceCollegeBiz!=null){
                     		if(hasVisibleCollegeByProvince(provinceCollegeBiz)){
								changeHalfVisibleByProvince(provinceCollegeBiz);
							}else{
								changeInVisibleByProvince(provinceCollegeBiz);
							}
                     	}else{
							String provinceCode = adapterList.get(index).getProvinceCode();
							ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							if(hasVisibleCollegeByProvince(provinceCollegeVo)){
								changeHalfVisibleByProvince(provinceCollegeVo);
							}else{
								changeInVisibleByProvince(provinceCollegeVo);
							}
						}
                         foreignCollegeAdapter.notifyDataSetChanged();
                         foreignProvinceAdapter.notifyDataSetChanged();
                     }
				}


			});

			return convertView;
		}

	}

	/**
	 * Province column for the domestic region; it works like ForeignProvinceAdapter but updates
	 * the domestic selection, college list and college adapter.
	 */
	public class ChinaProvinceAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public List<ProvinceCollegeVo> adapterList ;
		public int selectPosition = 0;

		public ChinaProvinceAdapter(Context context,
                                     List<ProvinceCollegeVo> list) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
		}

		public void setSelectItem(int selectPosition) {
			this.selectPosition = selectPosition;
		}

		@Override
		public int getCount() {
			return this.adapterList.size();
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
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.layout_selectcollege_province_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			TextView tvCount = (TextView) convertView.findViewById(R.id.count_item_info);
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			parentBox.setTag(position);
			parentBox.setVisibility(View.VISIBLE);
			final ProvinceCollegeVo provinceCollegeVo = adapterList.get(position);
			// Number of visible colleges in this province; blank when none.
			int count = getVisibleCollegeSizeByProvince(provinceCollegeVo);
			String provinceName = provinceCollegeVo.getProvinceName();
			tv.setText(provinceName);
			if(count>0){
				tvCount.setText(""+count);
			}else{
				tvCount.setText("");
			}
			if(selectPosition==position){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			// Same partia-to-switch mapping as the foreign adapter: 0 hide, 1 show, 2 half.
			int state = provinceCollegeVo.getPartia();
			int index = Integer.parseInt(parentBox.getTag().toString());
			if(state==0&&index==position){
				parentBox.setChecked(false);
				parentBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			}else if(state==1&&index==position){
				parentBox.setChecked(true);
				parentBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			}else if(state==2&&index==position){
				parentBox.setChecked(false);
				parentBox.setButtonDrawable(getResources().getDrawable(R.drawable.half_visible));
			}

			parentBox.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     int index = Integer.parseInt(parentBox.getTag().toString());
                     boolean isChecked = parentBox.isChecked();
                     // A checked box cascades visibility to every college of the province and
                     // selects it; an unchecked box hides every college and selects it.
                     if(isChecked){
                    	 changeCollegesVisibleByProvince(adapterList.get(index));
                         changeVisibleByProvince(adapterList.get(index));

                         chinaProvinceAdapter.setSelectItem(index);
                         chinaProvinceAdapter.notifyDataSetChanged();
                         chinaCollegeList = chinaprovinceList.get(index).getCollegeList() ;
                         chinacollegeAdapter = new ChinaCollegeAdapter(context,
                                 chinaCollegeList,adapterList.get(index));
                         chinacollegeListView.setAdapter(chinacollegeAdapter);
                     }else{
                    	 changeCollegesInVisibleByProvince(adapterList.get(index));
                    	 changeInVisibleByProvince(adapterList.get(index));
                    	 chinaProvinceAdapter.setSelectItem(index);
                         chinaProvinceAdapter.notifyDataSetChanged();
                         chinaCollegeList = chinaprovinceList.get(index).getCollegeList() ;
                         chinacollegeAdapter = new ChinaCollegeAdapter(context,
                                 chinaCollegeList,adapterList.get(index));
                         chinacollegeListView.setAdapter(chinacollegeAdapter);
                     }
                 }
             });



			return convertView;
		}

	}

	/**
	 * College column for the domestic region; it mirrors ForeignCollegeAdapter but refreshes the
	 * domestic adapters after a toggle.
	 */
	public class ChinaCollegeAdapter extends BaseAdapter {

		public LayoutInflater inflater = null;
		public ChinaCollegeAdapter adapter ;
		public List<CollegeDisplay> adapterList ;
		public ProvinceCollegeVo provinceCollegeBiz;

		public ChinaCollegeAdapter(Context context,
                                     List<CollegeDisplay> list,ProvinceCollegeVo province) {
			inflater = LayoutInflater.from(context);
			adapterList = list;
			adapter = this;
			provinceCollegeBiz = province;
		}

		public List<CollegeDisplay> getAdapterList() {
			return adapterList;
		}

		@Override
		public int getCount() {
			return this.adapterList.size();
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
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.layout_college_list_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
			ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
			icon.setVisibility(View.VISIBLE);
			final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
			childBox.setTag(position);
			childBox.setVisibility(View.VISIBLE);
			// Loads the badge image with the app-wide display options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(),icon,
					App.getImageLoaderDisplayOpition());
			String collegename = adapterList.get(position).getXxmc();
			tv.setText(collegename);
			if(adapterList.get(position).getXx985gcyxzk()==0){
				is985.setVisibility(View.GONE);
			}else{
				is985.setVisibility(View.GONE);
			}
			if(adapterList.get(position).getXx211gczk()==0){
				is211.setVisibility(View.GONE);
			}else{
				is211.setVisibility(View.GONE);
			}
			int index = Integer.parseInt(childBox.getTag().toString());
			int display = adapterList.get(position).getDisplay();
			// Maps display 0 and 1 to the unchecked hide look and the checked show look.
			if(display==0&&index==position){
				childBox.setChecked(false);
				childBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_hide));
			}else if(display==1&&index==position){
				childBox.setChecked(true);
				childBox.setButtonDrawable(getResources().getDrawable(R.drawable.switch_in_show));
			}

			// Sets the tapped college's flag, then recomputes its province's partia from the
			// remaining flags, locating the province by code when none is attached.
			childBox.setOnClickListener(new View.OnClickListener() {
				 @Override
				public void onClick(View v) {
					 int index = Integer.parseInt(childBox.getTag().toString());
					 boolean isChecked = childBox.isChecked();
					 if(isChecked){
						 adapterList.get(index).setDisplay(1);
						 if(provinceCollegeBiz!=null){
							 	if(isAllCollegeVisibleByProvince(provinceCollegeBiz)){
									changeVisibleByProvince(provinceCollegeBiz);
								}else{
									changeHalfVisibleByProvince(provinceCollegeBiz);
								}
						 }else{
							 String provinceCode = adapterList.get(index).getProvinceCode();
							 ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							 if(isAllCollegeVisibleByProvince(provinceCollegeVo)){
								 changeVisibleByProvince(provinceCollegeVo);
							 }else{
								 changeHalfVisibleByProvince(provinceCollegeVo);
							 }
						 }
						 // Refreshing the province adapter updates the visible count and the
						 // tri-state icon of the affected province.
						 chinacollegeAdapter.notifyDataSetChanged();
                         chinaProvinceAdapter.notifyDataSetChanged();
					 }else{
						 adapterList.get(index).setDisplay(0);
                     	if(provinceCollegeBiz!=null){
							if(hasVisibleCollegeByProvince(provinceCollegeBiz)){
								changeHalfVisibleByProvince(provinceCollegeBiz);
							}else{
								changeInVisibleByProvince(provinceCollegeBiz);
							}
                     	}else{
							String provinceCode = adapterList.get(index).getProvinceCode();
							ProvinceCollegeVo provinceCollegeVo = getProvinceByCode(provinceCode);
							if(hasVisibleCollegeByProvince(provinceCollegeVo)){
								changeHalfVisibleByProvince(provinceCollegeVo);
							}else{
								changeInVisibleByProvince(provinceCollegeVo);
							}
						}
                         chinacollegeAdapter.notifyDataSetChanged();
                         chinaProvinceAdapter.notifyDataSetChanged();
                     }
				}

                
			});

			return convertView;
		}

	}

	
	/**
	 * POSTs the settings as a JSON body encoded in UTF-8, with tokenId in the query string. The
	 * socket timeout is 120 * 1000 = 120000 ms.
	 */
	private void setCollegeVisible(CollegeDisplaySetVo vo) {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		try {
			String json = JSONBuilder.getBuilder().toJson(vo);
			StringEntity entity = new StringEntity(json,"utf-8");
			requestParams.setHeader("Content-Type", "application/json");
			requestParams.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configSoTimeout(120*1000);
		showProcess();
		http.send(HttpRequest.HttpMethod.POST,
				"http://server.example:8080/api/social/college/display/set",
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int code = json.getInt("code");
							// Code 200 reports RESULT_OK to the caller and closes the screen; any
							// other code only closes the progress indicator and leaves the screen
							// open.
							if (code == 200) {
								ToastUtil.showS(mContext, "设置成功");
								setResult(RESULT_OK);
								finish();
							}
						} catch (Exception e) {
							// A reply that is not JSON or lacks "code" shows a generic error
							// toast.
							ToastUtil.showS(mContext, "未知错误，请联系管理员");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "发布失败，请重试");
					}
				});
	}
	
}
