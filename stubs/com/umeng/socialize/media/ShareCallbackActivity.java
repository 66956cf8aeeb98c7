/* Plain stand-in for the Umeng share SDK (not served on any registry): the callback screen of platforms that answer a share through an activity. No platform answers here, so it
 * is a plain activity that closes at once. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
