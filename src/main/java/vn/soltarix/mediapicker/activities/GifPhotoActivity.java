/*
 * Shows one image, passed as the "photo" Uri extra, in a full-screen GifImageView with no title
 * bar. When that extra is absent, it shows a short error toast instead.
 */
package vn.soltarix.mediapicker.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

import vn.soltarix.mediapicker.R;

public class GifPhotoActivity extends Activity {
	private GifImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grid_photo_activity_layout);
		imageView = (GifImageView) findViewById(R.id.gifView);
		Uri mUri = (Uri)getIntent().getParcelableExtra("photo");		
		if(mUri == null || "".equals(mUri)){
			Toast.makeText(GifPhotoActivity.this, "参数错误，请返回重试", Toast.LENGTH_SHORT).show();
		}else{
			imageView.setImageURI(mUri);
		}
	}

}
