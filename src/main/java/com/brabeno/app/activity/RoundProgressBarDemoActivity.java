/*
 * Shows a round progress bar that fills from 0 to 100, one step per second. onCreate styles the
 * bar and schedules the first message, and each message raises progress by one and schedules the
 * next until progress reaches 100.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brabeno.app.R;
import com.brabeno.app.view.RoundProgressBar;

public class RoundProgressBarDemoActivity extends NormalActivity
{
	private int progress=0;
	private RoundProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roundprogress_demo_layout);
		progressBar=(RoundProgressBar) findViewById(R.id.roundProgressBar2);
		progressBar.setCricleColor(Color.parseColor("#333333"));
		progressBar.setCricleProgressColor(Color.parseColor("#ffffff"));
		progressBar.setTextColor(Color.parseColor("#ffffff"));
		progressBar.setMax(100);
		refreshSteps(0);
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	Handler mHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what==0){
				if(progress<100){
					progress++;
					refreshSteps(progress);
					// Rescheduling happens only inside the below-100 branch, which ends the chain:
					// starting from 0, it takes 100 messages, about 100 seconds.
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
		
	};
	
	private void refreshSteps(int progress){
		progressBar.setProgress(progress);
	}

}
