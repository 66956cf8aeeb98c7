/*
 * Helpers for files under SDPATH on external storage, for files given by full path, and for a JSON
 * text cache. Bitmaps are encoded as JPEG, deletes recurse into directories, and sizes become
 * B/KB/MB/GB text. writeJsonToDisk and readJsonFromDisk both locate their file through jsonFile.
 * Most I/O failures are printed or ignored rather than thrown.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.brabeno.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具：应用在SD卡上的目录SDPATH(图片、下载的附件)，以及内部存储中的JSON缓存
 */
public class FileUtils {

	/** 应用在SD卡上的目录(以/结尾) */
	public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "brabeno" + File.separator;

	/**
	 * 位图转JPEG字节数组(质量100)
	 */
	public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
		// A null bitmap yields an empty array, not null.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return out.toByteArray();
	}

	/**
	 * 保存位图为 SDPATH + picName + ".JPEG"
	 */
	public static void saveBitmap(Bitmap bitmap, String picName) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An upper-case .JPEG suffix is appended, so isFileExist must be given the same suffixed
		// name.
		File f = new File(SDPATH, picName + ".JPEG");
		OutputStream out = null;
		try {
			if (f.exists()) {
				f.delete();
			}
			out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 删除 SDPATH 下的文件(目录则连同内容一起删除)
	 */
	public static void delFile(String fileName) {
		// SDPATH already ends with a separator, so the name is appended directly.
		delete(new File(SDPATH + fileName));
	}

	private static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because a non-empty directory cannot be deleted.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * SDPATH 下是否有该文件
	 */
	public static boolean isFileExist(String fileName) {
		// Uses isFile, so a directory of that name counts as missing.
		return new File(SDPATH + fileName).isFile();
	}

	/**
	 * 文件(完整路径)是否存在
	 */
	public static boolean fileIsExists(String path) {
		try {
			return path != null && new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 文件(完整路径)的字节数，不存在为0
	 */
	public static long getFileLength(String path) {
		// new File(null) throws, so path must not be null; getFileSize checks that before calling.
		File f = new File(path);
		return f.isFile() ? f.length() : 0;
	}

	/**
	 * 文件(完整路径)大小的可读形式，如 1.25MB
	 */
	public static String getFileSize(String path) {
		long size = path == null ? 0 : getFileLength(path);
		// Two fixed decimals: 1536 bytes gives 1.50KB and 1310720 gives 1.25MB, while sizes under
		// 1024 print as whole bytes.
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 用系统中能打开该类型文件的应用打开文件
	 */
	public static Intent openFile(String path) {
		File file = new File(path);
		String ext = "";
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// A character must follow the dot, so "report." and names without a dot give an empty
		// extension.
		if (dot >= 0 && dot < name.length() - 1) {
			ext = name.substring(dot + 1).toLowerCase(Locale.US);
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type == null) {
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}

	private static File jsonFile(String name) {
		Context context = App.getInstance();
		// Uses internal storage when the App instance exists, else a json folder under SDPATH.
		// Writer and reader agree on the file only if this choice comes out the same when each
		// runs.
		File dir = context != null ? new File(context.getFilesDir(), "json") : new File(SDPATH, "json");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	/**
	 * 把JSON字符串缓存到本地(按名称覆盖)
	 */
	public static void writeJsonToDisk(String json, String name) {
		if (json == null) {
			return;
		}
		OutputStream out = null;
		try {
			// FileOutputStream replaces any earlier content under the same name.
			out = new FileOutputStream(jsonFile(name));
			out.write(json.getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取本地缓存的JSON字符串，没有时返回空串
	 */
	public static String readJsonFromDisk(String name) {
		File f = jsonFile(name);
		if (!f.isFile()) {
			// A missing cache gives an empty string, never null.
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Decoding all bytes at once keeps multi-byte UTF-8 characters that straddle two
			// 4096-byte reads intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
