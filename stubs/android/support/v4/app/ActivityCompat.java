/* Replacement for the support library's ActivityCompat. The served support-v4 r7 has this class without the runtime
   permission check the app calls (ActivityCompat.checkSelfPermission, inherited from ContextCompat in later
   releases); as this copy shadows r7's whole class, it keeps r7's two members (FragmentActivity and
   TaskStackBuilder call them) and adds checkSelfPermission. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class ActivityCompat {

	public static boolean invalidateOptionsMenu(Activity activity) {
		activity.invalidateOptionsMenu();
		return true;
	}

	public static boolean startActivities(Activity activity, Intent[] intents) {
		activity.startActivities(intents);
		return true;
	}

	/** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
	public static int checkSelfPermission(Context context, String permission) {
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}
		return context.checkPermission(permission, android.os.Process.myPid(), Process.myUid());
	}
}
