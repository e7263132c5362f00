/*
 * Forwards user-system results to native code. nativeCallback converts the status enum to its
 * ordinal and posts a task to the Cocos2d-x GL thread. On that thread a switch on the interface
 * type calls the matching native method through the singleton. Callers on any thread therefore
 * reach native code on the GL thread.
 */
package com.veltevio.jni.usersystem;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UserSystemCallback {
    private static UserSystemCallback sInstance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static UserSystemCallback getInstance() {
        if (sInstance == null) {
            sInstance = new UserSystemCallback();
        }
        return sInstance;
    }

    private native void nativeInitCallback(final int statusCode, final String message);

    private native void nativeLoginCallback(final int statusCode, final String message);

    private native void nativeLogoutCallback(final int statusCode, final String message);

    private native void nativeOpenUserCenterCallback(final int statusCode, final String message);

    private native void nativePurchaseCallback(final int statusCode, final String message);

    private native void nativeExtraCallback(final int statusCode, final String message);

    private native void nativeJoyStickCallback(final int statusCode, final String message);
    
    private native void nativeLoadResCallback(final int statusCode, final String message);

    public void nativeCallback(final UserSystemConfig.UserSystemNativeInterface interfaceType, final UserSystemConfig.UserSystemStatusCode statusCode,final String message) {
        // queueEvent runs the Runnable later on the GL thread, so this method returns before
        // native code sees the result.
        Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			@Override
            public void run() {
                try {

                    // The ordinal follows UserSystemStatusCode declaration order: success 0, fail
                    // 1, cancel 2, not initialized 3.
                    final int code = statusCode.ordinal();
                    switch (interfaceType) {
                        case kUserSystemNativeInit: {
                            UserSystemCallback.getInstance().nativeInitCallback(code, message);
                        }
                            break;
                        case kUserSystemNativeLogin: {
                            UserSystemCallback.getInstance().nativeLoginCallback(code, message);
                        }
                            break;
                        case kUserSystemNativeLogout: {
                            UserSystemCallback.getInstance().nativeLogoutCallback(code, message);
                        }
                            break;
                        case kUserSystemNativeOpenUserCenter: {
                            UserSystemCallback.getInstance().nativeOpenUserCenterCallback(code, message);
                        }
                            break;
                        case kUserSystemNativePurchase: {
                            UserSystemCallback.getInstance().nativePurchaseCallback(code, message);
                        }
                            break;
                        case kUserSystemNativeJoyStick: {
                            UserSystemCallback.getInstance().nativeJoyStickCallback(code, message);
                        }
                            break;
                        case kUserSystemnativeLoadRes: {
                            UserSystemCallback.getInstance().nativeLoadResCallback(code, message);
                        }
                            break;
                        // Interface types without a case here, such as
                        // kUserSystemNativeHasUserCenter, kUserSystemNativeUpdate,
                        // kUserSystemNativeGetPayType and kUserSystemNativeNotify, are dropped
                        // with no callback.
                        default:
                            break;
                    }

                } catch (Exception e) {
                    // An Exception thrown inside the switch is printed and not rethrown, so it
                    // does not escape onto the GL thread.
                    e.printStackTrace();
                }
            }
        });
    }
}
