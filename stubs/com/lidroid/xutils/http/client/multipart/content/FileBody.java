/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: a file sent as a file part under its own name. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileBody implements ContentBody {

	private final File file;

	public FileBody(File file) {
		if (file == null) {
			throw new IllegalArgumentException("File may not be null");
		}
		this.file = file;
	}

	@Override
	public String getFilename() {
		return file.getName();
	}

	@Override
	public String getMimeType() {
		// Guessed from the name here; httpmime's FileBody(File) sends application/octet-stream.
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type == null ? "application/octet-stream" : type;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
