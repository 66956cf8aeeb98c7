/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): the base of its screens, a FragmentActivity whose action bar
   (when there is one) shows the back arrow, which closes the screen. */
package vn.soltarix.mediapicker.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public class BaseActionBarActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
