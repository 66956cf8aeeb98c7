/*
 * Fills each row of an attendance list from one Attendance entry: a coloured label, the deadline
 * or the recorded time, the entry name, a status (未签到, on time, late or leaving early), the
 * address with an optional out-of-range mark, and a sign button. getView reuses rows through
 * ViewHolder and picks one of three branches from the attendance type and record type. Each branch
 * reads only the first AttendanceRecord of the entry. When that record exists and the entry has
 * fence coordinates, isValid turns them into a polygon with coordinateToLatLng and tests the
 * recorded point with the Baidu map SDK. Tapping the sign button hands the row's entry to the
 * OnItemClickListener given to the constructor.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录列表适配器
 */
public class MyAttendanceReceivedAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<Attendance> actList;
    private SimpleDateFormat formatter;
    private Context context;
    private OnItemClickListener onItemClickListener;

    private MapUtil mapUtil;


    public enum TYPE {RECEIVE, SEND}

    private TYPE type;

    /**
     * arrayList must not be null, because its size is read here. An empty list is replaced by a
     * new ArrayList, so later additions to the caller's empty list never reach the adapter. The
     * listener is called on every sign tap, so it must be set.
     */
    public MyAttendanceReceivedAdapter(Context context, List<Attendance> arrayList, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (arrayList.size() > 0) {
            this.actList = arrayList;
        } else {
            this.actList = new ArrayList<>();
        }
        this.onItemClickListener = onItemClickListener;

        this.formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws. The list must not be null,
     * because getCount reads its size.
     */
    public void updateAdapter(List<Attendance> arrayList) {
        actList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Attendance getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new view is inflated and given a holder. A recycled view already carries its
        // holder, which getTag returns below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.follow_up_attendance_list_item, parent, false);
            // ViewHolder stores itself as the view's tag
            new ViewHolder(convertView);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        // The sign button is reset to the layout's own text, captured by ViewHolder, because a
        // recycled row may still show 再次签到 from an entry that had a record.
        vh.tv_sign.setText(vh.signText);
        if (actList != null && actList.size() > 0) {

            //显示签到时间、地址。
            Attendance attendance = actList.get(position);
            // Colours are set again on every bind so a recycled row starts from the same look.
            vh.tv_time.setTextColor(Color.parseColor("#333333"));
            vh.tv_state.setTextColor(Color.parseColor("#d50a0a"));

            // These are the defaults for an entry with no record: state stays 未签到, the address has
            // no value, and isValid stays true, so no range mark is shown.
            String label = "";
            String state = "未签到";
            String address = "签到地址:暂无";
            String address2 = "";
            String item_time = "";
            String checkInTime = "";
            String signBackTime = "";
            boolean  isValid = true;
            // attendanceMin is read as minutes and split into hours and minutes, with hours past
            // 24 wrapped. For example, 510 gives 8:30, and 1530 gives 25 % 24 = 1, so 1:30.
            // Minutes are padded to two digits by DecimalFormat; hours are not.
            int attendanceMin = attendance.getAttendanceMin();
            if (attendanceMin / 60 < 24) {
                item_time = attendanceMin / 60 + ":" + new DecimalFormat("00").format(attendanceMin % 60);
            } else {
                item_time = (attendanceMin / 60) % 24 + ":" + new DecimalFormat("00").format(attendanceMin % 60);
            }

            // Type 0 is the sign-in row: a green label, the deadline shown as 早于, and lateness
            // judged from diffMin.
            if (attendance.getAttendanceType() == 0) {
                //标签。
                label = "签到";
                vh.tv_lable.setText(label);
                vh.tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);

                item_time = "(早于" + item_time + ")";

                vh.tv_time.setText(item_time);

                address2 = attendance.getGroup().getName();
                vh.tv_address2.setText("来自[" + address2 + "]");
                vh.tv_address.setText(address);
                vh.tv_state.setText(state);

                List<AttendanceRecord> attendanceRecords = attendance.getAttendanceRecords();
                //有签到数据。
                if (attendanceRecords != null && attendanceRecords.size() > 0) {

                    vh.tv_sign.setText("再次签到");

                    // Only the first record is judged, even if the entry holds several.
                    AttendanceRecord attendanceRecord = attendanceRecords.get(0);
                    int diffMin = attendanceRecord.getDiffMin();
                    //正常
                    if (diffMin <= 0) {
                        state = "正常";
                        vh.tv_state.setText(state);
                        //迟到。
                    } else if (diffMin > 0) {
                        state = "迟到";
                        state += (diffMin / 60 > 0) ? (diffMin / 60 + "小时") : "";
                        state += (diffMin % 60 > 0) ? (diffMin % 60 + "分钟") : "";
                        vh.tv_state.setText(state);
                    }

                    // The length test is on getCreateTime, the string the substring is taken
                    // from. Chars 11 to 16 are "HH:mm" in a "yyyy-MM-dd HH:mm:ss" string.
                    if (attendanceRecord.getCreateTime() != null && attendanceRecord.getCreateTime().length() > 16) {
                        checkInTime = attendanceRecord.getCreateTime().substring(11, 16) + "签到";
                        vh.tv_time.setText(checkInTime);
                    }

                    // address is only built here; it is written to tv_address after the branches,
                    // where the range mark can be added to it.
                    address = attendanceRecord.getAddress() == null ? "签到地址:" : ("签到地址:" + attendanceRecord.getAddress());
                    // Without fence coordinates, isValid keeps its true default and the address
                    // shows plainly.
                    if (attendance.getCoordinates() != null && attendance.getCoordinates().size() > 0) {
                        isValid = isValid(attendanceRecord, attendance.getCoordinates());
                    }
                }
            } else {
                //定位轨迹
                if (attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1) {

                    label = "定位轨迹";
                    vh.tv_lable.setText(label);
                    vh.tv_lable.setBackgroundResource(R.drawable.text_bg_red_all);
                    item_time = "(晚于" + item_time + ")";

                    vh.tv_time.setText(item_time);

                    address2 = attendance.getGroup().getName();
                    vh.tv_address2.setText("来自[" + address2 + "]");
                    vh.tv_address.setText(address);
                    vh.tv_state.setText(state);

                    List<AttendanceRecord> attendanceRecords = attendance.getAttendanceRecords();
                    //有签到数据。
                    if (attendanceRecords != null && attendanceRecords.size() > 0) {

                        vh.tv_sign.setText("再次签到");

                        AttendanceRecord attendanceRecord = attendanceRecords.get(0);
                        int diffMin = attendanceRecord.getDiffMin();
                        //正常
                        if (diffMin <= 0) {
                            state = "正常";
                            vh.tv_state.setText(state);
                            //迟到。
                        } else if (diffMin > 0) {
                            state = "迟到";
                            state += (diffMin / 60 > 0) ? (diffMin / 60 + "小时") : "";
                            state += (diffMin % 60 > 0) ? (diffMin % 60 + "分钟") : "";
                            vh.tv_state.setText(state);
                        }

                        if (attendanceRecord.getCreateTime() != null && attendanceRecord.getCreateTime().length() > 16) {
                            checkInTime = attendanceRecord.getCreateTime().substring(11, 16) + "签到";
                            vh.tv_time.setText(checkInTime);
                        }

                        address = attendanceRecord.getAddress() == null ? "签到地址:" : ("签到地址:" + attendanceRecord.getAddress());
                        if (attendance.getCoordinates() != null && attendance.getCoordinates().size() > 0) {
                            isValid = isValid(attendanceRecord, attendance.getCoordinates());
                        }
                    }

                } else {
                    //下班签退
                    label = "下班签退";
                    // Every other combination lands here as sign-out with an orange label,
                    // including type 1 with any other record type and any type other than 0 or 1.
                    vh.tv_lable.setText(label);
                    vh.tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                    item_time = "(晚于" + item_time + ")";

                    vh.tv_time.setText(item_time);

                    address2 = attendance.getGroup().getName();
                    vh.tv_address2.setText("来自[" + address2 + "]");
                    vh.tv_address.setText(address);
                    vh.tv_state.setText(state);

                    List<AttendanceRecord> attendanceRecords = attendance.getAttendanceRecords();
                    //有签到数据。
                    if (attendanceRecords != null && attendanceRecords.size() > 0) {

                        vh.tv_sign.setText("再次签到");

                        AttendanceRecord attendanceRecord = attendanceRecords.get(0);
                        int diffMin = attendanceRecord.getDiffMin();
                        //正常
                        if (diffMin >= 0) {
                            state = "正常";
                            vh.tv_state.setText(state);
                            //早退。
                        } else if (diffMin < 0) {
                            state = "早退";
                            state += (-diffMin / 60 > 0) ? ((-diffMin) / 60 + "小时") : "";
                            state += (-diffMin % 60 > 0) ? ((-diffMin) % 60 + "分钟") : "";
                            vh.tv_state.setText(state);
                        }

                        if (attendanceRecord.getCreateTime() != null && attendanceRecord.getCreateTime().length() > 16) {
                            // The same "HH:mm" slice as the sign-in branch, but with 签退 appended.
                            signBackTime = attendanceRecord.getCreateTime().substring(11, 16) + "签退";
                            vh.tv_time.setText(signBackTime);
                        }

                        address = attendanceRecord.getAddress() == null ? "签到地址:" : ("签到地址:" + attendanceRecord.getAddress());
                        if (attendance.getCoordinates() != null && attendance.getCoordinates().size() > 0) {
                            isValid = isValid(attendanceRecord, attendance.getCoordinates());
                        }
                    }

                }

            }


            // The name is read for every branch and shown whether or not a record exists.
            String item_name = actList.get(position).getName();

            vh.tv_name.setText(item_name);

            // When the point is outside the fence, the address is drawn as HTML in dark grey with
            // a red 范围外 suffix. Otherwise it is set as plain text.
            if(isValid){
                vh.tv_address.setText(address);
            }else{
                String h1 = "<font color='#333333'>"+address+"</font>";
                String h2 = "   <font color='#ff0000'>(范围外)</font>";
                vh.tv_address.setText(Html.fromHtml(h1+h2));
            }
        }

        // The listener is set anew on every bind so a reused view does not keep a stale one. It
        // hands over the tapped row's attendance alone, as the first of the list, with 0.
        vh.tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AttendanceList attendanceList = new AttendanceList();
                attendanceList.setAttendanceList(actList.subList(position, position + 1));
                onItemClickListener.onClick(attendanceList, 0);
            }
        });

        return convertView;
    }

    /**
     * @param attendanceRecord 签到记录。
     * @param coordinates      签到区域坐标列表。
     * @return 是否在签到范围内。
     */
    private boolean isValid(AttendanceRecord attendanceRecord, List<Coordinate> coordinates) {
        // Starts false, so a null or empty coordinate list counts as out of range; getView only
        // calls this with a non-empty list. The polygon's vertices follow list order, and the
        // record's latitude and longitude form the tested point.
        boolean isValid = false;
        if (coordinates != null && coordinates.size() > 0) {
            List<LatLng> polygon = coordinateToLatLng(coordinates);
            LatLng latLng = new LatLng(attendanceRecord.getLatitude(), attendanceRecord.getLongitude());
            isValid = SpatialRelationUtil.isPolygonContainsPoint(polygon, latLng);
        }
        return isValid;
    }

    /**
     * 将region中所有组成地理围栏的点坐标保存到一个数组中，用以生成地理围栏
     */
    public List<LatLng> coordinateToLatLng(List<Coordinate> coordinateList) {
        // Makes one LatLng per Coordinate in the same order, so the list order sets the fence
        // outline. Null or empty input gives an empty list. The method reads no adapter state.
        List<LatLng> points = new ArrayList<>();
        if (coordinateList != null && coordinateList.size() > 0) {
            for (Coordinate coordinate : coordinateList) {
                LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                points.add(latLng);
            }
        }
        return points;
    }


    /**
     * Looks up the row's views once per inflated view. signText keeps the sign button's layout
     * text so getView can restore it before each bind.
     */
    class ViewHolder {
        TextView tv_lable;
        TextView tv_name;
        TextView tv_time;
        TextView tv_state;
        TextView tv_sign;
        TextView tv_address;
        TextView tv_address2;
        CharSequence signText;

        public ViewHolder(View v) {
            tv_lable = (TextView) v.findViewById(R.id.tv_lable);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_state = (TextView) v.findViewById(R.id.tv_state);
            tv_sign = (TextView) v.findViewById(R.id.tv_sign);
            tv_address = (TextView) v.findViewById(R.id.tv_address);
            tv_address2 = (TextView) v.findViewById(R.id.tv_address2);
            signText = tv_sign.getText();

            v.setTag(this);
        }
    }

    /**
     * position is an index into the given attendanceList; this adapter always sends a one-entry
     * list with 0.
     */
    public interface OnItemClickListener {
        public void onClick(AttendanceList attendanceList, int position);
    }
}
