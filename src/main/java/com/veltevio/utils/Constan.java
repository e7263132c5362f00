package com.veltevio.utils;

import android.util.Log;

/**
 * Shared by the update helpers: their log.
 */
public interface Constan {

	class LOG {
		public static void d(String msg) {
			Log.d("Flamingo Update", msg);
		}
	}
}
