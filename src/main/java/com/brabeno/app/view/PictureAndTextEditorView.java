/*
 * An EditText in which each picture is stored as its path text, covered by an ImageSpan whose
 * source is that same path. insertBitmap puts such a span at the cursor on its own line.
 * getmContentList walks the spans in start order and splits the text into text pieces and picture
 * paths. setmContentList does the reverse: it joins the pieces with newlines and turns each piece
 * that looks like a picture path into a span, so both methods use the same list format.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editor of text with pictures in it. A picture is its path (or url) in the text, shown as an
 * ImageSpan on its own line. The content list is the text split into text pieces and picture
 * paths, in order.
 */
public class PictureAndTextEditorView extends EditText {

	/**
	 * Endings are compared against the trimmed, lowercased string in isPicture, so ".JPG" also
	 * matches.
	 */
	private static final List<String> IMAGE_ENDINGS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");

	private List<String> mContentList = new ArrayList<String>();

	public PictureAndTextEditorView(Context context) {
		super(context);
	}

	public PictureAndTextEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PictureAndTextEditorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A piece counts as a picture only when, trimmed and lowercased, it both ends with one of
	 * IMAGE_ENDINGS and starts with "http" or "/"; e.g. "/sdcard/a.JPG" is a picture, while
	 * "a.jpg" is not.
	 */
	private static boolean isPicture(String s) {
		String lower = s.trim().toLowerCase();
		for (String ending : IMAGE_ENDINGS) {
			if (lower.endsWith(ending) && (lower.startsWith("http") || lower.startsWith("/"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first pass only reads the image size. The sample size then doubles while halving once
	 * more still leaves the width at or above reqWidth; e.g. width 2000 and reqWidth 600 gives 2
	 * (1000 >= 600), then stops because 500 < 600.
	 */
	private static Bitmap decodeScaled(String path, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private Drawable pictureDrawable(String path) {
		// The width is the content width but never below 100, so a view that has not been laid out
		// yet still gets a usable picture size.
		int width = Math.max(100, getWidth() - getPaddingLeft() - getPaddingRight());
		// Paths that are not existing local files, such as urls, get no bitmap and fall through to
		// the grey placeholder.
		Bitmap bitmap = new File(path).exists() ? decodeScaled(path, width) : null;
		Drawable drawable;
		int height;
		if (bitmap != null) {
			drawable = new BitmapDrawable(getResources(), bitmap);
			// The height keeps the bitmap's aspect ratio at the content width; e.g. a 400x300
			// bitmap at width 800 gets 800 * 300 / 400 = 600.
			height = bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width / 2;
		} else {
			drawable = new ColorDrawable(0xFFEEEEEE);
			height = width / 2;
		}
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}

	private CharSequence pictureSpan(String path) {
		SpannableString ss = new SpannableString(path);
		// The path serves both as the spanned text and as the ImageSpan source, which
		// getmContentList reads back.
		ss.setSpan(new ImageSpan(pictureDrawable(path), path), 0, path.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/** Inserts the picture at {@code path} at the cursor, on a line of its own. */
	public void insertBitmap(String path) {
		Editable editable = getEditableText();
		int index = Math.max(0, getSelectionStart());
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// A newline goes before the picture unless the cursor is at the start or already follows a
		// newline, and one always goes after it, so the picture sits on a line of its own.
		if (index > 0 && editable.charAt(index - 1) != '\n') {
			builder.append("\n");
		}
		builder.append(pictureSpan(path));
		builder.append("\n");
		editable.insert(index, builder);
		// This moves the cursor past the inserted block; min keeps the cursor inside the text.
		setSelection(Math.min(editable.length(), index + builder.length()));
	}

	/** The text pieces and picture paths, in order. */
	public List<String> getmContentList() {
		mContentList = new ArrayList<String>();
		Editable text = getText();
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// Spans are sorted by start position so that the text between them is cut in reading
		// order.
		Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
		int from = 0;
		for (ImageSpan span : spans) {
			int start = text.getSpanStart(span);
			addText(text.subSequence(from, start).toString());
			mContentList.add(span.getSource());
			from = text.getSpanEnd(span);
		}
		addText(text.subSequence(from, text.length()).toString());
		return mContentList;
	}

	private void addText(String piece) {
		// Cuts the leading and trailing newlines that separate text from pictures, and drops
		// pieces that are only whitespace; inner newlines and spaces stay.
		String trimmed = piece.replaceAll("^\\n+|\\n+$", "");
		if (trimmed.trim().length() > 0) {
			mContentList.add(trimmed);
		}
	}

	/** Shows a content list: text pieces as text, picture paths as pictures. */
	public void setmContentList(List<String> contentList) {
		// Works on its own copy, so later changes to the caller's list do not reach this view.
		mContentList = contentList == null ? new ArrayList<String>() : new ArrayList<String>(contentList);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (String piece : mContentList) {
			if (piece == null) {
				continue;
			}
			// A newline goes between pieces unless the text so far already ends in one, so each
			// picture starts a new line.
			if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
				builder.append("\n");
			}
			builder.append(isPicture(piece) ? pictureSpan(piece.trim()) : piece);
		}
		setText(builder);
	}

	/**
	 * Counts every ImageSpan in the text, one per shown picture.
	 */
	public int getPictureCount() {
		Editable text = getText();
		return text.getSpans(0, text.length(), ImageSpan.class).length;
	}
}
