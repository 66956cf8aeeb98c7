/** Build constants (Gradle generated them; written by hand for the Maven build). */
package com.brabeno.app;

public final class BuildConfig {
	public static final boolean DEBUG = true;
	public static final String APPLICATION_ID = "com.brabeno.app.sxsfdx";
	public static final String BUILD_TYPE = "debug";
	public static final String FLAVOR = "sxsfdx";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "1.0";
}
