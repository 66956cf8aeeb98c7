/*
 * Edits a two-level category tree held in a SchoolViewBean. The intent's type picks the mode: 0
 * adds a top-level entry, 1 adds a sub-entry under body[position], 2 changes the name or icon of
 * body[position], and 3 edits its subList[rightPosition]. onCreate reads the extras and initViews
 * prefills the form for that mode. The icon view opens a picker, and the url it returns is kept in
 * the url field. The commit button validates the input, changes the bean in place and finishes
 * with the whole bean as the result: code 2002 for an addition, 2003 for a top-level edit and 2004
 * for a sub-entry edit.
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
import com.brabeno.app.model.SchoolDyCreateBean;
import com.brabeno.app.model.SchoolViewBean;
import com.brabeno.app.util.ToastUtil;

public class SchoolDaoYouDialog extends NormalActivity implements View.OnClickListener {

    @Bind(R.id.school_daoyou_bigname)
    TextView schoolDaoyouBigname;
    @Bind(R.id.school_daoyou_bigname_layout)
    LinearLayout schoolDaoyouBignameLayout;
    @Bind(R.id.school_daoyou_name)
    TextView schoolDaoyouName;
    @Bind(R.id.school_daoyou_name_content)
    EditText schoolDaoyouNameContent;
    @Bind(R.id.school_daoyou_icon)
    ImageView schoolDaoyouIcon;
    @Bind(R.id.school_daoyou_commit)
    Button schoolDaoyouCommit;
    @Bind(R.id.school_daoyou_dialog)
    LinearLayout schoolDaoyouDialog;
    /**
     * The tree being edited. Commit changes it in place and sends it back whole in the result.
     */
    private SchoolViewBean schoolViewBean;
    private SchoolViewBean.BodyBean bodyBean;
    private SchoolViewBean.BodyBean.SubListBean subListBean;
    private String msg;
    /**
     * Mode chosen by the caller: 0 adds a top-level entry, 1 adds a sub-entry, 2 edits a top-level
     * entry, 3 edits a sub-entry. Any other value makes commit do nothing.
     */
    private int type = 0;
    /**
     * Index into the bean's body list, while rightPosition indexes that entry's subList. onCreate
     * overwrites both -1 starting values, and a missing extra gives 0.
     */
    private int position = -1;
    private int rightPosition = -1;
    /**
     * Icon url returned by the picker. It stays empty until an icon is chosen, and the commit
     * checks test that emptiness to demand an icon.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_school_daoyou_set_layout);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the caller has to supply a bundle of extras.
        // schoolViewBean itself may still be absent; it is null-checked before each use.
        schoolViewBean = (SchoolViewBean) getIntent().getExtras().getSerializable("schoolViewBean");
        subListBean = (SchoolViewBean.BodyBean.SubListBean) getIntent().getExtras().getSerializable("subListBean");
        msg = getIntent().getStringExtra("msg");
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        rightPosition = getIntent().getIntExtra("rightPosition", 0);
        initViews();
    }

    /**
     * Both clickable views are wired first, and then only the form for the current mode is
     * prefilled. Type 0 leaves the layout as inflated.
     */
    private void initViews() {
        schoolDaoyouIcon.setOnClickListener(this);
        schoolDaoyouCommit.setOnClickListener(this);
        // Adding a sub-entry: show the parent's name above the field, relabel the field as a
        // subcategory name, and set a hint asking for at most ten Chinese characters.
        if (type == 1) {
            if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                schoolDaoyouBignameLayout.setVisibility(View.VISIBLE);
                schoolDaoyouBigname.setText(schoolViewBean.getBody().get(position).getName());
                schoolDaoyouName.setText("小类名称");
                schoolDaoyouNameContent.setHint("请输入10个以内汉字,不能为空");
            }
        } else if (type == 2) {
            // Editing a top-level entry prefills its current name and icon. On commit, an empty
            // field or no newly picked icon keeps these values.
            if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                SchoolViewBean.BodyBean bodyBean = schoolViewBean.getBody().get(position);
                if (bodyBean != null) {
                    if (!TextUtils.isEmpty(bodyBean.getName())) {
                        schoolDaoyouNameContent.setText(bodyBean.getName());
                    }
                    if (!TextUtils.isEmpty(bodyBean.getIcon())) {
                        ImageLoader.getInstance().displayImage(bodyBean.getIcon(), schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
                    }
                }
            }
        } else if (type == 3) {
            if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                schoolDaoyouBignameLayout.setVisibility(View.VISIBLE);
                schoolDaoyouName.setText("小类名称");
                SchoolViewBean.BodyBean bodyBean = schoolViewBean.getBody().get(position);
                if (bodyBean != null) {
                    if (!TextUtils.isEmpty(bodyBean.getName())) {
                        schoolDaoyouBigname.setText(bodyBean.getName());
                    }
                    // subList is indexed here without a null check, so in type 3 the parent entry
                    // must carry a subList that contains rightPosition.
                    SchoolViewBean.BodyBean.SubListBean subListBean = bodyBean.getSubList().get(rightPosition);
                    if (subListBean != null) {
                        if (!TextUtils.isEmpty(subListBean.getName())) {
                            schoolDaoyouNameContent.setText(subListBean.getName());
                        }
                        if (!TextUtils.isEmpty(subListBean.getIcon())) {
                            ImageLoader.getInstance().displayImage(subListBean.getIcon(), schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The icon view opens the picker with request code 2001. onActivityResult accepts the
        // answer only when it comes back with result code 2002.
        if (v == schoolDaoyouIcon) {
            startActivityForResult(new Intent(this, SelectSchoolDaoyouIconActivity.class), 2001);
        }
        if (v == schoolDaoyouCommit) {
            String content = schoolDaoyouNameContent.getText().toString().trim();
            // Type 0 ignores empty content silently. A name that passes the length check still
            // needs a picked icon. The body list is only appended to after that check, so an early
            // return leaves the tree untouched.
            if (type == 0) {
                if (!TextUtils.isEmpty(content)) {
                    // A name whose getWordCount exceeds 8 is rejected with a toast, and the dialog
                    // stays open.
                    if (getWordCount(content) > 8) {
                        showCustomToast("大类名称不能超过4个字");
                    } else {
                        SchoolViewBean.BodyBean newItem = new SchoolViewBean.BodyBean();
                        newItem.setName(content);
                        if (!TextUtils.isEmpty(url)) {
                            newItem.setIcon(url);
                        } else {
                            ToastUtil.showS(this, "请设置图标");
                            return;
                        }
                        if (schoolViewBean != null && schoolViewBean.getBody() != null) {
                            schoolViewBean.getBody().add(newItem);
                        }
                        // SchoolDyCreateBean carries only the new name and icon, plus parentId for
                        // sub-entries, and is sent alongside the updated tree.
                        SchoolDyCreateBean schoolDyCreateBean = new SchoolDyCreateBean();
                        schoolDyCreateBean.setName(content);
                        schoolDyCreateBean.setIcon(url);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", schoolViewBean);
                        bundle.putSerializable("schoolDyCreateBean", schoolDyCreateBean);
                        // The new entry was appended last, so its index is size - 1. For example,
                        // with three entries before the add, body now holds four and position is
                        // 3.
                        intent.putExtra("position", schoolViewBean.getBody().size() - 1);
                        intent.putExtra("url", url);
                        intent.putExtras(bundle);
                        setResult(2002, intent);
                        finish();
                    }
                }
            } else if (type == 1) {
                //添加子类
                if (!TextUtils.isEmpty(content)) {
                    // Adding a sub-entry follows the same order: empty content does nothing, and a
                    // missing icon stops the commit before the tree changes. The parent's id then
                    // goes into the create bean as parentId.
                    SchoolViewBean.BodyBean.SubListBean subListBean = new SchoolViewBean.BodyBean.SubListBean();
                    subListBean.setName(content);
                    if (!TextUtils.isEmpty(url)) {
                        subListBean.setIcon(url);
                    } else {
                        ToastUtil.showS(this, "请设置图标");
                        return;
                    }
                    if (schoolViewBean != null && schoolViewBean.getBody() != null
                            && schoolViewBean.getBody().get(position) != null
                            && schoolViewBean.getBody().get(position).getSubList() != null) {
                        schoolViewBean.getBody().get(position).getSubList().add(subListBean);
                    }
                    SchoolDyCreateBean schoolDyCreateBean = new SchoolDyCreateBean();
                    schoolDyCreateBean.setName(content);
                    schoolDyCreateBean.setIcon(url);
                    schoolDyCreateBean.setParentId(schoolViewBean.getBody().get(position).getId());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", schoolViewBean);
                    bundle.putSerializable("schoolDyCreateBean", schoolDyCreateBean);
                    intent.putExtras(bundle);
                    // Unlike type 0, the result position here is the parent's index, not the index
                    // of the new sub-entry.
                    intent.putExtra("position", position);
                    intent.putExtra("url", url);
                    setResult(2002, intent);
                    finish();
                }
            } else if (type == 2) {
                //修改大类
                if (schoolViewBean != null && schoolViewBean.getBody() != null
                        && schoolViewBean.getBody().get(position) != null) {
                    // The entry is edited in place, so the bean sent back already contains the
                    // change. A newly picked url replaces the icon; otherwise the existing icon is
                    // kept. The commit is blocked only when the entry has neither.
                    SchoolViewBean.BodyBean newItem = schoolViewBean.getBody().get(position);
                    if (!TextUtils.isEmpty(content)) {
                        newItem.setName(content);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        newItem.setIcon(url);
                    } else {
                        if (TextUtils.isEmpty(newItem.getIcon())) {
                            ToastUtil.showS(this, "请设置图标");
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", schoolViewBean);
                    intent.putExtra("position", position);
                    intent.putExtras(bundle);
                    setResult(2003, intent);
                    finish();
                }
            } else if (type == 3) {
                if (schoolViewBean != null && schoolViewBean.getBody() != null
                        && schoolViewBean.getBody().get(position) != null) {
                    SchoolViewBean.BodyBean bodyBean = schoolViewBean.getBody().get(position);
                    if (bodyBean != null) {
                        // A sub-entry follows the same rules: non-empty content replaces its name,
                        // and an icon is required only if it has none yet.
                        SchoolViewBean.BodyBean.SubListBean subListBean = bodyBean.getSubList().get(rightPosition);
                        if (!TextUtils.isEmpty(content)) {
                            subListBean.setName(content);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            subListBean.setIcon(url);
                        } else {
                            if (TextUtils.isEmpty(subListBean.getIcon())) {
                                ToastUtil.showS(this, "请设置图标");
                                return;
                            }
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", schoolViewBean);
                        intent.putExtra("position", position);
                        // Both indices are sent back so the caller can locate the edited
                        // sub-entry.
                        intent.putExtra("rightPosition", rightPosition);
                        intent.putExtras(bundle);
                        setResult(2004, intent);
                        finish();
                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker answer with result code 2002 sets url. Any other result leaves the
        // previous choice in place.
        if (requestCode == 2001 && resultCode == 2002) {
            url = data.getStringExtra("url");
            reFreshView();
        }
    }

    /**
     * Shows the chosen icon in place of whatever initViews loaded. An empty url leaves the image
     * unchanged.
     */
    private void reFreshView() {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
        }
    }
}
