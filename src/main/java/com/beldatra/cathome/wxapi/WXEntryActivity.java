/*
 * Receives WeChat open SDK callbacks and forwards them to plugin entry activities that it creates
 * by reflection. onCreate first builds the targets: each class name from getEntryActivity is
 * instantiated, given this activity as its base context, and given this activity's mMainThread and
 * mInstrumentation, then stored in targetEntryAvtivityMap. Each target's onCreate is then invoked,
 * and registerWxApp resolves an app id and registers it through WXAPIFactory. It then passes the
 * launching intent to handleIntent with a dynamic proxy handler, which routes onReq and onResp to
 * every stored target and finishes this activity. A target class that fails to load is skipped and
 * is simply absent from the map.
 */
package com.beldatra.cathome.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 微信的入口activity, 将回调转发给插件中的入口activity.
 */

public class WXEntryActivity extends Activity {

	private static final String TAG = "MS-SDK:WXEntryActivity";

	public static final String CLASS_PAKCAGE = "com.ms.sdk.plugin.wechat.wxapi";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The translucent fullscreen theme is set before super.onCreate so that it takes effect
		// and this relay activity shows no visible window.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		// The order matters: targets must be in the map before their onCreate is forwarded and
		// before handleIntent can fire onReq or onResp to them.
		initTagetEntryActivityRuntime();
		reflectTagetEntryActivityOnCreate(savedInstanceState);
		registerWxApp();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only each target's onNewIntent receives the new intent; handleIntent is not called again
		// here.
		reflectTagetEntryActivityOnNewIntent(intent);
	}

	/**
	 * 反射到入口activity的onCreate方法.
	 */
	private void reflectTagetEntryActivityOnCreate(Bundle savedInstanceState) {
		// Every target gets the same bundle. If getMethod finds nothing it returns null, and the
		// resulting exception is printed so the loop moves on to the next target.
		for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
			try {
				Class exectClass = entry.getKey();
				Object exectObject = entry.getValue();
				Method method = getMethod(exectClass, "onCreate", new Class[]{Bundle.class});
				method.setAccessible(true);
				method.invoke(exectObject, savedInstanceState);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 反射到入口activity的onNewIntent方法.
	 */
	private void reflectTagetEntryActivityOnNewIntent(Intent intent) {
		// A failure for one target is printed and does not stop delivery to the other targets.
		for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
			try {
				Class exectClass = entry.getKey();
				Object exectObject = entry.getValue();
				Method method = getMethod(exectClass, "onNewIntent", new Class[]{Intent.class});
				method.setAccessible(true);
				method.invoke(exectObject, intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	///////////////////////反射入口代码区///////////////////////////////////////////////////////////

	/**
	 * 被代理的入口集合
	 */
	public Map<Class, Object> targetEntryAvtivityMap = new HashMap<>();

	/**
	 * 组装入口activity的运行时环境.
	 */
	private void initTagetEntryActivityRuntime() {

		// getEntryActivity always returns a fixed set of two names, so this null check never
		// fails.
		final Set<String> tagetEntryActivity = getEntryActivity();

		if (tagetEntryActivity != null) {
			for (String entryClassStr : tagetEntryActivity) {

				//获取入口activity类和对象
				try {
					// If the plugin class is not on the class path, forName throws and that name
					// is skipped by the catch below.
					Class WXEntryActivity = Class.forName(entryClassStr);
					// newInstance needs an accessible no-argument constructor. The object is never
					// started by the system, so its framework fields are filled by hand below.
					Object tagetEntryObject = WXEntryActivity.newInstance();

					//调用attachBaseContext(this);
					Method method = getMethod(WXEntryActivity, "attachBaseContext", new Class[]{Context.class});
					// attachBaseContext is protected, so getMethod climbs the superclass chain
					// until some class declares it.
					method.setAccessible(true);
					method.invoke(tagetEntryObject, this);

					//获取当前类的mMainThread
					Class currentEntryActivityClass = Class.forName(getClass().getCanonicalName());

					// getField walks the superclass chain from this subclass, so it finds the
					// fields that a superclass declares.
					Field mMainThread = getField(currentEntryActivityClass, "mMainThread");
					mMainThread.setAccessible(true);

					//获取当前Activity的mInstrumentation
					Field mInstrumentation = getField(currentEntryActivityClass, "mInstrumentation");
					mInstrumentation.setAccessible(true);

					//给入口activity的mMainThread赋值
					Field targetEntryActivityMainThread = getField(WXEntryActivity, "mMainThread");
					targetEntryActivityMainThread.setAccessible(true);
					// The target receives the same main-thread and instrumentation references that
					// this running activity holds.
					targetEntryActivityMainThread.set(tagetEntryObject, mMainThread.get(this));

					//给入口activity的mInstrumentation赋值
					Field targetEntryActivityInstrumentation = getField(WXEntryActivity, "mInstrumentation");
					targetEntryActivityInstrumentation.setAccessible(true);
					targetEntryActivityInstrumentation.set(tagetEntryObject, mInstrumentation.get(this));

					MSLog.d(TAG, "tagetEntryActivity:" + WXEntryActivity.getName());

					// The map is keyed by class, so one instance is kept per class.
					targetEntryAvtivityMap.put(WXEntryActivity, tagetEntryObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The logged size is between zero and two, depending on how many target classes loaded.
		MSLog.d(TAG, "tagetEntryActivity-size:" + targetEntryAvtivityMap.size());
	}

	/**
	 * 返回需要被反射的入口集合
	 */
	private Set<String> getEntryActivity() {
		// A HashSet has no defined iteration order, so targets are called in no fixed order.
		Set<String> tagetEntryActvitySet = new HashSet<>();
		tagetEntryActvitySet.add(CLASS_PAKCAGE + ".YSDKWXEntryActivity");
		tagetEntryActvitySet.add(CLASS_PAKCAGE + ".ShareWXEntryActivity");
		return tagetEntryActvitySet;
	}

	/**
	 * 注册wexinapp
	 */
	private void registerWxApp() {
		// 直接从core中取wxAppId, 取不到时再读ysdkconf.ini
		String wxAppId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getWxAppID", null);
		MSLog.d(TAG, "通过msSdkConfig获取wxAppId:" + wxAppId);
		// If the core route returns null or empty, WX_APP_ID is read from ysdkconf.ini in the
		// assets instead.
		if (TextUtils.isEmpty(wxAppId)) {
			wxAppId = getWxAppIdFromYsdkconf(this, "ysdkconf.ini", "WX_APP_ID", "");
			MSLog.d(TAG, "通过msSdkConfig获取wxAppId:" + wxAppId);
		}
		// Without an app id nothing is registered and handleIntent never runs, so no onReq or
		// onResp reaches the targets.
		if (!TextUtils.isEmpty(wxAppId)) {

			Class<?> wxapifactory;

			try {
				// The SDK is loaded by name, so this class builds without it. If it is absent, the
				// outer catch prints the error and nothing is registered.
				wxapifactory = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");

				//获取微信api实例
				Method createWXAPI = wxapifactory.getMethod("createWXAPI", Context.class, String.class);

				// createWXAPI is static, so it is invoked with a null receiver.
				Object wxapi = createWXAPI.invoke(null, this, wxAppId);
				Method[] apiMethods = wxapi.getClass().getMethods();
				// Matching by name tries every public overload named registerApp or handleIntent;
				// an overload with other parameters throws and is skipped by the inner catch.
				for (Method api : apiMethods) {
					try {
						if (api.getName().equals("registerApp")) {
							api.invoke(wxapi, wxAppId);
						}

						if (api.getName().equals("handleIntent")) {
							Class<?> ieining = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPIEventHandler");
							WXAPIEventHandlerProxy wxAPIEventHandlerProxy = new WXAPIEventHandlerProxy();

							// The proxy implements IWXAPIEventHandler at run time using this
							// class's loader, so the open SDK is never referenced at compile time.
							Object proxy = Proxy.newProxyInstance(getClass()
									.getClassLoader(), new Class<?>[]{ieining}, wxAPIEventHandlerProxy);
							// getIntent is the intent that WeChat used to launch this activity.
							api.invoke(wxapi, getIntent(), proxy);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 反射响应的代理接口.
	 */
	public class WXAPIEventHandlerProxy implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// Every interface call lands here; calls other than onReq and onResp are only logged.
			MSLog.d(TAG, "WXAPIEventHandlerProxy:" + method.getName());
			if (method.getName().equals("onReq")) {
				reflectReq(args);

			} else if (method.getName().equals("onResp")) {
				reflectResp(args);
			}
			// Returning null suits the handler's void callbacks.
			return null;
		}
	}

	/**
	 * 通过反射调用微信的onResp方法.
	 */
	private void reflectResp(Object[] args) {
		// args[0] is the BaseResp. After it is forwarded to all targets, this activity finishes
		// whether or not any call succeeded.
		for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
			try {
				Class exectClass = entry.getKey();
				Object exectObject = entry.getValue();
				// The parameter type is loaded by name, because the lookup must match the exact
				// declared parameter class.
				Method method = getMethod(exectClass, "onResp", new Class[]{Class.forName("com.tencent.mm.opensdk.modelbase.BaseResp")});
				method.setAccessible(true);
				method.invoke(exectObject, args[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * 通过反射调用微信的onReq方法.
	 */
	private void reflectReq(Object[] args) {
		for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
			try {
				Class exectClass = entry.getKey();
				Object exectObject = entry.getValue();
				Method method = getMethod(exectClass, "onReq", new Class[]{Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq")});
				method.setAccessible(true);
				method.invoke(exectObject, args[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// After forwarding the request, the relay activity closes itself in the same way as
		// reflectResp.
		finish();
	}

	/**
	 * 获取微信appid.
	 *
	 * @param context :上下文
	 * @param config  :ysdk配置ysdkconf.ini
	 * @param key     :key
	 * @param def     :def
	 * @return 微信appId
	 */
	private String getWxAppIdFromYsdkconf(Context context, String config, String key, String def) {
		// A null context yields an empty string.
		if (null == context) {
			return "";
		}
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(config);
			Properties p = new Properties();
			p.load(is);
			// A missing or blank value falls through to the empty-string return at the end.
			String value = p.getProperty(key, "");
			if (value != null && value.length() != 0) {
				return value.trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, so it is released on both success and IOException.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Tries declared methods of any access first, then public methods including inherited ones,
	 * then recurses into the superclass; it returns null once the root class is passed. For
	 * example, a protected method declared in a superclass misses in both lookups on the subclass
	 * and is found by the recursion.
	 */
	public static Method getMethod(Class ownerClass, String methodName, Class[] argsClass) throws Exception {
		Method method;
		try {
			method = ownerClass.getDeclaredMethod(methodName, argsClass);
		} catch (NoSuchMethodException e) {
			try {
				method = ownerClass.getMethod(methodName, argsClass);
			} catch (NoSuchMethodException e1) {
				if (ownerClass.getSuperclass() == null) {
					return null;
				} else {
					method = getMethod(ownerClass.getSuperclass(), methodName, argsClass);
				}
			}
		}
		return method;
	}

	/**
	 * Scans the declared fields of each class up the hierarchy by exact name, so private
	 * superclass fields are found; it returns null when no class declares the field.
	 */
	public Field getField(Class ownerClass, String fieldName) {
		Field field = null;
		try {
			Field[] fields = ownerClass.getDeclaredFields();
			for (Field temp : fields) {
				if (fieldName.equals(temp.getName())) {
					field = temp;
					break;
				}
			}
			if (field == null && ownerClass.getSuperclass() != null) {
				return getField(ownerClass.getSuperclass(), fieldName);
			}
			return field;
		} catch (Exception e) {
			return field;
		}
	}
}
