/*
 * Runs the photo or video picker grid for a post, with one shared adapter per media type kept in
 * static fields. getMediaApaterByType creates or reuses the adapter for a type, sets its item
 * limit and copies the given items into the matching static list. getCount and getView then read
 * that list, and the grid gets a trailing "add" cell until the limit is reached. Thumbnails load
 * through Universal Image Loader. Each cell's delete button removes its item from the static list
 * and refreshes the shared adapter. The lists and limits are static, so every caller of a type
 * shares them, and updateAdapter, cleanMediaItems and the delete buttons all edit them in place.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布内容的照片和视频选择的适配器
 *
 */
public class LocalAndInternetImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Static and overwritten by each factory call; it is only used for the toast shown on an
     * unknown media type.
     */
    private static Context mContext;
    public static final int MEDIA_TYPE_PHOTO =0;    //照片类型
    public static final int MEDIA_TYPE_VIDEO =1;     //视频类型
    private int mediaType=0;         //由于可以单个用户可以添加多种类型的数据,这里用于设置当前显示的类型----照片/视频
    private static int MAX_PHOTO=4;      //最多照片的数量
    private static int MAX_VIDEO=1;      //最多视频的数量
    /**
     * Public and static, so the factory, updateAdapter, the delete buttons and outside callers all
     * change the same list objects; getPhotos and getVideos hand out these objects themselves.
     */
    public static List<SchoolIntroduceImage> photos=new ArrayList<>();
    public static List<SchoolIntroduceImage> videos=new ArrayList<>();
    /**
     * Created lazily on the first factory call for each type and then reused, so every caller of a
     * type gets the same adapter.
     */
    private static LocalAndInternetImageAdapter photoGridAdapter = null;
    private static LocalAndInternetImageAdapter videoGridAdapter =null;
    /**
     * Synchronized on the class because it may create an adapter and rewrite shared static lists
     * and limits. Any type other than photo or video shows a toast and then falls through to
     * returning the video adapter, which is null if none was created yet.
     */
    public static synchronized LocalAndInternetImageAdapter getMediaApaterByType(int mediatype, int maxCount,
                                                                                 List<SchoolIntroduceImage> mediaItems, Context context){
        LocalAndInternetImageAdapter apaterByType=null;
        int mediaType =mediatype;
        mContext =context;
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                if(photoGridAdapter ==null){
                    photoGridAdapter = new LocalAndInternetImageAdapter(context);
                    photoGridAdapter.mediaType = MEDIA_TYPE_PHOTO;
                }
                // The limit is replaced on every call, even when an existing adapter is reused, so
                // the last caller's maxCount applies to all users of the photo grid.
                MAX_PHOTO=maxCount;
                // The caller's list is not kept: its elements are copied into the shared list, so
                // later edits to mediaItems do not reach the grid until the next factory or
                // updateAdapter call.
                photos.clear();
                photos.addAll(mediaItems);
                break;
            case MEDIA_TYPE_VIDEO:
                if(videoGridAdapter ==null){
                    videoGridAdapter = new LocalAndInternetImageAdapter(context);
                    videoGridAdapter.mediaType = MEDIA_TYPE_VIDEO;
                }
                MAX_VIDEO=maxCount;
                videos.clear();
                videos.addAll(mediaItems);
                break;
            default:
                ToastUtil.showS(mContext,"mediaType错误");
                break;
        }
        apaterByType=mediaType==MEDIA_TYPE_PHOTO?photoGridAdapter:videoGridAdapter;

        return apaterByType;
    }

    public static List<SchoolIntroduceImage> getPhotos() {
        return photos;
    }

    public static List<SchoolIntroduceImage> getVideos() {
        return videos;
    }

    /**
     * Uses the mediaType argument, not the field. The adapter for that type must already
     * exist, or the notify call throws a NullPointerException.
     */
    public void updateAdapter(int mediaType, List<SchoolIntroduceImage> mediaItems){
        // Any other mediaType value leaves both lists unchanged.
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                photos.clear();
                photos.addAll(mediaItems);
                photoGridAdapter.notifyDataSetChanged();
                break;
            case MEDIA_TYPE_VIDEO:
                videos.clear();
                videos.addAll(mediaItems);
                videoGridAdapter.notifyDataSetChanged();
                break;
        }
    }
    private void cleanPhotos(){
        if(photos!=null){
            photos.clear();
        }
    }
    private void cleanVideos(){
        if(videos!=null){
            videos.clear();
        }
    }
    /**
     * Clears both shared lists whatever this adapter's own type is, and does not notify either
     * adapter, so the grids redraw only on their next refresh.
     */
    public void cleanMediaItems(){
        cleanPhotos();
        cleanVideos();
    }
    /**
     * Private, so instances come only from the factory; the inflater is bound to the context of
     * the first call for each type, and later calls only replace mContext.
     */
    private LocalAndInternetImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Below the limit one extra cell is counted for the add button. For example, with MAX_PHOTO 4,
     * two photos give 3 cells and four photos give 4. Only exact equality with the limit drops the
     * extra cell.
     */
    public int getCount() {
        int count = 0;
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                if (photos.size() == MAX_PHOTO) {
                    count = photos.size();
                } else {
                    count = photos.size() + 1;
                }
                break;
            case MEDIA_TYPE_VIDEO:
                if (videos.size() == MAX_VIDEO) {
                    count = videos.size();
                } else {
                    count = videos.size() + 1;
                }
                break;
        }
        return count;
    }

    /**
     * Valid only for positions below the list size; the trailing add cell has no item behind it.
     */
    public Object getItem(int i) {
        return mediaType == MEDIA_TYPE_PHOTO?photos.get(i):videos.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A new cell is inflated on every call and convertView is ignored, so each cell gets its own
     * holder and listeners. The holder is never stored as a tag.
     */
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Final copy of the position, captured by the delete listeners to know which list entry to
        // remove.
        final int coord = position;
        ViewHolder holder = null;
            convertView = inflater.inflate(R.layout.item_published_grida,
                    viewGroup, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn= (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            // Both delete listeners are attached whatever the type; which button the user can
            // reach depends on the visibility set below.
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the index captured when this cell was built; the notify rebuilds
                    // every cell, so the remaining cells get fresh indices.
                    photos.remove(coord);
                    photoGridAdapter.notifyDataSetChanged();
                }
            });
            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videos.remove(coord);
                    videoGridAdapter.notifyDataSetChanged();
                }
            });

        // A position equal to the list size is the trailing add cell, which shows the add icon as
        // its background and hides the delete button.
        if(mediaType==MEDIA_TYPE_PHOTO){
            if (position == photos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                if (position == MAX_PHOTO && position!=0) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // The false argument tells Universal Image Loader not to measure the view's actual
                // size when choosing the decode size.
                ImageAware imageAware = new ImageViewAware(holder.image,
                        false);
                if(photos.get(position).getLargeImageId()!=null && !"".equals(photos.get(position).getLargeImageId())){
                    ImageLoader.getInstance().displayImage(photos.get(position).getImage().getSmall().getUrl(),
                            imageAware, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("file://" + photos.get(position).getImage().getSmall().getUrl(),
                            imageAware, App.getImageLoaderDisplayOpition());
                }
                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
        }else if(mediaType==MEDIA_TYPE_VIDEO){
            // Same layout as for photos, except that real video cells also show the play button
            // and the add cell hides it.
            if (position == videos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                if (position == MAX_VIDEO) {
                    holder.image.setVisibility(View.GONE);
                }
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
            } else {
                ImageAware imageAware = new ImageViewAware(holder.image,
                        false);
                // Same remote-or-local choice as for photos, driven by the large image id.
                if(videos.get(position).getLargeImageId()!=null && !"".equals(videos.get(position).getLargeImageId())){
                    ImageLoader.getInstance().displayImage(videos.get(position).getImage().getSmall().getUrl(),
                            imageAware, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("file://" + videos.get(position).getImage().getSmall().getUrl(),
                            imageAware, App.getImageLoaderDisplayOpition());
                }
                holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds one freshly inflated cell's views only for the current getView call.
     */
    private class ViewHolder {
        private ImageView image;
        private ImageButton deletePhotoBtn;
        private ImageButton videoPlayBtn;
        private ImageButton deleteVideoBtn;
    }

}
