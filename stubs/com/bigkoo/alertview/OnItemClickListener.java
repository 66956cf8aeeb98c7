/* Stand-in for the bigkoo AlertView library (not served on any registry): told which button of an AlertView was
   chosen; o is the AlertView, position is AlertView.CANCELPOSITION (-1) for the cancel button, else the index over
   the destructive items followed by the other items. */
package com.bigkoo.alertview;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}
