/*
 * Shared constants for the user-system layer: log tags, JSON key names, and enums whose ordinals
 * are passed as ints between Java and native code. Classes that implement the interface, such as
 * RoleInfo and UserSystemBase, use the constants without qualification. Because the enums cross to
 * native code by ordinal, entries must keep their positions; inserting one in the middle shifts
 * every later value.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {
	
	int CHANNEL_ID_LENGTH = 6;
	
    /**
     * Tag used by UserSystemBase.LogD; LOGE_TAG is used by LogE.
     */
    String LOGD_TAG = "Flamingo US Debug";
    
    String LOGE_TAG = "Flamingo US Error";
    
    String KEY_DEBUG_MODE = "debug";

    /**
     * Lowercase "tokenkey" is the key RoleInfo reads; KEY_LOGIN_TOKEN_KEY differs only in the
     * capital K, so the two are distinct JSON keys.
     */
    String KEY_TOKEN_KEY = "tokenkey";
    
    String KEY_LOGIN_TOKEN_KEY = "tokenKey";

    String KEY_UPDATE_ADDRESS = "updateaddress";
    
    String KEY_NOTIFY_URL = "notifyurl";
    
    String KEY_ROLE_INFO = "roleinfo";
    
    String KEY_LOGIN_US_TYPE = "us_type";

	String KEY_PURCHASE_RESULT = "result";
	
    String KEY_CP_ID = "cpid";
    
    String KEY_APP_ID = "appid";
    
    String KEY_APP_KEY = "appkey";

    String KEY_USER_ID = "userid";

    String  KEY_ROLE_ID = "roleid";
    String KEY_ROLE_NAME = "rolename";

    String KEY_ROLE_LEVEL="rolelevel";

    String KEY_SERVER_ID = "serverid";
    String KEY_SERVER_NAME = "servername";

    String KEY_ZONE_NAME = "zonename";

    String KEY_ZONE_ID = "zoneid";

    String KEY_ORDER_ID = "orderid";
    
    String KEY_PRODUCT_ID = "productid";
    
    String KEY_PRODUCT_NAME = "productname";

    String KEY_DESCRIPTION = "description";
    
    String KEY_ITEM_INFO = "iteminfo";
    
    String KEY_AMOUNT = "amount";
    
    String KEY_GOLD = "gold";

    String KEY_SECRET_KEY = "seckey";

    String KEY_CUSTOM_INFO = "custominfo";
    
    String KEY_CUSTOM_JSON = "customjson";
    
    String KEY_LOGIN_AUTH_CODE = "acode";
    
    String KEY_LOGIN_USER_NAME = "name";
    
    String KEY_APP_IDS = "appids";
    
    String KEY_APP_PARAMS = "appparams";

    /**
     * Selects which native callback UserSystemCallback.nativeCallback invokes; entries without a
     * case there produce no callback.
     */
    enum UserSystemNativeInterface {
        kUserSystemNativeInit, // 初始化SDK
        kUserSystemNativeLogin, // 登陆
        kUserSystemNativeLogout, // 登出
        kUserSystemNativeHasUserCenter, // 是否有用户中心  
        kUserSystemNativeOpenUserCenter, // 打开用户中心
        kUserSystemNativeUpdate, // 更新
        kUserSystemNativeGetPayType, // 获取支持的支付类型
        kUserSystemNativePurchase, // 购买
        kUserSystemNativeNotify,
        
        kUserSystemNativeJoyStick, // 摇杆显示 隐藏
        
        kUserSystemnativeLoadRes, // SDK资源加载完毕
    }

    /**
     * UserSystemCallback sends ordinal(), so success is 0, fail 1, cancel 2 and not initialized 3.
     */
    enum UserSystemStatusCode {
        kUserSystemStatusSuccess, // 成功
        kUserSystemStatusFail, // 失败
        kUserSystemStatusCancel, // 取消
        kUserSystemStatusNotInit // 未初始化   
    }

    // 用户系统标志,各渠道商不同
    enum UserSystemType {
        /**
         * Channel identifiers; each entry's position is its numeric value.
         */
        kUserSystemNone, // 无用户系统
        
        kUserSystemUC, // UC
        kUserSystemCoco, // Coco
        kUserSystemWDJ, // 豌豆荚
        kUserSystem360, // 360
        kUserSystemBaidu, // 百度移动游戏包
        kUserSystemBaiduDuoku, // 百度多酷
        kUserSystemBaiduas, // 百度单机
        kUserSystemMi, // 小米
        kUserSystemAnZhi, // 安智
        kUserSystemJiFeng, // 机锋
        kUserSystemYingYongHui, // 应用汇  

        kUserSystem3G,
        kUserSystemPPTV, // PPTV   

        kUserSystemSinaGame, //新浪游戏
        kUserSystemOppo,
        kUserSystemHuaWei,
        kUserSystemBaoRuan,
        kUserSystemThunder,
        kUserSystemBaiduGame,
        kUserSystemDownJoy,
        kUserSystemLenovo, // 联想

        
        kUserSystemOupeng,
        kUserSystemMumayi,
        kUserSystemSougou,
        kUserSystemAndrly91,
        kUserSystemUucun,
        kUserSystemXY,
        
        kUserSystemAm, // AM
        kUserSystemYl, // 游龙
        kUserSystemMzyw, // 魅族游戏平台
        kUserSystemVivo,
        kUserSystemMz,
        
        kUserSystemLewan, // 乐蛙
        kUserSystemHaima, // 海马
        kUserSystemSyg,
        kUserSystemAnFan,
        kUserSystemShuyou,

        kUserSystemKuGou, // 酷狗
        kUserSystemAiYouXi,
        kUserSystemAiQiYi,
        kUserSystemLewan2,
        kUserSystemYingYongbao,

        kUserSystemJu,
        kUserSystemLyzhyyb,
        kUserSystemQixiazi,
        kUserSystemShoumeng,
        kUserSystemWanjingyou,


        kUserSystemChlhyd,
        kUserSystemHiubox,
        kUserSystemXiangtong,
        kUserSystemXy,
        kUserSystemSj49you,

        kUserSystemShenqi,
        kUserSystemJodo,
        kUserSystemLeshi, // 乐视
        kUserSystemBsj,
        kUserSystemZhangyue,

        kUserSystemKoreat,
        kUserSystemKoreag,
        kUserSystemKorean,
        kUserSystemFengyu,
        kUserSystemYumi,

        kUserSystemLwBaidu, // 乐蛙百度
        kUserSystemWoGame, // 联通游戏
        kUserSystemAnqu, // 安趣
        kUserSystemLyqc, // 聚乐乾晨

        kUserSystemKf,
        kUserSystemLyqcMzyw, // 聚乐乾晨 - 魅族游戏
        
        kUserSystemLengjing,

        kUserSystemHwlyzh,
        kUserSystemAnzhilyzh,
        kUserSystemVivolyzh,
        kUserSystemLyzhUc, // 联运 - UC

        kUserSystemHaomeng,

        kUserSystemXingyun,
        kUserSystemNgames,
        kUserSystemJrtt,
        kUserSystemNhdz,
        
        kUserSystemYouku,
        kUserSystemYizhong,
        kUserSystemCoolpad,
        kUserSystemKaopu,
        kUserSystemSguo,

        kUserSystemGuopan,
        kUserSystemOuwan,
        kUserSystemAnySdk,
        kUserSystemTt,
        kUserSystemPyw,
        kUserSystemXunlei,
        kUserSystemSina,
        kUserSystemMzw,
        kUserSystemItools,
        kUserSystemPapa,
        kUserSystemDw93pk,
        kUserSystemSamsung,
        kUserSystemYj,
        kUserSystemWanmi,
        kUserSystemQmzs,
        kUserSystemAsg,
        kUserSystemYW,
        /**
         * Kept last, its ordinal equals the number of entries above it, so new channels must be
         * added before it to keep that count right.
         */
        kUserSystemCount, // 渠道商数量, 用于计算
        
    }

    /**
     * 支付类型
     */
    enum UserSystemPayType {
        /**
         * Payment types are numbered by position, from kPayTypeDefault at 0 through
         * kPayTypeUnionPay at 7.
         */
        kPayTypeDefault, // 默认
        kPayTypeCoco, // Coco
        kPayTypeChinaMobile,
        kPayTypeChinaTelecom, // 电信
        kPayTypeChinaUnicom, // 联通
        kPayTypeAlipayQuick, //支付宝直接支付
        kPayTypeAlipayWap, // 支付宝网页支付
        kPayTypeUnionPay, // 银联
        /**
         * Ordinal 8, the number of pay types above it.
         */
        kPayTypeMaxCount // 最大计数
    }
}
