package com.veltevio.jni.social;

/**
 * Shared by the social managers, which use these names unqualified.
 */
public interface SociaConfig {

	// 社交平台
	enum SocialPlatform {
		kSinaWeibo
	}
}
