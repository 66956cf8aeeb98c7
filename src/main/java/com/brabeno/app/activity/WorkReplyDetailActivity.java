/*
 * Shows one reply, passed in as a serialized item under the intent key "item": its text, relative
 * time, sender name and portrait, a horizontal strip of media, and a voice button. Views are built
 * once, on the first onResume after onCreate, and setData then fills them. The strip holds the
 * first video, as a thumbnail and video pair, followed by the reply's images. The reply button
 * opens the reply editor, and whether it waits for a result depends on the fromHomework extra read
 * in onCreate.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkReplyDetailAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkReplyDetailActivity extends NormalActivity implements View.OnClickListener{
    /**
     * Guards the one-time setup in onResume, so coming back to this screen does not rebuild the
     * views or rebind the data.
     */
    private boolean isOnCreate = false;
    private String fromHomework;//从作业跳转过
    private ReplyItem item;
    private RecyclerView mRecyclerView;
    private WorkReplyDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_reply_detail_layout);
        fromHomework=getIntent().getStringExtra("fromHomework");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate){
            isOnCreate = false;
            initTitle();
            initViews();
            item=(ReplyItem) getIntent().getSerializableExtra("item");
            // With no item, setData is skipped and the views keep their layout defaults.
            if(item!=null){
                setData();
            }
        }
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView titletext = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        titletext.setVisibility(View.VISIBLE);
        titletext.setText("回复详情");
        titletext.setTextColor(getResources().getColor(R.color.white));
        titletext.setTextSize(18);
        leftButton.setOnClickListener(this);
    }

    private void initViews() {
        mRecyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the media thumbnails scroll side by side.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        findViewById(R.id.tv_reply).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv_reply:
                Intent intent = new Intent();
                intent.setClass(WorkReplyDetailActivity.this, WorkPlanReplyActivity.class);
                intent.putExtra("id", item.getModuleId());
                intent.putExtra("groupId", item.getGroupId());
                intent.putExtra("sentUserId", item.getSentUserId());
                // Any non-empty fromHomework value is passed on as the fixed string "fromHomework"
                // and the editor starts without a result; otherwise it starts with request code
                // 100.
                if(fromHomework!=null&&!"".equals(fromHomework)){
                    intent.putExtra("fromHomework","fromHomework");
                    startActivity(intent);
                }else {
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    private void setData() {
        TextView tv_content=(TextView)findViewById(R.id.tv_content);
        tv_content.setText(item.getText()==null?"":item.getText());
        TextView tv_time=(TextView)findViewById(R.id.tv_time);
        tv_time.setText(item.getCreateTime()==null?"":item.getCreateTime());
        // Shows the time relative to now from TimeUtils.getBeforeTimeFromNow, or empty text when
        // that returns null.
        tv_time.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime())==null?"":TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
        TextView tv_name=(TextView)findViewById(R.id.tv_name);
        tv_name.setText(item.getSentUser().getNickName()==null?"":item.getSentUser().getNickName());
        List<ImageContainer> images=new ArrayList<>();
        // Only the first video is used. It becomes one ImageContainer whose small image is the
        // thumbnail URL and whose large image is the video URL, both tagged with the video's type.
        if(item.getVideo()!=null&&item.getVideo().size()>0) {
            ImageContainer small=new ImageContainer();
            ImageDetail smallDetail = new ImageDetail();
            smallDetail.setUrl(item.getVideo().get(0).getSmall().getUrl());
            smallDetail.setType(item.getVideo().get(0).getVideo().getType());
            small.setSmall(smallDetail);
            ImageDetail largeDetail = new ImageDetail();
            largeDetail.setUrl(item.getVideo().get(0).getVideo().getUrl());
            largeDetail.setType(item.getVideo().get(0).getVideo().getType());
            small.setLarge(largeDetail);
            images.add(small);
        }
        // Images are appended after the video, so one video and three images give a strip of four
        // entries with the video first.
        if(item.getImage()!=null){
            List<ImageContainer> image=item.getImage();
            for(int i=0;i<image.size();i++){
                images.add(image.get(i));
            }
        }
        // The adapter is set only when there is something to show; with neither a video nor an
        // image the strip is hidden.
        if(images!=null&&images.size()>0) {
            mAdapter = new WorkReplyDetailAdapter(this, images);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.GONE);
        }
        final View iv_voice=findViewById(R.id.iv_voice);
        // The voice icon appears only when at least one voice entry exists, and a click plays only
        // the first entry's URL.
        if(item.getVoice()!=null&&item.getVoice().size()>0) {
            iv_voice.setVisibility(View.VISIBLE);
        }else {
            iv_voice.setVisibility(View.GONE);
        }
        iv_voice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url=item.getVoice().get(0).getUrl();
                // A new player is created on each tap.
                MusicPlayer musicPlayer = new MusicPlayer();
                musicPlayer.startPlay(url);
            }
        });
        final CircleImageView iv_photo=(CircleImageView)findViewById(R.id.iv_photo);
        // The sender's small portrait is loaded with the app-wide portrait display options.
        ImageLoader.getInstance().displayImage(item.getSentUser().getSmallPortrait() ,iv_photo, App.getPortraitImageLoaderDisplayOpition());

    }
}
