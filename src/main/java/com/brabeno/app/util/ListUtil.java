/*
 * Two list helpers: one copies an Integer list with one value swapped, the other removes
 * duplicates from an ArrayList in place while keeping first-seen order.
 */
package com.brabeno.app.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

	/**
	 * 把列表中所有等于oldValue的项替换为newValue(返回新列表)
	 */
	public static List<Integer> replaceAllItemValue(List<Integer> list, int oldValue, int newValue) {
		List<Integer> result = new ArrayList<Integer>();
		if (list == null) {
			return result;
		}
		for (Integer v : list) {
			// Null elements are copied as null instead of being unboxed; for example, [1, null, 1]
			// with old 1 and new 9 gives [9, null, 9].
			result.add(v != null && v == oldValue ? Integer.valueOf(newValue) : v);
		}
		return result;
	}

	/**
	 * 去掉列表中重复的项(保留第一次出现的顺序)，直接修改并返回该列表
	 */
	public static <T> ArrayList<T> duplicateRemoval(ArrayList<T> list) {
		if (list == null) {
			return null;
		}
		LinkedHashSet<T> set = new LinkedHashSet<T>(list);
		list.clear();
		list.addAll(set);
		return list;
	}
}
