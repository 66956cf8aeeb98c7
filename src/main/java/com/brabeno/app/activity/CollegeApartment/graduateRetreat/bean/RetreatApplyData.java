/*
 * Serializable type with no fields; instances carry no data.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

public class RetreatApplyData implements Serializable {
}
