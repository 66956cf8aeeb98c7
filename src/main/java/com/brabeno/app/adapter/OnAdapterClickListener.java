/*
 * Callback that receives a clicked item, its row position and an action type.
 */
package com.brabeno.app.adapter;

public interface OnAdapterClickListener {

	public void onClick(Object o,int position,int type);
	
}
