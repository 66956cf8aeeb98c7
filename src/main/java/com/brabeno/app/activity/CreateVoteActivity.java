/*
 * Lets the user build a vote: a cropped cover picture, a title, two fixed options plus any number
 * of added option rows (each may carry one picture), a start and end time, and range, type, share,
 * anonymity and changeability settings. Publishing runs validate, then three steps chained through
 * HTTP callbacks: uploadCoverPic, then uploadOptionPic (skipped when no option has a picture),
 * then doCreateVote. The earlier steps leave state that the later ones read: voteItems,
 * mOptPicList and the cover image id strings. Picker results come back through onActivityResult,
 * and operAdapter, set just before each option picker opens, tells that method which option grid
 * gets the chosen photo.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class CreateVoteActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * REQUEST_TOP_MEDIA opens the picker for the cover. The picked file goes to the crop screen
	 * under REQUEST_CUTPIC, and the cropped bytes come back as the cover bitmap. REQUEST_OPT_PIC
	 * results go to whichever adapter operAdapter holds.
	 */
	private static final int REQUEST_CUTPIC = 300;
	private static final int REQUEST_TOP_MEDIA = 100;
	private static final int REQUEST_OPT_PIC = 400;
	private LinearLayout lay_add_option;
	private ToggleButton tb_anonymous, tb_changeable, tb_share;
	private RadioGroup rg_vote_range, rg_vote_type, rg_vote_share;
	private RadioButton rb_circle,rb_friend,rb_school,rb_national;
	private RadioButton rb_type_single, rb_type_multiple;
	private RadioButton rb_share_all, rb_share_school, rb_share_friend, rb_share_me;
	private ImageView iv_cover_pic;
	private ImageButton btn_pic_del;
	private EditText et_vote_title;
	private EditText et_vote_opt1;
	private EditText et_vote_opt2;
	private TextView tv_vote_starttime;
	private TextView tv_vote_endtime;
	/**
	 * Cropped cover decoded from the crop screen's bytes. validate refuses to publish while it is
	 * null, and the delete button recycles it and sets it back to null.
	 */
	private Bitmap bitmap = null;
	/**
	 * Cover item picked before cropping. The delete button sets it back to null.
	 */
	private MediaItem mediaItem = null;
	private LinearLayout lay_share, newOptionContainer;
	/**
	 * Layout params the cover view had before its first crop. They are captured once and put back
	 * when the cover is deleted, so the placeholder regains its size.
	 */
	private RelativeLayout.LayoutParams rlparams;
	/**
	 * Comma-joined image ids from the upload responses. The cover pair goes into the Vote; the
	 * option pair is filled after the option upload, while each option's own ids go into its
	 * VoteItem.
	 */
	private String cover_smallimgs = "", cover_largeimgs = "", opt_smallImgs = "", opt_largeImgs = "";
	/**
	 * newOptCount counts the added rows beyond the two fixed options. rgTypeValue is 0 or 1 and
	 * rgRangeValue and rgShareValue are 0 to 3, following the order of their radio buttons. Range
	 * starts at 3, the value of its fourth button.
	 */
	private int currentNum = 0, newOptCount = 0, rgTypeValue = 0, rgRangeValue = 3, rgShareValue = 0;
	/**
	 * Rebuilt on each validate by checkOptionItems with length newOptCount + 2, index equal to
	 * seq. It is left null when an added row is blank.
	 */
	private VoteItem[] voteItems = null;
	private boolean fastPublish = false;
	private WarpGridView picview_opt1, picview_opt2;
	private GridAdapter pAda_opt1;
	private GridAdapter pAda_opt2;
	/**
	 * Adapter that receives the next REQUEST_OPT_PIC result. Every option grid assigns it just
	 * before opening the picker.
	 */
	private GridAdapter operAdapter = null;
	/**
	 * First photo of each option that has one, in the order fixed option 1, fixed option 2, then
	 * added rows top to bottom. getOptionPicCount refills it.
	 */
	private List<MediaItem> mOptPicList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_vote);
		// Keeps the soft keyboard hidden when the screen opens, even though it starts with text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		// Read only by the publish success handler, where it forces the "go to list" dialog
		// instead of a plain toast.
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
	}
	
	/**
	 * Binds the views, wires a picker to the two fixed option grids, and maps each radio group's
	 * checked id into its int field. Also sets the default start time and attaches the click
	 * handlers dispatched in onClick.
	 */
	private void initView(){
		iv_cover_pic = (ImageView)findViewById(R.id.vote_top_pic);
		btn_pic_del = (ImageButton)findViewById(R.id.vote_top_pic_del_btn);
		et_vote_title = (EditText)findViewById(R.id.vote_et_title);
		et_vote_opt1 = (EditText)findViewById(R.id.vote_et_option1);
		et_vote_opt2 = (EditText)findViewById(R.id.vote_et_option2);
		picview_opt1 = (WarpGridView)findViewById(R.id.photoview_opt1);
		picview_opt2 = (WarpGridView)findViewById(R.id.photoview_opt2);
		pAda_opt1 = new GridAdapter(context);
		pAda_opt2 = new GridAdapter(context);
		picview_opt1.setAdapter(pAda_opt1);
		picview_opt2.setAdapter(pAda_opt2);
		
		// Tapping any cell of the fixed grid, thumbnail or add slot, opens the picker. A new pick
		// replaces the old one because setPhotos clears the list first.
		picview_opt1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				operAdapter = pAda_opt1;
				// Single selection keeps each option to at most one picture, which
				// getOptionPicCount relies on when it takes get(0).
				MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
		        if (options!= null) {
		            MediaPickerActivity.open(CreateVoteActivity.this, REQUEST_OPT_PIC, options);
		        }
			}
		});
		
		picview_opt2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				operAdapter = pAda_opt2;
				MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
		        if (options!= null) {
		            MediaPickerActivity.open(CreateVoteActivity.this, REQUEST_OPT_PIC, options);
		        }
			}
		});

		
		tv_vote_starttime = (TextView)findViewById(R.id.vote_tv_starttime);
		tv_vote_endtime = (TextView)findViewById(R.id.vote_tv_endtime);
		rg_vote_range = (RadioGroup)findViewById(R.id.vote_range_rg);
		rb_circle = (RadioButton)findViewById(R.id.vote_range_rb1);
		rb_friend = (RadioButton)findViewById(R.id.vote_range_rb2);
		rb_school = (RadioButton)findViewById(R.id.vote_range_rb3);
		rb_national = (RadioButton)findViewById(R.id.vote_range_rb4);
		tb_anonymous=(ToggleButton)findViewById(R.id.vote_toggle_anonymous);
		tb_changeable = (ToggleButton)findViewById(R.id.vote_toggle_changeable);
		tb_share = (ToggleButton)findViewById(R.id.vote_toggle_share);
		newOptionContainer = (LinearLayout)findViewById(R.id.new_option_container);
		lay_add_option = (LinearLayout)findViewById(R.id.add_option_lay);
		lay_share = (LinearLayout)findViewById(R.id.vote_share_option);
		rg_vote_type = (RadioGroup)findViewById(R.id.vote_type_rg);
		rb_type_single = (RadioButton)findViewById(R.id.vote_type_rb1);
		rb_type_multiple = (RadioButton)findViewById(R.id.vote_type_rb2);
		rg_vote_share = (RadioGroup)findViewById(R.id.vote_share_rg);
		rb_share_all = (RadioButton)findViewById(R.id.vote_share_rb_all);
		rb_share_school = (RadioButton)findViewById(R.id.vote_share_rb_school);
		rb_share_friend = (RadioButton)findViewById(R.id.vote_share_rb_friend);
		rb_share_me = (RadioButton)findViewById(R.id.vote_share_rb_me);
		iv_cover_pic.setOnClickListener(this);
		btn_pic_del.setOnClickListener(this);
		tv_vote_starttime.setOnClickListener(this);
		tv_vote_endtime.setOnClickListener(this);
		String nowtime = TimeUtils.getTimeString();
		// Swaps the last two characters of the current time string for "00", so a value ending in
		// ":37" starts at ":00".
		tv_vote_starttime.setText(nowtime.substring(0,  nowtime.length() - 2) + "00");
		// Only shows or hides the share choices. rgShareValue keeps its value while hidden and is
		// still sent with the vote.
		tb_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					lay_share.setVisibility(View.VISIBLE);
				}else{
					lay_share.setVisibility(View.GONE);
				}
			}
		});
		
		// Single choice maps to 0 and multiple choice to 1. Ids outside the group leave the value
		// unchanged.
		rg_vote_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.vote_type_rb1){
					rgTypeValue = 0;
				}else if(checkedId == R.id.vote_type_rb2){
					rgTypeValue = 1;
				}
			}
		});
		// Range buttons 1 to 4 map to 0 to 3, in layout order.
		rg_vote_range.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.vote_range_rb1){
					rgRangeValue = 0;
				}else if(checkedId == R.id.vote_range_rb2){
					rgRangeValue = 1;
				}else if(checkedId == R.id.vote_range_rb3){
					rgRangeValue = 2;
				}else if(checkedId == R.id.vote_range_rb4){
					rgRangeValue = 3;
				}
			}
		});
		// Share buttons all, school, friend and me map to 0 to 3, in that order.
		rg_vote_share.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.vote_share_rb_all){
					rgShareValue = 0;
				}else if(checkedId == R.id.vote_share_rb_school){
					rgShareValue = 1;
				}else if(checkedId == R.id.vote_share_rb_friend){
					rgShareValue = 2;
				}else if(checkedId == R.id.vote_share_rb_me){
					rgShareValue = 3;
				}
			}
		});
		lay_add_option.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vote_create_top_btn:
		case R.id.vote_publish_btn:
			validate();
			break;
		case R.id.vote_top_pic:
			MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
	        if (options!= null) {
	            MediaPickerActivity.open(CreateVoteActivity.this, REQUEST_TOP_MEDIA, options);
	        }
			break;
		case R.id.vote_top_pic_del_btn:
			// Removes the cover completely: the item and bitmap go, the original params and
			// placeholder background come back, and the delete button hides, so validate asks for
			// a cover again.
			mediaItem = null;
			if(bitmap!=null){
				bitmap.recycle();
				bitmap = null;
			}
			iv_cover_pic.setLayoutParams(rlparams);
			iv_cover_pic.setImageBitmap(null);
			iv_cover_pic.setBackgroundResource(R.drawable.cover_pic);
			btn_pic_del.setVisibility(View.GONE);
			break;
		case R.id.add_option_lay:
			// The count goes up first, so the new row's id and delete tag are the zero-based row
			// index, and its hint number is count + 2 after the two fixed options. The first added
			// row gets id 0 and hint number 3.
			newOptCount++;
			LinearLayout insideLayout = new LinearLayout(context);
			insideLayout.setId(newOptCount-1);
			Log.i("info", "setid=" + (newOptCount-1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, dp2px(1));
			insideLayout.setLayoutParams(params);
			insideLayout.setPadding(15, 0, 5, 0);
			insideLayout.setGravity(Gravity.CENTER_VERTICAL);
			insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			ImageView delbtn = new ImageView(context);
			delbtn.setBackgroundResource(R.drawable.icon_delete);
			delbtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			delbtn.setTag(newOptCount - 1);
			delbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finds the row through the button's parent, not the tag. After removing it,
					// the hints of all remaining rows are renumbered from 3 in container order, so
					// numbering stays continuous after a middle row is deleted.
					int pos = Integer.parseInt(v.getTag().toString());
					LinearLayout lay = (LinearLayout)v.getParent();
					newOptionContainer.removeView(lay);
					newOptCount--;
					for(int i = 0; i < newOptionContainer.getChildCount(); i++){
						LinearLayout innerlay = (LinearLayout)newOptionContainer.getChildAt(i);
						for(int j = 0; j< innerlay.getChildCount(); j++){
							View view = innerlay.getChildAt(j);
							if(view instanceof EditText){
								((EditText)view).setHint("请输入选择项" + (i+3));
							}
						}
					}
				}
			});
			
			EditText etNew = new EditText(context);
			// Makes the text field's own background see-through so only the row's white background
			// shows.
			etNew.getBackground().setAlpha(0);
			etNew.setGravity(Gravity.CENTER_VERTICAL);
			etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			etNew.setTextColor(Color.BLACK);
			etNew.setSingleLine(false);
			// Caps each added option's text at 200 characters.
			etNew.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
			etNew.setEllipsize(TextUtils.TruncateAt.END);
			etNew.setHint("请输入选择项" + (newOptCount+2));
			// Zero width with weight 1 lets the text take all space left between the delete icon
			// and the 65dp picture grid.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
			p.gravity = Gravity.CENTER_VERTICAL;
			p.setMargins(0, 0, dp2px(5), 0);
			etNew.setLayoutParams(p);
			
			insideLayout.addView(delbtn);
			insideLayout.addView(etNew);
			
			// Each added row gets its own one-column picture grid and adapter, which
			// getOptionPicCount later finds again by walking the row's children.
			WarpGridView picview = new WarpGridView(context);
			picview.setNumColumns(1);
			LinearLayout.LayoutParams picp = new LinearLayout.LayoutParams(dp2px(65), dp2px(65));
			picview.setLayoutParams(picp);
			final GridAdapter pAda = new GridAdapter(context);
			picview.setAdapter(pAda);
			picview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Opens the picker only for a tap on the add slot while the row has no photo
					// yet. With an empty list getCount is 1, and a tap at position 0 matches size
					// 0. Once a photo exists, taps do nothing, unlike the two fixed grids.
					if(position == pAda.getPhotos().size() && pAda.getPhotos().size() < 1){
						operAdapter = pAda;
						MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
				        if (options!= null) {
				        	MediaPickerActivity.open(CreateVoteActivity.this, REQUEST_OPT_PIC, options);
				        }
					}
				}
			});
			
			insideLayout.addView(picview);
			newOptionContainer.addView(insideLayout);
			break;
		case R.id.vote_tv_starttime:
		case R.id.starttime_button:
			showDateTimeSelecterAfterNow(tv_vote_starttime);
			break;
		case R.id.vote_tv_endtime:
		case R.id.endtime_button:
			showDateTimeSelecterAfterNow(tv_vote_endtime);
			break;
		}
	}
	
	/**
	 * Runs the checks in order and stops at the first failure with a toast. Only a fully valid
	 * form starts the upload chain. The picture count comes first so mOptPicList is fresh for
	 * uploadOptionPic.
	 */
	private void validate(){
		currentNum = getOptionPicCount();
		if(bitmap == null){
			showCustomToast("请添加一个封面图片");
		}else if("".equals(et_vote_title.getText().toString().trim())){
			showCustomToast("投票主题不能为空");
		}else if(!"".equals(et_vote_title.getText().toString()) && getWordCount(et_vote_title.getText().toString()) < 4){
			showCustomToast("投票主题过短");
		}else if(!"".equals(et_vote_title.getText().toString()) && getWordCount(et_vote_title.getText().toString()) > 160){
			showCustomToast("投票主题过长");
		}else if("".equals(et_vote_opt1.getText().toString().trim()) 
				|| "".equals(et_vote_opt2.getText().toString().trim())){
			showCustomToast("至少要输入两个选择项内容哦");
		}else if(currentNum != 0 && currentNum != newOptCount + 2){
			showCustomToast("配图数量应与选项数量一致");
		}else if(tv_vote_starttime.getText().toString().equals("")){
			showCustomToast("请设置开始时间");
		}else if(tv_vote_endtime.getText().toString().equals("")){
			showCustomToast("请设置结束时间");
		}else if(DateTimePicker.compareDateTimeByString(tv_vote_endtime.getText().toString(), TimeUtils.getTimeString()) >= 0){
			showCustomToast("结束时间应晚于当前时间");
		}else if(DateTimePicker.compareDateTimeByString(tv_vote_starttime.getText().toString(), tv_vote_endtime.getText().toString()) <= 0){
			showCustomToast("结束时间应晚于开始时间");
		}else if(!checkOptionItems()){
			showCustomToast("选择项内容不能为空");
		}else if(checkDuplicateOption()){
			showCustomToast("选项名称不能有重复");
		}else{
			uploadCoverPic();
		}
	}
	
	/**
	 * Builds voteItems from the form. The fixed options get seq 0 and 1; validate already rejected
	 * them if blank. Each added row's text gets seq i + 2 in container order. The first blank
	 * added row nulls the array and returns false.
	 */
	private boolean checkOptionItems(){
		boolean result = false;
		voteItems = null;
		// The length assumes newOptCount equals the number of rows in newOptionContainer. Each row
		// holds one EditText, so index i + 2 stays in range when the two agree.
		int size = newOptCount + 2;// 当前选项数
		voteItems = new VoteItem[size];
		String name1 = et_vote_opt1.getText().toString().trim();
		VoteItem item1 = new VoteItem();
		item1.setName(name1);
		item1.setSeq(0);
		String name2 = et_vote_opt2.getText().toString().trim();
		VoteItem item2 = new VoteItem();
		item2.setName(name2);
		item2.setSeq(1);
		voteItems[0] = item1;
		voteItems[1] = item2;
		if(newOptCount != 0){
			for(int i = 0; i < newOptionContainer.getChildCount(); i++){
				LinearLayout innerlay = (LinearLayout)newOptionContainer.getChildAt(i);
				for(int j = 0; j< innerlay.getChildCount(); j++){
					View view = innerlay.getChildAt(j);
					if(view instanceof EditText){
						String content = ((EditText)view).getText().toString().trim();
						if("".equals(content)){
							voteItems = null;
							return result;
						}else{
							VoteItem item = new VoteItem();
							item.setSeq(i + 2);
							item.setName(content);
							voteItems[i+2] = item;
						}
					}
				}
			}
		}
		result = true;
		return result;
	}
	
	/**
	 * Compares how many non-empty names there are with how many distinct names a HashSet keeps.
	 * For A, B, A the count is 3 and the set holds 2, so the result is true. The match is exact
	 * and case-sensitive on the trimmed names.
	 */
	public boolean checkDuplicateOption(){
		boolean result = false;//默认无重复选择项
		if(voteItems.length > 1){	
			int count = 0;
			Set<String> set = new HashSet<String>();
			for(VoteItem vi : voteItems){
				if(!TextUtils.isEmpty(vi.getName())){
					set.add(vi.getName());
					count++;
				}
			}
			if(count > set.size()){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns how many options have a picture and refills mOptPicList with those photos in option
	 * order. Options without a picture add nothing, so list order matches option order only when
	 * every option has one, which validate requires before any upload.
	 */
	private int getOptionPicCount(){
		mOptPicList.clear();
		int res = 0;
		if(pAda_opt1.getPhotos().size() > 0){
			mOptPicList.add(pAda_opt1.getPhotos().get(0));
			res++;
		}
		if(pAda_opt2.getPhotos().size() > 0){
			mOptPicList.add(pAda_opt2.getPhotos().get(0));
			res++;
		}
		if(newOptCount != 0){
			for(int i = 0; i < newOptionContainer.getChildCount(); i++){
				LinearLayout innerlay = (LinearLayout)newOptionContainer.getChildAt(i);
				for(int j = 0; j < innerlay.getChildCount(); j++){
					View view = innerlay.getChildAt(j);
					if(view instanceof WarpGridView){
						GridAdapter ga = (GridAdapter) ((WarpGridView)view).getAdapter();
						if(ga.getPhotos().size() > 0){
							mOptPicList.add(ga.getPhotos().get(0));
							res++;
						}
					}
				}
			}
		}
		return res;
	}
	
	/**
	 * 上传封面图片
	 */
	private void uploadCoverPic() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = null;
			try {
				params = HttpTools.getRequestParams();
				if(bitmap != null){
					File coverFile = PictureManageUtil.saveBitmap2file(bitmap);
					// A failed save stops the spinner and aborts before any request, so nothing is
					// sent.
					if(coverFile == null){
						stopProcess();
						showCustomToast("截取图片失败");
						return;
					}
					MultipartEntity reqEntity  = new MultipartEntity();
					reqEntity.addPart("images", new FileBody(coverFile));
					reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
					reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
					params.setBodyEntity(reqEntity);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://campus-app.example:8088/media/upload/image", params, new RequestCallBack<String>() {
	           @Override
	           public void onStart() {
	        	   setProcessMsg("上传图片");
	           }
	
	           @Override
	           public void onLoading(long total, long current, boolean isUploading) {
	        	   if (isUploading) {
	        		   // Percent of bytes sent: current 512 of total 2048 gives 0.25 × 100 = 25.
	        		   // Both branches show the same text.
	        		   setProcessMsg("进度: " + (int)((float)current/(float)total * 100) + "%");
	               } else {
	            	   setProcessMsg("进度: " + (int)((float)current/(float)total * 100) + "%");
	               }
	           }
	
	           @Override
	           public void onSuccess(ResponseInfo<String> responseInfo) {
	        	   stopProcess();
	        	   String result = responseInfo.result;
	        	   Log.i("info", "result===" + result);
	        	   try {
					JSONObject obj = new JSONObject(result);
					// Any code other than 200 shows the server's code and message. The spinner was
					// already stopped at the start of onSuccess, and the chain ends here.
					if(obj.optInt("code") == 200){
						JSONArray images = obj.getJSONArray("result");
						List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
						Log.i("info", "imglist-" + imglist);
						String smalls = "";
						String larges = "";
						for(ImageContainer ic : imglist){
							smalls += (ic.getSmall().getId() + ",");
							larges += (ic.getLarge().getId() + ",");
						}
						// Drops the trailing comma, turning "11,12," into "11,12".
						cover_smallimgs = smalls.substring(0, smalls.length() - 1);//去除最后一个逗号
						cover_largeimgs = larges.substring(0, larges.length() - 1);
						uploadOptionPic();
					}else{
						Log.i("info", obj.toString());
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
	           }
	
	           @Override
	           public void onFailure(HttpException error, String msg) {
	        	   stopProcess();
	        	   showCustomToast("图片上传失败,稍后请重试");
	           }
	       });
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Second step. Without option pictures it goes straight to doCreateVote. Otherwise it sends
	 * every picture in one multipart request, each as a repeated "images" part, followed by userId
	 * and tokenId.
	 */
	private void uploadOptionPic(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = null;
			try {
				params = HttpTools.getRequestParams();
				if(mOptPicList.size() > 0){
					MultipartEntity reqEntity  = new MultipartEntity();
					for(int i = 0; i < mOptPicList.size(); i++){
						// Sends the original file behind each picked item, with no crop or resize.
						File optPicFile = new File(mOptPicList.get(i).getPathOrigin(context));
						reqEntity.addPart("images", new FileBody(optPicFile));
					}
					reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
					reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
					params.setBodyEntity(reqEntity);
				}else{
					doCreateVote();
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://campus-app.example:8088/media/upload/image", params, new RequestCallBack<String>() {
	           @Override
	           public void onStart() {
	        	   setProcessMsg("上传配图");
	           }

	           @Override
	           public void onLoading(long total, long current, boolean isUploading) {
	        	   if (isUploading) {
	        		   setProcessMsg("进度: " + (int)((float)current/(float)total * 100) + "%");
	               } else {
	            	   setProcessMsg("进度: " + (int)((float)current/(float)total * 100) + "%");
	               }
	           }

	           @Override
	           public void onSuccess(ResponseInfo<String> responseInfo) {
	        	   stopProcess();
	        	   String result = responseInfo.result;
	        	   Log.i("info", "opt pic result===" + result);
	        	   try {
					JSONObject obj = new JSONObject(result);
					if(obj.optInt("code") == 200){
						JSONArray images = obj.getJSONArray("result");
						List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
						Log.i("info", "imglist-" + imglist);
						String smalls = "";
						String larges = "";
						int index = 0;
						// Matches each returned image to voteItems by position. This relies on the
						// server returning images in upload order and on validate's all-or-none
						// rule, so image k belongs to the option with seq k.
						for(ImageContainer ic : imglist){
							smalls += (ic.getSmall().getId() + ",");
							larges += (ic.getLarge().getId() + ",");
							VoteItem item = voteItems[index];
							item.setSmallImageUrl(ic.getSmall().getId());
							item.setLargeImageUrl(ic.getLarge().getId());
							voteItems[index] = item;
							index++;
						}
						opt_smallImgs = smalls.substring(0, smalls.length() - 1);//去除最后一个逗号
						opt_largeImgs = larges.substring(0, larges.length() - 1);
						doCreateVote();
					}else{
						Log.i("info", obj.toString());
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
	           }

	           @Override
	           public void onFailure(HttpException error, String msg) {
	        	   stopProcess();
	        	   showCustomToast("配图上传失败,稍后请重试");
	           }
	       });
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 发布投票
	 */
	private void doCreateVote(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		Vote vote = new Vote();
		vote.setUserId(AppConstants.TOKENINFO.getUserId());
		vote.setTitle(et_vote_title.getText().toString().trim());
		vote.setSmallImageUrl(cover_smallimgs);
		vote.setLargeImageUrl(cover_largeimgs);
		vote.setVoteItems(voteItems);
		vote.setActionRange(rgRangeValue);
		// Toggle states become 1 or 0. momentVisible is sent even when the share toggle is off.
		vote.setIsShare(tb_share.isChecked() ? 1 : 0);
		vote.setMomentVisible(rgShareValue);
		vote.setDescription("");
		vote.setStartTime(tv_vote_starttime.getText().toString());
		vote.setExpireTime(tv_vote_endtime.getText().toString());
		vote.setIsAnon(tb_anonymous.isChecked() ? 1 : 0);
		vote.setRepeatable(tb_changeable.isChecked() ? 1 : 0);
		vote.setType(rgTypeValue);
		// The header marks the body as JSON, because the entity below is a plain string entity
		// rather than form fields.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vote), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(vote).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://campus-app.example:8080/api/social/votes", params, new RequestCallBack<String>() {
	           @Override
	           public void onStart() {
	        	   setProcessMsg("发布投票");
	           }
	
	           @Override
	           public void onLoading(long total, long current, boolean isUploading) {

	           }
	
	           @Override
	           public void onSuccess(ResponseInfo<String> responseInfo) {
	        	   Log.d("info", "doCreateVote**************************" + responseInfo.result);
	        	   try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					// Stops the spinner before showing the dialog or toast. It is stopped again
					// after the try block, so every path, including a JSON error, ends with the
					// spinner closed.
					stopProcess();
					if(retCode == 200){
						// A dialog offering the list is shown when the vote was fast-published or
						// the current index college differs from the user's own college. Otherwise
						// the code toasts, sets VoteListActivity.isRefresh and closes the screen.
						if(fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
							CustomDialog(context,"确认","发布成功！是否前往列表查看？",0);
							okButton.setText("立即查看");
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Viewing now first switches indexCollegeId to the user's
									// college and broadcasts the change-college action when they
									// differed, then opens VoteListActivity for that college and
									// closes this screen.
									if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
										AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
										Intent changecollege=new Intent();
										changecollege.setAction("action_demo_changecollege");
										sendBroadcast(changecollege);
									}
									Intent intent = new Intent(context, VoteListActivity.class);
									intent.putExtra("collegeId", AppConstants.indexCollegeId);
									startActivity(intent);
									finish();
								}
							});
							cancelButton.setText("不用了");
							cancelButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Static flag set before closing so the vote list reloads.
									VoteListActivity.isRefresh = true;
									finish();
								}
							});
						}else{
							showCustomToast("发布成功！");
							VoteListActivity.isRefresh = true;
							finish();
						}
					}else{
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
	        	stopProcess();
	           }
	
	           @Override
	           public void onFailure(HttpException error, String msg) {
	        	   stopProcess();
	        	   showCustomToast("发布失败，请稍后重试..");
	           }
	    });
	}

	/**
	 * 选择图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TOP_MEDIA && resultCode == RESULT_OK) {     
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            // Only the first selected item is used, and only when it is a photo. A video does
            // nothing.
            if(mMediaSelectedList!=null&&mMediaSelectedList.get(0).isPhoto()){
            	mediaItem = mMediaSelectedList.get(0);
            	String path = mediaItem.getPathOrigin(CreateVoteActivity.this);
            	Intent intent = new Intent(context, ActivityCoverCutActivity.class);
        		intent.putExtra("path", path);
        		startActivityForResult(intent, REQUEST_CUTPIC);
            }
        }else if (requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK){
    		// The crop screen returns the picture as bytes under "coverpic". A decode that yields
    		// null leaves the cover view unchanged.
    		byte[] bis = data.getByteArrayExtra("coverpic");
    		bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
    		if(bitmap != null){
    			if(rlparams == null){
    				rlparams = (RelativeLayout.LayoutParams)iv_cover_pic.getLayoutParams();
    			}
    			iv_cover_pic.setImageBitmap(null);
    			iv_cover_pic.setBackgroundResource(0);
    			// The cover's height is the screen width divided by 2.2. A 1080 px wide screen
    			// gives 490 px, since 490.9 is truncated.
    			iv_cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(dm.widthPixels/2.2)));
    			iv_cover_pic.setImageBitmap(bitmap);
    			btn_pic_del.setVisibility(View.VISIBLE);
    		}
    	} else if(requestCode == REQUEST_OPT_PIC && resultCode == RESULT_OK && operAdapter != null){
    		List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if(mMediaSelectedList!=null){
            	operAdapter.setPhotos(mMediaSelectedList);
            }
    	} 
	}
	
	/**
	 * Adapter for one option's picture grid. getCount is the number of photos plus one extra cell,
	 * the add slot. The last position draws the add icon, and the delete button clears the whole
	 * list.
	 */
	public class GridAdapter extends BaseAdapter {
	    private LayoutInflater inflater;
	    // 已选图片
	    private List<MediaItem> photos = new ArrayList<MediaItem>();

	    public GridAdapter(Context context) {
	        inflater = LayoutInflater.from(context);
	    }

	    public List<MediaItem> getPhotos() {
	        return photos;
	    }

	    public void setPhotos(List<MediaItem> photos) {
	    	this.photos.clear();
	    	this.photos.addAll(photos);
	        notifyDataSetChanged();
	    }

	    public void clear() {
	        photos.clear();
	        notifyDataSetChanged();
	    }

	    @Override
	    public int getCount() {
	        return photos.size() + 1;
	    }

	    @Override
	    public Object getItem(int position) {
	        // Only valid for positions below photos.size(). The last position is the add slot and
	        // has no photo.
	        return photos.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	// Rows are reused when available, but a new holder and delete listener are made on
	    	// every call.
	    	if (convertView == null) {
	            convertView = inflater.inflate(R.layout.item_published_grida_vote, parent, false);
	        }
	        // 获取到ImageViev和ImageButton对象，然后进行赋值操作
	        ViewHolder holder = new ViewHolder();
	        holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
	        holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
	        holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
	        	@Override
	            public void onClick(View v) {
	                // Clears the whole list rather than one position. That is enough because
	                // option grids hold at most one photo.
	                clear();
	            }
	        });
	        convertView.setTag(holder);
	        holder.image.setVisibility(View.VISIBLE);
	        // Position equal to the photo count is the add slot. When it is position 1, one photo
	        // already exists, so the slot is hidden and the grid keeps a single picture.
	        if (position == photos.size()) {
	            holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
	            holder.deletePhotoBtn.setVisibility(View.GONE);
	            if (position == 1) {
	                holder.image.setVisibility(View.GONE);
	            }
	        } else {
	        	ImageAware imageAware = new ImageViewAware(holder.image, false);
				// Loads the photo's original URI through the shared ImageLoader with the app-wide
				// display options, instead of decoding it here.
				ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
	            holder.deletePhotoBtn.setVisibility(View.VISIBLE);
	        }
	        return convertView;
	    }

	    public class ViewHolder {
	        public ImageView image;
	        public ImageButton deletePhotoBtn;
	    }
	}

	@Override
	public void back(View v) {
		finish();
	}
}
