/* Plain stand-in for the JPush SDK (not served on any registry): answer of setting an alias or tags. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** @param responseCode 0 when set */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
