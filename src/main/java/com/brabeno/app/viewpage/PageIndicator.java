package com.brabeno.app.viewpage;

import android.support.v4.view.ViewPager;

/**
 * Indicator contract over a ViewPager; as a page-change listener it receives the pager's scroll
 * and selection events and keeps its own display in step with them.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	/**
	*<br>功能简述:ViewPager中设置ViewPager，index从0开始，取值范围为 0 .. ViewPager.count-1。
	*<br>功能详细描述:
	*<br>注意:
	* @param view 将要显示的ViewPager
	 */
	public void setViewPager(ViewPager view);
    /**
    *<br>功能简述:使用ViewPager设置一个视图切换的监听器。
    * 这个方法被当作一个快捷方式来设置播放页面更改侦听器。
    * 将附加内部页面监听器实例到这个类中并默认将当前项目设定为到
    * ViewPager的起始位置。
    *<br>功能详细描述:
    *<br>注意:
    * @param view view 将要显示的ViewPager
    * @param initialPosition 初始项目位置初始化时分配ViewPager。
    */
	public void setViewPager(ViewPager view, int initialPosition);
	
	/**
	*<br>功能简述:设置当前显示的项索引
	*<br>功能详细描述:
	*<br>注意:
	* @param item 要显示的项的位置。
	 */
	public void setCurrentItem(int item);
	
	/**
	*<br>功能简述:设置页面更改之间的侦听器。
	* 这个监听器注册与和当前设置的ViewPager相同的生命周期。
	* 如果视图传递给这个类然后这些页面更改事件将不再被调度。
	* 如果没有ViewPager分配目标是暂时搁置直到观察者被重置。
	*<br>功能详细描述:
	*<br>注意:
	* @param listener 页面变化侦听器，以接收事件。
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
	/**
	*<br>功能简述: 通知已更改指标。通常这意味着数据已更改，需要更新。
	*<br>功能详细描述:
	*<br>注意:
	 */
	public void notifyDataSetChanged();

}
