/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: bytes sent as a file part (e.g. a compressed bitmap) under the given file name. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody implements ContentBody {

	private final byte[] data;
	private final String filename;

	public ByteArrayBody(byte[] data, String filename) {
		if (data == null) {
			throw new IllegalArgumentException("byte[] may not be null");
		}
		this.data = data;
		this.filename = filename;
	}

	@Override
	public String getFilename() {
		return filename;
	}

	@Override
	public String getMimeType() {
		return "application/octet-stream";
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(data);
	}
}
