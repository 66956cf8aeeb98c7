/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package com.brabeno.app.activity.SchoolRepairClient;

public class SchoolRepairTestActivity {
}
