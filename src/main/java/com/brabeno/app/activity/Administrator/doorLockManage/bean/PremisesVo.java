/*
 * Empty serializable class with no fields or methods, so its instances carry no data.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

public class PremisesVo implements Serializable {
}
