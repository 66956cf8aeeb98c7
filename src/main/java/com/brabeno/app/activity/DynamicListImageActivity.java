/*
 * Picks one image fragment from the "ImageConstants" intent extra and shows it as the activity's
 * whole content. Index 2 selects a pager, 4 a pager with text, 3 an album, and any other value a
 * grid. The chosen fragment and index are kept in fields so that returned results can refresh the
 * album.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brabeno.app.fragment.AblumFragment;
import com.brabeno.app.fragment.DynamicImageGridFragment;
import com.brabeno.app.fragment.DynamicImagePagerAndTxtFragment;
import com.brabeno.app.fragment.DynamicImagePagerFragment;
import com.brabeno.app.util.Logs;

public class DynamicListImageActivity extends FragmentActivity{

	private static final String TAG = "DynamicListImageActivity";
	/**
	 * Holds the fragment currently shown, so onActivityResult can reach it later.
	 */
	Fragment fr;
	String tag;
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra yields 0, which falls through to the default grid case.
		int frIndex=this.getIntent().getIntExtra("ImageConstants", 0);
		Logs.log("\u542f\u52a8Activity " + DynamicListImageActivity.this.getClass().getName());
		switch (frIndex) {
		case 2:
			tag = DynamicImagePagerFragment.class.getSimpleName();
			// Looking up by tag reuses a fragment the manager already holds, for example after
			// recreation, instead of building a second one.
			fr = getSupportFragmentManager().findFragmentByTag(tag);
			if (fr == null) {
				fr = new DynamicImagePagerFragment();
				// Only the pager and album cases pass the intent extras on as arguments.
				fr.setArguments(getIntent().getExtras());
			}
			break;
		case 4:
			tag = DynamicImagePagerAndTxtFragment.class.getSimpleName();
			fr = getSupportFragmentManager().findFragmentByTag(tag);
			if (fr == null) {
				fr = new DynamicImagePagerAndTxtFragment();
			}
			break;
		case 3:
			tag = AblumFragment.class.getSimpleName();
			fr = getSupportFragmentManager().findFragmentByTag(tag);
			if (fr == null) {
				fr = new AblumFragment();
				fr.setArguments(getIntent().getExtras());
			}
			break;
		default:
			tag = DynamicImageGridFragment.class.getSimpleName();
			fr = getSupportFragmentManager().findFragmentByTag(tag);
			if (fr == null) {
				fr = new DynamicImageGridFragment();
			}
			break;
		}
		type=frIndex;
		// The tag given here is what findFragmentByTag searches for on the next onCreate.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fr, tag).commit();
	}
	
	@Override
	protected void onActivityResult(
			int requestCode,
			int resultCode,
			Intent data)
	{
		// the album screen reloads its data after any returned result
		if(3 == type){
			// The cast holds because type 3 always leaves fr as an AblumFragment.
			AblumFragment ablumFragment = (AblumFragment)fr;
			ablumFragment.getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
