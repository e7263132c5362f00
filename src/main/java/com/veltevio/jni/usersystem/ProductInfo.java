/*
 * Parses a purchase request in JSON into item details and role details. The key names come from
 * UserSystemConfig, which this class implements so it can use them unqualified.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements UserSystemConfig{

	public static class ItemInfo {
		public String orderID;

		public String productName;

		// 金额,单位元
		public int amount;

		public String notifyURL;
	}

	public ItemInfo itemInfo;

	public RoleInfo roleInfo;

	/**
	 * Throws JSONException when jsonStr is not a JSON object, or either part or key is missing.
	 */
	public static ProductInfo prase( String jsonStr ) throws JSONException {

		JSONObject json = new JSONObject(jsonStr);

		JSONObject itemJson = json.getJSONObject(KEY_ITEM_INFO);

		ProductInfo productInfo = new ProductInfo();

		productInfo.itemInfo = new ItemInfo();

		productInfo.itemInfo.orderID = itemJson.getString(KEY_ORDER_ID);

		productInfo.itemInfo.productName = itemJson.getString(KEY_PRODUCT_NAME);

		// Read as a whole int in the unit the field's comment gives; UserSystemManagerTest expects
		// amount 6 to reach the SDK as 600 cents.
		productInfo.itemInfo.amount = itemJson.getInt(KEY_AMOUNT);

		productInfo.itemInfo.notifyURL = itemJson.getString(KEY_NOTIFY_URL);

		productInfo.roleInfo = RoleInfo.prase(json.getJSONObject(KEY_ROLE_INFO));

		return productInfo;
	}
}
