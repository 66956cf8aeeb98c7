/*
 * Lets the user look for other people under one of four themes, chosen by a tab whose number (1 to
 * 4) is kept in diyType and also sent to the server as the lookup type. Checking a tab shows that
 * tab's filter panel and reloads a list of suggested people into a list object that the row
 * adapter shares, so a refresh means mutating that list in place and notifying the adapter. Each
 * filter field keeps its display text as the view text and, for coded filters, the matching code
 * as the view tag; pickers started for a result and in-place selection dialogs fill both in. The
 * search button copies the current tab's fields into a preference object and passes it, with the
 * last location reading if there is one, to the advanced search screen. Location arrives
 * asynchronously through the app-wide listener and is used only once nonzero coordinates have been
 * stored.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the app's location listener so that getLocation receives the readings requested in
 * onCreate and stores them for later requests and intents.
 */
public class FindingPeopleDIYActivity extends NormalActivity implements App.YDTLocationListener {
    /**
     * Every filter widget exists four times, once per tab, and the digit suffix matches the
     * diyType value whose panel contains it; handlers choose which copy to read or write by
     * switching on diyType.
     */
    @Bind(R.id.et_nickname1)
    EditText etNickname1;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    ListView listView;
    @Bind(R.id.diy_search_top_btn)
    TextView diySearchTopBtn;
    @Bind(R.id.diy_reset_top_btn)
    TextView diyResetTopBtn;
    @Bind(R.id.tv_sex1)
    TextView tvSex1;
    @Bind(R.id.tv_college1)
    TextView tvCollege1;
    @Bind(R.id.tv_nation1)
    TextView tvNation1;
    @Bind(R.id.tv_age1)
    TextView tvAge1;
    @Bind(R.id.tv_constellation1)
    TextView tvConstellation1;
    @Bind(R.id.tv_height1)
    TextView tvHeight1;
    @Bind(R.id.tv_bloodtype1)
    TextView tvBloodtype1;
    @Bind(R.id.tv_major1)
    EditText tvMajor1;
    @Bind(R.id.tv_place1)
    TextView tvPlace1;
    @Bind(R.id.tv_distance1)
    TextView tvDistance1;
    @Bind(R.id.condition_lay2)
    LinearLayout conditionLay2;
    @Bind(R.id.et_nickname2)
    EditText etNickname2;
    @Bind(R.id.tv_sex2)
    TextView tvSex2;
    @Bind(R.id.tv_college2)
    TextView tvCollege2;
    @Bind(R.id.tv_nation2)
    TextView tvNation2;
    @Bind(R.id.tv_age2)
    TextView tvAge2;
    @Bind(R.id.tv_constellation2)
    TextView tvConstellation2;
    @Bind(R.id.tv_height2)
    TextView tvHeight2;
    @Bind(R.id.tv_bloodtype2)
    TextView tvBloodtype2;
    @Bind(R.id.tv_major2)
    TextView tvMajor2;
    @Bind(R.id.tv_place2)
    TextView tvPlace2;
    @Bind(R.id.tv_distance2)
    TextView tvDistance2;
    @Bind(R.id.condition_lay3)
    LinearLayout conditionLay3;
    @Bind(R.id.et_nickname3)
    EditText etNickname3;
    @Bind(R.id.tv_sex3)
    TextView tvSex3;
    @Bind(R.id.tv_college3)
    TextView tvCollege3;
    @Bind(R.id.tv_nation3)
    TextView tvNation3;
    @Bind(R.id.tv_age3)
    TextView tvAge3;
    @Bind(R.id.tv_constellation3)
    TextView tvConstellation3;
    @Bind(R.id.tv_height3)
    TextView tvHeight3;
    @Bind(R.id.tv_bloodtype3)
    TextView tvBloodtype3;
    @Bind(R.id.et_major3)
    EditText etMajor3;
    @Bind(R.id.tv_place3)
    TextView tvPlace3;
    @Bind(R.id.tv_distance3)
    TextView tvDistance3;
    @Bind(R.id.condition_lay4)
    LinearLayout conditionLay4;
    @Bind(R.id.et_nickname4)
    EditText etNickname4;
    @Bind(R.id.tv_sex4)
    TextView tvSex4;
    @Bind(R.id.tv_college4)
    TextView tvCollege4;
    @Bind(R.id.tv_hometown4)
    TextView tvHometown4;
    @Bind(R.id.tv_nation4)
    TextView tvNation4;
    @Bind(R.id.tv_age4)
    TextView tvAge4;
    @Bind(R.id.tv_constellation4)
    TextView tvConstellation4;
    @Bind(R.id.tv_height4)
    TextView tvHeight4;
    @Bind(R.id.tv_bloodtype4)
    TextView tvBloodtype4;
    @Bind(R.id.tv_major4)
    TextView tvMajor4;
    @Bind(R.id.tv_place4)
    TextView tvPlace4;
    @Bind(R.id.tv_distance4)
    TextView tvDistance4;
    @Bind(R.id.tv_emotion1)
    TextView tvEmotion1;
    @Bind(R.id.tv_emotion2)
    TextView tvEmotion2;
    @Bind(R.id.tv_emotion3)
    TextView tvEmotion3;
    @Bind(R.id.tv_emotion4)
    TextView tvEmotion4;
    @Bind(R.id.tv_hometown3)
    TextView tvHometown3;
    @Bind(R.id.tv_hometown2)
    TextView tvHometown2;
    @Bind(R.id.tv_hometown1)
    TextView tvHometown1;
    @Bind(R.id.tv_hobby1)
    TextView tvHobby1;
    @Bind(R.id.tv_hobby2)
    TextView tvHobby2;
    @Bind(R.id.tv_hobby3)
    TextView tvHobby3;
    @Bind(R.id.tv_hobby4)
    TextView tvHobby4;
    /**
     * Tab buttons inside rgType; the group listener in initViews draws the checked one's label in
     * white and the other three in grey.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(R.id.tv_tab_4)
    RadioButton tvTab4;
    @Bind(R.id.condition_lay1)
    LinearLayout conditionLay1;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the pickers apart only by
     * these values, so they must stay distinct from one another.
     */
    public static final int HOBBYREQUEST = 1;
    public static final int COLLEGEREQUEST = 101;
    public static final int SEXREQUEST = 0;
    public static final int PLACEREQUEST = 10;
    public static final int HOMEADDRESSREQUEST = 20;
    public static final int AGERANGEREQUEST = 201;
    /**
     * Created in initViews over mayInterestList itself, so the adapter and the network callback
     * work on the same list object.
     */
    private FindingPeopleAdapter adapter;
    /**
     * Last known position; a 0 in either coordinate is treated as having no reading, and then
     * coordinates are left out of both the list request and the search intent.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Current tab, 1 to 4. onCreate may set it from the launching intent and the tab listener
     * overwrites it on every change; result handlers, the search and reset buttons and row
     * rendering all read it at the moment they run.
     */
    private int diyType = 1;
    /**
     * Backing list for the adapter; getMayInterestList clears and refills this same object rather
     * than assigning a new list, which the adapter would never see.
     */
    private List<UserLookVo> mayInterestList = new ArrayList<>();
    public static final int MAJOR_REQUEST = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finding_people_diy);
        // Keeps the soft keyboard hidden on entry even though every panel contains text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The listener is registered before the location request starts, so getLocation is already
        // in place for the first reading that request delivers.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        ButterKnife.bind(this);
        // The tab is read before initViews because its final switch checks the matching tab
        // button; without the extra the screen opens on tab 1.
        diyType = getIntent().getIntExtra("type", 1);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The adapter keeps a reference to mayInterestList, so later clear and addAll calls on
        // that list are what the rows show after a notify.
        adapter = new FindingPeopleAdapter(mayInterestList);
        listView.setAdapter(adapter);

        //设置默认的性别和情感状态
        if (AppConstants.USERINFO.getSex() !=null  && AppConstants.USERINFO.getSex() == 1){
            // When the signed-in user's stored sex is 1, the tab 1 sex filter starts as 男 with tag
            // 0; a null or any other value takes the else branch, 女 with tag 1. The search parses
            // the tag, not the text.
            tvSex1.setText("男");
            tvSex1.setTag("0");
        }else{
            tvSex1.setText("女");
            tvSex1.setTag("1");
        }
        // The emotion filter of tab 1 starts from the first ConfigDetail row whose model is 3, as
        // returned with orderNum ordering: its value is shown and its key, as a string, becomes
        // the tag. With no rows the field is left as the layout defines it.
        List<ConfigDetail> cds = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model","3","orderNum",false);
        if(cds != null && cds.size() > 0){
            tvEmotion1.setText(cds.get(0).getValue());
            tvEmotion1.setTag(""+cds.get(0).getKey());
        }

        //设置默认的爱好和家乡
        tvHobby2.setText(AppConstants.USERINFO.getInterest());
        // Tab 4's hometown, like tab 2's interests just above, starts from the user's own profile
        // as plain text with no tag, which is enough because the search reads both fields by their
        // text.
        tvHometown4.setText(AppConstants.USERINFO.getHomeAddress());

        //根据不同的条件id显示不同的页面
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the checked tab's condition panel stays visible and only its label is
                // highlighted, and diyType is updated before the reload below so the request and
                // every later handler use the new tab.
                switch (checkedId) {
                    case R.id.tv_tab_1:
                        conditionLay1.setVisibility(View.VISIBLE);
                        conditionLay2.setVisibility(View.GONE);
                        conditionLay3.setVisibility(View.GONE);
                        conditionLay4.setVisibility(View.GONE);
                        tvTab1.setTextColor(Color.parseColor("#ffffff"));
                        tvTab2.setTextColor(Color.parseColor("#666666"));
                        tvTab3.setTextColor(Color.parseColor("#666666"));
                        tvTab4.setTextColor(Color.parseColor("#666666"));
                        diyType = 1;
                        break;
                    case R.id.tv_tab_2:
                        conditionLay1.setVisibility(View.GONE);
                        conditionLay2.setVisibility(View.VISIBLE);
                        conditionLay3.setVisibility(View.GONE);
                        conditionLay4.setVisibility(View.GONE);
                        tvTab1.setTextColor(Color.parseColor("#666666"));
                        tvTab2.setTextColor(Color.parseColor("#ffffff"));
                        tvTab3.setTextColor(Color.parseColor("#666666"));
                        tvTab4.setTextColor(Color.parseColor("#666666"));
                        diyType = 2;
                        break;
                    case R.id.tv_tab_3:
                        conditionLay1.setVisibility(View.GONE);
                        conditionLay2.setVisibility(View.GONE);
                        conditionLay3.setVisibility(View.VISIBLE);
                        conditionLay4.setVisibility(View.GONE);
                        tvTab1.setTextColor(Color.parseColor("#666666"));
                        tvTab2.setTextColor(Color.parseColor("#666666"));
                        tvTab3.setTextColor(Color.parseColor("#ffffff"));
                        tvTab4.setTextColor(Color.parseColor("#666666"));
                        diyType = 3;
                        break;
                    case R.id.tv_tab_4:
                        conditionLay1.setVisibility(View.GONE);
                        conditionLay2.setVisibility(View.GONE);
                        conditionLay3.setVisibility(View.GONE);
                        conditionLay4.setVisibility(View.VISIBLE);
                        tvTab1.setTextColor(Color.parseColor("#666666"));
                        tvTab2.setTextColor(Color.parseColor("#666666"));
                        tvTab3.setTextColor(Color.parseColor("#666666"));
                        tvTab4.setTextColor(Color.parseColor("#ffffff"));
                        diyType = 4;
                        break;
                }
                // Runs on every check change, including the one made by initViews, so opening the
                // screen already loads the suggestion list; an unmatched id skips the switch and
                // reloads with diyType unchanged.
                getMayInterestList(diyType);
            }
        });
        // Checking the button for diyType fires the listener above when it changes the group's
        // checked button, which shows that panel and loads the list; a type outside 1 to 4 checks
        // nothing here.
        switch (diyType) {
            case 1:
                tvTab1.setChecked(true);
                break;
            case 2:
                tvTab2.setChecked(true);
                break;
            case 3:
                tvTab3.setChecked(true);
                break;
            case 4:
                tvTab4.setChecked(true);
                break;
        }
    }

    /**
     * One handler for all bound views, dispatched by view id. Pickers that return through
     * onActivityResult are shared by all four tabs and write into whichever tab is current when
     * the result arrives, while the in-place dialogs are opened per tab with the exact field to
     * fill.
     */
    @Override
    @OnClick({R.id.diy_search_top_btn, R.id.diy_reset_top_btn, R.id.tv_sex1, R.id.tv_college1, R.id.tv_college2, R.id.tv_college3,R.id.tv_college4,
            R.id.tv_nation1, R.id.tv_age1, R.id.tv_constellation1, R.id.tv_height1, R.id.tv_place1, R.id.tv_distance1, R.id.tv_nation2, R.id.tv_age2,
            R.id.tv_constellation2, R.id.tv_height2, R.id.tv_place2, R.id.tv_distance2, R.id.tv_nation3, R.id.tv_age3, R.id.tv_constellation3,
            R.id.tv_height3, R.id.tv_place3, R.id.tv_distance3,R.id.tv_hobby1,R.id.tv_hobby2,R.id.tv_hobby3,R.id.tv_hobby4,R.id.tv_hometown1,R.id.tv_hometown2,R.id.tv_hometown3,
            R.id.tv_hometown4, R.id.tv_nation4, R.id.tv_age4, R.id.tv_constellation4, R.id.tv_height4, R.id.tv_place4, R.id.tv_distance4, R.id.tv_emotion1
            ,R.id.tv_emotion2, R.id.tv_emotion3,R.id.tv_emotion4,R.id.tv_sex2,R.id.tv_sex3,R.id.tv_sex4,R.id.tv_bloodtype1,R.id.tv_bloodtype2,R.id.tv_bloodtype3,R.id.tv_bloodtype4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diy_search_top_btn:
                // The nickname goes straight into the intent, trimmed, and is always present, as
                // an empty string when blank. Every other filter goes into the UserLookPreference,
                // and its setters are called only for fields that hold a value, so unset filters
                // keep the preference's defaults.
                Intent conditionIntent = new Intent(context, FindingPeopleAdvancedSearchActivity.class);
                UserLookPreference preference = new UserLookPreference();
                switch (diyType) {
                    case 1:
                        if (!TextUtils.isEmpty(etNickname1.getText().toString().trim())) {
                            conditionIntent.putExtra("nickname", etNickname1.getText().toString().trim());
                        } else {
                            conditionIntent.putExtra("nickname", "");
                        }
                        // In this screen sex tags are only ever "0", "1" or null, so a non-null
                        // tag always parses to an int.
                        if (tvSex1.getTag() != null) {
                            preference.setSex(Integer.parseInt(tvSex1.getTag().toString()));
                        }
                        // Coded filters (nation, blood type, constellation, height, emotion and
                        // college) are tested on their text but sent as their tag; age, interests,
                        // city, home address and major are sent as the visible text. A field
                        // cleared through a dialog has empty text, so its empty tag is never read.
                        if (!TextUtils.isEmpty(tvNation1.getText().toString())) {
                            preference.setNation(tvNation1.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvAge1.getText().toString())) {
                            preference.setAge(tvAge1.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvBloodtype1.getText().toString())) {
                            preference.setBloodType(tvBloodtype1.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvConstellation1.getText().toString())) {
                            preference.setConstellation(tvConstellation1.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHeight1.getText().toString())) {
                            preference.setHeight(tvHeight1.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHobby1.getText().toString())) {
                            preference.setInterest(tvHobby1.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvEmotion1.getText().toString())) {
                            preference.setEmotionStatus(tvEmotion1.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvCollege1.getText().toString())) {
                            preference.setCollegeId(tvCollege1.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvPlace1.getText().toString())) {
                            preference.setCity(tvPlace1.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvHometown1.getText().toString())) {
                            preference.setHomeAddress(tvHometown1.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvMajor1.getText().toString())) {
                            preference.setProgram(tvMajor1.getText().toString());
                        }
                        // Distance is the only filter tested on its tag, which is parsed as an int
                        // range; the check covers both the null tag left by reset and an empty
                        // one.
                        if (tvDistance1.getTag() != null && !TextUtils.isEmpty(tvDistance1.getTag().toString())) {
                            preference.setRange(Integer.parseInt(tvDistance1.getTag().toString()));
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(etNickname2.getText().toString().trim())) {
                            conditionIntent.putExtra("nickname", etNickname2.getText().toString().trim());
                        } else {
                            conditionIntent.putExtra("nickname", "");
                        }
                        if (tvSex2.getTag() != null) {
                            preference.setSex(Integer.parseInt(tvSex2.getTag().toString()));
                        }
                        if (!TextUtils.isEmpty(tvNation2.getText().toString())) {
                            preference.setNation(tvNation2.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvAge2.getText().toString())) {
                            preference.setAge(tvAge2.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvBloodtype2.getText().toString())) {
                            preference.setBloodType(tvBloodtype2.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvConstellation2.getText().toString())) {
                            preference.setConstellation(tvConstellation2.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHeight2.getText().toString())) {
                            preference.setHeight(tvHeight2.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHobby2.getText().toString())) {
                            preference.setInterest(tvHobby2.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvEmotion2.getText().toString())) {
                            preference.setEmotionStatus(tvEmotion2.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvCollege2.getText().toString())) {
                            preference.setCollegeId(tvCollege2.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvPlace2.getText().toString())) {
                            preference.setCity(tvPlace2.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvHometown2.getText().toString())) {
                            preference.setHomeAddress(tvHometown2.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvMajor2.getText().toString())) {
                            preference.setProgram(tvMajor2.getText().toString());
                        }
                        if (tvDistance2.getTag() != null && !TextUtils.isEmpty(tvDistance2.getTag().toString())) {
                            preference.setRange(Integer.parseInt(tvDistance2.getTag().toString()));
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(etNickname3.getText().toString().trim())) {
                            conditionIntent.putExtra("nickname", etNickname3.getText().toString().trim());
                        } else {
                            conditionIntent.putExtra("nickname", "");
                        }
                        if (tvSex3.getTag() != null) {
                            preference.setSex(Integer.parseInt(tvSex3.getTag().toString()));
                        }
                        if (!TextUtils.isEmpty(tvNation3.getText().toString())) {
                            preference.setNation(tvNation3.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvAge3.getText().toString())) {
                            preference.setAge(tvAge3.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvBloodtype3.getText().toString())) {
                            preference.setBloodType(tvBloodtype3.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvConstellation3.getText().toString())) {
                            preference.setConstellation(tvConstellation3.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHeight3.getText().toString())) {
                            preference.setHeight(tvHeight3.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHobby3.getText().toString())) {
                            preference.setInterest(tvHobby3.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvEmotion3.getText().toString())) {
                            preference.setEmotionStatus(tvEmotion3.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvCollege3.getText().toString())) {
                            preference.setCollegeId(tvCollege3.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvPlace3.getText().toString())) {
                            preference.setCity(tvPlace3.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvHometown3.getText().toString())) {
                            preference.setHomeAddress(tvHometown3.getText().toString());
                        }
                        // Tab 3 sends its major text through setProfessionalEmphasis where tabs 1,
                        // 2 and 4 use setProgram, and its list rows likewise show the professional
                        // emphasis field.
                        if (!TextUtils.isEmpty(etMajor3.getText().toString())) {
                            preference.setProfessionalEmphasis(etMajor3.getText().toString());
                        }
                        if (tvDistance3.getTag() != null && !TextUtils.isEmpty(tvDistance3.getTag().toString())) {
                            preference.setRange(Integer.parseInt(tvDistance3.getTag().toString()));
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(etNickname4.getText().toString().trim())) {
                            conditionIntent.putExtra("nickname", etNickname4.getText().toString().trim());
                        } else {
                            conditionIntent.putExtra("nickname", "");
                        }
                        if (tvSex4.getTag() != null) {
                            preference.setSex(Integer.parseInt(tvSex4.getTag().toString()));
                        }
                        if (!TextUtils.isEmpty(tvNation4.getText().toString())) {
                            preference.setNation(tvNation4.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvAge4.getText().toString())) {
                            preference.setAge(tvAge4.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvBloodtype4.getText().toString())) {
                            preference.setBloodType(tvBloodtype4.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvConstellation4.getText().toString())) {
                            preference.setConstellation(tvConstellation4.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHeight4.getText().toString())) {
                            preference.setHeight(tvHeight4.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvHobby4.getText().toString())) {
                            preference.setInterest(tvHobby4.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvEmotion4.getText().toString())) {
                            preference.setEmotionStatus(tvEmotion4.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvCollege4.getText().toString())) {
                            preference.setCollegeId(tvCollege4.getTag().toString());
                        }
                        if (!TextUtils.isEmpty(tvPlace4.getText().toString())) {
                            preference.setCity(tvPlace4.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvHometown4.getText().toString())) {
                            preference.setHomeAddress(tvHometown4.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvMajor4.getText().toString())) {
                            preference.setProgram(tvMajor4.getText().toString());
                        }
                        if (tvDistance4.getTag() != null && !TextUtils.isEmpty(tvDistance4.getTag().toString())) {
                            preference.setRange(Integer.parseInt(tvDistance4.getTag().toString()));
                        }
                        break;
                }
                // The preference and the tab number are added after the switch, so each tab only
                // has to fill the preference and the nickname extra.
                conditionIntent.putExtra("prefs", preference);
                conditionIntent.putExtra("diyType", diyType);
                // Coordinates are attached only when both are nonzero, that is after getLocation
                // has stored a reading; otherwise the lon and lat extras are not put at all.
                if (longitude != 0 && latitude != 0) {
                    conditionIntent.putExtra("lon", longitude);
                    conditionIntent.putExtra("lat", latitude);
                }
                startActivity(conditionIntent);
                break;
            case R.id.diy_reset_top_btn://重置
                // Reset puts the current tab back to its entry state. Tab 1 restores its sex and
                // emotion defaults, tab 2 restores the user's interests, and tab 4 restores the
                // user's home address. Other fields are emptied, and only sex, college and
                // distance have their tags cleared as well.
                switch (diyType) {
                    // Tab 1 repeats the sex and emotion defaults from initViews, including the
                    // same ConfigDetail query, so the two copies must be changed together.
                    case 1:
                        //重置1
                        if (AppConstants.USERINFO.getSex() !=null  && AppConstants.USERINFO.getSex() == 1){
                            tvSex1.setText("男");
                            tvSex1.setTag("0");
                        }else{
                            tvSex1.setText("女");
                            tvSex1.setTag("1");
                        }
                        List<ConfigDetail> cds = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model","3","orderNum",false);
                        if(cds != null && cds.size() > 0){
                            tvEmotion1.setText(cds.get(0).getValue());
                            tvEmotion1.setTag(""+cds.get(0).getKey());
                        }
                        etNickname1.setText("");
                        tvCollege1.setText("");
                        tvCollege1.setTag(null);
                        tvNation1.setText("");
                        tvAge1.setText("");
                        tvHobby1.setText("");
                        tvConstellation1.setText("");
                        tvHeight1.setText("");
                        tvBloodtype1.setText("");
                        tvMajor1.setText("");
                        tvHometown1.setText("");
                        tvPlace1.setText("");
                        tvDistance1.setText("");
                        tvDistance1.setTag(null);
                        break;
                    case 2:
                        //重置2
                        tvHobby2.setText(AppConstants.USERINFO.getInterest());
                        tvSex2.setText("");
                        tvSex2.setTag(null);
                        etNickname2.setText("");
                        tvCollege2.setText("");
                        tvCollege2.setTag(null);
                        tvNation2.setText("");
                        tvAge2.setText("");
                        tvEmotion2.setText("");
                        tvConstellation2.setText("");
                        tvHeight2.setText("");
                        tvBloodtype2.setText("");
                        tvMajor2.setText("");
                        tvHometown2.setText("");
                        tvPlace2.setText("");
                        tvDistance2.setText("");
                        tvDistance2.setTag(null);
                        break;
                    case 3:
                        //重置3
                        tvHobby3.setText("");
                        tvSex3.setText("");
                        tvSex3.setTag(null);
                        etNickname3.setText("");
                        tvCollege3.setText("");
                        tvCollege3.setTag(null);
                        tvNation3.setText("");
                        tvAge3.setText("");
                        tvEmotion3.setText("");
                        tvConstellation3.setText("");
                        tvHeight3.setText("");
                        tvBloodtype3.setText("");
                        etMajor3.setText("");
                        tvHometown3.setText("");
                        tvPlace3.setText("");
                        tvDistance3.setText("");
                        tvDistance3.setTag(null);
                        break;
                    case 4:
                        //重置4
                        tvHometown4.setText(AppConstants.USERINFO.getHomeAddress());
                        tvHobby4.setText("");
                        tvSex4.setText("");
                        tvSex4.setTag(null);
                        etNickname4.setText("");
                        tvCollege4.setText("");
                        tvCollege4.setTag(null);
                        tvNation4.setText("");
                        tvAge4.setText("");
                        tvEmotion4.setText("");
                        tvConstellation4.setText("");
                        tvHeight4.setText("");
                        tvBloodtype4.setText("");
                        tvMajor4.setText("");
                        tvPlace4.setText("");
                        tvDistance4.setText("");
                        tvDistance4.setTag(null);
                        break;
                }
                break;
            // All four sex fields open the same picker under one request code; the returned code
            // is applied to the sex field of whichever tab is current when the result comes back.
            case R.id.tv_sex1:
            case R.id.tv_sex2:
            case R.id.tv_sex3:
            case R.id.tv_sex4:
                Intent sexintent = new Intent(context,SexSelectActivity.class);
                sexintent.putExtra("REQUESTFROM", 200);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            // Emotion and nation fields call showMultipleSelectDialog with a number, 3 for emotion
            // and 2 for nation; 3 is also the model value initViews queries for the emotion
            // default.
            case R.id.tv_emotion1:
                showMultipleSelectDialog(3, tvEmotion1);
                break;
            case R.id.tv_college1:
            case R.id.tv_college2:
            case R.id.tv_college3:
            case R.id.tv_college4:
                // The college picker returns names and ids; onActivityResult shows the names and
                // keeps the ids as the tag, which the search sends as collegeId.
                Intent intent = new Intent(context, PickMultipleCollegesActivity.class);
                startActivityForResult(intent, COLLEGEREQUEST);
                break;
            case R.id.tv_hometown1:
            case R.id.tv_hometown2:
            case R.id.tv_hometown3:
            case R.id.tv_hometown4:
                // Hometown and place open the same area picker with the same extra and differ only
                // in request code, which alone decides whether the returned name lands in the
                // hometown or the place field.
                startActivityForResult(new Intent(context,SelectAreaActivity.class).putExtra("stranger","stranger"), HOMEADDRESSREQUEST);
                break;
            case R.id.tv_nation1:
                showMultipleSelectDialog(2, tvNation1);
                break;
            case R.id.tv_age1:
            case R.id.tv_age2:
            case R.id.tv_age3:
            case R.id.tv_age4:
                // The age picker's result is stored as text only, matching the search, which sends
                // the age text.
                startActivityForResult(new Intent(context, AgeRangeMultipleChoiceActivity.class), AGERANGEREQUEST);
                break;
            case R.id.tv_hobby1:
            case R.id.tv_hobby2:
            case R.id.tv_hobby3:
            case R.id.tv_hobby4:
                startActivityForResult(new Intent(context, SelectInterestActivity.class), HOBBYREQUEST);
                break;
            // Constellation, height and blood type use pairs of resource arrays: the first gives
            // the labels shown in the dialog and the second the codes that end up in the field's
            // tag.
            case R.id.tv_constellation1:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation1);
                break;
            case R.id.tv_height1:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight1);
                break;
            case R.id.tv_bloodtype1:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype1);
                break;
            case R.id.tv_place1:
            case R.id.tv_place2:
            case R.id.tv_place3:
            case R.id.tv_place4:
                startActivityForResult(new Intent(context, SelectAreaActivity.class).putExtra("stranger","stranger"), PLACEREQUEST);
                break;
            // Distance uses showSelectDialog over the range arrays rather than the multiple-choice
            // dialog; the search later parses its tag as a single int.
            case R.id.tv_distance1:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance1);
                break;
            case R.id.tv_nation2:
                showMultipleSelectDialog(2, tvNation2);
                break;
            case R.id.tv_emotion2:
                showMultipleSelectDialog(3, tvEmotion2);
                break;
            case R.id.tv_constellation2:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation2);
                break;
            case R.id.tv_height2:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight2);
                break;
            case R.id.tv_bloodtype2:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype2);
                break;
            case R.id.tv_distance2:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance2);
                break;
            case R.id.tv_nation3:
                showMultipleSelectDialog(2, tvNation3);
                break;
            case R.id.tv_emotion3:
                showMultipleSelectDialog(3, tvEmotion3);
                break;
            case R.id.tv_constellation3:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation3);
                break;
            case R.id.tv_height3:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight3);
                break;
            case R.id.tv_bloodtype3:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype3);
                break;
            case R.id.tv_distance3:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance3);
                break;
            case R.id.tv_nation4:
                showMultipleSelectDialog(2, tvNation4);
                break;
            case R.id.tv_emotion4:
                showMultipleSelectDialog(3, tvEmotion4);
                break;
            case R.id.tv_constellation4:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation4);
                break;
            case R.id.tv_height4:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight4);
                break;
            case R.id.tv_bloodtype4:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype4);
                break;
            case R.id.tv_distance4:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance4);
                break;
        }
    }

    /**
     * Called through the app-wide location listener. A null reading leaves the stored coordinates
     * untouched and starts another request, so the screen keeps asking until a reading arrives.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.i("latitude", location.getLatitude() + "");
            Log.i("longitude", location.getLongitude() + "");
        } else {
            Log.i("location", "not get location");
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    /**
     * Every branch requires RESULT_OK, so a cancelled picker changes nothing. The field written is
     * chosen by diyType at return time, not by the tab whose field was tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEXREQUEST && resultCode == Activity.RESULT_OK) {
            // The sex code arrives as an extra of any type and is turned into a string and then an
            // int: 0 and 1 set both text and tag, -1 clears both, and any other value leaves the
            // field as it was.
            String s = data.getExtras().get("KEY_SEXCODE").toString();
            int res = Integer.parseInt(s);
            switch (diyType) {
                case 1:
                    if (res == 0) {
                        tvSex1.setText("男");
                        tvSex1.setTag("0");
                    } else if (res == 1) {
                        tvSex1.setText("女");
                        tvSex1.setTag("1");
                    } else if (res == -1) {
                        tvSex1.setText("");
                        tvSex1.setTag(null);
                    }
                    break;
                case 2:
                    if (res == 0) {
                        tvSex2.setText("男");
                        tvSex2.setTag("0");
                    } else if (res == 1) {
                        tvSex2.setText("女");
                        tvSex2.setTag("1");
                    } else if (res == -1) {
                        tvSex2.setText("");
                        tvSex2.setTag(null);
                    }
                    break;
                case 3:
                    if (res == 0) {
                        tvSex3.setText("男");
                        tvSex3.setTag("0");
                    } else if (res == 1) {
                        tvSex3.setText("女");
                        tvSex3.setTag("1");
                    } else if (res == -1) {
                        tvSex3.setText("");
                        tvSex3.setTag(null);
                    }
                    break;
                case 4:
                    if (res == 0) {
                        tvSex4.setText("男");
                        tvSex4.setTag("0");
                    } else if (res == 1) {
                        tvSex4.setText("女");
                        tvSex4.setTag("1");
                    } else if (res == -1) {
                        tvSex4.setText("");
                        tvSex4.setTag(null);
                    }
                    break;
            }
        } else if (requestCode == HOBBYREQUEST && resultCode == Activity.RESULT_OK) {
            // Interests are stored as text only, which is what the search reads for the interest
            // filter.
            String hobbyValue = data.getExtras().get("KEY_HOBBYCODE").toString();
            switch (diyType) {
                case 1:
                    tvHobby1.setText(hobbyValue);
                    break;

                case 2:
                    tvHobby2.setText(hobbyValue);
                    break;
                case 3:
                    tvHobby3.setText(hobbyValue);
                    break;
                case 4:
                    tvHobby4.setText(hobbyValue);
                    break;
            }
        } else if (requestCode == COLLEGEREQUEST && resultCode == Activity.RESULT_OK) {
            // The names go to the visible text and the ids to the tag, keeping the text-and-tag
            // pairing that the search relies on for colleges.
            String collegeValue = data.getStringExtra("name");
            String collegeCode = data.getStringExtra("ids");
            switch (diyType) {
                case 1:
                    tvCollege1.setText(collegeValue);
                    tvCollege1.setTag(collegeCode);
                    break;
                case 2:
                    tvCollege2.setText(collegeValue);
                    tvCollege2.setTag(collegeCode);
                    break;
                case 3:
                    tvCollege3.setText(collegeValue);
                    tvCollege3.setTag(collegeCode);
                    break;
                case 4:
                    tvCollege4.setText(collegeValue);
                    tvCollege4.setTag(collegeCode);
                    break;
            }
        } else if (requestCode == PLACEREQUEST && resultCode == Activity.RESULT_OK) {
            // Place and hometown results use the same extra key; the request code is the only
            // thing that separates the two branches.
            String placeName = data.getExtras().get("KEY_PLACECODE").toString();
            switch (diyType) {
                case 1:
                    tvPlace1.setText(placeName);
                    break;
                case 2:
                    tvPlace2.setText(placeName);
                    break;
                case 3:
                    tvPlace3.setText(placeName);
                    break;
                case 4:
                    tvPlace4.setText(placeName);
                    break;
            }
        } else if (requestCode == HOMEADDRESSREQUEST && resultCode == Activity.RESULT_OK) {
            String HomeAddName = data.getExtras().get("KEY_PLACECODE").toString();
            switch (diyType) {
                case 1:
                    tvHometown1.setText(HomeAddName);
                    break;
                case 2:
                    tvHometown2.setText(HomeAddName);
                    break;
                case 3:
                    tvHometown3.setText(HomeAddName);
                    break;
                case 4:
                    tvHometown4.setText(HomeAddName);
                    break;
            }
        } else if (requestCode == AGERANGEREQUEST && resultCode == Activity.RESULT_OK) {
            // Age keeps only its text, since the search reads the age text and never its tag.
            String ageRangeValue = data.getStringExtra("AGERESULT");
            switch (diyType) {
                case 1:
                    tvAge1.setText(ageRangeValue);
                    break;
                case 2:
                    tvAge2.setText(ageRangeValue);
                    break;
                case 3:
                    tvAge3.setText(ageRangeValue);
                    break;
                case 4:
                    tvAge4.setText(ageRangeValue);
                    break;
            }
        }
    }

    /**
     * 发现-找人-获取可能感兴趣的人
     *
     * @param type 找人的类型,1表示情感,2表示兴趣爱好,3表示专业,4表示同乡
     */
    private void getMayInterestList(int type) {
        // Shows the progress indicator that each success, error, exception and failure path below
        // hides again.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id come from AppConstants.TOKENINFO, which must already be set whenever a
        // tab is checked, including the first check made from initViews.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        // Same rule as the search intent: coordinates are sent only when both are nonzero, so a
        // request made before the first reading goes out without them.
        if (latitude != 0 && longitude != 0) {
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
        }
        // The type parameter is the tab number passed in, which the listener always takes from
        // diyType.
        params.addQueryStringParameter("type", type + "");
        HttpUtils http = HttpTools.getHttpUtils();
        // Each tab change sends its own GET request with its own callback; responses are applied
        // in the order they arrive, and each one replaces the list contents.
        http.send(HttpRequest.HttpMethod.GET, "https://social.example:8080/api/social/user/lookup/findPersonByType", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    String result = responseInfo.result;
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 counts as success. Any other code shows the code and message
                    // in a toast and leaves the list unchanged; a 200 reply without a body also
                    // leaves the list as it was.
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray bodyobj = obj.getJSONArray("body");
                            // The body array is serialized back to a string and mapped to
                            // UserLookVo objects by the JSON helper.
                            List<UserLookVo> foundlist = JSONBuilder.getBuilder().jsonToObjects(bodyobj
                                    .toString(), UserLookVo.class);
                            stopProcess();
                            // The shared list is cleared even when the reply holds an empty array,
                            // so an empty result empties the screen; only a non-empty result is
                            // added back.
                            mayInterestList.clear();
                            if (foundlist != null && foundlist.size() > 0) {
                                mayInterestList.addAll(foundlist);
                            } else {
                                stopProcess();
                            }
                            // The adapter reads this same list object, so notifying it is enough
                            // to redraw every row with the new contents.
                            adapter.notifyDataSetChanged();
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions thrown while filling the list end here: the
                    // progress is hidden and the list stays in whatever state it had reached.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the progress; the previous list stays on screen.
                stopProcess();
            }
        });
    }

    /**
     * Row adapter over the list reference it is given, which is mayInterestList, so positions map
     * directly to indexes in that list and its size is the row count.
     */
    class FindingPeopleAdapter extends BaseAdapter {
        private List<UserLookVo> fList;

        public FindingPeopleAdapter(List<UserLookVo> findinglist) {
            this.fList = findinglist;
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Override
        public Object getItem(int position) {
            return fList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call and all child views are looked up again, whether
            // or not convertView was recycled; the holder is never stored on the view.
            ViewHolder view = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
            }
            view.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
            view.name = (TextView) convertView.findViewById(R.id.finding_item_name);
            view.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
            view.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
            view.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
            view.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
            view.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
            view.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
            view.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
            view.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);
            view.diy_type_value_tv = (TextView) convertView.findViewById(R.id.diy_type_value_tv);
            final UserLookVo ulv = fList.get(position);
            String profileUrl = ulv.getImageUrl();
            // The portrait loads asynchronously into the circular image view with the app's shared
            // portrait display options.
            ImageLoader.getInstance().displayImage(profileUrl, view.headpic,App.getPortraitImageLoaderDisplayOpition());

            String friendNameValue = ulv.getName();
            view.name.setText(friendNameValue == null ? "" : friendNameValue);
            // The info line is built from optional parts, each added only when present: age 20,
            // height 170 and a nonzero constellation code give 20岁|170cm| followed by the
            // constellation label and a space, while age 0 and height 0 leave only the
            // constellation part.
            String infos = "";
            int age = ulv.getAge();
            if (age > 0) {
                infos += age + "岁" + "|";
            }
            int height = ulv.getHeight();
            if (height > 0) {
                infos += height + "cm" + "|";
            }
            if (ulv.getConstellation() != 0) {
                infos += transValue(R.array.constellation_item, R.array.constellation_code, ulv.getConstellation
                        () + "") + " ";
            }
            view.infos.setText(infos);

            // The school line always starts with the name looked up for the row's college id plus
            // a space; the two feature strings are appended only for rows that have a member type,
            // and an empty feature adds nothing.
            String schoolinfos = "";
            String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, ulv.getCollegeId());
            schoolinfos += schoolNameValue + " ";
            // A null member type hides the icon; 1, 2 and 3 each pick their own drawable, and
            // another non-null value shows the icon without setting a drawable in this method.
            if (ulv.getUserMemberType() == null) {
                view.membertype.setVisibility(View.GONE);
            } else {
                view.membertype.setVisibility(View.VISIBLE);
                int type = ulv.getUserMemberType();
                if (type == 1) {
                    view.membertype.setBackgroundResource(R.drawable.user_student);
                } else if (type == 2) {
                    view.membertype.setBackgroundResource(R.drawable.user_employee);
                } else if (type == 3) {
                    view.membertype.setBackgroundResource(R.drawable.user_alumni);
                }

                schoolinfos += (TextUtils.isEmpty(ulv.getFeature1()) ? "" : ulv.getFeature1() + " ");
                schoolinfos += (TextUtils.isEmpty(ulv.getFeature2()) ? "" : ulv.getFeature2());
            }
            view.schoolinfos.setText(schoolinfos);

            // Sex arrives as a string: null hides the icon, a value parsing to 1 shows the female
            // drawable and any other number the male one.
            if (ulv.getSex() == null) {
                view.sex.setVisibility(View.GONE);
            } else {
                view.sex.setVisibility(View.VISIBLE);
                if (Integer.parseInt(ulv.getSex()) == 1) {
                    view.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    view.sex.setBackgroundResource(R.drawable.sexmale);
                }
            }

            // Friends (isFriend 1) get a message button that opens a private chat through RongIM
            // with the row's user id and name; everyone else gets a button that opens
            // PaperSendActivity with friendId and nickName extras.
            if (ulv.getIsFriend() == 1) {
                view.friend.setVisibility(View.VISIBLE);
                view.sendBtn.setText("发消息");
                view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
                view.sendBtn.setEnabled(true);
                view.sendBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //融云链接会话
                        RongIM.getInstance().startPrivateChat(context, ulv.getUserId(), ulv.getName());
                    }
                });
            } else {
                view.friend.setVisibility(View.GONE);
                view.sendBtn.setText("发纸条");
                //点击发送纸条
                view.sendBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent paperIntent = new Intent(context, PaperSendActivity.class);

                        paperIntent.putExtra("friendId", ulv.getUserId());
                        paperIntent.putExtra("nickName", ulv.getName());
                        startActivity(paperIntent);
                    }
                });
            }
            // This block runs after the friend block, so the user type decides the button's final
            // colour and enabled state on every row: type 0 enables it and shows the extra icon,
            // any other type greys and disables it whatever the friend status.
            if (ulv.getUserType() == 0) {
                view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
                view.sendBtn.setEnabled(true);
                view.quanquan.setVisibility(View.VISIBLE);
            } else {
                view.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
                view.sendBtn.setEnabled(false);
                view.quanquan.setVisibility(View.GONE);
            }
            view.distance.setText(ulv.getDistancePresentation());
            // The extra value line follows the activity's current diyType at draw time, not the
            // type the rows were loaded with; once the reload for a new tab notifies the adapter,
            // the rows are drawn again with the new data.
            switch (diyType) {
                case 1://情感
                    // A relationship status of 0 clears the emotion text.
                    if (ulv.getRelationshipStatus() != 0) {
                        // The status is passed as a string to transValue together with 3, the same
                        // model number used for the emotion filter.
                        String value = transValue(3, "" + ulv.getRelationshipStatus());
                        view.diy_type_value_tv.setText(value);
                    } else {
                        view.diy_type_value_tv.setText("");
                    }
                    break;
                case 2://兴趣
                    view.diy_type_value_tv.setText(ulv.getInterest());
                    break;
                case 3://专业
                    view.diy_type_value_tv.setText(ulv.getProfessionalEmphasis());
                    break;
                case 4://同乡
                    view.diy_type_value_tv.setText(ulv.getHomeAddress());
                    break;
            }
            // A row tap first calls checkUserState and opens LoginActivity when it fails. User
            // type 0 opens UserInfoActivity with fromSearch set; other types open
            // UserInfoNotQuanquanActivity with the member type turned into a string, so a null
            // member type is sent as the text null.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        //圈圈用户
                        if (ulv.getUserType() == 0) {
                            startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId",
                                    ulv.getUserId()).putExtra("fromSearch", true));
                        } else {
                            startActivity(new Intent(context, UserInfoNotQuanquanActivity.class).putExtra("userId",
                                    ulv.getUserId()).putExtra("type", ulv.getUserMemberType() + ""));
                        }

                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });

            return convertView;
        }

        /**
         * Plain holder for one row's child views, used only within a single getView call.
         */
        class ViewHolder {
            CircleImageView headpic;
            TextView name;
            TextView infos;
            TextView schoolinfos;
            TextView distance;
            TextView sendBtn;
            ImageView sex;
            ImageView membertype;
            TextView diy_type_value_tv;

            ImageView friend, quanquan;
        }
    }

    /**
     * @param arrayNames 选项列表Res
     * @param arrayCodes 选项代码Res
     * @param textView   筛选项TextView
     */
    public void showMultipleSelectDialogArray(int arrayNames, int arrayCodes, TextView textView) {
        // Opens a multiple-choice dialog over two resource arrays and writes the outcome back into
        // textView, labels as text and codes as tag. The field's current text is handed to the
        // list adapter along with both option lists.
        String[] names = getResources().getStringArray(arrayNames);
        String[] codes = getResources().getStringArray(arrayCodes);
        // Both arrays are copied element by element into lists, then cloned into the final copies
        // that the adapter receives.
        ArrayList<String> nameli = new ArrayList<>();
        int i = 0;
        for (i = 0; i < names.length; i++) {
            nameli.add(names[i]);
        }
        ArrayList<String> codeli = new ArrayList<>();
        for (i = 0; i < codes.length; i++) {
            codeli.add(codes[i]);
        }

        final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
        final ArrayList<String> cl = (ArrayList<String>) codeli.clone();

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.multiple_dropdown_list_view, null);

        // Touching outside the dialog closes it without changing the field; only the first row or
        // the submit button write back.
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();

        // Read before the adapter is built, so the adapter is given the field's value as it stood
        // when the dialog opened.
        String s = textView.getText().toString();
        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, nl, cl, s);
        listv.setAdapter(adapter);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's view tag holds the adapter's ViewHolder, whose checkbox state decides
                // which way the toggle goes.
                MultipleSelectListAdapter.ViewHolder viewHolder = null;
                viewHolder = (MultipleSelectListAdapter.ViewHolder) view.getTag();

                //点击第一项时清空筛选项并关闭对话框，其它项切换勾选状态
                if (position != 0) {
                    // For rows after the first, the selection map and checkedNum are set to the
                    // new state before the checkbox is toggled, so the adapter's bookkeeping and
                    // the visible checkbox stay in step.
                    if (!viewHolder.cb.isChecked()) {
                        adapter.getIsSelected().put(position, true);
                        adapter.checkedNum++;
                    } else {
                        adapter.getIsSelected().put(position, false);
                        adapter.checkedNum--;
                    }
                    viewHolder.cb.toggle();
                } else {

                    // Clearing sets the tag to an empty string rather than null; the search never
                    // reads it, because it first checks that the text is non-empty.
                    textView.setText("");
                    textView.setTag("");
                    dialog.dismiss();
                }
            }
        });

        TextView btn_submit = (TextView) layout.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the adapter's selected labels into the text and its selected
                // codes into the tag, then closes the dialog; the search later sends the tag for
                // these coded filters.
                textView.setText(adapter.getSelectedResult());
                textView.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }
}
