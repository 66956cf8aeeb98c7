/*
 * Entry activity that takes all its behavior from the SDK's ShareCallbackActivity and adds
 * nothing.
 */
package com.brabeno.app.share;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
