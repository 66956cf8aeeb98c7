/*
 * Shows a campus dining screen with two grids of menu entries, one for every user and one for
 * management, and opens a screen for whichever entry is tapped. onCreate binds the views, reads
 * the college id and name from the intent and sets up the title bar. A background thread then
 * checks five permissions for that college. When it finishes it posts message 100 to the handler
 * on the main thread, which builds both entry lists and attaches them to the grids through
 * AppAdapter. Each entry carries a position code that the adapter's click handler switches on to
 * pick the activity to start.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.SurroundingActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.FoodMaterialListForClientActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.MyHealthInfoActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园健康餐饮
 */
public class CollegeFoodActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.college_my_food_list)
    WrapScrollViewGridView college_my_food_list;
    @Bind(R.id.college_food_manage_list)
    WrapScrollViewGridView college_food_manage_list;
    @Bind(R.id.admin_layout)
    LinearLayout adminLayout;

    /**
     * 食材编辑
     */
    private boolean scbj;
    /**
     * 菜品解析
     */
    private boolean cpjx;
    /**
     * 一卡通分析
     */
    private boolean yktsjfx;
    /**
     * 食堂营运状态
     */
    private boolean styyzt;
    /**
     * 本校菜谱
     */
    private boolean bxcp;

    AppAdapter myFoodAdapter, foodManageAdapter;

    /**
     * Entries for the user grid. getData fills this list once, and myFoodAdapter reads it directly
     * rather than a copy.
     */
    private List<GeneralMenuModule> myFoodMenuList = new ArrayList<GeneralMenuModule>();
    /**
     * Entries for the management grid. getData adds one entry per granted permission flag, and an
     * empty list hides adminLayout.
     */
    private List<GeneralMenuModule> myFoodManageMenuList = new ArrayList<GeneralMenuModule>();

    /**
     * 学校Id
     */
    public String collegeId = "";

    /**
     * 学校名称
     */
    public String collegeName = "";

    /**
     * A Handler built with no looper argument binds to the thread that constructs the activity.
     * handleMessage therefore runs on the main thread and can touch views once the worker thread
     * is done.
     */
    private Handler mhanler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 from getPremisses is handled. getData must run before initViews,
            // because initViews hands the filled lists to the adapters and decides the admin
            // section from the management list's size. getData appends without clearing, so a
            // second message 100 would add every entry again.
            if (msg.what == 100) {
                stopProcess();
                getData();
                initViews();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up the views in it.
        // initTitle below relies on those fields being non-null.
        setContentView(R.layout.college_food_main_layout);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // default. The value goes unchanged to the permission checks and to several launched
        // screens.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        getPremisses();
    }

    private void getPremisses() {
        // The progress indicator stays up until the handler calls stopProcess after all five
        // checks.
        showProcess();
        // judgePermission runs off the main thread. The five flags are written here and read only
        // in getData after message 100 arrives, so the grids are built only after every check has
        // completed.
        new Thread() {
            @Override
            public void run() {
                scbj = judgePermission(ResourceId.REPAST_FOOD_EDIT_OPERATE, collegeId);
                cpjx = judgePermission(ResourceId.REPAST_DISHES_ANALYSIS_OPERATE, collegeId);
                yktsjfx = judgePermission(ResourceId.REPAST_CARD_ANALYSIS_OPERATE, collegeId);
                styyzt = judgePermission(ResourceId.REPAST_CANTEEN_ANALYSIS_OPERATE, collegeId);
                bxcp = judgePermission(ResourceId.REPAST_MENU_OPERATE, collegeId);
                mhanler.sendEmptyMessage(100);
            }
        }.start();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("健康餐饮");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // Forces the right button to 40 by 40 dp. It is made visible here, but initViews later
        // hides it unless the user is an admin.
        ViewGroup.LayoutParams lp = right_Button.getLayoutParams();
        lp.width = dp2px(40);
        lp.height = dp2px(40);
        right_Button.setLayoutParams(lp);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.VISIBLE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {

        // Each adapter keeps a reference to its list, so the lists must already be filled at this
        // point for the grids to show entries.
        myFoodAdapter = new AppAdapter(myFoodMenuList);
        college_my_food_list.setAdapter(myFoodAdapter);

        foodManageAdapter = new AppAdapter(myFoodManageMenuList);
        college_food_manage_list.setAdapter(foodManageAdapter);

        // Only an isAdmin value of 2 shows the settings button; any other value hides it.
        if (AppConstants.isAdmin == 2) {
            right_Button.setVisibility(View.VISIBLE);
        } else {
            right_Button.setVisibility(View.GONE);
        }

        // Example: with only cpjx and bxcp true, the management list holds positions 21 and 27,
        // its size is 2, and the admin section is shown. With all five flags false the list is
        // empty and the section is gone.
        if (myFoodManageMenuList.size() > 0) {
            adminLayout.setVisibility(View.VISIBLE);
        } else {
            adminLayout.setVisibility(View.GONE);
        }
    }

    private void getData() {
        /**
         * 餐饮美食
         */
        GeneralMenuModule myMenu1 = new GeneralMenuModule();
        myMenu1.setName("餐饮美食");
        myMenu1.setIcon(R.drawable.cyms_icon);
        // The position set on each entry is the code the adapter's click switch dispatches on, not
        // the entry's index in the grid.
        myMenu1.setPosition(1);

        /**
         * 菜品营养
         */
        GeneralMenuModule myMenu2 = new GeneralMenuModule();
        myMenu2.setName("菜品营养");
        myMenu2.setIcon(R.drawable.cpyy_icon);
        myMenu2.setPosition(2);

        /**
         * 餐饮消费
         */
        GeneralMenuModule myMenu3 = new GeneralMenuModule();
        myMenu3.setName("餐饮消费");
        myMenu3.setIcon(R.drawable.cyxf_icon);
        myMenu3.setPosition(3);

        /**
         * 我的健康
         */
        GeneralMenuModule myMenu4 = new GeneralMenuModule();
        myMenu4.setName("我的健康");
        myMenu4.setIcon(R.drawable.wdjk_icon);
        myMenu4.setPosition(4);

        /**
         * 我的餐卡
         */
        GeneralMenuModule myMenu5 = new GeneralMenuModule();
        myMenu5.setName("我的餐卡");
        myMenu5.setIcon(R.drawable.wdck_icon);
        myMenu5.setPosition(5);

        /**
         * 菜谱与营养
         */
        GeneralMenuModule myMenu6 = new GeneralMenuModule();
        myMenu6.setName("菜谱与营养");
        myMenu6.setIcon(R.drawable.bzcp_icon);
        myMenu6.setPosition(6);

        /**
         * 食材字典
         */
        GeneralMenuModule myMenu7 = new GeneralMenuModule();
        myMenu7.setName("食材字典");
        myMenu7.setIcon(R.drawable.sczd_icon);
        myMenu7.setPosition(7);

        /**
         * 食堂评价
         */
        GeneralMenuModule myMenu8 = new GeneralMenuModule();
        myMenu8.setName("食堂评价");
        myMenu8.setIcon(R.drawable.stpj_icon);
        myMenu8.setPosition(8);

        /**
         * 我的评价
         */
        GeneralMenuModule myMenu9 = new GeneralMenuModule();
        myMenu9.setName("我的评价");
        myMenu9.setIcon(R.drawable.my_comment_icon);
        myMenu9.setPosition(9);

        // Grid order follows the add order, so the entry with code 9 appears before the one with
        // code 8.
        myFoodMenuList.add(myMenu1);
        myFoodMenuList.add(myMenu3);
        myFoodMenuList.add(myMenu4);
        myFoodMenuList.add(myMenu5);
        myFoodMenuList.add(myMenu6);
        myFoodMenuList.add(myMenu7);
        myFoodMenuList.add(myMenu9);
        myFoodMenuList.add(myMenu8);

        /**
         * 食材编辑
         */
        GeneralMenuModule manageMenu0 = new GeneralMenuModule();
        manageMenu0.setName("食材编辑");
        manageMenu0.setIcon(R.drawable.sczd_icon);
        // Management codes start at 20, so they never collide with the user codes 1 to 9 in the
        // shared click switch.
        manageMenu0.setPosition(20);

        /**
         * 菜品解析
         */
        GeneralMenuModule manageMenu1 = new GeneralMenuModule();
        manageMenu1.setName("菜品解析");
        manageMenu1.setIcon(R.drawable.cpfx_icon);
        manageMenu1.setPosition(21);

        /**
         * 菜价核算
         */
        GeneralMenuModule manageMenu2 = new GeneralMenuModule();
        manageMenu2.setName("菜价核算");
        manageMenu2.setIcon(R.drawable.cjhs_icon);
        manageMenu2.setPosition(22);

        /**
         * 一卡通分析
         */
        GeneralMenuModule manageMenu3 = new GeneralMenuModule();
        manageMenu3.setName("一卡通分析");
        manageMenu3.setIcon(R.drawable.yktsjfx_icon);
        manageMenu3.setPosition(23);

        /**
         * 食材进销存
         */
        GeneralMenuModule manageMenu4 = new GeneralMenuModule();
        manageMenu4.setName("食材进销存");
        manageMenu4.setIcon(R.drawable.scjx_icon);
        manageMenu4.setPosition(24);

        /**
         * 食堂运营状态
         */
        GeneralMenuModule manageMenu5 = new GeneralMenuModule();
        manageMenu5.setName("食堂运营状态");
        manageMenu5.setIcon(R.drawable.styyzt_icon);
        manageMenu5.setPosition(25);

        /**
         * 参数设置
         */
        GeneralMenuModule manageMenu6 = new GeneralMenuModule();
        manageMenu6.setName("参数设置");
        manageMenu6.setIcon(R.drawable.food_config_icon);
        manageMenu6.setPosition(26);

        /**
         * 本校菜谱
         */
        GeneralMenuModule manageMenu7 = new GeneralMenuModule();
        manageMenu7.setName("本校菜谱");
        manageMenu7.setIcon(R.drawable.food_config_icon);
        manageMenu7.setPosition(27);

        // Each permission flag adds at most one management entry, in this order: scbj adds 20,
        // cpjx 21, yktsjfx 23, styyzt 25 and bxcp 27.
        if (scbj) {
            myFoodManageMenuList.add(manageMenu0);
        }
        if (cpjx) {
            myFoodManageMenuList.add(manageMenu1);
        }
        if (yktsjfx) {
            myFoodManageMenuList.add(manageMenu3);
        }
        if (styyzt) {
            myFoodManageMenuList.add(manageMenu5);
        }
        if (bxcp) {
            myFoodManageMenuList.add(manageMenu7);
        }
    }

    @Override
    public void onClick(View v) {
        // initTitle registered this activity as the click listener for both title buttons. The
        // right button opens the same parameter screen as management code 26.
        if (v == leftButton) {
            finish();
        } else if (v == right_Button) {
            startActivity(new Intent(this, HealthFoodParamsConfigActivity.class));
        }
    }

    /**
     * Adapter over a list of menu entries. getCount and getItem read the list directly, and
     * getItemId is simply the position.
     */
    class AppAdapter extends BaseAdapter {
        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> appList) {
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid offers one and inflates a new item only otherwise.
            // The child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollegeFoodActivity.this).inflate(R.layout.college_food_main_menu_item_layout, null);
            }
            ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
            TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
            TextView feedBackCount = (TextView) convertView.findViewById(R.id.feedback_count);
            // The count view is tagged with the current position on every bind, so a recycled view
            // carries its new position.
            feedBackCount.setTag(position);

            final GeneralMenuModule moduleSet = appList.get(position);
            // getIcon holds a drawable resource id, which is resolved here on every bind.
            app_icon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            app_name.setText(moduleSet.getName());

            // A new listener is set on every bind and captures this position's entry, so a
            // recycled view opens the screen for the entry it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (moduleSet.getPosition()) {
                        case 1://商家list
                            Intent intent = new Intent(CollegeFoodActivity.this, SurroundingActivity.class);
                            intent.putExtra("industryId", "1718e0a858504afa800d1d3d6437ca65");
                            intent.putExtra("industryName", "餐饮美食");
                            // Coordinates are added only when the user's college exists and both
                            // of its values are non-zero. Otherwise the target screen gets no
                            // location extras.
                            if (AppConstants.USERINFO.getCollege() != null
                                    && AppConstants.USERINFO.getCollege().getXxjd() != 0
                                    && AppConstants.USERINFO.getCollege().getXxwd() != 0) {
                                intent.putExtra("longitude", AppConstants.USERINFO.getCollege().getXxjd());
                                intent.putExtra("latitude", AppConstants.USERINFO.getCollege().getXxwd());
                            }
                            startActivity(intent);
                            break;
                        case 20://食材编辑
                            startActivity(new Intent(CollegeFoodActivity.this, FoodMaterialListActivity.class));
                            break;
                        case 21://菜品解析
                            startActivity(new Intent(CollegeFoodActivity.this, RecipeListActivity.class));
                            break;
                        case 22:
                            startActivity(new Intent(CollegeFoodActivity.this, RecipePriceListActivity.class));
                            break;
                        // Codes 23 and 25 pass both the college id and name, codes 8 and 27 pass
                        // only the id, and code 1 passes its own industry and location extras. The
                        // remaining codes pass no extras.
                        case 23:
                            startActivity(new Intent(CollegeFoodActivity.this, DiningCardAnalysisActivity.class)
                                    .putExtra("collegeId", collegeId)
                                    .putExtra("collegeName",collegeName));
                            break;
                        case 25:
                            startActivity(new Intent(CollegeFoodActivity.this, DiningStatusActivity.class)
                                    .putExtra("collegeId", collegeId)
                                    .putExtra("collegeName",collegeName));
                            break;
                        case 3://餐饮消费
                            startActivity(new Intent(CollegeFoodActivity.this, MyPayRecordActivity.class));
                            break;
                        case 4://我的健康
                            startActivity(new Intent(CollegeFoodActivity.this, MyHealthInfoActivity.class));
                            break;
                        case 5://我的餐卡
                            startActivity(new Intent(CollegeFoodActivity.this, MyDiningCardActivity.class));
                            break;
                        case 6://菜谱
                            startActivity(new Intent(CollegeFoodActivity.this, RecipeListClientActivity.class));
                            break;
                        case 7://食材字典
                            startActivity(new Intent(CollegeFoodActivity.this, FoodMaterialListForClientActivity.class));
                            break;
                        case 8://食堂评价
                            startActivity(new Intent(CollegeFoodActivity.this, CollegeDiningCommentActivity.class)
                                    .putExtra("collegeId", collegeId));
                            break;
                        case 9://我的评价
                            startActivity(new Intent(CollegeFoodActivity.this, DiningHallCommentListActivity.class));
                            break;
                        case 26://参数设置
                            startActivity(new Intent(CollegeFoodActivity.this, HealthFoodParamsConfigActivity.class));
                            break;
                        case 27://本校菜谱
                            startActivity(new Intent(CollegeFoodActivity.this, CollegeRecipeActivity.class)
                                    .putExtra("collegeId", collegeId));
                            break;
                        // A tapped entry whose code has no case here does nothing.
                        default:
                            break;
                    }
                }
            });

            return convertView;
        }
    }


}
