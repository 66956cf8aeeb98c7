/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: a multipart/form-data body built from named parts, given to
 * RequestParams.setBodyEntity. It is an org.apache.http.HttpEntity; the body is written when sent
 * (the Content-Length is not known beforehand). */
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes the parts in the order addPart received them, each under a random boundary, then the
 * closing boundary. Unlike httpmime's MultipartEntity, it has no constructor that takes a mode,
 * boundary or charset.
 */
public class MultipartEntity implements HttpEntity {

	private static final byte[] CRLF = {'\r', '\n'};

	private final String boundary = "----xUtilsStandIn" + UUID.randomUUID().toString().replace("-", "");
	private final List<String> names = new ArrayList<String>();
	private final List<ContentBody> bodies = new ArrayList<ContentBody>();

	public MultipartEntity() {
	}

	public void addPart(String name, ContentBody contentBody) {
		if (name == null || contentBody == null) {
			throw new IllegalArgumentException("Name and body may not be null");
		}
		names.add(name);
		bodies.add(contentBody);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public long getContentLength() {
		// This stub always gives -1. httpmime's entity gives the summed length when every part's
		// length is known.
		return -1;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < bodies.size(); i++) {
			ContentBody body = bodies.get(i);
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(quote(names.get(i))).append('"');
			if (body.getFilename() != null) {
				head.append("; filename=\"").append(quote(body.getFilename())).append('"');
			}
			head.append("\r\n");
			head.append("Content-Type: ").append(body.getMimeType()).append("\r\n\r\n");
			out.write(head.toString().getBytes("UTF-8"));
			body.writeTo(out);
			out.write(CRLF);
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	@Deprecated
	public void consumeContent() throws IOException {
	}

	private static String quote(String s) {
		return s.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
	}
}
