/*
 * Lets the user tick student types in a list built from two parallel string-array resources, one
 * of display names and one of codes, and returns the choice with result code 1103. onCreate binds
 * the views and reads the earlier choice and the title from the intent. onResume posts getData,
 * which loads the arrays and restores the ticks. The adapter reads and writes tick state in a
 * SparseBooleanArray keyed by row position. On confirm, a ticked select-all box returns "0";
 * otherwise the comma-joined codes of the ticked rows are returned.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.UIUtil;

public class TaskSelectRoomObject extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.select_all)
    CheckBox selectAll;
    @Bind(com.brabeno.app.R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(com.brabeno.app.R.id.title_text)
    TextView titleText;

    /**
     * A value of "0" means every type. Any other value is searched with contains for each code in
     * getData.
     */
    private String choiceObject;//已选对象
    private String title;
    private String[] names;
    private String[] codes;
    /**
     * getSelected fills this in. It holds the name of the last ticked row only, so with several
     * rows ticked the caller gets one name, and with none it stays null.
     */
    private String selectObject;//已选对象文字样式
    private MyAdapter adapter;
    Handler handler = new Handler();
    /**
     * Maps row position to ticked state. A position never written reads as false.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.task_select_room_object_layout);
        ButterKnife.bind(this);
        choiceObject = getIntent().getStringExtra("choiceObject");
        title = getIntent().getStringExtra("title");
        initViews();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }else {
            titleText.setText("选房对象");
        }
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectAll.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager( this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the current message finishes. Because it runs on every resume, it re-applies
        // the intent's choice: it sets matching rows to true and leaves other entries as they are.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == leftButton){
            finish();
        }else if (view == selectAll){
            // The box has already toggled when the click arrives, so isChecked gives the new
            // state.
            if (selectAll.isChecked()){
                adapter.selectAll();
            }else {
                adapter.cancleSelectAll();
            }
        }else if (view == rightText){
            // A ticked select-all box overrides the rows and sends "0", the same value getData
            // treats as all.
            if (selectAll.isChecked()){
                Intent intent = new Intent();
                intent.putExtra("selectObject","不限");
                intent.putExtra("selectKeys","0");
                setResult(1103,intent);
                finish();
            }else {
                Intent intent = new Intent();
                // getSelected must run before the next line reads selectObject, because it is the
                // call that sets that field.
                intent.putExtra("selectKeys",adapter.getSelected());
                intent.putExtra("selectObject",selectObject);
                setResult(1103,intent);
                finish();
            }
        }
    }

    private void getData(){
        names = getResources().getStringArray(com.brabeno.app.R.array.select_student_type);
        codes = getResources().getStringArray(com.brabeno.app.R.array.select_student_type_code);
        if (!TextUtils.isEmpty(choiceObject)){
            if (choiceObject.equals("0")){
                selectAll.setChecked(true);
                adapter.selectAll();
            }else {
                for (int i = 0 ; i< codes.length ; i++){
                    // This is a substring test, so a code "1" would also match inside a choice
                    // such as "12".
                    if (choiceObject.contains(codes[i])){
                        sparseBooleanArray.put(i,true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        TextView itemName;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(com.brabeno.app.R.id.check_box);
            itemName = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_name);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.task_select_room_obj_grade_item,parent,false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // names stays null until getData has run. getItemCount then reports 0 rows, so this
            // branch is only a guard.
            if (names != null){
                String name = names[position];
                if (!TextUtils.isEmpty(name)){
                    holder.itemName.setText(name);
                }else {
                    holder.itemName.setText("");
                }
                // Holders are recycled, so each bind sets the box from the shared array and
                // replaces its listener for the new position.
                holder.checkBox.setChecked(getIfChecked(position));
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps counted as fast double clicks are ignored. Otherwise the stored
                        // state flips to match the box, which the tap has already toggled. The
                        // select-all box is not updated here.
                        if(!UIUtil.isFastDoubleClick()){
                            if (getIfChecked(position)){
                                setSelected(position, false);
                            }else {
                                setSelected(position, true);
                            }
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return names != null?names.length:0;
        }

        /** 获取某一个position是否被选中状态
         * @param positon
         * @return
         */
        private boolean getIfChecked(int positon){
            return sparseBooleanArray.get(positon);
        }

        /** 设置某一个position状态
         * @param positon
         * @param isChecked
         */
        private void setSelected(int positon, boolean isChecked){
            sparseBooleanArray.put(positon,isChecked);
        }

        public void selectAll(){
            for (int i = 0; i< names.length; i++){
                sparseBooleanArray.put(i,true);
            }
            notifyDataSetChanged();
        }

        public void cancleSelectAll(){
            for (int i = 0; i< names.length; i++){
                sparseBooleanArray.put(i,false);
            }
            notifyDataSetChanged();
        }

        /** 返回选中项的code，以逗号分隔
         * @return
         */
        public String getSelected(){
            String keys = "";
            // Codes are collected only when the two arrays line up one to one; otherwise the
            // result is an empty string.
            if (names.length == codes.length){
                for (int i =0;i< codes.length ;i++){
                    if (getIfChecked(i)){
                        selectObject = names[i];
                        keys = keys + codes[i] + ",";
                    }
                }
            }
            if (!TextUtils.isEmpty(keys)){
                // Removes the trailing comma. With codes "a", "b", "c" and rows 0 and 2 ticked,
                // "a,c," becomes "a,c".
                keys = keys.substring(0,keys.length()-1);
            }
            return keys;
        }
    }
}
