/*
 * Form for publishing a task with a title, description, reward amount, deadline and up to three
 * photos. A photo is chosen through ImageDialogHelper, passed to ClipingActivity for cropping, and
 * the saved file path goes into pathList, while a downscaled bitmap for the grid is added to
 * bitmapList on a worker thread. After that thread adds the bitmap, it posts to handler, which
 * refreshes the grid. Submitting first checks that a payment password exists, then validates the
 * fields and opens PasswordDialog. Its confirm callback collects the fields and calls subTask,
 * which builds the upload parameters from pathList.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.utils.ImageDialogHelper;
import com.brabeno.app.xiaoli.utils.PaySetPasswordUtil;
import com.brabeno.app.xiaoli.utils.TokenHelper;
import com.brabeno.app.xiaoli.view.DateTimePickerDialog;
import com.brabeno.app.xiaoli.view.GetDateTimeListener;
import com.brabeno.app.xiaoli.view.PasswordDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * P2PTaskAddActivity 发任务
 */
public class P2PTaskAddActivity extends NormalActivity implements AdapterView.OnItemClickListener, PasswordDialog.OnPasswordDialogConfirmListener{
    private static final String TAG = "P2PTaskAddActivity";
    private EditText title_et;
    private EditText description_et;
    private GridView photo_Gv;
    private EditText payment_et;
    private TextView recharge_bt;
    private LinearLayout overdue_li;
    private TextView overdue_tv;
    private TextView rule_tv;
    private Button sub_bt;
    private PhotoGridViewAdapter adapter;
    private ImageDialogHelper imageDialogHelper;

    /**
     * Camera output path, computed once in init and handed to ImageDialogHelper. onActivityResult
     * reuses it as the file a camera pick produced, so every capture in one activity instance uses
     * the same name.
     */
    protected String _path;
    /**
     * Request code for the crop screen; the album/camera pick is matched by the literal 2.
     */
    protected int CROP_PICTURE = 3;
    private String imageUrl = "";
    private String savePath;
    private ArrayList<String> pathList = new ArrayList<>();//图片路径
    private ArrayList<Bitmap> bitmapList = new ArrayList<>(); //本地图片展示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_ptask_add);
        init();
    }

    public void init(){
        // The timestamp in the file name is fixed when init runs, not when a photo is taken.
        _path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName();
        imageDialogHelper = new ImageDialogHelper(this,_path);
        adapter = new PhotoGridViewAdapter(this);
        prepareView();
    }

    public void prepareView(){
        setTitle("发任务");  //设置标题
        photo_Gv = (GridView) findViewById(R.id.photo_Gv);
        photo_Gv.setAdapter(adapter);
        photo_Gv.setSelector(new ColorDrawable(0));
        photo_Gv.setOnItemClickListener(this);
        title_et = (EditText) findViewById(R.id.title_et);
        description_et = (EditText) findViewById(R.id.description_et);
        payment_et = (EditText) findViewById(R.id.payment_et);
        recharge_bt = (TextView) findViewById(R.id.recharge_bt);
        recharge_bt.setOnClickListener(this);
        overdue_li = (LinearLayout) findViewById(R.id.overdue_li);
        overdue_li.setOnClickListener(this);
        overdue_tv = (TextView) findViewById(R.id.overdue_tv);
        overdue_tv.setText("");
        rule_tv = (TextView) findViewById(R.id.rule_tv);
        rule_tv.setOnClickListener(this);
        sub_bt = (Button) findViewById(R.id.sub_bt);
        sub_bt.setOnClickListener(this);
    }


    //照片文件命名
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted so its letters are copied literally rather than read as pattern letters.
        // The name has second resolution, giving a form like IMG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the album/camera pick. Only RESULT_OK is handled, so a cancelled pick
        // does nothing.
        if (requestCode == 2) {
            switch (resultCode) {
                case RESULT_OK:
                    String img_path= "";
                    if(imageDialogHelper.isAlbum() && data != null){
                        //相册，选择图片路径
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA };
                        // Resolves the returned content Uri to a file path by reading the
                        // MediaStore DATA column of the first row.
                        Cursor actualimagecursor = managedQuery(uri, proj, null, null,
                                null);
                        int actual_image_column_index = actualimagecursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        img_path = actualimagecursor
                                .getString(actual_image_column_index);
                    }else{
                        //相机  图片路径
                        File file = new File(_path);
                        Uri u = Uri.fromFile(file);
                        // When the source is not the album, or data is null, the image is assumed
                        // to be at _path.
                        img_path = _path;
                    }

                    // An empty path means nothing usable was chosen; it is reported with the
                    // no-memory-card toast instead of opening the crop screen.
                    if (!TextUtils.isEmpty(img_path)) {
                        // The crop screen reads this path from its "bitmap" extra and answers with
                        // CROP_PICTURE and a "data" path.
                        Intent intent = new Intent(this, ClipingActivity.class);
                        intent.putExtra("bitmap", img_path);
                        //开始剪裁页面
                        startActivityForResult(intent, CROP_PICTURE);
                    }else{
                        showCustomToast("该手机没有内存卡,暂时不支持更改图片");
                    }
                    break;
            }
        }else if(requestCode == CROP_PICTURE && resultCode == RESULT_OK && data != null){
            savePath = data.getStringExtra("data");
            if (savePath == null) {
                showCustomToast("获取图片失败");
                return;
            }
            // The path is stored immediately on the main thread, but the grid grows only once the
            // worker thread has added the bitmap and handler has run.
            pathList.add(savePath);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap =revitionImageSize(savePath);
                        bitmapList.add(bitmap);
                        Message message = new Message();
                        message.what = 1;
                        // handler was created on the main thread with the activity, so the adapter
                        // is refreshed there rather than on this worker thread.
                        handler.sendMessage(message);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

    }

    /**
     * Message 1 means bitmapList has grown and the grid must redraw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Shows the publish-failed toast for any message it receives, whatever its what value.
     */
    Handler errorhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showCustomToast("发布失败");
        }
    };

    /**
     * Decodes in two passes. The first reads only the size, then the file is reopened because the
     * stream has been consumed. Shift i grows until both sides fit within 1000 pixels. Example:
     * 4000×3000 fails at i=0 and i=1 (2000×1500), and passes at i=2 (1000×750), giving
     * inSampleSize 4.
     */
    private Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        // When the size pass cannot read the file, BitmapFactory leaves outWidth and outHeight at
        // -1. -1 >> 0 is -1, so the loop stops at i = 0.
        while (true) {
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                break;
            }
            i += 1;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // 2 to the power i, the same value as 1 << i.
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_bt: //充值
                break;
            case R.id.overdue_li: //时限
                setOverdueDate();
                break;
            case R.id.rule_tv: //规则
                // Opens the publishing-rules page in SettingPolicyActivity, passing the page
                // address and title as the "addr" and "title" extras.
                Intent webIntent = new Intent(this, SettingPolicyActivity.class);
                webIntent.putExtra("addr", "http://203.0.113.10/umiweb/taskpubrole/index");
                webIntent.putExtra("title","校里任务发布规则");
                startActivity(webIntent);
                break;
            case R.id.sub_bt: //提交 发布
                isSetPayPwd(); //输入密码
                break;
            case R.id.btnBack: //返回
                onBackPressed();
                break;
        }
    }

    /**
     * The callback runs with the password status. When no payment password is set nothing happens
     * here. Title, amount and deadline must be non-empty, but the description is not checked. exp
     * is empty both when no deadline was picked and when the text does not parse.
     */
    private void isSetPayPwd(){
        PaySetPasswordUtil.isSetPayPwd(this, new PaySetPasswordUtil.IsSetPayPwdListener() {
            @Override
            public void isSetPayPwd(boolean isSetPayPwd) {
                LogForYJP.d("ddd", "是否设置了支付密码---》 " + isSetPayPwd);
                if(isSetPayPwd){
                    String desc = title_et.getText().toString();
                    String pay = payment_et.getText().toString();
                    String exp = changeUnix(overdue_tv.getText().toString());
                    if(desc == null || desc.equals("") || pay == null || pay.equals("") || exp ==null || exp.equals("")){
                        showCustomToast("亲，请先把内容填写完整哦!");
                        return;
                    }
                    // The amount is read as a whole number. Only amounts above zero open
                    // PasswordDialog, which gets the amount and this activity as its confirm
                    // listener.
                    if( Long.valueOf(pay) > 0){
                        new PasswordDialog(P2PTaskAddActivity.this, pay, P2PTaskAddActivity.this);
                    }else {
                        showCustomToast("亲，悬赏金额要大于0哦!");
                    }
                }
            }
        });
    }

    //点击的位置
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trailing add cell, whose position equals bitmapList.size(), opens the picker.
        // With three photos the grid has positions 0 to 2 and no add cell, so no further photo can
        // be picked.
        if (position == bitmapList.size()) {
            imageDialogHelper.popupSectionDialog( );
        }
    }

    //时间字符串 转 时间戳
    private String changeUnix(String time){
        // The deadline text must match "yyyy.MM.dd HH:mm". Otherwise the exception is printed and
        // the empty string returned, which the submit check treats as a missing field.
        String str = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        try {
            Date d = sdf.parse(time);
            str = String.valueOf(DateUtils.getLongDate(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    //时效
    private void setOverdueDate(){
        // The picker starts from the current time after a round trip through DATE_FORMAT_DAY_TASK,
        // which drops anything that pattern does not keep. Its upper bound is one year from now.
        Calendar startCalendar = Calendar.getInstance();
        Calendar showCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.set(1900, 1, 1, 0, 0);
        endCalendar.add(Calendar.YEAR, 1);
        //设置当前的时间
        String dateString = DateUtils.getStringDate(new Date(),DateUtils.DATE_FORMAT_DAY_TASK);
        if(!TextUtils.isEmpty(dateString)){
            Date date = DateUtils.getDateString(dateString, DateUtils.DATE_FORMAT_DAY_TASK);
            showCalendar.setTime(date);
        }
        DateTimePickerDialog dialog = new DateTimePickerDialog(this,true,false ,startCalendar ,showCalendar,endCalendar);
        dialog.setCanceledOnTouchOutside(true);
        // A time earlier than now clears the deadline text, so submit then fails the completeness
        // check.
        dialog.setGetDateTimeListener(new GetDateTimeListener() {
            @Override
            public void getDateTime(Calendar result) {
                //点击了 ok 监听事件
                //时间 判断
                if(DateUtils.getLongDate(result.getTime()) < DateUtils.getLongDate(new Date())){
                    showCustomToast("您选择已经是过去的时间了，亲");
                    overdue_tv.setText("");
                }else{
                    overdue_tv.setText(DateUtils.getStringDate(result.getTime(), DateUtils.DATE_FORMAT_DAY_TASK));
                }
            }
        });
        dialog.show();
    }


    //提交
    private void subTask(String password,String desc,String privacy,String pay,String exp){
        // A token failure is only logged, and the URL then carries no token suffix.
        String getParamString = "";
        try {
            getParamString = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //图片
        RequestParams params = new RequestParams();
        try {
            // Each stored path becomes a file part named by its index. Two photos give fkey_0 and
            // fkey_1 with fnum "2", and no photos give only fnum "0".
            for(int i=0;i<pathList.size();i++){
                File file = new File(pathList.get(i));
                LogForYJP.i(TAG, "file" + file.getName());
                params.addBodyParameter("fkey_" + i, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addQueryStringParameter("fnum",""+pathList.size());
        String requestURL = "http://203.0.113.10:80/api/v1/upload/imageupload"+getParamString;
        HttpUtils http = HttpTools.getHttpUtils();
    }


    /**
     * Grid adapter over the activity's bitmapList. It reads and edits that list and pathList
     * directly.
     */
    public class PhotoGridViewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public PhotoGridViewAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Adds one trailing add cell until three photos exist. Example: 0 photos give 1 cell,
            // 2 give 3, and 3 give 3 with no add cell.
            return bitmapList.size() < 3 ? bitmapList.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return bitmapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.photogridview_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.photo_item_iv);
                holder.deletePhoto = (ImageView) convertView.findViewById(R.id.deletePhoto);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position just past the last bitmap is the add cell; it hides the delete icon
            // because there is nothing to remove.
            if (bitmapList.size() == position) {//位置到最后面时显示默认的添加图片
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.btn_add_photo));
                holder.deletePhoto.setVisibility(View.GONE);
            } else {
                holder.image.setImageBitmap(bitmapList.get(position));
                holder.deletePhoto.setVisibility(View.VISIBLE);
                // A new listener is made on each bind so the index it holds matches the position
                // the recycled view now shows.
                holder.deletePhoto.setOnClickListener(new DeleteOnClickListener(position));
            }
            return convertView;
        }

        public class ViewHolder {

            public ImageView image;
            public ImageView deletePhoto;
        }

        public class DeleteOnClickListener implements View.OnClickListener {

            private int index;

            public DeleteOnClickListener(int index) {
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                // The same index is removed from both lists so that the path order keeps following
                // the grid order used for the fkey_ numbering.
                bitmapList.remove(index);
                pathList.remove(index);
                notifyDataSetInvalidated();
            }
        }

    }


    /**
     * Called with the password entered in PasswordDialog. The fields are read again here, so edits
     * made while the dialog was open are what get submitted.
     */
    @Override
    public void onConfirmListener(String password) {
        String desc = title_et.getText().toString();
        String privacy = description_et.getText().toString();
        String pay = payment_et.getText().toString();
        String exp = changeUnix(overdue_tv.getText().toString());
        subTask(password,desc , privacy , pay , exp);
    }

}
