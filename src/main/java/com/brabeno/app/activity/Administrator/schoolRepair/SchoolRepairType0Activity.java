/*
 * Shows a two-entry menu of repair data categories and opens a follow-up screen for the tapped
 * row, passing the row index as "type" and its label as "title". The title bar, list and handlers
 * are built on the first onResume rather than in onCreate, and the "id" extra is read at that
 * point. Each row also gets a swipe menu with one delete item, whose handler works on the separate
 * data list.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolRepairType0Activity extends NormalActivity  implements View.OnClickListener {
    private boolean isOnCreate = false;
    /**
     * Created empty in initViews and separate from listems, which backs the adapter; the swipe
     * delete handler removes only from this list.
     */
    private List<Map<String, String>> data;
    private XSwipeMenuListView listView;
    /**
     * Read from the "id" extra on first resume; null when the starting intent has no such extra.
     */
    String id;
    /**
     * One list row per label, in this order; the array index equals the click position.
     */
    private String[] name={
            "数据统计","维修排名"
    };
    /**
     * Initialized once per instance; because initViews runs only once, rows are never added twice.
     */
    private List<Map<String,Object>> listems=new ArrayList<Map<String,Object>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.system_params_set_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guard so that coming back from a child screen does not rebuild the views or append the
        // labels to listems a second time.
        if(isOnCreate) {
            isOnCreate = false;
            id=getIntent().getStringExtra("id");
            initTitle();
            initViews();
        }
    }

    /**
     * 初始化标题布局
     */
    private void initTitle(){
        //左上角按钮
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        //标题
        TextView title = (TextView) findViewById(R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        title.setText("数据汇总");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        //右上角文本内容
        TextView right_text = (TextView) findViewById(R.id.right_text);
        // The right-hand text is cleared and hidden, and onClick has no case for it.
        right_text.setText("");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);

        //左上角文本内容
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        // Hidden, so the back action is through left_button only.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }
    /**
     * 初始化视图控件
     */
    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        /** 禁止下拉刷新 */
        listView.setPullRefreshEnable(false);
        /** 禁止上拉刷新 */
        listView.setPullLoadEnable(false);
        data = new ArrayList<Map<String, String>>();

        // Each map holds a single "name" entry, which SimpleAdapter binds to R.id.name in each
        // row.
        for(int i=0;i<name.length;i++){
            Map<String,Object> listem=new HashMap<String,Object>();
            listem.put("name",name[i]);
            listems.add(listem);
        }
        SimpleAdapter simplead=new SimpleAdapter(this,listems,R.layout.receive_type_list_item,new String[]{"name"},new int[]{R.id.name});
        listView.setAdapter(simplead);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken from the tapped row's map so the next screen receives that row's label.
                String title=(String)(((Map)parent.getItemAtPosition(position)).get("name"));
                // position is the zero-based row index: tapping the second row (index 1) starts
                // SchoolRepairTypeActivity with type 1 and that row's label as title.
                if(position==1) {
                    startActivity(new Intent(SchoolRepairType0Activity.this,SchoolRepairTypeActivity.class).putExtra("type",position).putExtra("title",title));
                }else if(position==2){
                    startActivity(new Intent(SchoolRepairType0Activity.this,SchoolRepairType2Activity.class).putExtra("type",position).putExtra("title",title));
                }

            }
        });
        // Builds one delete item per row, with a red background, a width of dp2px(90) and an 18 sp
        // white title.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is checked against data's size before removal, so an index outside the
                // list is ignored instead of throwing.
                if (position >= 0 && position < data.size()) {
                    data.remove(position);
                }
            }
        });
        // Hides the rl2 section of the shared layout, which this screen does not use.
        findViewById(R.id.rl2).setVisibility(View.GONE);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
            // Both ids close the screen through the same finish call.
            case R.id.title_lefttext:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
