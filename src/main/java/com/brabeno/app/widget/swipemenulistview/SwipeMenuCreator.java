/*
 * Callback whose create method fills in the SwipeMenu it receives.
 */
package com.brabeno.app.widget.swipemenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);
}
