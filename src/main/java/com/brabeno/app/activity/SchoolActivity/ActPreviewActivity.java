/*
 * Renders a read-only preview of an activity being composed, built entirely from intent extras:
 * the serialized Activity "act", the cover image bytes "coverpic" and the body text "content".
 * onCreate finishes early when no activity was passed. Otherwise initViews binds every view before
 * showDetailInfo fills them in. The author block comes from the current user's stored info. Body
 * text containing markers is split into a list of text and image entries for the picture-and-text
 * view.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.PictureAndTextEditorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActPreviewActivity extends NormalActivity{
    private ImageView iv_cover,iv_status;
    private TextView tv_title,tv_type;

    private CircleImageView authorPortrait;
    private TextView authorName,authorComefrom, authorTime,tv_enrollend;

    private TextView tv_actTime,tv_place,tv_cost,tv_personnum,tv_enrollnum;
    private TextView tv_contact_tel;
    private LinearLayout ll_contact_tel,ll_enroll_end_time;

    private LinearLayout sign_btn, vote_btn;//报名，投票

    private PictureAndTextEditorView contentEditText;

    /**
     * Encoded cover image bytes, decoded in showDetailInfo; a null or empty array leaves the cover
     * untouched.
     */
    private byte[] bis;
    private Activity actEntity;
    private List<String> contentlist = new ArrayList<String>();
    /**
     * Raw body text. Its markers are rewritten in place by showDetailInfo.
     */
    private String contentString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_preview);
        actEntity = (Activity) getIntent().getSerializableExtra("act");
        bis = getIntent().getByteArrayExtra("coverpic");
        contentString = getIntent().getStringExtra("content");

        if (actEntity == null ||  "".equals(actEntity)){
            showCustomToast("参数传递错误");
            finish();
        } else {
            // initViews must run before showDetailInfo, because the view fields are null until
            // bound.
            initViews();
            showDetailInfo(actEntity);
        }
    }

    private void initViews() {
        iv_cover = (ImageView) findViewById(R.id.cover_top);
        tv_title = (TextView)findViewById(R.id.tv_act_detail_title);
        tv_type = (TextView)findViewById(R.id.act_type);

        iv_status = (ImageView)findViewById(R.id.act_status);

        authorPortrait = (CircleImageView)findViewById(R.id.act_author_portrait);
        authorName = (TextView)findViewById(R.id.act_author_nickname);
        authorComefrom = (TextView)findViewById(R.id.author_come_from);
        authorTime = (TextView)findViewById(R.id.author_time);
        tv_enrollend = (TextView)findViewById(R.id.tv_enroll_end);


        tv_actTime = (TextView)findViewById(R.id.tv_act_datetime);
        tv_place = (TextView)findViewById(R.id.tv_act_place);
        tv_personnum = (TextView)findViewById(R.id.tv_act_personnum);
        tv_enrollnum = (TextView)findViewById(R.id.tv_act_enrollnum);
        tv_cost = (TextView)findViewById(R.id.tv_act_cost);

        tv_contact_tel = (TextView)findViewById(R.id.tv_act_contact_tel);

        ll_contact_tel = (LinearLayout) findViewById(R.id.ll_contact_tel);
        ll_enroll_end_time = (LinearLayout) findViewById(R.id.ll_enroll_end_time);

        sign_btn = (LinearLayout) findViewById(R.id.act_sign_btn);
        vote_btn = (LinearLayout) findViewById(R.id.act_vote_btn);

        contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
    }
    private void showDetailInfo(Activity actDetail){
        if (bis != null && bis.length>0){
            // decodeByteArray returns null for bytes it cannot decode, and in that case the cover
            // view is left unchanged.
            bitmap = BitmapFactory.decodeByteArray(bis,0,bis.length);
            if (bitmap!=null) {
                iv_cover.setImageBitmap(null);
                iv_cover.setBackgroundResource(0);
                // The cover height is widthPixels / 2.2, truncated to int; for example, 1080 gives
                // 490.
                iv_cover.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels / 2.2)));
                iv_cover.setImageBitmap(bitmap);
            }

        }
        if (actDetail.getTitle()!=null){
            tv_title.setText(actDetail.getTitle());
        }else{
            tv_title.setText("");
        }
        transValue(27, tv_type, actDetail.getType()+"");
        // The preview shows the current user as author, with empty text when no user info is
        // stored.
        User user = AppConstants.USERINFO;
        String nickName = user != null ? user.getNickName() : null;
        if (nickName!=null){
            authorName.setText(nickName);
        }else{
            authorName.setText("");
        }
        if (user != null){
            // A non-empty small portrait URL is loaded with the portrait display options;
            // otherwise a bundled drawable is shown.
            if (user.getSmallPortrait()!=null&&!"".equals(user.getSmallPortrait())) ImageLoader.getInstance().displayImage(user.getSmallPortrait(),authorPortrait, App.getPortraitImageLoaderDisplayOpition());
            else ImageLoader.getInstance().displayImage("drawable://2130838301", authorPortrait);

            String collegeName = SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId());
            if (collegeName != null && !collegeName.equals("")) {
                authorComefrom.setText("来自【"+collegeName+"】");
            }else{
                authorComefrom.setText("");
            }
        }
        // The author time is the current time from TimeUtils.
        authorTime.setText(TimeUtils.getTimeString());
        if(actDetail.getDeadline()!=null){
            // Shows the first 16 characters of the deadline. A deadline shorter than 16 characters
            // makes substring throw.
            tv_enrollend.setText(actDetail.getDeadline().substring(0,16));
            ll_enroll_end_time.setVisibility(View.VISIBLE);
        }else {
            ll_enroll_end_time.setVisibility(View.GONE);
        }

        if (actDetail.getStartTime() != null && actDetail.getEndTime() != null){
            // Both times are cut to their first 16 characters and joined with a separator. The row
            // is only set when both are present.
            tv_actTime.setText(actDetail.getStartTime().substring(0,16)
                    + " 至 " + actDetail.getEndTime().substring(0,16));
        }
        if (actDetail.getAddress()!=null){
            tv_place.setText(actDetail.getAddress());
        }
        // A member limit of 0 is shown as unlimited; any other value is shown as a count of
        // people.
        if (actDetail.getMemberLimit() == 0){
            tv_personnum.setText("不限");
        }else{
            tv_personnum.setText(actDetail.getMemberLimit() + "人");
        }
        tv_enrollnum.setText(actDetail.getEnrollmentCount() + "人");
        // A cost of exactly 0.0 is shown as free; anything else is shown with a currency suffix.
        if (actDetail.getCost()==0.0){
            tv_cost.setText("免费");
        }else{
            tv_cost.setText(String.valueOf(actDetail.getCost()+"元"));
        }

        if (!TextUtils.isEmpty(actDetail.getPhone())){
            ll_contact_tel.setVisibility(View.VISIBLE);
            tv_contact_tel.setText(actDetail.getPhone());
        }else{
            ll_contact_tel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentString)) {
            // Text with no line break goes straight to setText, without marker parsing.
            if (contentString.contains("\n")) {
                if (contentString.contains("☆")) {
                    // Example: "x\n☆a.jpg☆\ny" becomes "x▲■a.jpg■▲y", so splitting on ▲ gives "x",
                    // "■a.jpg■" and "y". The newlines around a starred line are consumed.
                    contentString = contentString.replace("\n☆", "▲■");
                    contentString = contentString.replace("☆\n", "■▲");
                }
                // segments of the form ■url■ between ▲ markers are attachment urls
                String[] arr = contentString.split("▲");
                String tmp = "";
                for (String str : arr) {
                    if (str.startsWith("■") && str.endsWith("■")) {
                        String url = str.substring(1, str.length() - 1);
                        // A URL that is not an image becomes its own plain line, such as
                        // "\ndoc.pdf\n". An image URL is rewrapped as "■☆url☆■".
                        if (!FileTypeUtil.isImageFileType(url)) {
                            str = "\n" + url + "\n";
                        } else {
                            str = "■☆" + url + "☆■";
                        }
                    }
                    tmp += str;
                }
                contentlist.clear();
                if (tmp.length() > 0 && tmp.contains("■")) {
                    // Splitting on ■ separates image entries from text. For example, "x■☆a.jpg☆■y"
                    // gives "x", "☆a.jpg☆" and "y".
                    String[] split = tmp.split("■");
                    for (String str : split) {
                        contentlist.add(str);
                    }
                } else {
                    // Without any ■, the whole rebuilt text becomes a single entry.
                    contentlist.add(tmp);
                }

                // Gives the text and image entries to the editor view, which renders them in
                // order.
                contentEditText.setmContentList(contentlist);
            } else {
                contentEditText.setText(contentString);
            }
        }

    }
}
