/* Stand-in for droidninja's FilePicker (not served as a jar): the picker screen. It lists the files under the
   external storage whose names end with one of the asked-for extensions, lets the user tick up to the maximum
   count, and returns the ticked paths under FilePickerConst.KEY_SELECTED_DOCS ("Done" in the options menu or the
   back key with a selection gives RESULT_OK). */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

	private static final int MENU_DONE = 1;
	private static final int MAX_DEPTH = 6;
	private static final String[] DOC_EXTENSIONS = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt"};

	private final List<String> mPaths = new ArrayList<>();
	private final ArrayList<String> mSelected = new ArrayList<>();
	private int mMaxCount;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int theme = intent.getIntExtra(FilePickerConst.EXTRA_THEME, 0);
		if (theme != 0) {
			setTheme(theme);
		}
		mMaxCount = intent.getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, Integer.MAX_VALUE);
		ArrayList<String> selected = intent.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS);
		if (selected != null) {
			mSelected.addAll(selected);
		}
		List<String> extensions = new ArrayList<>();
		ArrayList<String> typeExtensions = intent.getStringArrayListExtra(FilePickerConst.EXTRA_FILE_TYPE_EXTENSIONS);
		if (typeExtensions != null) {
			for (String joined : typeExtensions) {
				for (String ext : joined.split("\\|")) {
					if (ext.length() > 0) {
						extensions.add(ext.toLowerCase(Locale.ROOT));
					}
				}
			}
		}
		if (intent.getBooleanExtra(FilePickerConst.EXTRA_DOC_SUPPORT, true)) {
			for (String ext : DOC_EXTENSIONS) {
				extensions.add(ext);
			}
		}
		// Walks the external storage directory on the main thread, at most MAX_DEPTH folders down
		// and skipping hidden folders. The library instead queries the media store for documents
		// in the background.
		collect(Environment.getExternalStorageDirectory(), extensions, 0);

		mListView = new ListView(this);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		List<String> names = new ArrayList<>();
		for (String path : mPaths) {
			names.add(new File(path).getName());
		}
		// A single plain checklist of file names. The library shows its picker as tabs of file
		// types, with icons and sizes.
		mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < mPaths.size(); i++) {
			mListView.setItemChecked(i, mSelected.contains(mPaths.get(i)));
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mPaths.get(position);
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else if (mSelected.size() < mMaxCount) {
					mSelected.add(path);
				} else {
					Toast.makeText(FilePickerActivity.this, "最多选择" + mMaxCount + "个文件", Toast.LENGTH_SHORT).show();
				}
				mListView.setItemChecked(position, mSelected.contains(path));
			}
		});
		setContentView(mListView);
	}

	private void collect(File dir, List<String> extensions, int depth) {
		if (dir == null || depth > MAX_DEPTH) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				if (!f.getName().startsWith(".")) {
					collect(f, extensions, depth + 1);
				}
			} else {
				String name = f.getName().toLowerCase(Locale.ROOT);
				for (String ext : extensions) {
					if (name.endsWith(ext)) {
						mPaths.add(f.getAbsolutePath());
						break;
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_DONE, Menu.NONE, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_DONE) {
			finishWithSelection();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finishWithSelection();
	}

	private void finishWithSelection() {
		if (mSelected.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, mSelected);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
