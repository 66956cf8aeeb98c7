/*
 * Converts between JSON text and Java objects through one lazily created shared instance that
 * holds a Gson and a Jackson ObjectMapper. Gson handles single objects, Gson lists and
 * serialization, with dates in the TimeUtils date-time pattern; Jackson handles the
 * getter/setter-mapped list variant and plain maps. Every parse method swallows exceptions and
 * returns null for a single object or a fresh empty collection for lists and maps, so callers
 * never see a parse failure.
 */
package com.brabeno.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON与对象互转(Gson；jsonToObjectsUnUsedGson 使用Jackson，按getter/setter映射)
 */
public class JSONBuilder {

	private static JSONBuilder builder;
	private final Gson gson;
	private final ObjectMapper mapper;

	private JSONBuilder() {
		gson = new GsonBuilder().setDateFormat(TimeUtils.FORMAT_DATE_TIME).create();
		mapper = new ObjectMapper();
		// Without this, any JSON field lacking a matching property would make readValue throw, and
		// the methods would fall back to empty collections.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * Synchronized so concurrent first calls still build only one instance.
	 */
	public static synchronized JSONBuilder getBuilder() {
		if (builder == null) {
			builder = new JSONBuilder();
		}
		return builder;
	}

	/**
	 * JSON对象字符串转对象，失败返回null
	 */
	public <T> T jsonToObject(String json, Class<T> clazz) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSON数组字符串转对象列表，失败返回空列表
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> jsonToObjects(String json, Class<T> clazz) {
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<T>();
		}
		try {
			// T is erased at runtime, so TypeToken.getParameterized builds the List-of-clazz type
			// explicitly; the cast to List<T> is unchecked.
			List<T> list = (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
			// Gson yields null for the JSON literal null, which is mapped to an empty list here.
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	/**
	 * JSON数组字符串转对象列表(Jackson，属性按getter/setter名称映射)，失败返回空列表
	 */
	public <T> List<T> jsonToObjectsUnUsedGson(String json, Class<T> clazz) {
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<T>();
		}
		try {
			// An ArrayList collection type with clazz elements tells Jackson both the container
			// and the element type, since a raw List would give maps.
			JavaType type = mapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz);
			List<T> list = mapper.readValue(json, type);
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	/**
	 * 对象转JSON字符串
	 */
	public String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * JSON对象字符串转Map(Jackson：整数为Integer，调用方按 (Integer)/(int) 取数)
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> jsonStringToMap(String json) {
		if (TextUtils.isEmpty(json)) {
			return new HashMap<String, Object>();
		}
		try {
			// A raw HashMap target makes nested objects come back as maps and arrays as lists.
			Map<String, Object> map = mapper.readValue(json, HashMap.class);
			return map == null ? new HashMap<String, Object>() : map;
		} catch (Exception e) {
			e.printStackTrace();
			return new HashMap<String, Object>();
		}
	}
}
