/*
 * Android Filter that keeps items whose text, or the pinyin of that text, contains the trimmed,
 * lowercased query. The constructor copies the source list, so later changes to the caller's list
 * are not seen by the filter.
 */
package com.brabeno.app.util;

import android.widget.Filter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 按名称或拼音过滤列表：项的过滤文字取自getFilterKey()(没有该方法时用toString())，
 * 输入为空时返回全部项。结果交给子类的publishResults处理。
 */
public abstract class PinyinFilterList<T> extends Filter {

	private final List<T> dataList;

	public PinyinFilterList(List<T> dataList) {
		this.dataList = new ArrayList<T>(dataList == null ? new ArrayList<T>() : dataList);
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		List<T> result = new ArrayList<T>();
		String key = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.US);
		for (T item : dataList) {
			if (key.length() == 0) {
				result.add(item);
				continue;
			}
			String text = filterText(item).toLowerCase(Locale.US);
			// Pinyin is joined with no separator, so typing "zhangsan" matches an item named 张三.
			// The text is lowercased first so Latin letters match case-insensitively.
			if (text.contains(key) || PinyinHelper.getInstance().getPinyins(text, "").contains(key)) {
				result.add(item);
			}
		}
		FilterResults results = new FilterResults();
		results.values = result;
		results.count = result.size();
		return results;
	}

	private String filterText(T item) {
		if (item == null) {
			return "";
		}
		try {
			// getMethod finds only public methods; any lookup or invoke failure, or a null key,
			// falls back to toString.
			Method m = item.getClass().getMethod("getFilterKey");
			Object v = m.invoke(item);
			if (v != null) {
				return v.toString();
			}
		} catch (Exception e) {
			// 没有getFilterKey
		}
		return item.toString();
	}
}
