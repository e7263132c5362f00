package com.veltevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.veltevio.BaseActivity;
import com.veltevio.R;

import java.io.File;

public class UtilsHelper {

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) BaseActivity.getStaticContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The channel ID that this channel build sets in res/values/strings.xml.
	 */
	public static String getChannelID() {
		return BaseActivity.getStaticContext().getString(R.string.channel_id);
	}

	/**
	 * Deletes the folder at path under external storage, with all it holds.
	 */
	public static void removeDirectory(String path) {
		delete(new File(Environment.getExternalStorageDirectory(), path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
