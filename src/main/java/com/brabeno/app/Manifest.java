package com.brabeno.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Generated permission name; edits here are overwritten by the build.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.brabeno.app.sxsfdx.permission.JPUSH_MESSAGE";
  }
}
