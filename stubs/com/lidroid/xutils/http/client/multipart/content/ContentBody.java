/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: one part of a MultipartEntity. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

	/** The file name sent with the part, or null for a plain field. */
	String getFilename();

	/** The part's Content-Type, e.g. "text/plain; charset=UTF-8". */
	String getMimeType();

	void writeTo(OutputStream out) throws IOException;
}
