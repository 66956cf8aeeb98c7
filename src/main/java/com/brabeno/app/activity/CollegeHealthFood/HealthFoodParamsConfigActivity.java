/*
 * Shows a fixed menu of parameter setting entries in a swipe menu list, and tapping a row opens
 * the screen for that entry. onCreate binds the views, sets up the title bar, fills paramMenuList
 * with eight entries and then hands that same list to MenuAdapter. The adapter draws each row from
 * its entry and attaches a click listener. That listener dispatches on the entry's own position
 * code, not on the row index. One code starts a separately installed app, or offers a download
 * page when that app is missing.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class HealthFoodParamsConfigActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton right_Button;
    @Bind(com.brabeno.app.R.id.params_config_menu_list)
    XSwipeMenuListView params_config_menu_list;

    private MenuAdapter menuAdapter;
    /**
     * The adapter holds this same list object, so this list is the menu the screen shows.
     */
    private List<GeneralMenuModule> paramMenuList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.health_food_params_config_layout);
        // Must run after setContentView and before initTitle, because until then the bound fields
        // are null.
        ButterKnife.bind(this);
        initTitle();
        // The list is filled before the adapter is attached, so no change notification is needed
        // afterwards.
        getData();
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("参数设置");
        titleTxt.setTextColor(Color.WHITE);
        // onClick only reacts to leftButton, so the hidden right button's registered listener
        // leads to no action.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(com.brabeno.app.R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        menuAdapter = new MenuAdapter(paramMenuList);
        // Both pull actions are disabled because the menu is built locally and never reloads.
        params_config_menu_list.setPullRefreshEnable(false);  //下拉刷新
        params_config_menu_list.setPullLoadEnable(false);
        params_config_menu_list.setAdapter(menuAdapter);
    }

    /**
     * Each setPosition value is a code that the row click switch dispatches on. Codes 2, 5 and 6
     * are never created, so their screens cannot be reached from this menu.
     */
    private void getData() {
        GeneralMenuModule myMenu1 = new GeneralMenuModule();
        myMenu1.setName("食材分类设置");
        myMenu1.setIcon(com.brabeno.app.R.drawable.scylflsz_icon);
        myMenu1.setPosition(1);

        GeneralMenuModule myMenu3 = new GeneralMenuModule();
        myMenu3.setName("营养元素设置表");
        myMenu3.setIcon(com.brabeno.app.R.drawable.yyysszb_icon);
        myMenu3.setPosition(3);

        GeneralMenuModule myMenu4 = new GeneralMenuModule();
        myMenu4.setName("平台食材价格参数设置");
        myMenu4.setIcon(com.brabeno.app.R.drawable.spzsyysssxs_icon);
        myMenu4.setPosition(4);

        GeneralMenuModule myMenu7 = new GeneralMenuModule();
        myMenu7.setName("餐馆销售菜谱设置");
        myMenu7.setIcon(com.brabeno.app.R.drawable.cgxscpsz_icon);
        myMenu7.setPosition(7);

        GeneralMenuModule myMenu8 = new GeneralMenuModule();
        myMenu8.setName("体重评价标准");
        myMenu8.setIcon(com.brabeno.app.R.drawable.tzpjbz_icon);
        myMenu8.setPosition(8);

        GeneralMenuModule myMenu9 = new GeneralMenuModule();
        myMenu9.setName("身体主要健康指标设置");
        myMenu9.setIcon(com.brabeno.app.R.drawable.stjczyzbzcbz_icon);
        myMenu9.setPosition(9);

        GeneralMenuModule myMenu10 = new GeneralMenuModule();
        myMenu10.setName("餐馆评价星标赋值");
        myMenu10.setIcon(com.brabeno.app.R.drawable.cgpjxbfz_icon);
        myMenu10.setPosition(10);

        GeneralMenuModule myMenu11 = new GeneralMenuModule();
        myMenu11.setName("平台菜品价格参数设置");
        myMenu11.setIcon(com.brabeno.app.R.drawable.scjclsz_icon);
        myMenu11.setPosition(11);

        // Add order sets the display order, which is codes 1, 3, 7, 8, 9, 10, 4, 11. For example,
        // the seventh row (index 6) is the code 4 entry.
        paramMenuList.add(myMenu1);
        paramMenuList.add(myMenu3);
        paramMenuList.add(myMenu7);
        paramMenuList.add(myMenu8);
        paramMenuList.add(myMenu9);
        paramMenuList.add(myMenu10);
        paramMenuList.add(myMenu4);
        paramMenuList.add(myMenu11);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the bound field, so any other view is ignored.
        if(v == leftButton){
            finish();
        }
    }
    /**
     * Inner class, so it can use the activity as context and call startActivity.
     */
    class MenuAdapter extends BaseAdapter{

        private List<GeneralMenuModule> appList;

        public MenuAdapter(List<GeneralMenuModule> appList) {
            super();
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
            // The row index serves as the id, because entries have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused, and only new rows are inflated, with no parent attached.
            if(convertView == null){
                convertView = LayoutInflater.from(HealthFoodParamsConfigActivity.this).inflate(com.brabeno.app.R.layout.health_food_params_config_item_layout, null);
            }


            ImageView app_icon = (ImageView)convertView.findViewById(com.brabeno.app.R.id.icon);  //icon
            TextView app_name = (TextView)convertView.findViewById(com.brabeno.app.R.id.name);//app名

            // Declared final so that the anonymous listener below can capture the entry for this
            // row.
            final GeneralMenuModule moduleSet = appList.get(position);

            app_icon.setBackgroundDrawable(getResources().getDrawable(
                    moduleSet.getIcon()));
            app_name.setText(moduleSet.getName());

            // The listener is replaced on every call, so a recycled row always acts for the entry
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = null;
                    // Switches on the entry's code, not the position argument. For example, row
                    // index 6 carries code 4 and opens OtherParamConfigActivity.
                    switch (moduleSet.getPosition()){
                        case 1:
                            it = new Intent(HealthFoodParamsConfigActivity.this,FoodCategoryConfigActivity.class);
                            startActivity(it);
                            break;
                        case 3:
                            it = new Intent(HealthFoodParamsConfigActivity.this,HPNEConfigActivity.class);
                            startActivity(it);
                            break;
                        case 4:
                            it = new Intent(HealthFoodParamsConfigActivity.this,OtherParamConfigActivity.class);
                            startActivity(it);
                            break;
                        case 7:
                            // If the other package is installed, its start activity is launched by
                            // an explicit component with the launcher action and category.
                            boolean isInstalled = App.isPkgInstalled("com.brabeno.app.bizcircle");
                            if(isInstalled) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                ComponentName cn = new ComponentName("com.brabeno.app.bizcircle","com.brabeno.app.bizcircle.activity.APPStartActivity");
                                intent.setComponent(cn);
                                startActivity(intent);
                            }else{
                                // When the package is missing, an alert offers a cancel button and
                                // one download button.
                                new AlertView("系统提示", "您的设备未安装商户端应用，是否去下载？", "以后再说",
                                        new String[] { "马上下载"}, null,
                                        HealthFoodParamsConfigActivity.this, AlertView.Style.Alert,
                                        new OnItemClickListener() {
                                            public void onItemClick(Object o, int position) {
                                                // Position 0 is the single download button, and it
                                                // opens the download page with ACTION_VIEW. Any
                                                // other position does nothing.
                                                switch (position) {
                                                    case 0:
                                                        String url = "http://sj.qq.com/myapp/detail.htm?apkName=com.brabeno.app.bizcircle";
                                                        Uri uri = Uri.parse(url);

                                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);

                                                        startActivity(it);
                                                        break;
                                                }
                                            }
                                        }).show();
                            }
                            break;
                        case 8:
                            it = new Intent(HealthFoodParamsConfigActivity.this,WeightStandardListActivity.class);
                            startActivity(it);
                            break;
                        case 9:
                            it = new Intent(HealthFoodParamsConfigActivity.this,HealthParamConfigActivity.class);
                            startActivity(it);
                            break;
                        case 10:
                            it = new Intent(HealthFoodParamsConfigActivity.this,BusinessRatingBarActivity.class);
                            startActivity(it);
                            break;
                        case 11:
                            it = new Intent(HealthFoodParamsConfigActivity.this,RecipePriceListActivity.class);
                            startActivity(it);
                            break;
                    }

                }
            });
            // The returned row is the recycled view or the newly inflated one, now showing this
            // entry.
            return convertView;
        }
    }

}
