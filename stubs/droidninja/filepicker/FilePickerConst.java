/* Stand-in for droidninja's FilePicker (not served as a jar): the request code and the extra names of its picker
   screen. The picked paths come back under KEY_SELECTED_DOCS to onActivityResult with REQUEST_CODE_DOC. */
package droidninja.filepicker;

public class FilePickerConst {
	public static final int REQUEST_CODE_DOC = 234;
	public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
	static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	static final String EXTRA_FILE_TYPE_TITLES = "FILE_TYPE_TITLES";
	static final String EXTRA_FILE_TYPE_EXTENSIONS = "FILE_TYPE_EXTENSIONS";
	static final String EXTRA_DOC_SUPPORT = "DOC_SUPPORT";
	static final String EXTRA_THEME = "THEME";
}
