/*
 * Takes an image file path from the "bitmap" extra and shows a downscaled, rotated copy in a
 * ClipImageView for cropping. On submit, the cropped area is written as a JPEG file and its path
 * is returned to the caller in the "data" extra. initDate runs before findViewById because the
 * view is only given an image when the bitmap has already been decoded.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.view.ClipImageView;
import com.brabeno.app.xiaoli.utils.BitmapHelper;
import com.brabeno.app.xiaoli.utils.FileUtil;

import java.io.ByteArrayOutputStream;

/**
 * 图片裁剪
 */
public class ClipingActivity extends NormalActivity{

    private ClipImageView imageView;
    private Button backimg;
    private Button txt_submit;
    private Bitmap bitmap;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliping);
        initDate();
        findViewById();
    }

    /**
     * When the caller omits the extra, url and bitmap stay null and the crop view is shown empty.
     * Otherwise the small bitmap is rotated by the angle BitmapHelper.getBitmapDegree reports for
     * the same path.
     */
    private void initDate(){
        url = getIntent().getStringExtra("bitmap");
        if (url != null) {
            bitmap = BitmapHelper.rotateBitmapByDegree(BitmapHelper.getSmallBitmap(url), BitmapHelper.getBitmapDegree(url));
        }
    }




    /**
     * This no-argument method is separate from Activity.findViewById(int). The calls inside it
     * resolve to the int overload by their argument.
     */
    protected void findViewById() {
        backimg=(Button) findViewById(R.id.btn_back);
        backimg.setOnClickListener(this);
        txt_submit=(Button) findViewById(R.id.btn_submit);
        txt_submit.setOnClickListener(this);
        imageView = (ClipImageView)findViewById(R.id.src_pic);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // This local bitmap shadows the field and holds only the cropped region.
                Bitmap bitmap = imageView.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();
                // A null path is answered with the no-memory-card toast and finish() without
                // setResult, so the caller receives RESULT_CANCELED and no "data" extra.
                String path= FileUtil.saveFile(getResources().getString(R.string.app_name),FileUtil.getPhotoFileName(), bitmapByte);
                if (path != null) {

                    Intent intent = new Intent();
                    intent.putExtra("data", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    showCustomToast("该手机没有内存卡,暂时不支持更改图片");
                    finish();
                }

                break;
        }
    }


}
