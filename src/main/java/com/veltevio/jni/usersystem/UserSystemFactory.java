/*
 * Resolves a UserSystemType to a concrete UserSystemBase implementation by loading a class whose
 * name is built from a fixed prefix, a per-type suffix and a fixed class name. The constructor
 * fills the suffix table. setPackageSuffix can change entries afterwards, and createByType reads
 * the table when it loads and instantiates the class. shareInstance hands out one lazily created
 * factory, so table changes made through it affect every later caller of shareInstance.
 */
package com.veltevio.jni.usersystem;

import java.util.HashMap;

/**
 * Maps each UserSystemType to a package suffix and builds that package's UserSystem class by
 * reflection. For example, kUserSystemMi gives "com.veltevio.jni.usersystem.mi.UserSystem".
 */
public class UserSystemFactory implements UserSystemConfig{
	
	/**
	 * Prefix and class name are joined with a suffix, with no separator added, so the dots live
	 * inside these two constants; the prefix ends with one and the class name starts with one.
	 */
	public static final String USERSYSTEM_PACKAGE_HEADER = "com.veltevio.jni.usersystem.";
	public static final String USERSYSTEM_CLASS_NAME = ".UserSystem";
	
	/**
	 * Lookup table from type to package segment, filled once per factory instance by the
	 * constructor; a type with no entry yields a null suffix in createByType.
	 */
	protected HashMap<UserSystemType,String> packageSuffixMap = null;
	
	/**
	 * Holds the factory that shareInstance returns; it stays null until the first shareInstance
	 * call.
	 */
	public static UserSystemFactory systemFactory = null;

	/**
	 * Creates the factory on the first call and returns that same object on every later call.
	 */
	static UserSystemFactory shareInstance()
	{
		if(systemFactory == null)
		{
			systemFactory = new UserSystemFactory();
		}
		return systemFactory;
	}
	
	/**
	 * Each suffix becomes a package segment in a class name, so it must be a legal Java
	 * identifier: a segment can't begin with a digit, which is why the 3G type uses "g3".
	 */
	public UserSystemFactory()
	{
		packageSuffixMap = new HashMap<UserSystemType, String>();
	
		// kUserSystemNone still has an entry here, pointing at the test package, though
		// UserSystemManager.load never asks the factory for this type.
		packageSuffixMap.put(UserSystemType.kUserSystemNone, "test");
		packageSuffixMap.put(UserSystemType.kUserSystemUC, "uc");
		packageSuffixMap.put(UserSystemType.kUserSystemWDJ, "wdj");
		packageSuffixMap.put(UserSystemType.kUserSystem360, "qihu");
		packageSuffixMap.put(UserSystemType.kUserSystemCoco, "coco");
		packageSuffixMap.put(UserSystemType.kUserSystemMi, "mi");
		packageSuffixMap.put(UserSystemType.kUserSystemBaidu, "baidu");
		packageSuffixMap.put(UserSystemType.kUserSystemBaiduDuoku, "duoku");
		packageSuffixMap.put(UserSystemType.kUserSystemBaiduas, "baiduas");
		packageSuffixMap.put(UserSystemType.kUserSystemYingYongHui, "yyh");
		packageSuffixMap.put(UserSystemType.kUserSystem3G, "g3");
		packageSuffixMap.put(UserSystemType.kUserSystemOppo, "oppo");
		packageSuffixMap.put(UserSystemType.kUserSystemJiFeng, "gfan");
		packageSuffixMap.put(UserSystemType.kUserSystemAnZhi, "anzhi");
		packageSuffixMap.put(UserSystemType.kUserSystemBaoRuan, "baoruan");
		packageSuffixMap.put(UserSystemType.kUserSystemPPTV, "pptv");
		// Class lookup is case-sensitive, so this loads
		// com.veltevio.jni.usersystem.HUAWEI.UserSystem.
		packageSuffixMap.put(UserSystemType.kUserSystemHuaWei, "HUAWEI");
		packageSuffixMap.put(UserSystemType.kUserSystemBaiduGame, "baidugame");
		packageSuffixMap.put(UserSystemType.kUserSystemDownJoy, "dangle");
		packageSuffixMap.put(UserSystemType.kUserSystemLenovo, "lenovo");
		packageSuffixMap.put(UserSystemType.kUserSystemOupeng, "oupeng");
		packageSuffixMap.put(UserSystemType.kUserSystemMumayi, "mumayi");
		packageSuffixMap.put(UserSystemType.kUserSystemSougou, "sougou");
		packageSuffixMap.put(UserSystemType.kUserSystemAndrly91, "game91");
		
		packageSuffixMap.put(UserSystemType.kUserSystemVivo, "vivo");
		packageSuffixMap.put(UserSystemType.kUserSystemMzyw, "mzyw");
		packageSuffixMap.put(UserSystemType.kUserSystemHaima, "haima");
		packageSuffixMap.put(UserSystemType.kUserSystemLewan, "lewan");
		packageSuffixMap.put(UserSystemType.kUserSystemLewan2, "lewan2");
		packageSuffixMap.put(UserSystemType.kUserSystemSyg, "syg");
		packageSuffixMap.put(UserSystemType.kUserSystemAm, "am");
		packageSuffixMap.put(UserSystemType.kUserSystemMz, "mz");
		packageSuffixMap.put(UserSystemType.kUserSystemAnFan, "anfeng");
		packageSuffixMap.put(UserSystemType.kUserSystemYl, "yl");
		packageSuffixMap.put(UserSystemType.kUserSystemAiYouXi,"egame");
		packageSuffixMap.put(UserSystemType.kUserSystemShenqi,"shenqi");
		packageSuffixMap.put(UserSystemType.kUserSystemJu,"ju");
		packageSuffixMap.put(UserSystemType.kUserSystemXiangtong,"xiangtong");
		packageSuffixMap.put(UserSystemType.kUserSystemYingYongbao,"yingyongbao");
		packageSuffixMap.put(UserSystemType.kUserSystemJodo, "jodo");
		packageSuffixMap.put(UserSystemType.kUserSystemKuGou, "kugou");
		
		packageSuffixMap.put(UserSystemType.kUserSystemShuyou, "shuyou");
		packageSuffixMap.put(UserSystemType.kUserSystemKoreat,"koreat");
		packageSuffixMap.put(UserSystemType.kUserSystemKoreag, "koreag");
		packageSuffixMap.put(UserSystemType.kUserSystemKorean,"korean");
		packageSuffixMap.put(UserSystemType.kUserSystemFengyu,"fengyu");
		packageSuffixMap.put(UserSystemType.kUserSystemYumi,"yumi");
		packageSuffixMap.put(UserSystemType.kUserSystemAnqu,"anqu");
		packageSuffixMap.put(UserSystemType.kUserSystemLyzhUc,"lyzhuc");
		packageSuffixMap.put(UserSystemType.kUserSystemHaomeng,"haomeng");
		packageSuffixMap.put(UserSystemType.kUserSystemXingyun,"xingyun");
		packageSuffixMap.put(UserSystemType.kUserSystemNgames,"ngames");
		packageSuffixMap.put(UserSystemType.kUserSystemJrtt,"jrtt");
		packageSuffixMap.put(UserSystemType.kUserSystemNhdz,"nhdz");
		packageSuffixMap.put(UserSystemType.kUserSystemYouku,"youku");
		packageSuffixMap.put(UserSystemType.kUserSystemYizhong,"yizhong");
		
		packageSuffixMap.put(UserSystemType.kUserSystemCoolpad,"coolpad");
		packageSuffixMap.put(UserSystemType.kUserSystemKaopu,"kaopu");
		packageSuffixMap.put(UserSystemType.kUserSystemSguo,"sguo");
		packageSuffixMap.put(UserSystemType.kUserSystemGuopan,"guopan");
		packageSuffixMap.put(UserSystemType.kUserSystemOuwan,"ouwan");
		packageSuffixMap.put(UserSystemType.kUserSystemLeshi,"leshi");
		packageSuffixMap.put(UserSystemType.kUserSystemAnySdk,"anysdk");
		packageSuffixMap.put(UserSystemType.kUserSystemBsj, "bsj");
		packageSuffixMap.put(UserSystemType.kUserSystemTt,"tt");
		packageSuffixMap.put(UserSystemType.kUserSystemPyw,"yq");
		packageSuffixMap.put(UserSystemType.kUserSystemSj49you,"sj49you");
		packageSuffixMap.put(UserSystemType.kUserSystemXunlei,"xunlei");
		packageSuffixMap.put(UserSystemType.kUserSystemSina,"sina");
		packageSuffixMap.put(UserSystemType.kUserSystemMzw,"mzw");
		packageSuffixMap.put(UserSystemType.kUserSystemItools,"itools");
		packageSuffixMap.put(UserSystemType.kUserSystemPapa,"papa");
		packageSuffixMap.put(UserSystemType.kUserSystemDw93pk,"dw93pk");
		
		packageSuffixMap.put(UserSystemType.kUserSystemSamsung,"samsung");
		
		packageSuffixMap.put(UserSystemType.kUserSystemYj,"yj");
		packageSuffixMap.put(UserSystemType.kUserSystemWanmi,"wanmi");
		packageSuffixMap.put(UserSystemType.kUserSystemQmzs,"qmzs");
		packageSuffixMap.put(UserSystemType.kUserSystemAsg,"asg");
		packageSuffixMap.put(UserSystemType.kUserSystemYW,"yw");
		
	}
	
	/**
	 * Replaces any existing suffix for the type, or adds one. It affects only this factory's
	 * table, and it must run before createByType is called for that type.
	 */
	public void setPackageSuffix(UserSystemType type,String packageSuffix)
	{
		packageSuffixMap.put(type, packageSuffix);
	}

	/**
	 * Returns null on any failure instead of throwing, so callers must check the result;
	 * UserSystemManager.load calls setActivity on it directly.
	 */
	public UserSystemBase createByType(UserSystemType type)
	{
		UserSystemBase usersystem = null;
		try {
			// With no entry for the type, the name becomes
			// "com.veltevio.jni.usersystem.null.UserSystem". That class is not found, and the
			// method returns null.
			Class<?> c = Class.forName(USERSYSTEM_PACKAGE_HEADER+packageSuffixMap.get(type)+USERSYSTEM_CLASS_NAME);
			// newInstance needs an accessible no-argument constructor. A class that does not
			// extend UserSystemBase fails this cast with a ClassCastException, which the catch
			// below handles.
			usersystem = (UserSystemBase) c.newInstance();
		} catch (Exception e) {
			// Only Exception subclasses are caught here; an Error such as
			// ExceptionInInitializerError from a class's static initializer still propagates.
			e.printStackTrace();
		}
		return usersystem;
	}	
	
}
