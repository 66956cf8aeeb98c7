/*
 * Pauses the shared ImageLoader while the grid scrolls, and opens a full-screen image pager. Each
 * resume installs a PauseOnScrollListener on customGridview using the two pause flags.
 * startImagePagerActivity passes the image list and starting position to DynamicListImageActivity.
 */
package com.brabeno.app.fragment;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.List;

public abstract class AbsListViewBaseFragment extends BaseFragment {

	/**
	 * Subclasses must assign this before onResume runs, because applyScrollListener dereferences
	 * it there.
	 */
	protected WarpGridView customGridview;
	/**
	 * With these defaults, images keep loading during a slow drag but loading pauses during a
	 * fling.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;

	@Override
	public void onResume() {
		super.onResume();
		// Reinstalled on every resume, so a subclass that changes the pause flags sees them
		// applied the next time the fragment resumes.
		applyScrollListener();
	}
	
	protected void startImagePagerActivity(int position, List<ImageContainer> arrayList) {
	        Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
	        intent.putExtra("ImageConstants", 2);
	        intent.putExtra("positionInner", position);
	        // The cast throws ClassCastException at runtime if the list implementation passed in
	        // is not Serializable.
	        intent.putExtra("images", (Serializable)arrayList);
	        startActivity(intent);
	 }

	private void applyScrollListener() {
		customGridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
	}

}
