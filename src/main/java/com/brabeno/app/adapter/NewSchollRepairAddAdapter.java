/*
 * Feeds the attachment grid of NewSchoolRepairAddActivity, where each MediaItem's type picks how
 * its tile looks and acts: 1 is a picked photo, 2 a local video, 3 the add-photo tile and 4 the
 * add-video tile. Tapping an add tile opens MediaPickerActivity from the owning activity with
 * request code 100. Tapping or deleting a photo drops it from this list and through
 * Bimp.removePhoto, and removing the video puts the add-video tile back at the front and clears
 * Bimp.videos. The list is the caller's own, shared by reference.
 */
package com.brabeno.app.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class NewSchollRepairAddAdapter
        extends RecyclerView.Adapter<NewSchollRepairAddAdapter.ViewHolder> {

    /**
     * Shared with the activity by reference; every removal or insertion here changes the caller's
     * list too.
     */
    private List<MediaItem> photos;

    public NewSchollRepairAddAdapter (NewSchoolRepairAddActivity context,
                                      List<MediaItem> dataset) {
        this.context = context;
        photos = dataset;
    }


    @Override
    public int getItemCount () {
        // The dataset must be non-null, since its size is read directly.
        return photos.size();
    }


    @Override
    public void onBindViewHolder (ViewHolder holder, final int position) {
        // Only videos get the play overlay; setting GONE otherwise keeps a recycled tile from
        // keeping it.
        if (photos.get(position).getType() == 2) {
            holder.iv_play.setVisibility(View.VISIBLE);
        }else {
            holder.iv_play.setVisibility(View.GONE);
        }
        // Real media (types 1 and 2) load their URI through ImageLoader and show the delete icon;
        // the add tiles use fixed drawables and hide it. A type outside 1 to 4 leaves the image
        // and delete icon as the recycled view had them.
        if (photos.get(position).getType() == 1) {
            ImageLoader.getInstance()
                    .displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,
                            App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else if (photos.get(position).getType() == 2) {//本地视频
            ImageLoader.getInstance()
                    .displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,
                            App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else if (photos.get(position).getType() == 3) {//+号
            holder.iv_image.setImageResource(R.drawable.upload_image);
            holder.iv_delete.setVisibility(View.GONE);
        }else if (photos.get(position).getType() == 4) {//摄影机
            holder.iv_image.setImageResource(R.drawable.upload_video);
            holder.iv_delete.setVisibility(View.GONE);
        }
        // Listeners capture the position at bind time; notifyDataSetChanged after each change
        // rebinds the rows so later taps see current positions.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photos.get(position).getType() == 1) {
                    // Tapping a photo removes it here and from Bimp.photos, as the delete icon does.
                    Bimp.removePhoto(photos.get(position));
                    photos.remove(position);
                    notifyDataSetChanged();
                }else if (photos.get(position).getType() == 2) {//本地视频
                    photos.remove(position);
                    // The add-video tile's URI is never displayed, since type 4 binds a drawable
                    // instead.
                    photos.add(0,new MediaItem(4,Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if(Bimp.videos != null) {
                        Bimp.videos.clear();
                    }
                }else if (photos.get(position).getType() == 3) {//+号
                    // The size check counts every tile, not only photos: with 11 entries the
                    // picker still opens, with 12 the limit toast appears. Each single pick allows
                    // up to 9 photos.
                    if(photos.size()<=11){
                        MediaOptions.Builder builder = new MediaOptions.Builder();
                        MediaOptions options = builder.canSelectMultiPhoto(true).setMaxCount(9).build();
                        if (options != null) {
                            MediaPickerActivity.open(context, 100, options);
                        }
                    }else{
                        ToastUtil.showL(context,"最多9张图片");
                    }
                }else if (photos.get(position).getType() == 4) {//摄影机
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    // Video picking allows one video, with 15000 passed as the maximum duration,
                    // and reuses request code 100 like the photo picker.
                    MediaOptions options = builder.selectVideo().setMaxVideoDuration(15000).canSelectMultiVideo(
                            false).build();
                    if (options != null) {
                        MediaPickerActivity.open(context, 100, options);
                    }
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photos.get(position).getType() == 1) {
                    // The grid entry is removed only when a match is found in Bimp.photos; with
                    // no match the photo stays.
                    if(Bimp.removePhoto(photos.get(position))) {
                        photos.remove(position);
                    }
                    notifyDataSetChanged();
                }else if (photos.get(position).getType() == 2) {//本地视频
                    photos.remove(position);
                    photos.add(0,new MediaItem(4,Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if(Bimp.videos != null) {
                        Bimp.videos.clear();
                    }
                }
            }
        });
    }

    /**
     * The owning activity, used to open the picker and to show the limit toast.
     */
    private NewSchoolRepairAddActivity context;
    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Caches the tile's image, play overlay and delete icon, looked up once per created holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_play;
        public ImageView iv_delete;

        public ViewHolder (View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
