/*
 * Downloads one URL to a file on external storage, blocking the calling thread, and reports
 * progress to a Handler. It sends the content length once, then the running byte total after every
 * chunk. Before the download starts, the resolved path is saved in shared preferences;
 * InstallBroadcastReceiver reads it later to delete the file once this app's package is installed.
 */
package com.veltevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper implements Constan {
	/**
	 * 根据ANDROID主线程要求， 要从子线程里汇报进度给主线程，客户端要使用HANDLER对象
	 */

	Handler mProgressHandler = null;

	/**
	 * The values 1 and 2 match MSG_TYPE_SET_MAX and MSG_TYPE_UPDATE_VALUE in UpdateHelper, whose
	 * handler receives these messages.
	 */
	public static int DOWNLOAD_MSG_TYPE_SET_MAX = 1; // 设置最大值
	public static int DOWNLOAD_MSG_TYPE_UPDATE_VALUE = 2; // 更新进度

	String mURL = null;
	String mSavePath = null;
	Context mContext = null;

	public DownloadHelper(Context context, String URL, String savePath,
			Handler progressHandler) {
		this.mURL = URL;
		this.mContext = context;
		this.mSavePath = savePath;

		this.mProgressHandler = progressHandler;
	}

	public File startDownload(boolean useAppFolderSpace) throws Exception {
		SharedPreferences frPreferences = mContext.getSharedPreferences(
				"FLAMINGO_GAME", Context.MODE_PRIVATE);

		String filePath = "";
		{
			// Throws before anything is written or saved when external storage is not mounted.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				throw new Exception("NO ENOUGH SPACE!");
			}
			String rootPath = Environment.getExternalStorageDirectory()
					.toString();
			// A path not under the storage root is placed under it. With root /sdcard and savePath
			// dl/a.apk the file becomes /sdcard/dl/a.apk, while /sdcard/dl/a.apk is kept as given.
			if (this.mSavePath.startsWith(rootPath)) {
				filePath = this.mSavePath;
			} else {
				filePath = rootPath + "/" + this.mSavePath;
			}
		}

		frPreferences.edit()
				.putString("UPDATED_APK_NAME", filePath).commit();
		Log.e("cocos2d-x debug", "startDownload to filePath: " + filePath);

		File file = new File(filePath);

		URL url = new URL(mURL);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);

		int connectFileSize = 0;
		int totalFileSize = 0;

		// check exist file & remove if existed
		if (file.exists()) {
			LOG.d("DownloadHelper: delete file " + file.getName());
			file.delete();
		}

		{
			// getContentLength returns -1 when the server sends no length, and that value is
			// passed on unchanged as the maximum.
			connectFileSize = conn.getContentLength();
			Log.e("cocos2d-x debug", "connectFileSize = " + connectFileSize);
			// Send message to set max length
			sendMessage(DOWNLOAD_MSG_TYPE_SET_MAX, connectFileSize);

			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);

				byte[] buffer = new byte[1024];
				int len;

				// Each read takes at most 1024 bytes, and every read sends one message carrying
				// the total so far.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					totalFileSize += len;
					// Update current length
					sendMessage(DOWNLOAD_MSG_TYPE_UPDATE_VALUE, totalFileSize);
				}
			} finally {
				// Streams are closed and the connection is dropped even when reading fails; the
				// exception still reaches the caller.
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			}
		}
		return file;

	}

	private void sendMessage(int msgType, int value) {
		Message msg = mProgressHandler.obtainMessage();
		msg.what = msgType;
		msg.arg1 = value;
		mProgressHandler.sendMessage(msg);
	}
}
