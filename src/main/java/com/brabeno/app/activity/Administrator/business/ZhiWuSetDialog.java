/*
 * Activity that takes one name from the user and returns a PostName to its caller through
 * setResult. onCreate reads the mode and record from the intent, and initViews pre-fills the name
 * field for the two edit modes. On commit, onClick builds a new record (types 0 and 1) or renames
 * the passed one (types 2 and 3), then finishes with result code 2002, 2003 or 2004.
 * onActivityResult separately loads an image url returned under request 2001 into the icon.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PostName;

/**
 * 职务名称添加/编辑的对话框
 * 
 */
public class ZhiWuSetDialog extends NormalActivity implements View.OnClickListener {
    @Bind(R.id.school_daoyou_bigname)
    TextView       schoolDaoyouBigname;
    @Bind(R.id.school_daoyou_bigname_layout)
    LinearLayout   schoolDaoyouBignameLayout;
    @Bind(R.id.school_daoyou_name)
    TextView       schoolDaoyouName;
    @Bind(R.id.school_daoyou_name_content)
    EditText       schoolDaoyouNameContent;
    @Bind(R.id.school_daoyou_icon)
    ImageView      schoolDaoyouIcon;
    @Bind(R.id.school_daoyou_commit)
    Button         schoolDaoyouCommit;
    @Bind(R.id.school_daoyou_dialog)
    LinearLayout   schoolDaoyouDialog;
    private String msg;
    private PostName schoolViewBean;
    /**
     * position is echoed back in every result, while rightPosition is returned only by the type 3
     * edit.
     */
    private int position=-1;
    private int rightPosition=-1;
    private int content;

	/**
	 * Set only by onActivityResult; while it is empty, reFreshView loads nothing.
	 */
	private String url="";
	private int type = 0; //类型 0：大类添加、1：子类添加、2大类编辑、3子类编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiwuzhicheng_set_layout);
        ButterKnife.bind(this);
        // In types 2 and 3 this is the record being renamed, and in type 1 it is the parent whose
        // post code becomes the new record's parent code.
        schoolViewBean = (PostName) getIntent().getExtras().getSerializable("schoolViewBean");
        msg = getIntent().getStringExtra("msg");
        type = getIntent().getIntExtra("type", 0);
        // Missing extras default to 0 here, which replaces the -1 initial values of the fields.
        position=getIntent().getIntExtra("position", 0);
        rightPosition=getIntent().getIntExtra("rightPosition", 0);
        // content is later stored on new records as a string, for example 5 becomes "5".
        content = getIntent().getIntExtra("content", 0);
        initViews();
    }

    /**
     * Types 0 and 1 leave the name field empty. Type 3 also shows the hidden layout and relabels
     * the prompt, and both edit types copy the existing name in only when it is non-empty.
     */
    private void initViews() {
        schoolDaoyouIcon.setOnClickListener(this);
        schoolDaoyouCommit.setOnClickListener(this);
        if(type == 2){  //大类编辑
            if(schoolViewBean != null){
                if(!TextUtils.isEmpty(schoolViewBean.getPostName())){
                    schoolDaoyouNameContent.setText(schoolViewBean.getPostName());
                }
            }
        }else if(type == 3){ //管理子类编辑
            if(schoolViewBean != null){
                schoolDaoyouBignameLayout.setVisibility(View.VISIBLE);
                schoolDaoyouName.setText("输入名称");
                if(!TextUtils.isEmpty(schoolViewBean.getPostName())){
                    schoolDaoyouNameContent.setText(schoolViewBean.getPostName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == schoolDaoyouCommit) {
            // Trimming makes input of only spaces count as empty.
            String str = schoolDaoyouNameContent.getText().toString().trim();
            if(type == 0){  //大类添加
                if(!TextUtils.isEmpty(str)){
                    // The count comes from NormalActivity's getWordCount. Any count above 8 is
                    // rejected with a toast, and the dialog stays open.
                    if(super.getWordCount(str) > 8){
                        showCustomToast("大类名称不能超过4个字");
                    }else {
                        PostName postName = new PostName();
                        postName.setPostName(str);
                        postName.setContent(content+"");
                        // Parent code "0" marks a top-level record, whereas type 1 uses the
                        // parent's post code.
                        postName.setParentCode("0");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", postName);
                        intent.putExtra("position", position);
                        intent.putExtras(bundle);
                        // Both add modes return 2002, with the new record under "schoolViewBean"
                        // and the original position.
                        setResult(2002, intent);
                        finish();
                    }
                }else {
                    showCustomToast("请输入名称");
                }
            }else if(type == 1){  //子类添加
                // With empty input this mode finishes nothing and shows no message, so the dialog
                // stays open.
                if(!TextUtils.isEmpty(str)){
                    PostName postName = new PostName();
                    postName.setPostName(str);
                    postName.setContent(content+"");
                    postName.setParentCode(schoolViewBean.getPostCode());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", postName);
                    intent.putExtra("position", position);
                    intent.putExtras(bundle);
                    setResult(2002, intent);
                    finish();
                }
            }else if(type == 2){  //大类编辑
                // An empty input keeps the old name, but the record is still returned with 2003.
                if(schoolViewBean != null){
                    if(!TextUtils.isEmpty(str)){
                        schoolViewBean.setPostName(str);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", schoolViewBean);
                    intent.putExtra("position", position);
                    intent.putExtras(bundle);
                    setResult(2003, intent);
                    finish();
                }
            }else if(type == 3){ //管理子类编辑
                if(schoolViewBean != null){
                    if(!TextUtils.isEmpty(str)){
                        schoolViewBean.setPostName(str);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", schoolViewBean);
                    intent.putExtra("position", position);
                    intent.putExtra("rightPosition",rightPosition);
                    intent.putExtras(bundle);
                    // 2004 carries rightPosition in addition to position, so the caller can locate
                    // the child record inside its parent.
                    setResult(2004, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request 2001 and result 2002 is handled; any other result is passed to the
        // superclass alone.
        if (requestCode == 2001 && resultCode == 2002) {
            url=data.getStringExtra("url");
            reFreshView();
        }
    }

    /**
     * Uses the app-wide display options from App for the icon image.
     */
    private void reFreshView(){
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().displayImage(url, schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
        }
    }
}
