/*
 * Handles the result of the SDK initialization that UserSystem.initSDK starts. On status 0 it asks
 * the SDK to load announcement info for the activity stored through setActivity, and it ignores
 * every other status.
 */
package com.veltevio.jni.usersystem.baidu;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.veltevio.jni.usersystem.UserSystemConfig;

/**
 * 初始化回调
 */
public class InitListence implements IResponse<Void>, UserSystemConfig {

    private static Activity mActivity = null;
    private static InitListence sInstence = null;

    public static InitListence getInstence() {
        if (sInstence == null) {
            sInstence = new InitListence();
        }
        return sInstence;
    }

    /**
     * Must be called before the SDK reports back, because onResponse passes this static activity
     * to the announcement request; initSDK sets it before calling init.
     */
    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onResponse(int statusCode, String desc, Void extraData) {

        switch (statusCode) {
            case 0:
                // 初始化成功，加载公告信息
                BDGameSDK.getAnnouncementInfo(mActivity);
                break;
        }
    }
}
