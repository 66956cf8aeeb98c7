/*
 * Shows a read-only preview of a post, built from a Fangle and a raw content string passed in the
 * intent, and finishes at once if the Fangle is missing. Content with line breaks is split into
 * text pieces and star-wrapped image names, and that list is handed to PictureAndTextEditorView.
 * Any other content is set as plain text. Both paths make links clickable.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.PictureAndTextEditorView;

import java.util.ArrayList;
import java.util.List;

public class SchoolNewsPreviewActivity extends NormalActivity{
    private TextView title, time, authorname;
    private TextView collegename;
    private ScrollView scrollview;
    private PictureAndTextEditorView contentEditText;
    private Fangle fangleEntity = null;
    private List<String> contentlist = new ArrayList<String>();
    private String contentString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_preview);
        fangleEntity = (Fangle) getIntent().getSerializableExtra("fangle");
        // The content extra may be absent. In that case TextUtils.isEmpty treats the null as
        // empty, and the else branch sets it as plain text.
        contentString = getIntent().getStringExtra("content");
        if (fangleEntity != null) {
            initViews();
            showDetailInfo(fangleEntity);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.tv_fangle_title);
        contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        authorname = (TextView) findViewById(R.id.tv_fangle_author);
        collegename = (TextView) findViewById(R.id.tv_fangle_schname);
        time = (TextView) findViewById(R.id.tv_fangle_time);
    }

    private void showDetailInfo(final Fangle fangle) {
        title.setText(fangle.getTitle());
        String college = SelectCollegeActivity.getCollegeNameById(context, fangle.getCollege());
        if ("".equals(college)) {
            college = "所有大学";
        }
        final String name =fangle.getNickName();
        authorname.setText(name);
        collegename.setText(college);
        // createTime must have at least 19 characters, or substring throws. Only the first 19 are
        // shown.
        time.setText(fangle.getCreateTime().substring(0, 19));
        if (!TextUtils.isEmpty(contentString)) {
            if (contentString.contains("\n")) {
                // Turns lines wrapped in stars into ▲-separated, ■-wrapped segments. For example,
                // "Hi\n☆a.jpg☆\nBye" becomes "Hi▲■a.jpg■▲Bye" and splits into "Hi", "■a.jpg■" and
                // "Bye".
                if (contentString.contains("☆")) {
                    contentString = contentString.replace("\n☆", "▲■");
                    contentString = contentString.replace("☆\n", "■▲");
                }
                String[] _contentList = contentString.split("▲");
                String _contentString = "";
                for (String tmp : _contentList) {
                    // A ■-wrapped segment loses its markers. If FileTypeUtil does not report it as
                    // an image, it is placed on its own line. Otherwise it is rewrapped as
                    // "■☆name☆■", so the example gives "Hi■☆a.jpg☆■Bye".
                    if (tmp.startsWith("■") && tmp.endsWith("■")) {
                        tmp = tmp.substring(1, tmp.length() - 1);
                        if (!FileTypeUtil.isImageFileType(tmp)) {
                            tmp = "\n" + tmp + "\n";
                        } else {
                            tmp = "■☆" + tmp + "☆■";
                        }
                    }
                    _contentString += tmp;
                }
                 contentlist.clear();
                 // Splitting on ■ gives the editor view alternating items, here "Hi", "☆a.jpg☆"
                 // and "Bye". Without any ■, the whole string becomes one item.
                 if(_contentString.length() >0 && _contentString.contains("■")){
                    String[] listContentItems=_contentString.split("■");
                    for(String _str:listContentItems){
                       contentlist.add(_str);
                    }
                 }else{
                    contentlist.add(_contentString);
                  }
                 
                 contentEditText.setmContentList(contentlist);
                 contentEditText.setAutoLinkMask(Linkify.ALL);
                 contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
           }else{
                contentEditText.setText(contentString);
                contentEditText.setAutoLinkMask(Linkify.ALL);
                contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
            }
         }
      }
         
        
    @Override
    public void back(View v) {
        finish();
    }
}
