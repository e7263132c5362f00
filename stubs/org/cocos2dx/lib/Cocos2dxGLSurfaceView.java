/*
 * Stand-in for the cocos2d-x engine's GL view: with no renderer and no GL thread here, an event
 * queued for the GL thread runs at once, on the caller's thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {

	public void queueEvent(Runnable event) {
		event.run();
	}
}
