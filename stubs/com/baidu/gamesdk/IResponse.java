/*
 * Stand-in for the Baidu game SDK's answer interface (com.baidu.gamesdk), a sign-in and billing
 * service that can't be had here.
 */
package com.baidu.gamesdk;

public interface IResponse<T> {

	void onResponse(int resultCode, String resultDesc, T extraData);
}
