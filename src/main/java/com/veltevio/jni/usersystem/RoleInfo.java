/*
 * Builds a RoleInfo from JSON using the key names in UserSystemConfig.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo implements UserSystemConfig{
	
	// 用户Id
	public  String userID;
	public String  roleID;

	public String  roleName;

	public  int  roleLevel;

	public  String  serverID;
	public String  zoneName;

	public int   zoneID;

	public String token;

	
	public static RoleInfo prase( String jsonStr ) throws JSONException {
		
		 JSONObject json = new JSONObject(jsonStr);
		 
		 return prase(json);
		 
	}
	
	/**
	 * Every key is required: getString and getInt throw JSONException when a key is missing or an
	 * int field is not numeric, so no partial object is returned.
	 */
	public static RoleInfo prase(JSONObject json)  throws JSONException {

		
		RoleInfo roleInfo = new RoleInfo();
		
		roleInfo.userID =json.getString(KEY_USER_ID);

		roleInfo.roleID =json.getString(KEY_ROLE_ID);

		roleInfo.roleName =json.getString(KEY_ROLE_NAME);

		roleInfo.roleLevel =json.getInt(KEY_ROLE_LEVEL);

		roleInfo.serverID  =json.getString( KEY_SERVER_ID);

		roleInfo.zoneName  = json.getString( KEY_ZONE_NAME);

		roleInfo.zoneID  = json.getInt( KEY_ZONE_ID);

		// Reads "tokenkey", which differs in case from KEY_LOGIN_TOKEN_KEY.
		roleInfo.token  = json.getString( KEY_TOKEN_KEY);

		
		
		return roleInfo;
	}
}
