/*
 * Stand-in for the cocos2d-x engine's helper: only the external storage folder the update
 * downloads into.
 */
package org.cocos2dx.lib;

import android.os.Environment;

import java.io.File;

public class Cocos2dxHelper {

	/**
	 * The external storage folder, made if missing, ending in "/".
	 */
	public static String getAbsolutePathOnExternalStorage() {
		File folder = Environment.getExternalStorageDirectory();
		folder.mkdirs();
		return folder.getAbsolutePath() + "/";
	}
}
