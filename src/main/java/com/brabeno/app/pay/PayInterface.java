/*
 * Callback pair PayTool uses to report payment success or failure text.
 */
package com.brabeno.app.pay;

public interface PayInterface {
	
     void onSucess(String msg);
     
     void onFaile(String msg);
}
