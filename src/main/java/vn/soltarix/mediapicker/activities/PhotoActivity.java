/*
 * Displays a photo through a PhotoFragment and offers two ways to save it. The intent's "photo"
 * Uri and optional "thumbnail" Uri go to the fragment, which reports the Uri of the finished
 * download into mDownloaded through a listener. For http or https photos, an options menu item
 * copies that downloaded file into FileUtils.SDPATH on external storage. A long press instead
 * opens a two-entry dialog whose save entry reloads mUri through the shared ImageLoader, writes
 * the bitmap with FileUtils.saveBitmap, registers it with MediaStore and broadcasts a media scan.
 * A single tap on the photo closes the activity.
 */
package vn.soltarix.mediapicker.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import vn.soltarix.mediapicker.R;
import vn.soltarix.mediapicker.utils.FileUtils;
import vn.soltarix.mediapicker.utils.MediaPickerToastUtil;

/**
 * Photo Activity
 * <p>
 * 1.展示Photo 2.保存Photo
 */
public class PhotoActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * The raw "photo" extra. The options menu checks its scheme, and the long-press save loads it
     * again by its string form.
     */
    Uri mUri;
    PhotoFragment mPhotoFragment;
    /**
     * Stays null until the fragment reports a completed download; the menu save refuses to run
     * while it is null.
     */
    Uri mDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.de_ac_photo);

        mPhotoFragment = (PhotoFragment) this.getSupportFragmentManager().findFragmentById(
                R.id.photo_fragment);

        Uri uri = this.getIntent().getParcelableExtra("photo");

        Uri thumbUri = this.getIntent().getParcelableExtra("thumbnail");
        mUri = uri;

        // With no photo Uri the fragment is never initialised, so onDownloaded never fires and
        // mDownloaded stays null.
        if (uri != null) {
            mPhotoFragment.initPhoto(uri, thumbUri, new PhotoFragment.PhotoDownloadListener() {

                @Override
                public void onDownloaded(Uri uri) {
                    mDownloaded = uri;
                }

                @Override
                public void onDownloadError() {

                }
            });
        }

        // The listeners go on the fragment's own PhotoView, so this lookup must follow
        // setContentView, which attaches the fragment.
        PhotoView icon = (PhotoView) mPhotoFragment.getView().findViewById(R.id.rc_icon);

        icon.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                PhotoActivity.this.finish();
            }
        });

        icon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                showMenuList();

                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        // startsWith("http") matches both http and https. Any other scheme, or no scheme, inflates
        // no menu.
        if (mUri != null && mUri.getScheme() != null && mUri.getScheme().startsWith("http")) {
            MenuInflater inflater = this.getMenuInflater();
            inflater.inflate(R.menu.de_fix_username, menu1);
            return super.onCreateOptionsMenu(menu1);
        }

        return super.onCreateOptionsMenu(menu1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.icon) {

            // The copy source is the downloaded file, so saving before the download finishes only
            // shows a wait message and consumes the event.
            if (mDownloaded == null) {
                MediaPickerToastUtil.showL(PhotoActivity.this, "正在下载，请稍后保存！");
                return true;
            }

            File sdDir = Environment.getExternalStorageDirectory();
            File ff = new File(sdDir, FileUtils.SDPATH);

            // Creates the save directory on first use.
            if (!ff.exists()) {
                ff.mkdirs();
            }

            java.io.File old_file = new java.io.File(mDownloaded.getPath());
            // Appends ".jpg" to the downloaded file's name; a download at /cache/abc123 is saved
            // as abc123.jpg inside the SDPATH directory.
            String file_name = old_file.getName() + ".jpg";
            java.io.File file = new java.io.File(ff.getAbsolutePath(), file_name);

            // An existing file with that name counts as already saved, so nothing is copied and
            // success is reported at once.
            if (file.exists()) {
                MediaPickerToastUtil.showL(PhotoActivity.this, "文件保存成功！");
                return true;
            } else {
                copyFile(old_file.getAbsolutePath(), file.getAbsolutePath());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies oldPath to newPath in 1444-byte chunks, writing only the count each read returned so
     * the last partial chunk is not padded; bytesum is used only for the console progress print.
     * Any exception shows the error toast and leaves saved false. A missing source file copies
     * nothing and shows no toast.
     */
    public void copyFile(String oldPath, String newPath) {
        // 复制文件保存到指定目录
        boolean saved = false;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                saved = true;
            }
        } catch (Exception e) {
            MediaPickerToastUtil.showL(PhotoActivity.this, "文件保存出错！");
            e.printStackTrace();
        } finally {
            // This finally block shows the success toast only when the copy completed.
            if (saved) {
                MediaPickerToastUtil.showL(PhotoActivity.this, "文件保存成功！");
            }
        }
    }

    /**
     * The dialog opened by the latest long press; onItemClick dismisses it before acting on the
     * choice.
     */
    private AlertDialog dialog;

    private void showMenuList() {
        View myView = LayoutInflater.from(PhotoActivity.this).inflate(
                R.layout.pick_check_in_type_list_layout, null);
        ListView typelist = (ListView) myView.findViewById(R.id.listView);
        typelist.setTag(1);
        typelist.setOnItemClickListener(this);

        // Entry order matters: onItemClick treats position 0 as save and position 1 as cancel.
        SpinnerAdapter adapter = new SpinnerAdapter(R.layout.simple_single_text_gravity_layout,
                new String[] {"保存", "取消"});

        typelist.setAdapter(adapter);

        dialog = new AlertDialog.Builder(PhotoActivity.this).setView(myView).show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the dialog closes whichever entry was chosen.
        dialog.dismiss();
        switch (position) {
            case 0:
                // Loads the original mUri again rather than reading mDownloaded, so this save does
                // not wait for the fragment's download.
                ImageLoader.getInstance().loadImage(mUri.toString(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        MediaPickerToastUtil.showL(PhotoActivity.this, "开始下载...");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        String sl = "http://";
                        if (imageUri.startsWith("https://")) {
                            sl = "https://";
                        }
                        String[] name = imageUri.replace(sl, "").split("/");
                        FileUtils.saveBitmap(loadedImage, name[name.length - 1]);
                        MediaPickerToastUtil.showL(PhotoActivity.this, "下载完成...");

                        //把文件插入到系统图库
                        try {
                            // Registers the saved image with the system gallery. A
                            // FileNotFoundException here is only logged, and the scan broadcast
                            // below is still sent.
                            MediaStore.Images.Media.insertImage(getContentResolver(), FileUtils.SDPATH,
                                    name[name.length - 1], null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        //保存图片后发送广播通知更新数据库
                        PhotoActivity.this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                                + FileUtils.SDPATH + name[name.length - 1])));

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                break;
            case 1:
                break;

            default:
                break;
        }
    }

    /**
     * Plain adapter over a fixed string array. Each row inflates mResourceId afresh without
     * reusing convertView and puts the string into its R.id.text view; item ids equal positions.
     */
    class SpinnerAdapter extends BaseAdapter {
        private String[] datas;
        private int mResourceId;

        public SpinnerAdapter(int resourceId, String[] data) {
            mResourceId = resourceId;
            datas = data;
        }

        @Override
        public int getCount() {

            return datas.length;
        }

        @Override
        public Object getItem(int position) {

            return datas[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(PhotoActivity.this);
            View view = inflater.inflate(mResourceId, null);
            TextView nameText = (TextView) view.findViewById(R.id.text);
            nameText.setText(datas[position]);

            return view;
        }
    }
}
