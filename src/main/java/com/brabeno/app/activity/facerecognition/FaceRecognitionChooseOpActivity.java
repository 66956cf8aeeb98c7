/*
 * Lets the user pick or take a face sample photo and sends it, resized and Base64-encoded, to
 * FaceInfoMainActivity under the extra "image". Capture works as a chain: onClick creates the
 * target file, clears the created-files list, launches the camera and starts a FileObserverTask
 * watching external storage. onActivityResult stops that watch, may swap to a larger image the
 * camera wrote elsewhere, then sends the photo and deletes it along with its MediaStore row.
 * Picked items go through deleteTemp once sent.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.utils.MediaUtils;
import vn.soltarix.mediapicker.utils.RecursiveFileObserver;

/**
 * 人脸样本选择
 */

public class FaceRecognitionChooseOpActivity extends NormalActivity {

    /**
     * Request codes that let onActivityResult tell the picker's result from the camera's.
     */
    private static final int REQ_CODE_PICKER = 100;
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 200;

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(com.brabeno.app.R.id.take_face)
    TextView take_face;
    @Bind(com.brabeno.app.R.id.take_photo)
    TextView take_photo;

    /**
     * Target file for the camera. tryCorrectPhotoFileCaptured may swap it for another file, and it
     * is nulled after the photo is sent and deleted.
     */
    private File mPhotoFileCapture;
    private RecursiveFileObserver mFileObserver;
    private FileObserverTask mFileObserverTask;
    /**
     * Filled from the observer thread while the camera runs; reset when each capture starts, so
     * files from earlier captures do not stay in it.
     */
    private List<File> mFilesCreatedWhileCapturePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.face_recognition_choose_photo_activity);
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人面样本选择");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(com.brabeno.app.R.drawable.face_in_db);
        // The right button is hidden, and onClick here has no case for its id.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {
        imageView.setOnClickListener(this);
        ImageLoader.getInstance().displayImage("drawable://2130839289", imageView);
        take_face.setOnClickListener(this);
        take_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids without a case, such as imageView's, pass through the switch with no effect here.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case com.brabeno.app.R.id.take_face:
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        .build();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Nothing happens unless some app can handle the capture intent.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                    File photoFile = mediaOptions.getPhotoFile();
                    // With no photo file from the options, a default image file is created. An
                    // IOException only prints its trace, and the null check below then decides
                    // whether the camera starts.
                    if (photoFile == null) {
                        try {
                            mPhotoFileCapture = MediaUtils.createDefaultImageFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (mPhotoFileCapture != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFileCapture));
                        // The list is cleared before launch, so only files reported during this
                        // capture reach tryCorrectPhotoFileCaptured.
                        mFilesCreatedWhileCapturePhoto = null;
                        startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_IMAGE);

                        // Watch storage for the files the camera actually writes.
                        mFileObserverTask = new FileObserverTask();
                        // The watch starts right after launch, so files the camera creates outside
                        // the requested path are still recorded.
                        mFileObserverTask.execute();
                    }
                }
                break;
            case com.brabeno.app.R.id.take_photo:
                MediaOptions.Builder builder = new MediaOptions.Builder();
                // Single selection, since only the first selected item is read in
                // onActivityResult.
                MediaOptions options = builder
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    MediaPickerActivity.open(this, REQ_CODE_PICKER, options);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the first item is resized with bounds 320 and 480, Base64-encoded and
        // sent to FaceInfoMainActivity. On IOException a retry toast appears, and deleteTemp runs
        // either way.
        if (requestCode == REQ_CODE_PICKER && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if(mMediaSelectedList != null){
                try {
                    Intent intent = new Intent(this, FaceInfoMainActivity.class).putExtra("image",
                            BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context, mMediaSelectedList.get(0).getUriOrigin(), 320, 480)));
                    startActivity(intent);
                } catch (IOException e) {
                    showCustomToast("解析失败，请重试");
                } finally{
                    deleteTemp(mMediaSelectedList.get(0));
                }
            }
        }else if (requestCode == REQUEST_CODE_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // The watch is stopped first, so no more files are appended from the observer thread
            // while the list is scanned.
            cancelFileObserverTask();
            stopWatchingFile();
            tryCorrectPhotoFileCaptured();

            if (mPhotoFileCapture != null) {
                // The degree read from the file is passed with its URI to getNewImageAndSave
                // before the photo is resized and encoded.
                int degree = MediaUtils.readPictureDegree(mPhotoFileCapture.getAbsolutePath());
                MediaUtils.getNewImageAndSave(this, Uri.fromFile(mPhotoFileCapture), degree);
                // Scan Media File
                MediaUtils.galleryAddPic(getApplicationContext(), mPhotoFileCapture);
                try {
                    Intent intent = new Intent(this, FaceInfoMainActivity.class).putExtra("image",
                            BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context, Uri.fromFile(mPhotoFileCapture), 320, 480)));
                    startActivity(intent);
                } catch (IOException e) {
                    showCustomToast("解析失败，请重试");
                } finally{
                    // Always runs. It removes the MediaStore row with this path, deletes the file
                    // and nulls the field, so the photo does not stay on the device after it is
                    // sent.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?", new String[]{mPhotoFileCapture.getAbsolutePath()});
                    mPhotoFileCapture.delete();
                    mPhotoFileCapture = null;
                }
            }
        }
    }

    /**
     * Deletes a picked item's MediaStore row and file, both by the URI path, only when getFrom()
     * returns 1.
     */
    private void deleteTemp(MediaItem meidaItem){
        if(meidaItem.getFrom() == 1){
            File file = new File(meidaItem.getUriOrigin().getPath());
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{meidaItem.getUriOrigin().getPath()});
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends any pending watch when the activity is destroyed, even if the camera result never
        // came.
        super.onDestroy();
        cancelFileObserverTask();
        stopWatchingFile();
    }

    private void cancelFileObserverTask() {
        if (mFileObserverTask != null) {
            // Cancelling leaves an already started watch running, so callers follow it with
            // stopWatchingFile.
            mFileObserverTask.cancel(true);
            mFileObserverTask = null;
        }
    }

    private void stopWatchingFile() {
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
            mFileObserver = null;
        }
    }

    // Switch to a larger image file created during the capture, if there is one.
    private void tryCorrectPhotoFileCaptured() {
        // Uses the first listed file that has an image extension, is at least as large as the
        // requested file and differs from it, and deletes the requested file. Example: the
        // requested file is 0 bytes and the list holds x.mp4 and y.jpg of 800,000 bytes. x.mp4
        // fails the extension test, y.jpg passes 800,000 >= 0, so y.jpg replaces it. Equal sizes
        // also qualify.
        if (mPhotoFileCapture != null
                && mFilesCreatedWhileCapturePhoto != null
                && mFilesCreatedWhileCapturePhoto.size() > 0) {
            long sizePhoto = mPhotoFileCapture.length();

            for (File f : mFilesCreatedWhileCapturePhoto) {
                String extension = MediaUtils.getFileExtension(f);
                if (MediaUtils.isImageExtension(extension) && f.length() >= sizePhoto && !f.equals(mPhotoFileCapture)) {
                    boolean isDeleted = mPhotoFileCapture.delete();
                    mPhotoFileCapture = f;
                    Log.i(TAG, String.format("Try correct photo file: Delete duplicate photos in [%s] [%s]", mPhotoFileCapture, isDeleted));
                    return;
                }
            }
        }
    }

    /**
     * Appends each file the observer reports, creating the list on the first event.
     */
    private RecursiveFileObserver.OnFileCreatedListener mOnFileCreatedListener = new RecursiveFileObserver.OnFileCreatedListener() {
        @Override
        public void onFileCreate(File file) {
            if (mFilesCreatedWhileCapturePhoto == null) {
                mFilesCreatedWhileCapturePhoto = new ArrayList<File>();
            }
            mFilesCreatedWhileCapturePhoto.add(file);
        }
    };

    private class FileObserverTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Does nothing if the task was cancelled first. Otherwise it reuses or creates an
            // observer on the external storage root for CREATE events and starts it.
            if (!isCancelled()) {
                if (mFileObserver == null) {
                    // We begin observing the root since the captured photo's path
                    // which is set by our parameter mPhotoFileCapture can be wrong.
                    mFileObserver = new RecursiveFileObserver(
                            Environment.getExternalStorageDirectory().getAbsolutePath(),
                            FileObserver.CREATE);
                    mFileObserver.setFileCreatedListener(mOnFileCreatedListener);
                }
                mFileObserver.startWatching();
            }
            return null;
        }
    }
}
