/*
 * A swipeable card view that shows one P2PTask: issuer avatar, name, formatted creation time,
 * payment, description, viewer count and up to three task images. The constructor inflates the
 * card layout and looks up the child views, and fillData fills them in. fillData also stores the
 * task so that a tap on the capture button can pass it to the listener set with
 * setCardSwitchListener. The button is made unclickable when the task's issuer id equals this
 * view's cid.
 */
package com.brabeno.app.xiaoli.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.xiaoli.entity.P2PTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi")
public class CardItemView extends LinearLayout {

	public LinearLayout card_linear;
	private ImageView ima_url;
	private TextView tv_user_name;
	private TextView tv_time;
	private TextView tv_pay;
	private TextView tv_content;
	private TextView tv_view;

	private LinearLayout img_layout_list;
	private ImageView ima_show1;
	private ImageView ima_show2;
	private ImageView ima_show3;

	private CardSlidePanel.CardSwitchListener cardSwitchListener;
	private Button card_capture_button;

	/**
	 * Null until fillData runs, so a tap before that passes null to the listener.
	 */
	private P2PTask task;
	/**
	 * Compared with the task's issuer id in fillData to decide whether the capture button can be
	 * clicked.
	 */
	private String cid = "";

	/**
	 * Used for the three task images: loading, empty-URI and failure all show the same
	 * placeholder, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_assignment_top)
			.showImageForEmptyUri(R.drawable.img_assignment_top)
			.showImageOnFail(R.drawable.img_assignment_top)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true).build();

	public CardItemView(Context context) {
		this(context, null);
	}

	public CardItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attaches card_item to this view, so every findViewById lookup below depends on this call
		// running first.
		inflate(context, R.layout.card_item, this);
		
		
		try {
			cid = "11248859";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		card_linear = (LinearLayout) findViewById(R.id.card_linearlayout);

		ima_url = (ImageView) findViewById(R.id.user_icon);

		tv_user_name = (TextView) findViewById(R.id.tv_user_name);

		tv_time = (TextView) findViewById(R.id.tv_time);

		tv_pay = (TextView) findViewById(R.id.tv_pay);

		tv_content = (TextView) findViewById(R.id.tv_content);

		tv_view = (TextView) findViewById(R.id.tv_view);

		img_layout_list = (LinearLayout) findViewById(R.id.img_layout_list);
		
		ima_show1 = (ImageView) findViewById(R.id.img_show1);

		ima_show2 = (ImageView) findViewById(R.id.img_show2);

		ima_show3 = (ImageView) findViewById(R.id.img_show3);

		card_capture_button = (Button) findViewById(R.id.card_capture_button);
		// The click only forwards the current task and the button itself to the listener; no
		// listener means the tap does nothing.
		card_capture_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//抢单
				if (cardSwitchListener != null) {
					cardSwitchListener
							.onButtmClick(task, card_capture_button);
				}

			}
		});
		
	}

	/**
	 * 设置卡片滑动监听
	 * 
	 * @param cardSwitchListener
	 */
	public void setCardSwitchListener(CardSlidePanel.CardSwitchListener cardSwitchListener) {
		this.cardSwitchListener = cardSwitchListener;

	}

	public void fillData(P2PTask itemData) {
		this.task = itemData;

		// Calling equals on cid means a null issuer id does not throw; it takes the clickable
		// branch.
		if(cid.equals(itemData.getIssuer_id())){//如果是发布者
			// Both branches set clickability and background, so a reused card is fully reset for
			// each new task.
			card_capture_button.setClickable(false);
			card_capture_button.setBackgroundResource(R.drawable.capture_unclick);
		}else{
			card_capture_button.setClickable(true);
			card_capture_button.setBackgroundResource(R.drawable.capture_button);
		}
		
		ImageLoader.getInstance().displayImage(itemData.getIssuer_pic(),
				ima_url,App.getImageLoaderDisplayOpition());
		
		tv_user_name.setText(itemData.getIssuer_name());
		
		// The creation time arrives as a string of seconds and is converted to milliseconds by
		// TimeStamp2Date.
		tv_time.setText(TimeStamp2Date(itemData.getCreationtime(), "yyyy.MM.dd HH:mm"));
		
		tv_pay.setText(itemData.getPayment());

		tv_content.setText(itemData
				.getDescription());

		tv_view.setText(itemData.getViewer_num());

		ArrayList<String> datalist = itemData.getImage_url();
		if(datalist!=null && datalist.size()>0){
			img_layout_list.setVisibility(View.VISIBLE);

			// All three slots are hidden first so a reused card does not keep images from an
			// earlier task; INVISIBLE keeps their space in the row.
			ima_show1.setVisibility(View.INVISIBLE);
			ima_show2.setVisibility(View.INVISIBLE);
			ima_show3.setVisibility(View.INVISIBLE);
			
			// Shows at most three images: five URLs fill all three slots, while two URLs fill the
			// first two and leave the third invisible.
			for (int i = 0; i < 3 && i < datalist.size(); i++) {
	
				switch (i) {
				case 0:
					ima_show1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							datalist.get(i), ima_show1, options);
					break;
				case 1:
					ima_show2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							datalist.get(i), ima_show2, options);
					break;
				case 2:
					ima_show3.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							datalist.get(i), ima_show3, options);
					break;
				}
			}
		}else{
			// A null or empty image list removes the whole row, along with its space.
			img_layout_list.setVisibility(View.GONE);
		}
		
	}

	private String TimeStamp2Date(String timestampString, String formats) {
		// Seconds become milliseconds, e.g. "60" gives 60000. A null or non-numeric string makes
		// parseLong throw NumberFormatException.
		Long timestamp = Long.parseLong(timestampString) * 1000;

		// Formats with the device's default locale and time zone.
		String date = new SimpleDateFormat(formats).format(new Date(timestamp));

		return date;

	}
}
