/* Stand-in for the soltarix MediaPicker library (not served on any registry; two of its screens, PhotoActivity and
   GifPhotoActivity, are in the tree): watches a folder and all folders below it, and tells its
   listener about each file created there. */
package vn.soltarix.mediapicker.utils;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RecursiveFileObserver extends FileObserver {

	public interface OnFileCreatedListener {
		void onFileCreate(File file);
	}

	private final String mPath;
	private final int mMask;
	private final List<SingleFileObserver> mObservers = new ArrayList<>();
	private OnFileCreatedListener mFileCreatedListener;

	public RecursiveFileObserver(String path) {
		this(path, ALL_EVENTS);
	}

	public RecursiveFileObserver(String path, int mask) {
		super(path, mask);
		mPath = path;
		mMask = mask;
	}

	public void setFileCreatedListener(OnFileCreatedListener listener) {
		mFileCreatedListener = listener;
	}

	@Override
	public synchronized void startWatching() {
		stopWatching();
		Stack<String> stack = new Stack<>();
		stack.push(mPath);
		while (!stack.isEmpty()) {
			String parent = stack.pop();
			SingleFileObserver observer = new SingleFileObserver(parent, mMask);
			mObservers.add(observer);
			File[] files = new File(parent).listFiles();
			if (files == null) {
				continue;
			}
			for (File f : files) {
				if (f.isDirectory() && !f.getName().equals(".") && !f.getName().equals("..")) {
					stack.push(f.getPath());
				}
			}
		}
		for (SingleFileObserver observer : mObservers) {
			observer.startWatching();
		}
	}

	@Override
	public synchronized void stopWatching() {
		for (SingleFileObserver observer : mObservers) {
			observer.stopWatching();
		}
		mObservers.clear();
	}

	@Override
	public void onEvent(int event, String path) {
		if ((event & CREATE) != 0 && path != null && mFileCreatedListener != null) {
			mFileCreatedListener.onFileCreate(new File(path));
		}
	}

	/** Watches one folder and passes its events on with the full path. */
	private class SingleFileObserver extends FileObserver {
		private final String mDir;

		SingleFileObserver(String path, int mask) {
			super(path, mask);
			mDir = path;
		}

		@Override
		public void onEvent(int event, String path) {
			RecursiveFileObserver.this.onEvent(event, path != null ? mDir + File.separator + path : null);
		}
	}
}
