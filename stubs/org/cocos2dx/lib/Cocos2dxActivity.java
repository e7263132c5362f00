/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib), not the engine itself: it only
 * makes the GL view that the Java glue hands its native callbacks to. The game's renderer is not
 * here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Cocos2dxGLSurfaceView sGLView = null;

	public static Cocos2dxGLSurfaceView getGLView() {
		return sGLView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sGLView = new Cocos2dxGLSurfaceView();
	}
}
