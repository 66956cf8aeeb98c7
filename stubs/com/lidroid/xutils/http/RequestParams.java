/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project from the app's calls. Holds what a request carries: query-string
 * parameters (added to the URL), headers, body parameters (a url-encoded form, or a multipart body
 * when a File is among them) or one body entity (JSON StringEntity, MultipartEntity...), which
 * replaces the body parameters. */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final String charset;
	final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	/** File body parameters, in the order added: name and file. */
	final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();
	HttpEntity bodyEntity;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset == null || charset.length() == 0 ? "UTF-8" : charset;
	}

	public String getCharset() {
		return charset;
	}

	/** A null value is sent as an empty one. */
	public void addQueryStringParameter(String name, String value) {
		if (name == null || name.length() == 0) {
			return;
		}
		queryStringParams.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
		if (nameValuePairs == null) {
			return;
		}
		for (NameValuePair pair : new ArrayList<NameValuePair>(nameValuePairs)) {
			addQueryStringParameter(pair.getName(), pair.getValue());
		}
	}

	/** The query-string parameters added so far (a live list). */
	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	/** Replaces an earlier header of the same name. */
	public void setHeader(String name, String value) {
		if (name == null || name.length() == 0) {
			return;
		}
		for (String key : new ArrayList<String>(headers.keySet())) {
			if (key.equalsIgnoreCase(name)) {
				headers.remove(key);
			}
		}
		headers.put(name, value == null ? "" : value);
	}

	public void addBodyParameter(String name, String value) {
		if (name == null || name.length() == 0) {
			return;
		}
		bodyParams.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	public void addBodyParameter(String name, File file) {
		if (name == null || name.length() == 0 || file == null) {
			return;
		}
		fileParams.add(new java.util.AbstractMap.SimpleImmutableEntry<String, File>(name, file));
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : queryStringParams) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair.getName()).append('=').append(pair.getValue());
		}
		for (NameValuePair pair : bodyParams) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair.getName()).append('=').append(pair.getValue());
		}
		for (Map.Entry<String, File> file : fileParams) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(file.getKey()).append('=').append(file.getValue().getName());
		}
		return sb.toString();
	}
}
