/*
 * Inherits all share-callback handling from Umeng's ShareCallbackActivity without changes.
 */
package com.brabeno.app.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
