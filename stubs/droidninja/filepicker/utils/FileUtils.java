/* Stand-in for droidninja's FilePicker (not served as a jar): the icon of a file by its name's extension. The
   library's own icons are not in this app's resources, so platform drawables stand for the types. */
package droidninja.filepicker.utils;

import java.util.Locale;

public class FileUtils {

	public static int getTypeDrawable(String path) {
		String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
		if (name.endsWith(".doc") || name.endsWith(".docx")) {
			return android.R.drawable.ic_menu_edit;
		}
		if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
			return android.R.drawable.ic_menu_agenda;
		}
		if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
			return android.R.drawable.ic_menu_slideshow;
		}
		if (name.endsWith(".pdf")) {
			return android.R.drawable.ic_menu_view;
		}
		if (name.endsWith(".txt")) {
			return android.R.drawable.ic_menu_info_details;
		}
		return android.R.drawable.ic_menu_help;
	}
}
