/*
 * Lets an administrator edit a list of Industry menu entries handed in by the caller, then returns
 * the edited list. onCreate reads the list, a position and a name from the launching Intent, then
 * builds the title bar and a swipe list. Each row edits its entry's sort number and active flag in
 * place. Tapping a row opens Biz_Circle_Home_Menu_AddEdit_Activity with request code 3005, and
 * onActivityResult swaps the returned Industry into the same slot. The right-hand "提交" text
 * returns the whole list under "childs", with the original position, as RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.widget.SorttEditText;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizCircleHomeMenuConfigListActivity extends NormalActivity implements View.OnClickListener{
    private Context mContext;
    private XSwipeMenuListView listView;
    private IndustryAdapter adapter;
    private List<Ad> checkAds = new ArrayList<>();
    /**
     * Replaced in onCreate by the list from the Intent. The adapter, the row listeners and the
     * result all use this one reference, so the edits made in rows are what gets returned.
     */
    private List<Industry> industryList = new ArrayList<>();
    /**
     * Index passed in by the caller. It is returned unchanged in the result under the same
     * "position" key.
     */
    private int position = 0;
    /**
     * Used only to build the title text.
     */
    private String industryName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_circle_home_menu_config_list_layout);
        mContext = this;
        // The caller must supply a Serializable List of Industry under "industry". The cast is
        // unchecked.
        industryList = (List<Industry>) getIntent().getSerializableExtra("industry");
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position",0);
        industryName = getIntent().getStringExtra("name");
        // The extras must be read first: initTitle uses industryName, and initViews creates the
        // adapter that reads industryList.
        initTitle();
        initViews();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        // A name "X" produces the title "X菜单配置".
        titleText.setText(industryName+"菜单配置");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        // The right-hand text acts as the submit button that returns the list.
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    private void initViews(){
        listView = (XSwipeMenuListView)findViewById(R.id.listview);
        // Both pull-to-refresh and load-more are turned off, because the whole list arrives in the
        // Intent.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new IndustryAdapter();
        listView.setAdapter(adapter);
        // 定义侧滑菜单
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row gets a single red "删除" (delete) swipe item, 90dp wide.
                SwipeMenuItem unpassItem = new SwipeMenuItem(
                        context);
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                unpassItem.setWidth(dp2px(90));
                unpassItem.setTitle("删除");
                unpassItem.setTitleSize(14);
                unpassItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(unpassItem);
            }
        };
        listView.setMenuCreator(creator1);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            // Submitting puts the same list object that the rows edited into the result, cast to
            // Serializable so it fits an Intent extra, along with the original position.
            case com.brabeno.app.sxsfdx.R.id.right_text:
                Intent intent = new Intent();
                intent.putExtra("childs", (Serializable) industryList);
                intent.putExtra("position",position);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies a result only when it comes from the edit screen started with 3005 and was
        // confirmed with RESULT_OK. A cancel leaves the list untouched.
        if(requestCode == 3005&&resultCode == Activity.RESULT_OK){
            Industry industry = (Industry) data.getSerializableExtra("industry");
            // This local shadows the field. It is the row index sent out in the edit Intent, so
            // the returned Industry replaces the tapped row: tapping row 2 sends 2, and the result
            // removes index 2 and inserts the new object there.
            int position = data.getIntExtra("position",0);
            industryList.remove(position);
            industryList.add(position,industry);
            // Redraws the list so the replaced row shows its new name, image and description.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads and writes the outer industryList directly and holds no data of its own.
     */
    class IndustryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return industryList.size();
        }

        @Override
        public Object getItem(int position) {
            return industryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row index as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new one only when none
            // is.
            if(convertView == null){
                convertView  = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_menu_item_layout,null);
            }

            SorttEditText sortNoEdit = (SorttEditText) convertView.findViewById(R.id.sort_no_edit);
            // The row index is stored as a tag on views that outlive one binding. The listeners
            // read the tag when an event fires, so a recycled view writes to the entry it
            // currently shows rather than an older one.
            sortNoEdit.setTag(position);
            TextView titleText = (TextView) convertView.findViewById(R.id.menu_title);
            TextView descText = (TextView) convertView.findViewById(R.id.menu_desc);
            ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            ToggleButton checkBox = (ToggleButton) convertView.findViewById(R.id.is_repeat_switch);
            checkBox.setTag(position);
            final Industry ad = industryList.get(position);
            sortNoEdit.setText(ad.getSortNo()+"");
            ImageContainer[] imgContainers = ad.getImage();
            // Shows only the large variant of the first image. With no images, or no large detail,
            // the ImageView is not set here.
            if(imgContainers!=null&&imgContainers.length>0){
                ImageDetail imageDetail = imgContainers[0].getLarge();
                if(imageDetail!=null){
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                }
            }
            titleText.setText(ad.getName());
            String description = ad.getDescription();
            // A null or empty description shows the red prompt "请设置菜单推荐语" instead; a real
            // description is drawn in grey.
            if(description == null||"".equals(description)){
                descText.setText("请设置菜单推荐语");
                descText.setTextColor(Color.RED);
            }else{
                descText.setText(ad.getDescription());
                descText.setTextColor(Color.parseColor("#999999"));

            }

            // An isActive value of 1 checks the toggle; any other value unchecks it.
            if(ad.getIsActive()==1){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            sortNoEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Non-empty text is parsed as an int and written to the tagged entry, so
                    // typing "12" sets that entry's sortNo to 12. Clearing the field leaves the
                    // old number in place. Text that Integer.parseInt cannot read throws
                    // NumberFormatException.
                    if(!s.toString().isEmpty()){
                        int tag = Integer.parseInt(sortNoEdit.getTag().toString());
                        Industry ad = industryList.get(tag);
                        ad.setSortNo(Integer.parseInt(sortNoEdit.getText().toString().trim()));
                    }
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes 1 or 0 to the isActive flag of the entry whose index is tagged on the
                    // toggle.
                    int tag = Integer.parseInt(checkBox.getTag().toString());
                    Industry ad = industryList.get(tag);
                    if(isChecked){
                        ad.setIsActive(1);
                        Log.i("checked",checkAds.toString());
                    }else{
                        ad.setIsActive(0);
                    }
                }
            });

            // A row tap sends the entry and its index to the edit screen. The edited entry comes
            // back through onActivityResult.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BizCircleHomeMenuConfigListActivity.this,Biz_Circle_Home_Menu_AddEdit_Activity.class);
                    intent.putExtra("ad",ad);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,3005);
                }
            });
            return convertView;
        }
    }
}
