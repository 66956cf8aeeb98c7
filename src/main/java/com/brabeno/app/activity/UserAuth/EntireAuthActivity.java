/*
 * Runs an identity-verification form for three kinds of user, with type codes 0 (student), 1
 * (staff) and 2 (alumni), and sends it to the server as a new appeal or, when the launching Intent
 * carries "reApply" true, as an update of an existing one. onCreate binds the views and then
 * fillData copies the serialized record passed as "obj" into them, storing the type and sex codes
 * in fields and hiding the sections that do not apply. Picker activities return choices through
 * onActivityResult, which writes each choice as a view's text and often as its tag holding an id.
 * validate checks the required fields for the current type, then submits directly or first uploads
 * the selected photos. Photo upload runs in order: getMultipartEntity on a worker thread, then
 * mHandler on the main thread, then upLoadImage, then doAppeal or doAppealUpdate. Selected photos
 * live in the static list MediaGridAdapter.photos, which is shared with the adapter and handed to
 * adapter.cleanMediaItems on destroy.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.activity.UserTypeSelectActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.CustomHorizontalListView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Depends on members inherited from NormalActivity that it uses without declaring: context, dm,
 * dialog, okButton, cancelButton, and the showProcess, stopProcess, showCustomToast, CustomDialog,
 * SimpleDialog, showSelectDialog, showYearSelecter and transValue helpers.
 */
public class EntireAuthActivity extends NormalActivity {
	/*选择性别standard*/
	public static  final  int SEXREQUEST  = 0;
	public static final String SEXCODE = "KEY_SEXCODE";
	/*选择用户类型standard*/
	public static  final  int USERTYPEREQUEST  = 10;
	public static final String USERTYPECODE = "KEY_USERTYPECODE";
	/*选择学校standard*/
    public static  final  int COLLEGEREQUEST  = 11;
    public static final String COLLEGECODE = "KEY_COLLEGECODE";
    public static final String COLLEGENAME = "KEY_COLLEGENAME";
    
    /**
     * Cap on the total number of new photos across all picker rounds. The picker is asked for only
     * the remaining slots, and onActivityResult stops adding once the list holds this many.
     */
    private static final int MAX_PHOTO_NUM=4;
    /**
     * Request code for the media picker opened from the grid's trailing add cell.
     */
    private static final int REQUEST_MEDIA = 100;
    
    private TextView tv_title;
    private TextView tv_userType,tv_college,tv_freshTime,picsnum;
    private Button btn_identify,picsModiBtn;
    private ImageButton  btn_type,btn_college,btn_year;
    private EditText et_college_card_no,et_trueName,
    				et_department,	et_faculty,et_emp_no,et_idNumber;
    private EditText  iden_et_no,iden_et_position,iden_et_class,more_et;
    private ImageView iv_sex;
    private LinearLayout sexLay;
    private GridView photoGridView;
    /**
     * Photo count captured when the grid is tapped; used only to work out how many more the picker
     * may return.
     */
    private int currentNum=0;
    /**
     * -1 means no sex chosen, which validate rejects. 0 shows the male drawable and 1 the female
     * one. The value is sent as the appeal's sex.
     */
    private int sexValue = -1;
    /**
     * -1 means no type chosen. Otherwise 0, 1 or 2 selects which sections are shown, which fields
     * validate requires, and which fields doAppeal and doAppealUpdate send.
     */
    private int usertypeValue = -1;
    /**
     * Only the one of these three matching the runtime class of obj is assigned, in fillData.
     */
    private UserAuthStudent uas = null;
    private UserAuthEmployee uae = null;
    private UserAuthAlumni uaa = null;
    /**
     * Record from the launching Intent; when it is null, initInfos closes the screen.
     */
    private Object obj;
    /**
     * Comma-joined small-image ids returned by the photo upload. While it is empty, no attachment
     * is set on the Appeal.
     */
    private String attachment = "";
    private LinearLayout ll_stu_type,department_lay,no_lay,emp_no_lay,faculty_lay,majorLay,classLay,positionLay;
    private TextView stu_type_tv;//学生类别
    private ImageButton right_button,faculty_right_button,department_right_button;
    /**
     * Id of the existing appeal, copied from the record; sent as the Appeal id only by
     * doAppealUpdate.
     */
    private String appealId = "";
    /**
     * Chooses between doAppealUpdate (true) and doAppeal (false) on every submit path.
     */
    private boolean reApply = false; //是否是重新申请
    private MediaGridAdapter adapter;
    private CustomHorizontalListView photoListView;
    private ImageButton major_button;
	/**
	 * Request code for the major picker, which returns a Major under "major".
	 */
	private int MAJOR_REQUEST = 1001;
	private TextView tv_major;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entire_auth);
		// Keeps the soft keyboard closed when the form first appears, although it contains several
		// EditTexts.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The record is read here but applied only by initInfos at the end, because fillData
		// writes into views that must already be bound.
		obj = getIntent().getSerializableExtra("obj");
		reApply = getIntent().getBooleanExtra("reApply", false);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Only the title changes for a re-application; the submit path is switched by reApply
		// itself in validate and upLoadImage.
		if(reApply)
		{
			tv_title.setText("再次申请");
		}
		tv_userType = (TextView) findViewById(R.id.iden_tv_usertype);
		btn_type =(ImageButton ) findViewById(R.id.usertype_button);
	    et_trueName = (EditText) findViewById(R.id.iden_et_truename);
		tv_college = (TextView) findViewById(R.id.iden_tv_college);
	    btn_college =(ImageButton ) findViewById(R.id.idenCollege_button);
	    tv_userType.setOnClickListener(this);
	    tv_college.setOnClickListener(this);
	    btn_type.setOnClickListener(this);
	    btn_college.setOnClickListener(this);
	    
	    iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
	    sexLay = (LinearLayout) findViewById(R.id.ll_sex);
	    sexLay.setOnClickListener(this);
		et_college_card_no = (EditText)findViewById(R.id.et_college_card_no);
		et_idNumber = (EditText)findViewById(R.id.iden_et_idNumber);
		
		ll_stu_type =(LinearLayout) findViewById(R.id.ll_stu_type);
		stu_type_tv =(TextView ) findViewById(R.id.stu_type_tv);
		right_button =(ImageButton ) findViewById(R.id.right_button);
		stu_type_tv.setOnClickListener(this);
		right_button.setOnClickListener(this);
		
		faculty_lay =(LinearLayout ) findViewById(R.id.faculty_lay);
		et_faculty =(EditText ) findViewById(R.id.et_faculty);
		faculty_right_button  =(ImageButton ) findViewById(R.id.faculty_right_button);
		faculty_right_button.setOnClickListener(this);
		
		department_lay =(LinearLayout ) findViewById(R.id.department_lay);
		et_department =(EditText ) findViewById(R.id.et_department);
		department_right_button =(ImageButton ) findViewById(R.id.department_right_button);
		department_right_button.setOnClickListener(this);
		
		no_lay =(LinearLayout ) findViewById(R.id.no_lay);
		iden_et_no =(EditText ) findViewById(R.id.iden_et_no);
		
		emp_no_lay =(LinearLayout ) findViewById(R.id.emp_no_lay);
		et_emp_no =(EditText ) findViewById(R.id.et_emp_no);
		tv_freshTime =(TextView ) findViewById(R.id.iden_tv_freshtime);
	    btn_year =(ImageButton ) findViewById(R.id.freshtime_button);
	    tv_freshTime.setOnClickListener(this);
	    btn_year.setOnClickListener(this);
	    
	    majorLay = (LinearLayout) findViewById(R.id.major_lay);
	    tv_major =(TextView ) findViewById(R.id.iden_tv_major);
	    major_button =(ImageButton)findViewById(R.id.major_button);
	    tv_major.setOnClickListener(this);
	    major_button.setOnClickListener(this);
		
		classLay = (LinearLayout) findViewById(R.id.class_lay);
		iden_et_class =(EditText ) findViewById(R.id.iden_et_class);
		
		positionLay = (LinearLayout) findViewById(R.id.position_lay);
		iden_et_position =(EditText ) findViewById(R.id.iden_et_position);
		
		more_et=(EditText) findViewById(R.id.more_et);
   		
		btn_identify = (Button) findViewById(R.id.identify_btn);
		btn_identify.setOnClickListener(this);
		
		picsnum=(TextView) findViewById(R.id.auth_pics_num);
		picsModiBtn=(Button) findViewById(R.id.auth_pics_modi_btn);
		
		photoListView=(CustomHorizontalListView) findViewById(R.id.iden_photo_listview);
        photoGridView = (GridView) findViewById(R.id.iden_photo_gridview);
        // The adapter wraps the static list MediaGridAdapter.photos, which the tap handler,
        // onActivityResult and getMultipartEntity all read, so the activity and the adapter work
        // on one shared photo list.
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, context);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid shows the photos followed by an add cell at index photos.size().
                // Example: with 1 photo, tapping index 1 opens the picker with a limit of 4 - 1 =
                // 3.
                currentNum = MediaGridAdapter.photos.size();
                // 点击最后的添加项时打开图片选择
                if (position == MediaGridAdapter.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount( MAX_PHOTO_NUM - currentNum).build();

                    if (options != null) {
                        MediaPickerActivity.open(EntireAuthActivity.this, REQUEST_MEDIA, options);
                    }

                }

            }
        });
		
		// Must stay after every findViewById above, since fillData sets text, tags and visibility
		// on those views.
		initInfos();
	}

	/**
	 * Without a record there is nothing to edit, so the screen shows an error toast and finishes.
	 */
	private void initInfos() {
		if(obj!=null)
		{
			fillData(obj);
		}else
		{
			showCustomToast("参数传递异常");
			finish();
		}
		
	}
	
	/* 填充数据  */
	private void fillData(Object obj)
	{
		if(obj!=null)
		{
			if(obj instanceof  UserAuthStudent)
			{
				uas=(UserAuthStudent) obj;
				appealId = uas.getAppealId();
				
				usertypeValue = 0;
				tv_userType.setTag(0);
				tv_userType.setText("学生");
				et_trueName.setText(uas.getName());
				
				College college = uas.getCollege();
				// The college view's tag holds the college id. The faculty and department pickers
				// require it, and doAppeal sends it as collegeId.
				if(college!=null)
				{
					tv_college.setTag(college.getId());
		    		tv_college.setText(college.getXxmc());
				}else
				{
					tv_college.setTag(uas.getAuthCollegeId());
		    		tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, uas.getAuthCollegeId()));
				}
				
				iv_sex.setVisibility(View.VISIBLE);
				// Sex 1 means female and 0 means male. Any other value hides the icon and leaves
				// sexValue at -1, so validate asks the user to choose.
				if(uas.getSex()==1)
					{
						iv_sex.setBackgroundResource(R.drawable.sexfemale);
						sexValue = 1;
					}else if(uas.getSex()==0){
						iv_sex.setBackgroundResource(R.drawable.sexmale);
						sexValue = 0;
					}else
					{
						iv_sex.setVisibility(View.GONE);
						sexValue = -1;
					}
				
				et_college_card_no.setText(uas.getCardSerial()==null?"":uas.getCardSerial());
				et_idNumber.setText(uas.getIdcard()==null?"":uas.getIdcard());
				
				String stuType = uas.getStuType()==null?"":uas.getStuType();
				// Receives the stored student-type code together with the label and code arrays.
				// doAppeal later sends stu_type_tv's tag, not its text, as the student type.
				transValue(R.array.student_type,R.array.student_type_code,stu_type_tv,stuType);
				
				et_faculty.setText(uas.getFaculty()==null?"":uas.getFaculty());
				// The faculty view's tag carries the faculty id, or "" when unknown; doAppeal and
				// doAppealUpdate send this tag as facultyId.
				et_faculty.setTag(uas.getFacultyId()==null?"":uas.getFacultyId());
				
				iden_et_no.setText(uas.getStudentNo()==null?"":uas.getStudentNo());
				tv_freshTime.setText(uas.getEntranceDate()==null?"":uas.getEntranceDate());
				tv_major.setText(uas.getProgram()==null?"":uas.getProgram());
				iden_et_class.setText(uas.getClassName()==null?"":uas.getClassName());
				more_et.setText(uas.getMoreExplain()==null?"":uas.getMoreExplain());
				
				ll_stu_type.setVisibility(View.VISIBLE);
				faculty_lay.setVisibility(View.VISIBLE);
				no_lay.setVisibility(View.VISIBLE);
				majorLay.setVisibility(View.VISIBLE);
				classLay.setVisibility(View.VISIBLE);
				department_lay.setVisibility(View.GONE);
				emp_no_lay.setVisibility(View.GONE);
				positionLay.setVisibility(View.GONE);
				
				final List<ImageDetail> images = uas.getImages();
				// With existing images the add grid is hidden, so no new photos can be picked
				// until the user confirms the modify dialog, whose btn_yes case swaps the grid
				// back in.
				if(images!=null && images.size()>0)
				{
					photoGridView.setVisibility(View.GONE);
					picsnum.setVisibility(View.VISIBLE);
					picsModiBtn.setVisibility(View.VISIBLE);
					picsModiBtn.setOnClickListener(this);
					picsnum.setText("已存在"+images.size()+"张图片");
					photoListView.setVisibility(View.VISIBLE);
					// Each ImageDetail serves as both the large and the small image of its
					// container, so the strip and the viewer use the same picture.
					final ImageContainer[] imageContainers = new ImageContainer[images.size()];
					for(int i=0;i<images.size();i++)
					  {
						  ImageDetail id= images.get(i);
						  imageContainers[i] = new ImageContainer();
						  imageContainers[i].setLarge(id);
						  imageContainers[i].setSmall(id);
					  }
					photoListView.setAdapter(new DynamicListImageAdapter(context, imageContainers));	
					photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		                @Override
		                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                    Intent intent = new Intent(context, DynamicListImageActivity.class);
		                    intent.putExtra("ImageConstants", 2);
		                    intent.putExtra("positionInner", position);
		                    // The viewer receives every container plus the tapped index, so it can
		                    // open on that image and page through the others.
		                    intent.putExtra("images", (Serializable)Arrays.asList(imageContainers));
		                    startActivity(intent);
		                    
		                }
		            });
					
				}
			}else if(obj instanceof  UserAuthEmployee)
			{
				uae=(UserAuthEmployee)obj;
				appealId = uae.getAppealId();
				usertypeValue = 1;
				tv_userType.setTag(1);
				tv_userType.setText("教工");
				et_trueName.setText(uae.getName());
				College college = uae.getCollege();
				if(college!=null)
				{
					tv_college.setTag(college.getId());
		    		tv_college.setText(college.getXxmc());
				}else
				{
					tv_college.setTag(uae.getAuthCollegeId());
		    		tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, uae.getAuthCollegeId()));
				}
				
				iv_sex.setVisibility(View.VISIBLE);
				if(uae.getSex()==1)
					{
					iv_sex.setBackgroundResource(R.drawable.sexfemale);
					sexValue = 1;
					}else if(uae.getSex()==0)
					{
					iv_sex.setBackgroundResource(R.drawable.sexmale);
					sexValue = 0;
					}else
					{
					iv_sex.setVisibility(View.GONE);
					sexValue = -1;
					}
				
				et_college_card_no.setText(uae.getCardSerial()==null?"":uae.getCardSerial());
				et_idNumber.setText(uae.getIdcard()==null?"":uae.getIdcard());
				et_department.setText(uae.getOrganization()==null?"":uae.getOrganization());
				// The department view's tag carries the organization id, or "" when absent; it is
				// sent as organizationId.
				et_department.setTag(uae.getOrganizationId()==null?"":uae.getOrganizationId());
				
				et_emp_no.setText(uae.getEmployeeNo()==null?"":uae.getEmployeeNo());
				tv_freshTime.setText(uae.getHiredate()==null?"":uae.getHiredate());//入职时间
				iden_et_position.setText(uae.getPosition()==null?"":uae.getPosition());//职务
				more_et.setText(uae.getMoreExplain()==null?"":uae.getMoreExplain());
				
				// Hides every student and alumni section, and shows the department,
				// employee-number and position rows.
				ll_stu_type.setVisibility(View.GONE);
				faculty_lay.setVisibility(View.GONE);
				no_lay.setVisibility(View.GONE);
				majorLay.setVisibility(View.GONE);
				classLay.setVisibility(View.GONE);
				department_lay.setVisibility(View.VISIBLE);
				emp_no_lay.setVisibility(View.VISIBLE);
				positionLay.setVisibility(View.VISIBLE);
				
				final List<ImageDetail> images = uae.getImages();
				if(images!=null && images.size()>0)
				{
					photoGridView.setVisibility(View.GONE);
					picsnum.setVisibility(View.VISIBLE);
					picsModiBtn.setVisibility(View.VISIBLE);
					picsModiBtn.setOnClickListener(this);
					picsnum.setText("已存在"+images.size()+"张图片");
					photoListView.setVisibility(View.VISIBLE);
					final ImageContainer[] imageContainers = new ImageContainer[images.size()];
					for(int i=0;i<images.size();i++)
					  {
						  ImageDetail id= images.get(i);
						  imageContainers[i] = new ImageContainer();
						  imageContainers[i].setLarge(id);
						  imageContainers[i].setSmall(id);
					  }
					photoListView.setAdapter(new DynamicListImageAdapter(context, imageContainers));	
					photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		                @Override
		                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                    Intent intent = new Intent(context, DynamicListImageActivity.class);
		                    intent.putExtra("ImageConstants", 2);
		                    intent.putExtra("positionInner", position);
		                    intent.putExtra("images", (Serializable)Arrays.asList(imageContainers));
		                    startActivity(intent);
		                    
		                }
		            });
					
				}
			}else if(obj instanceof  UserAuthAlumni)
			{
				uaa=(UserAuthAlumni)obj;
				appealId = uaa.getAppealId();
				usertypeValue = 2;
				tv_userType.setTag(2);
				tv_userType.setText("校友");
				et_trueName.setText(uaa.getName());
				
				College college = uaa.getCollege();
				if(college!=null)
				{
					tv_college.setTag(college.getId());
		    		tv_college.setText(college.getXxmc());
				}else
				{
					tv_college.setTag(uaa.getAuthCollegeId());
		    		tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, uaa.getAuthCollegeId()));
				}
				
				iv_sex.setVisibility(View.VISIBLE);
				if(uaa.getSex()==1)
				{
					iv_sex.setBackgroundResource(R.drawable.sexfemale);
					sexValue =1;
				}
				else if(uaa.getSex()==0)
				{
					iv_sex.setBackgroundResource(R.drawable.sexmale);
					sexValue =0;
				}
				else
				{
					iv_sex.setVisibility(View.GONE);
					sexValue = -1;
				}
				
				et_college_card_no.setText(uaa.getCardSerial()==null?"":uaa.getCardSerial());
				et_idNumber.setText(uaa.getIdcard()==null?"":uaa.getIdcard());
				et_faculty.setText(uaa.getFaculty()==null?"":uaa.getFaculty());
				et_faculty.setTag(uaa.getFacultyId()==null?"":uaa.getFacultyId());
				tv_freshTime.setText(uaa.getEntranceDate()==null?"":uaa.getEntranceDate());
				tv_major.setText(uaa.getProgram()==null?"":uaa.getProgram());
				more_et.setText(uaa.getMoreExplain()==null?"":uaa.getMoreExplain());
				
				faculty_lay.setVisibility(View.VISIBLE);
				majorLay.setVisibility(View.VISIBLE);
				classLay.setVisibility(View.VISIBLE);
				
				ll_stu_type.setVisibility(View.GONE);
				no_lay.setVisibility(View.GONE);
				department_lay.setVisibility(View.GONE);
				emp_no_lay.setVisibility(View.GONE);
				positionLay.setVisibility(View.GONE);
				
				final List<ImageDetail> images = uaa.getImages();
				if(images!=null && images.size()>0)
				{
					photoGridView.setVisibility(View.GONE);
					picsnum.setVisibility(View.VISIBLE);
					picsModiBtn.setVisibility(View.VISIBLE);
					picsModiBtn.setOnClickListener(this);
					picsnum.setText("已存在"+images.size()+"张图片");
					photoListView.setVisibility(View.VISIBLE);
					final ImageContainer[] imageContainers = new ImageContainer[images.size()];
					for(int i=0;i<images.size();i++)
					  {
						  ImageDetail id= images.get(i);
						  imageContainers[i] = new ImageContainer();
						  imageContainers[i].setLarge(id);
						  imageContainers[i].setSmall(id);
					  }
					photoListView.setAdapter(new DynamicListImageAdapter(context, imageContainers));	
					photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		                @Override
		                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                    Intent intent = new Intent(context, DynamicListImageActivity.class);
		                    intent.putExtra("ImageConstants", 2);
		                    intent.putExtra("positionInner", position);
		                    intent.putExtra("images", (Serializable)Arrays.asList(imageContainers));
		                    startActivity(intent);
		                    
		                }
		            });
					
				}
			}
			
		}
		
	}

	
	@Override
	public void back(View v) {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sex:
			Intent sexintent = new Intent(context,SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 100);
			startActivityForResult(sexintent, SEXREQUEST);
			break;
		case R.id.iden_tv_usertype:
		case R.id.usertype_button:
			
			Intent intent_usertype = new Intent(context,UserTypeSelectActivity.class);
			startActivityForResult(intent_usertype, USERTYPEREQUEST);
			break;
		case R.id.iden_tv_college:
		case R.id.idenCollege_button:
			
			Intent intent_usertype_c = new Intent(context,SelectCollegeActivity.class);
			intent_usertype_c.putExtra("REQUESTFROM", 200);
			intent_usertype_c.putExtra("showall", true);
			startActivityForResult(intent_usertype_c, COLLEGEREQUEST);
			break;
		case R.id.stu_type_tv:
		case R.id.right_button:
			showSelectDialog(R.array.student_type,R.array.student_type_code, stu_type_tv);
			break;
		case R.id.iden_tv_freshtime:
		case R.id.freshtime_button:
			showYearSelecter(tv_freshTime);
			break;
		case R.id.iden_tv_major:
		case R.id.major_button:
			Intent mintent = new Intent(context,SelectMajorsActivity.class);
			mintent.putExtra("multichoice", false);
			startActivityForResult(mintent, MAJOR_REQUEST);
			break;
		case R.id.identify_btn:
			validate();
			break;
		case R.id.auth_pics_modi_btn:
			// Asks for confirmation before switching from the existing-image strip back to the
			// photo grid.
			CustomDialog(context ,"提示","编辑图片将丢失所有已存在图片，是否继续？",0);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			break;
		case R.id.faculty_right_button://院系
			// The faculty picker needs the chosen college's id from the tag. With an empty id the
			// user is told to pick a college first. Its result comes back under request code 101.
			String collegeId2 = tv_college.getTag().toString();
			if(TextUtils.isEmpty(collegeId2))
			{
				showCustomToast("请先选择学校");
			}else 
			{
				Intent selectIntent = new Intent(context, OrgSelectActivity.class);
				selectIntent.putExtra("isFilter", true);
				selectIntent.putExtra("collegeId", collegeId2);
				selectIntent.putExtra("parentId", "");
				startActivityForResult(selectIntent, 101);
			}
			break;
		case R.id.department_right_button: //部门
			// Same college requirement as the faculty picker, but without the filter flag. The
			// result comes back under 102 as separate id and name strings.
			String collegeId = tv_college.getTag().toString();
			if(TextUtils.isEmpty(collegeId))
			{
				showCustomToast("请先选择学校");
			}else 
			{
				Intent selectIntent = new Intent(context, OrgSelectActivity.class);
				selectIntent.putExtra("collegeId", collegeId);
				selectIntent.putExtra("parentId", "");
				startActivityForResult(selectIntent, 102);
			}
			break;
			
		case R.id.btn_no:
			dialog.dismiss();
			break;
		case R.id.btn_yes:
			// Only the views are swapped. After this, the request carries just the newly picked
			// photos as attachments; the old images shown in the strip are not sent by this class.
			photoGridView.setVisibility(View.VISIBLE);
			photoListView.setVisibility(View.GONE);
			picsModiBtn.setVisibility(View.GONE);
			picsnum.setVisibility(View.GONE);
			
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks fields in a fixed order and toasts only the first failure, so nothing is sent until
	 * every check passes. Example: type 1 with an empty employee number shows the employee-number
	 * toast and stops. When photos are selected, the upload chain runs first; otherwise the appeal
	 * is submitted directly.
	 */
	private void validate()
	{
		if("".equals(tv_userType.getText().toString())||usertypeValue == -1)
		{
			showCustomToast("用户类型不能为空");
		}else if("".equals(et_trueName.getText().toString().trim()))
		{
			showCustomToast("真实姓名不能为空");
		}
		else if("".equals(tv_college.getText().toString()))
		{
			showCustomToast("学校不能为空");
		}else if(sexValue == -1)
		{
			showCustomToast("性别不能为空");
		}else if("".equals(et_idNumber.getText().toString().trim()))
		{
			showCustomToast("身份证号不能为空");
		}else if(!"".equals(et_idNumber.getText().toString().trim())&&!CheckInput.isIDNumber(et_idNumber.getText().toString().trim()))
		{
			showCustomToast("身份证号格式不正确");
		}
		else if("".equals(tv_freshTime.getText().toString()))
		{
			// Required for every type; for staff this view holds the hire date.
			showCustomToast("入学年份不能为空");
		}else
		{
			if(usertypeValue == 0 )//学生
			{
				if(TextUtils.isEmpty(stu_type_tv.getText().toString().trim()))
				{
					showCustomToast("学生类别不能为空");
				}else if("".equals(et_faculty.getText().toString().trim()))
				{
					showCustomToast("院系不能为空");
				}else if("".equals(iden_et_no.getText().toString().trim()))
				{
					showCustomToast("学号不能为空");
				}else if("".equals(tv_major.getText().toString()))
				{
					showCustomToast("专业不能为空");
				}else
				{
					// Reads the static photo list through the instance. Any selected photo sends
					// the submit through the upload chain, and the appeal is then posted from the
					// upload callback.
					if( adapter.photos.size()>0)
					{
						showProcess();
						// Decoding and compressing the photos runs off the main thread. The result
						// returns through mHandler because views may only be touched on the main
						// thread.
						new Thread(){
							public void run() {
								getMultipartEntity();
							};
						}.start();
					}else
					{
						if(reApply)
						{
							doAppealUpdate(appealId);
						}else
						{
							doAppeal();
						}
					}
				}
				
			}else if(usertypeValue == 1) //教工
			{
				if("".equals(et_emp_no.getText().toString().trim()))
				{
					showCustomToast("工号不能为空");
				}else if("".equals(et_department.getText().toString().trim()))
				{
					showCustomToast("部门不能为空");
				}else
				{
					if( adapter.photos.size()>0)
					{
						showProcess();
						new Thread(){
							public void run() {
								getMultipartEntity();
							};
						}.start();
					}else
					{
						if(reApply)
						{
							doAppealUpdate(appealId);
						}else
						{
							doAppeal();
						}
					}
				}
				
			}else if(usertypeValue == 2)//校友
			{
				 if("".equals(et_faculty.getText().toString().trim()))
				{
					showCustomToast("院系不能为空");
				}else if("".equals(tv_major.getText().toString()))
				{
					showCustomToast("专业不能为空");
				}else
				{
					if( adapter.photos.size()>0)
					{
						showProcess();
						new Thread(){
							public void run() {
								getMultipartEntity();
							};
						}.start();
					}else
					{
						if(reApply)
						{
							doAppealUpdate(appealId);
						}else
						{
							doAppeal();
						}
					}
				}
				
			}
			
			
		}
	}
	
	//构建图片上传实体，完成后交给mHandler上传
		private void getMultipartEntity() {
			try {
				MultipartEntity reqEntity = new MultipartEntity();
				for (int i = 0; i < adapter.photos.size(); i++) {
					try {
						Bitmap bitmap =BitmapUtil.getResizedBitmap(EntireAuthActivity.this.context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels*2, dm.heightPixels*2);
						String path = adapter.photos.get(i).getPathOrigin(EntireAuthActivity.this.context);
						// Keeps only the last path segment as the part's file name, e.g.
						// "dir/photo.jpg" becomes "photo.jpg".
						String name=path.substring(path.lastIndexOf("/")+1, path.length());
						reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId() ));
				reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId() ));

				Message message = new Message();
				message.obj = reqEntity;
				message.what = 100;
				mHandler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Created while the activity is constructed on the main thread, so handleMessage runs
		 * there. It closes the build-phase progress before upLoadImage opens its own.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 100){
					stopProcess();
					upLoadImage((MultipartEntity) msg.obj);
				}
			}
		};
		
		//上传图片
		 private void upLoadImage(MultipartEntity reqEntity){
			    // Without connectivity it only toasts. Otherwise the multipart entity is POSTed to
			    // the image upload endpoint, and the callbacks show progress and then chain into
			    // the appeal submit.
			    if(NetworkState.hasInternet(this)){
			    RequestParams params = HttpTools.getRequestParams();
			    params.setBodyEntity(reqEntity);
			    HttpUtils http = HttpTools.getHttpUtils();
			    http.send(HttpRequest.HttpMethod.POST,
			    		"http://backend.example:8088/media/upload/image",
			    		params,
			    		new RequestCallBack<String>() {

			    			@Override
			    			public void onStart() {
			    				showProcess();
			    				setProcessMsg("上传图片");
			    				
			    			}
			    			
			    			@Override
			    			public void onLoading(long total, long current,
			    					boolean isUploading) {
			    				if(isUploading){
			    				// Percentage of bytes transferred, e.g. current 512 of total 2048
			    				// gives 25%.
			    				setProcessMsg("进度: "+(int)((float)current/(float)total*100)+"%");
			    				}
			    				else{
			    					setProcessMsg("进度: "+(int)((float)current/(float)total*100)+"%");
			    				}
			    			}
			    			
			    			@Override
			    			public void onSuccess(ResponseInfo<String> responseInfo) {
			    				
			    				stopProcess();
			    				String result = responseInfo.result;
			    				Log.i("info", "result==="+result);
			    				JSONObject obj;
								try {
									obj = new JSONObject(result);
				    				// On code 200, the "result" array is parsed into
				    				// ImageContainers and their small-image ids are joined with
				    				// commas. Example: ids 7 and 9 build "7,9," and the substring
				    				// trims this to "7,9".
				    				if(obj.optInt("code") == 200){	
				    					JSONArray images = obj.getJSONArray("result");
				    					List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(),ImageContainer.class);
										Log.i("info", "imglist-"+imglist);
										String smalls = "";
										String larges = "";
										for(ImageContainer ic : imglist){
											smalls +=ic.getSmall().getId()+",";
											larges +=ic.getLarge().getId()+",";
										}
										attachment = smalls.substring(0,smalls.length()-1);
										// The same reApply switch as in validate, so photo and
										// photo-less submits reach the same endpoint.
										if(reApply)
										{
											doAppealUpdate(appealId);
										}else
										{
											doAppeal();
										}
										
				    				}
				    				else{
				    					// Any other code shows the server's code and message, and
				    					// no appeal is sent.
				    					showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
									
				    				}
								} catch (JSONException e) {
				    				stopProcess();
									e.printStackTrace();
								}
			    				
			    			}
			    			@Override
			    			public void onFailure(HttpException error, String msg) {
			    				stopProcess();
			    				showCustomToast("图片上传失败");
			    				
			    			}
			    		});
			    }else{showCustomToast("网络未连接");}
		 }
	
	 /**
	  * Builds an Appeal from the widgets: common fields first, then only the fields for the
	  * current type. It is sent as a JSON body in a POST, with tokenId as a query parameter
	  * falling back to "1" when null or empty. On code 200 a dialog is shown, and confirming it
	  * marks the local auth status before closing.
	  */
	 private void doAppeal() {
			showProcess();
	   	 	HttpUtils http = HttpTools.getHttpUtils();
	   	 	RequestParams params = HttpTools.getRequestParams();
	   	 	Appeal appeal = new Appeal();
			appeal.setUserId(AppConstants.TOKENINFO.getUserId());
			appeal.setPhone(AppConstants.USERINFO.getPhone());
			appeal.setCollegeId(tv_college.getTag()+"");
			appeal.setType(usertypeValue);
			appeal.setName(et_trueName.getText().toString().trim());
			appeal.setSex(sexValue);
			appeal.setIdcard(et_idNumber.getText().toString().trim());
			appeal.setCardSerial(et_college_card_no.getText().toString().trim());
			appeal.setEntranceDate(tv_freshTime.getText().toString().trim());
			appeal.setMoreExplain(more_et.getText().toString());
			
			// These branches mirror the sections shown for each type, so hidden fields are not
			// sent.
			if(usertypeValue == 0)//学生
			{
				appeal.setStuType(stu_type_tv.getTag().toString());
				appeal.setFaculty(et_faculty.getText().toString().trim());
				if(et_faculty.getTag()!=null)
					appeal.setFacultyId(et_faculty.getTag().toString().trim());	
				else
					appeal.setFacultyId("");	
				
				appeal.setStudentNo(iden_et_no.getText().toString().trim());
				appeal.setProgram(tv_major.getText().toString().trim());
				appeal.setClassName(iden_et_class.getText().toString().trim());
			}else if(usertypeValue == 1) //教工
			{
				appeal.setOrganization(et_department.getText().toString().trim());
				if(et_department.getTag()!=null)
					appeal.setOrganizationId(et_department.getTag().toString().trim());	
				else
					appeal.setOrganizationId("");	
				
				appeal.setEmployeeNo(et_emp_no.getText().toString().trim());
				appeal.setPosition(iden_et_position.getText().toString().trim());
			}else if(usertypeValue == 2)//校友
			{
				appeal.setFaculty(et_faculty.getText().toString().trim());
				if(et_faculty.getTag()!=null)
					appeal.setFacultyId(et_faculty.getTag().toString().trim());	
				else
					appeal.setFacultyId("");	
				
				appeal.setProgram(tv_major.getText().toString().trim());
				appeal.setClassName(iden_et_class.getText().toString().trim());
			}
			// Only set when a photo upload succeeded in this session.
			if(!"".equals(attachment))
			{
				appeal.setAttachment(attachment);
			}
			
			
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()!=null && !"".equals(AppConstants.TOKENINFO.getTokenId())?AppConstants.TOKENINFO.getTokenId():"1");
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(appeal),"utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(appeal).toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	   	 	http.send(
					HttpRequest.HttpMethod.POST,
					"http://backend.example:8080/api/social/user/auth/appeal",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							
							Log.d("info", "do Activate  Appeal**************************"
									+ responseInfo.result);
							try {
									JSONObject obj = new JSONObject(responseInfo.result);
									int retCode = obj.getInt("code");
									stopProcess();
									if(retCode==200){
										SimpleDialog(context, "提示", getString(R.string.activate_appeal_content), new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												// Sets authStatus to 1 unless it is null or 3; a
												// status of 3 is left unchanged.
												if(AppConstants.USERINFO.getAuthStatus()!=null && AppConstants.USERINFO.getAuthStatus()!=3)AppConstants.USERINFO.setAuthStatus(1);
												finish();
											}
										});
									}else {
										stopProcess();
										showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
									}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							
							}
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							stopProcess();
							showCustomToast("提交信息失败，稍后请重试");
						}						
					});
		}
	 
	 /**
	  * Same body as doAppeal plus the appeal id, sent with PUT to the update endpoint. On success
	  * it also raises AuthMgrActivity.isNeedRefresh before closing.
	  */
	 private void doAppealUpdate(String appealId) {
			showProcess();
	   	 	HttpUtils http = HttpTools.getHttpUtils();
	   	 	RequestParams params = HttpTools.getRequestParams();
	   	 	Appeal appeal = new Appeal();
	   	 	appeal.setId(appealId);
			appeal.setUserId(AppConstants.TOKENINFO.getUserId());
			appeal.setPhone(AppConstants.USERINFO.getPhone());
			appeal.setCollegeId(tv_college.getTag()+"");
			appeal.setType(usertypeValue);
			appeal.setName(et_trueName.getText().toString().trim());
			appeal.setSex(sexValue);
			appeal.setIdcard(et_idNumber.getText().toString().trim());	
			appeal.setCardSerial(et_college_card_no.getText().toString().trim());
			appeal.setEntranceDate(tv_freshTime.getText().toString().trim());
			appeal.setMoreExplain(more_et.getText().toString());
			if(usertypeValue == 0)//学生
			{
				appeal.setStuType(stu_type_tv.getTag().toString());
				appeal.setFaculty(et_faculty.getText().toString().trim());
				if(et_faculty.getTag()!=null)
					appeal.setFacultyId(et_faculty.getTag().toString().trim());	
				else
					appeal.setFacultyId("");	
				appeal.setStudentNo(iden_et_no.getText().toString().trim());
				appeal.setProgram(tv_major.getText().toString().trim());
				appeal.setClassName(iden_et_class.getText().toString().trim());
			}else if(usertypeValue == 1) //教工
			{
				appeal.setOrganization(et_department.getText().toString().trim());
				if(et_department.getTag()!=null)
					appeal.setOrganizationId(et_department.getTag().toString().trim());	
				else
					appeal.setOrganizationId("");	
				appeal.setEmployeeNo(et_emp_no.getText().toString().trim());
				appeal.setPosition(iden_et_position.getText().toString().trim());
			}else if(usertypeValue == 2)//校友
			{
				appeal.setFaculty(et_faculty.getText().toString().trim());
				if(et_faculty.getTag()!=null)
					appeal.setFacultyId(et_faculty.getTag().toString().trim());	
				else
					appeal.setFacultyId("");	
				appeal.setProgram(tv_major.getText().toString().trim());
				appeal.setClassName(iden_et_class.getText().toString().trim());
			}
			
			if(!"".equals(attachment))
			{
				appeal.setAttachment(attachment);
			}
			
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()!=null && !"".equals(AppConstants.TOKENINFO.getTokenId())?AppConstants.TOKENINFO.getTokenId():"1");
			params.setHeader("Content-Type", "application/json");
			try {
			
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(appeal),"utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(appeal).toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	   	 	http.send(
					HttpRequest.HttpMethod.PUT,
					"http://backend.example:8080/api/social/user/auth/appeal/update",
					params, new RequestCallBack<String>() {
						// Left empty because showProcess already ran at the top of this method.
						@Override
						public void onStart() {
						}
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}
						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							
							Log.d("info", "do  Appeal update**************************"
									+ responseInfo.result);
							try {
									JSONObject obj = new JSONObject(responseInfo.result);
									int retCode = obj.getInt("code");
									stopProcess();
									if(retCode==200){
										SimpleDialog(context, "提示", getString(R.string.activate_appeal_content), new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												// Static flag set just before finish, so it is
												// already raised when this screen closes.
												AuthMgrActivity.isNeedRefresh = true;
												if(AppConstants.USERINFO.getAuthStatus()!=null && AppConstants.USERINFO.getAuthStatus()!=3)
												AppConstants.USERINFO.setAuthStatus(1);
												finish();
											}
										});
										
									}else {
										stopProcess();
										showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
										
									}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							
							}
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							stopProcess();
							showCustomToast("提交信息失败，稍后请重试");
							
						}
						
					});
			
	 }
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	      
	        if (requestCode == USERTYPEREQUEST && resultCode == RESULT_OK) {
	            // With the -1 fallback no branch matches, so the sections keep their previous
	            // visibility and validate rejects the form.
	            usertypeValue = data.getIntExtra(USERTYPECODE, -1);
	            if( usertypeValue == 0)
	            {
	            	tv_userType.setText("学生");
	            	ll_stu_type.setVisibility(View.VISIBLE);
	            	faculty_lay.setVisibility(View.VISIBLE);
	            	no_lay.setVisibility(View.VISIBLE);
	            	majorLay.setVisibility(View.VISIBLE);
	            	classLay.setVisibility(View.VISIBLE);
	            	department_lay.setVisibility(View.GONE);
	            	emp_no_lay.setVisibility(View.GONE);
	            	positionLay.setVisibility(View.GONE);
	            	
	            }else if( usertypeValue == 1) 
	            {
	            	tv_userType.setText("教工");
	            	ll_stu_type.setVisibility(View.GONE);
	            	faculty_lay.setVisibility(View.GONE);
	            	no_lay.setVisibility(View.GONE);
	            	majorLay.setVisibility(View.GONE);
	            	classLay.setVisibility(View.GONE);
	            	department_lay.setVisibility(View.VISIBLE);
	            	emp_no_lay.setVisibility(View.VISIBLE);
	            	positionLay.setVisibility(View.VISIBLE);
	            	
	            }else if( usertypeValue == 2)
	            {
	            	tv_userType.setText("校友");
	            	faculty_lay.setVisibility(View.VISIBLE);
	            	majorLay.setVisibility(View.VISIBLE);
	            	classLay.setVisibility(View.VISIBLE);
	            	ll_stu_type.setVisibility(View.GONE);
	            	no_lay.setVisibility(View.GONE);
	            	department_lay.setVisibility(View.GONE);
	            	emp_no_lay.setVisibility(View.GONE);
	            	positionLay.setVisibility(View.GONE);	            	
	            }
	            
	        }
	        else if(requestCode == COLLEGEREQUEST && resultCode == RESULT_OK)
	        {
	        	 // The college id becomes the tag that the faculty and department pickers and the
	        	 // Appeal's collegeId read.
	        	 String collegeCode = data.getExtras().get(COLLEGECODE).toString();
		         String collegeValue = data.getExtras().get(COLLEGENAME).toString();
		         
		         tv_college.setText(collegeValue);
		         tv_college.setTag(collegeCode);
	        }else if(requestCode == SEXREQUEST && resultCode == RESULT_OK)
	        {
	        	String s = data.getExtras().get(SEXCODE).toString();
	        	// 0 shows the male drawable and any other parsed value the female one; the raw
	        	// value is stored as sexValue.
	        	int res=Integer.parseInt(s);
	        	if(res==0)
	        	{
	        		iv_sex.setBackgroundResource(R.drawable.sexmale);
	        	}else
	        	{
	        		iv_sex.setBackgroundResource(R.drawable.sexfemale);
	        	}	        
	        	sexValue = res;
	        }else if(requestCode == 101 && resultCode == RESULT_OK)
	        {
	        	// The faculty picker returns an Organization object, whose id is kept as the
	        	// faculty view's tag.
	        	Organization item = (Organization) data.getSerializableExtra("item");
	        	String orgId = item.getId();
	        	String orgName = item.getName();
	        	et_faculty.setText(orgName);
	        	et_faculty.setTag(orgId);
	        	
	        }else if(requestCode == 102 && resultCode == RESULT_OK)
	        {
	        	// Unlike 101, the department picker returns the id and name as separate string
	        	// extras.
	        	String orgId = data.getStringExtra("orgId");
	        	String orgName = data.getStringExtra("orgName");
	        	et_department.setText(orgName);
	        	et_department.setTag(orgId);
	        	
	        }else if(requestCode == REQUEST_MEDIA && resultCode == RESULT_OK){
	        	
	        	 // Adds picked items until the cap. Example: with 3 held and 2 picked, the first
	        	 // is added, then a toast shows and the rest are dropped.
	        	 List<MediaItem>	mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
	        	if (mMediaSelectedList != null) {
                        for (MediaItem mediaItem : mMediaSelectedList) {
                        	if(MediaGridAdapter.photos.size()<MAX_PHOTO_NUM){
                                MediaGridAdapter.photos.add(mediaItem);
                        	}else{
                        		showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
                        		break;
                        	}
                        }
                    }
                    // Refreshes the grid so the new photos and the trailing add cell redraw.
                    adapter.notifyDataSetChanged();
	        	
	        }else if(requestCode == MAJOR_REQUEST && resultCode == RESULT_OK){
	        	// Only the major's name is kept; it is sent as the appeal's program.
	        	Major major = (Major) data.getSerializableExtra("major");
		    	tv_major.setText(major.getName());
		    	
		    } 
	        
	    }
	 
	 @Override
		protected void onDestroy() {super.onDestroy();
		 // Passes the shared static photo list to the adapter's cleanup when the screen is
		 // destroyed.
		 adapter.cleanMediaItems();
	}

}
