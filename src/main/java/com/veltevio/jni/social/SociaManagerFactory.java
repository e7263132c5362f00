/*
 * Maps a social platform to its manager; only kSinaWeibo is handled.
 */
package com.veltevio.jni.social;

import android.content.Context;

// 社交平台管理器工厂
public class SociaManagerFactory {

	private static SociaManagerBase sociaManagerBase = null;

    /**
     * For other platforms, returns whatever an earlier call stored, or null if none.
     */
    public static SociaManagerBase createByPlartform(SociaConfig.SocialPlatform socialPlatform, Context context) {
        
        switch (socialPlatform) {
            case kSinaWeibo:{
                sociaManagerBase = FaceBookManager.shareSinaWeiboManager(context);
            }
                break;

        }
        
        return sociaManagerBase;
    }

}
