/*
 * Declares an empty class with no fields or methods.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

public class SchoolRepairServerTestActivity
{

}
