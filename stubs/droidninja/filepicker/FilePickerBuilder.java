/* Stand-in for droidninja's FilePicker (not served as a jar): collects the picker's settings (how many files, the
   already selected ones, the file types by title and extensions) and opens FilePickerActivity for result with
   FilePickerConst.REQUEST_CODE_DOC. */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerBuilder {

	private int mMaxCount = Integer.MAX_VALUE;
	private int mTheme;
	private final ArrayList<String> mSelected = new ArrayList<>();
	private final ArrayList<String> mTypeTitles = new ArrayList<>();
	private final ArrayList<String> mTypeExtensions = new ArrayList<>();
	private boolean mDocSupport = true;

	public static FilePickerBuilder getInstance() {
		return new FilePickerBuilder();
	}

	public FilePickerBuilder setMaxCount(int maxCount) {
		mMaxCount = maxCount;
		return this;
	}

	public FilePickerBuilder setActivityTheme(int theme) {
		mTheme = theme;
		return this;
	}

	public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPhotos) {
		mSelected.clear();
		if (selectedPhotos != null) {
			mSelected.addAll(selectedPhotos);
		}
		return this;
	}

	/** A file type shown by the picker: its title and the file name endings that belong to it. */
	public FilePickerBuilder addFileSupport(String title, String[] extensions) {
		mTypeTitles.add(title);
		mTypeExtensions.add(android.text.TextUtils.join("|", Arrays.asList(extensions)));
		return this;
	}

	/** With true the picker also offers the usual document types (pdf, word, excel, powerpoint, text). */
	public FilePickerBuilder enableDocSupport(boolean status) {
		mDocSupport = status;
		return this;
	}

	public void pickFile(Activity context) {
		Intent intent = new Intent(context, FilePickerActivity.class);
		intent.putExtra(FilePickerConst.EXTRA_MAX_COUNT, mMaxCount);
		intent.putExtra(FilePickerConst.EXTRA_THEME, mTheme);
		intent.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, mSelected);
		intent.putStringArrayListExtra(FilePickerConst.EXTRA_FILE_TYPE_TITLES, mTypeTitles);
		intent.putStringArrayListExtra(FilePickerConst.EXTRA_FILE_TYPE_EXTENSIONS, mTypeExtensions);
		intent.putExtra(FilePickerConst.EXTRA_DOC_SUPPORT, mDocSupport);
		context.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
	}
}
