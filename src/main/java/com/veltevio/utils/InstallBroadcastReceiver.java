/*
 * Cleans up after an update. When a package-added broadcast names this app's own package, it
 * deletes the APK whose path DownloadHelper saved in shared preferences, then resets that
 * preference to an empty string.
 */
package com.veltevio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

public class InstallBroadcastReceiver extends BroadcastReceiver implements
		Constan {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {

			String installedPackage = intent.getDataString();
			String frPackageName = context.getApplicationInfo().packageName;
			Log.i("ccm", "the install packageTag is " + installedPackage
					+ " | the application package name is " + frPackageName);
			// Package broadcasts carry data in the form package:<name>, so the app's own name gets
			// the same prefix before the comparison.
			if (installedPackage.equals("package:" + frPackageName))
			{
				SharedPreferences frPreferences = context
						.getSharedPreferences("FLAMINGO_GAME",
								Context.MODE_PRIVATE);

				String downloadFilePath = frPreferences.getString(
						"UPDATED_APK_NAME", "");

				File downloadFile = new File(downloadFilePath);

				if (downloadFile.exists()) {
					downloadFile.delete();
					LOG.d("InstallBroadcastReceiver: delete file "
							+ downloadFile.getName());
				}

				frPreferences.edit()
						.putString("UPDATED_APK_NAME", "").commit();
			}
		}
	}
}
