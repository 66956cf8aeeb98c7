/* Plain stand-in for the RongCloud IM kit's time helper (not served on any registry): the short time shown next to
 * a message. */
package io.rong.imkit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/** "HH:mm" for a time of today, "昨天 HH:mm" for yesterday, "yyyy-MM-dd HH:mm" otherwise. */
	public static String formatTime(long time) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		Date date = new Date(time);
		if (sameDay(then, today)) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(then, today)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
