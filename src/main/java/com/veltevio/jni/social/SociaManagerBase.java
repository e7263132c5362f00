/*
 * Contract of a social platform: sending text with a picture, and revoking authorization.
 */
package com.veltevio.jni.social;

// 社交平台管理器基类
public abstract class SociaManagerBase {

	public abstract void send(String msg, String fullPicPath, SociaConfig.SocialPlatform socialPlatform);

	public abstract void deauthorize();
}
