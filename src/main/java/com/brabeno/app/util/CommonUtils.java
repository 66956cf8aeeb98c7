/*
 * Splits a collection into lists by a caller-supplied key, keeping input order inside each group.
 */
package com.brabeno.app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 分组依据
	 */
	public interface GroupBy<T> {
		T groupby(Object obj);
	}

	/**
	 * 按groupBy的结果分组，组的顺序为第一次出现的顺序；data为null时返回null
	 */
	public static <T, D> List<List<T>> group(Collection<T> data, GroupBy<D> groupBy) {
		if (data == null || groupBy == null) {
			return null;
		}
		// LinkedHashMap keeps groups in first-seen key order; keys match by equals and hashCode,
		// and a null key forms its own group.
		Map<D, List<T>> groups = new LinkedHashMap<D, List<T>>();
		for (T item : data) {
			D key = groupBy.groupby(item);
			List<T> list = groups.get(key);
			if (list == null) {
				list = new ArrayList<T>();
				groups.put(key, list);
			}
			list.add(item);
		}
		return new ArrayList<List<T>>(groups.values());
	}
}
