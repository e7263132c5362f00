package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemConfig.UserSystemPayType;

import org.json.JSONException;

/**
 * 
 * Flamingo 用户系统 Java 接口
 * 
 */

public interface UserSystemInterface {

	/**
	 * 初始化SDK , 必须第一步调用的方法
	 * 
	 * @param appParams
	 *            App Params 参数请遵照游戏服务端提供的文档要求.
	 * */

	public void initSDK(final String appParams) throws JSONException;

	/**
	 * 用户登陆，如果处于登陆状态，则会回调已经登陆的信息..
	 */

	public void login();

	/**
	 * 用户登出
	 * 
	 * */

	public void logout();

	/**
	 * 检测是否有用户中心.
	 * */

	public boolean hasUserCenter();

	/**
	 * 打开用户中心
	 * */

	public void openUserCenter();

	/**
	 * 返回更新地址，强制更新时执行
	 * */

	public void update(String updateAddress);

	/**
	 * 当前支持的 支付方式 供资源使用
	 * */

	public UserSystemPayType[] getSupportPayType();

	/**
	 * 支付接口，调用后开启支付流程
	 * 
	 * @param productInfo
	 *            商品信息
	 * 
	 * */

	public void purchase(ProductInfo productInfo, UserSystemPayType payType);

	/**
	 * 设置Activity 当前的Activity
	 * */

	public void setActivity(Activity activity);
	
	/**
	 * 返回当前主渠道Id
	 */
	public String getChannelId();
	/**
	 * 返回当前代理码
	 */
	public String getAgentCode();
	/**
	 * UserSystemManager.load calls this right after setActivity and before the native side is told
	 * the system is loaded.
	 */
	public void setDebugMode(boolean bDebug);
	public Activity getActivity();
	
	/**
	 * Receives the RoleInfo that UserSystemManager.notifyLoginInfo parsed. It runs from the
	 * manager's handleMessage.
	 */
	public void notifyLoginInfo(RoleInfo roleInfo);
	

}
