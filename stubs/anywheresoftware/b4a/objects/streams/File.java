/*
 * Stand-in for the B4A runtime, written for this project from its callers: files in the app's
 * internal folder, its assets (DirAssets) and content URIs (ContentDir), and key/value maps
 * stored as text.
 */
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The folder value of the APK's assets. */
	public static final String ASSETS_DIR = "AssetsDir";
	/** The folder value of a content URI, which is then the file name. */
	public static final String CONTENT_DIR = "ContentDir";

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public String getDirAssets() {
		return ASSETS_DIR;
	}

	/**
	 * DirAssets is treated here as a folder on disk, so an asset is not found; B4A's File.Exists
	 * looks the file up in the assets instead.
	 */
	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static InputStream openInput(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS_DIR))
			return BA.applicationContext.getAssets().open(fileName);
		if (dir.equals(CONTENT_DIR))
			return BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName));
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	/** Writes each key and value as text; ReadMap2 reads them back as strings. */
	public void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			p.store(out, null);
		}
	}

	/** Adds the keys and values that WriteMap wrote to the map; an unreadable file throws. */
	public Map ReadMap2(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		try (InputStream in = openInput(dir, fileName)) {
			p.load(in);
		}
		for (String key : p.stringPropertyNames())
			map.Put(key, p.getProperty(key));
		return map;
	}
}
