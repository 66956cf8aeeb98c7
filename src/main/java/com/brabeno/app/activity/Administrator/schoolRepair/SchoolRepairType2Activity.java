/*
 * Shows a five-entry menu of repair rankings and opens SchoolRepairPie2Activity for the tapped row
 * when its index is 1 to 5. The row index is passed as "type" and the row label as "title". As in
 * the sibling screens, the title bar and list are built on the first onResume, which also reads
 * the "id" extra.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolRepairType2Activity extends NormalActivity  implements View.OnClickListener {
    /**
     * True between onCreate and the first onResume; makes the view setup run once per instance.
     */
    private boolean isOnCreate = false;
    private List<Map<String, String>> data;
    private XSwipeMenuListView listView;
    String id;
    /**
     * One row per label in display order; the array index is the click position.
     */
    private String[] name={
            "单位效率排名","受理人效率排名","维修工效率排名","单位满意度排名","个人满意度排名"
    };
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
        // Coming back from the ranking screen skips setup, so listems keeps its five rows and does
        // not grow.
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

        title.setText("维修排名");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        //右上角文本内容
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);

        //左上角文本内容
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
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
        // Created empty and not bound to the adapter.
        data = new ArrayList<Map<String, String>>();
        // Each label becomes a map with a "name" key, which SimpleAdapter binds to R.id.name.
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
                String title=(String)(((Map)parent.getItemAtPosition(position)).get("name"));
                // For example, tapping the third row (index 2) opens SchoolRepairPie2Activity with
                // type 2 and that row's label as title.
                if(position==1||position==2||position==3||position==4||position==5) {
                    startActivity(new Intent(SchoolRepairType2Activity.this,SchoolRepairPie2Activity.class).putExtra("type",position).putExtra("title",title));
                }
            }
        });
        // Hides the rl2 section of the shared layout.
        findViewById(R.id.rl2).setVisibility(View.GONE);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
            // left_button and title_lefttext share this branch and both close the screen.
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
