/*
 * Runs a screen that receives a list of delivery time slots through the launching intent, shows a
 * date picker starting at today and a single-choice list of those slots, and returns the choice to
 * the caller. onCreate reads the slot list and binds the views before the init steps run, since
 * those steps use both. onDateChanged keeps dateTime and pickTimes in step with the picker, and
 * item clicks keep checkedList at one entry. The confirm button checks both before sending them
 * back.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessTakeoutTime;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lets the user pick a delivery day and one time slot.
 */
public class ChooseYuYueTimeDialog extends NormalActivity implements DatePicker.OnDateChangedListener{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.datepicker)
    DatePicker datepicker;
    @Bind(R.id.time_listview)
    ListView time_listview;
    @Bind(R.id.cash_tv)
    TextView cash_tv;
    @Bind(R.id.clean_tv)
    TextView clean_tv;

    /**
     * Slot list taken from the intent extra "timeList"; when it is null or empty, no adapter is
     * set.
     */
    private List<BusinessTakeoutTime> timeList;
    /**
     * Holds the selected slot; item clicks clear it before adding, so it has zero or one entry.
     */
    private List<BusinessTakeoutTime> checkedList = new ArrayList<BusinessTakeoutTime>();

    private long currentTimes;
    /**
     * Millisecond value of the picked day, which the confirm button compares against currentTimes.
     */
    private long pickTimes;
    // today plus six more days makes the seven-day window
    private final long sevenDay = 6*24*60*60*1000L;
    /**
     * Picked day as yyyy-MM-dd text, returned under the "day" extra.
     */
    private String dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_yuyue_time_layout);
        timeList = (List<BusinessTakeoutTime> ) getIntent().getSerializableExtra("timeList");
        ButterKnife.bind(this);
        initTitle();
        initDatePicker();
        initListView();
        cash_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Range check: six days is 518,400,000 ms, so a pick equal to currentTimes plus
                // that amount passes, while one a day later exceeds it and is rejected.
                if(pickTimes<currentTimes){
                    showCustomToast("只能选择当前时间或之后的日期");
                }else if(pickTimes>(currentTimes+sevenDay)){
                    showCustomToast("只能选择七日之内的日期");
                }else if(checkedList.size()==0){
                    showCustomToast("请选择时间段");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("day",dateTime);
                    // Sends the single selected slot under "time"; the size check above guarantees
                    // an entry exists.
                    intent.putExtra("time",(Serializable) checkedList.get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no day or time extras, so the caller can tell a cleared
                // choice from a confirmed one only by the missing extras.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("请选择送货日期时间");
        titleTxt.setTextSize(16);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("提现");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
        // This listener replaces the one set to this above, so the back button simply finishes the
        // screen.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDatePicker(){
        currentTimes = TimeUtils.getCurrentTimeByYMD();
        // Starting pickTimes at currentTimes lets the user confirm today without touching the
        // picker.
        pickTimes = currentTimes;
        dateTime = TimeUtils.getDateString();
        Calendar calendar = Calendar.getInstance();
        // Registers this activity as the change listener, so onDateChanged runs on every date
        // change.
        datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Reads the date from the picker itself rather than from the arguments; the time of day
        // that getInstance carries is dropped by the yyyy-MM-dd format.
        calendar.set(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateTime = sdf.format(calendar.getTime());
        pickTimes = TimeUtils.getMillSecondsByYMDStringDate(dateTime);
    }

    private void initListView(){
        // With a null or empty list no adapter is attached, so the list stays blank and no click
        // can reach the item listener.
        if(timeList!=null && timeList.size()>0){
            time_listview.setAdapter(new TimeAdapter());
        }
        time_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(checkedList.size()>0){
                    // Clearing first keeps a single selection: clicking slot 2 after slot 0 leaves
                    // only slot 2.
                    checkedList.clear();
                    initListView();
                }
                checkedList.add(timeList.get(position));
                // Setting a fresh adapter forces every row to redraw with the new checked state;
                // this also registers the click listener again each time.
                initListView();
            }
        });
    }

    class TimeAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, inflating a new one only when none is
            // available.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.select_time_item_layout, null);
            }

            CheckBox mCheckBox = ((CheckBox)convertView.findViewById(R.id.friend_item_cb));
            TextView time = ((TextView)convertView.findViewById(R.id.friend_name));

            BusinessTakeoutTime businessTakeoutTime = timeList.get(position);
            time.setText(businessTakeoutTime.getStartTime()+"-"+businessTakeoutTime.getEndTime());

            // Recycled rows keep their old checkbox state, so every branch sets it explicitly;
            // rows match the selection by id, not by position.
            if(checkedList.size()>0){
                if(businessTakeoutTime.getId().equals(checkedList.get(0).getId())){
                    mCheckBox.setChecked(true);
                }else {
                    mCheckBox.setChecked(false);
                }
            }else {
                mCheckBox.setChecked(false);
            }
            return convertView;
        }
    }

}
