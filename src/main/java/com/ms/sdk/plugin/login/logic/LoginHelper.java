/*
 * Keeps the signed-in account and its OAuth data in static fields, and keeps them in step with
 * login, logout, account switch and refresh events. The router entry points login, channelLogin
 * and channelLogout replace the postcard's callback with a wrapper and then let the route
 * continue. When the route answers, the wrapper parses the JSON result, updates the shared fields,
 * posts a notification through MsldNotifyUpdata and forwards the result to the original callback.
 * The other public methods update or clear the same fields from JSON strings, or query a player
 * list over HTTP.
 */
package com.ms.sdk.plugin.login.logic;

import android.content.Context;
import android.net.Uri;

import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.OAuth;
import com.ms.sdk.plugin.login.report.login.LoginReportBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
	public static final String TAG = "MS-SDK:Login-Helper"; 
	/**
	 * Written together with mOAuth on successful login, switch or refresh, and both are set to
	 * null on logout.
	 */
	public static MSLDAccount mAccount;
	public static OAuth mOAuth;
	/**
	 * True when the last login or switch came through the ledou path and false for the channel
	 * path; logout leaves it unchanged.
	 */
	public static boolean isLedouLogin;

	private static void loginFail(boolean isLedouLogin, int errorCode, String errorMsg, Object errorData, SDKRouterCallBack sdkRouterCallBack) {
		// The caller always receives null as error data; errorData only reaches the failure report
		// hook.
		sdkRouterCallBack.onFail(errorCode, errorMsg, null);
		if (isLedouLogin && errorCode != -14007) { //dlog埋点，错误码-14007不上报
			callLedouLoginFialDlog(errorCode, errorMsg, errorData);
		}
	}

	@LoginReportBase(eventId = "mssdk_login_fail")
	private static void callLedouLoginFialDlog(int errCode, String errMsg, Object errorData) {
		//上报由LoginReportAspectJBase切面根据注解完成
	}

	private static void loginSuccess(boolean isLedouLogin, MSLDAccount postAccount, OAuth postOAuth, SDKRouterCallBack sdkRouterCallBack) {
		// Gson returns null for a JSON value of "null", so such a result falls into the else
		// branch with -11007.
		if (postAccount != null && postOAuth != null) {
			// The fields are set before the notification and the callback, so both can read the
			// new account.
			mAccount = postAccount;
			mOAuth = postOAuth;
			LoginHelper.isLedouLogin = isLedouLogin;
			MsldNotifyUpdata.get().post(new MsldMessage(4098, "login success", isLedouLogin));
			sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_login_success"), postAccount);
			if (isLedouLogin) { //dlog埋点
				callLedouLoginSuccessDlog(sdkRouterCallBack, postAccount);
			}
		} else {
			loginFail(isLedouLogin, -11007, ResourceToolsUtils.getString("ms_sdk_login_fail"), null, sdkRouterCallBack);
		}
	}

	@LoginReportBase(eventId = "mssdk_login_success")
	private static void callLedouLoginSuccessDlog(SDKRouterCallBack sdkRouterCallBack, MSLDAccount account) {
		//上报由LoginReportAspectJBase切面根据注解完成
	}

	// 退出成功回调
	private static void logoutSucceess(SDKRouterCallBack sdkRouterCallBack) {
		if (sdkRouterCallBack != null) {
			sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_logout_success"), null);
		}
		// The notification is posted and the account cleared even when no callback was given.
		MsldNotifyUpdata.get().post(
				new MsldMessage(2, ResourceToolsUtils.getString("ms_sdk_user_logout"), ""));
		// 清楚个人信息
		clearAccount();
	}

	// 退出失败回调
	private static void logoutFail(int errorCode, String errorMsg, Object errorData, SDKRouterCallBack sdkRouterCallBack) {
		if (sdkRouterCallBack != null) {
			sdkRouterCallBack.onFail(errorCode, errorMsg, errorData);
		}
	}

	private static void clearAccount() {
		mAccount = null;
		mOAuth = null;
	}

	public static void logout() {
		// Clears first and then notifies, the reverse of logoutSucceess; it makes no callback and
		// no server call.
		clearAccount();
		MsldNotifyUpdata.get().post(
				new MsldMessage(2, ResourceToolsUtils.getString("ms_sdk_user_logout"), ""));
	}

	/**
	 * 更新账号信息
	 */
	public static void updatedAccountInfo(String jsonObject) {
		try {
			// Expects {"account": ..., "field": n, "isNew": n}, where the account value is itself
			// a JSON string holding Account and OAuth strings, so it is parsed twice.
			JSONObject json = new JSONObject(jsonObject);
			JSONObject accountJson = new JSONObject(json.getString("account"));
			MSLDAccount account = MSGson.newGson().fromJson(accountJson.getString("Account"), MSLDAccount.class);
			OAuth auth = MSGson.newGson().fromJson(accountJson.getString("OAuth"), OAuth.class);
			// The fields are set before field and isNew are read, so a later parse failure leaves
			// them updated but posts no message, because the catch swallows everything.
			if (account != null) {
				mAccount = account;
				mOAuth = auth;
			}
			// The casts only succeed when org.json reads the values as Integer; a Long or Double
			// throws ClassCastException, which is caught below.
			int field = (Integer) json.get("field");
			int isNew = (Integer) json.get("isNew");

			Map<String, Object> value = new HashMap<String, Object>();
			value.put("field", Integer.valueOf(field));
			value.put("isNew", Integer.valueOf(isNew));
			value.put("account", account);

			MsldNotifyUpdata.get().post(new MsldMessage(8, "", value));
		} catch (Exception e) {
		}
	}

	/**
	 * 刷新用户信息
	 */
	public static void refreshAccount(String jsonObject) {
		try {
			JSONObject json = new JSONObject(jsonObject);
			MSLDAccount account = MSGson.newGson().fromJson(json.getString("Account"), MSLDAccount.class);
			OAuth auth = MSGson.newGson().fromJson(json.getString("OAuth"), OAuth.class);
			if (account != null) {
				mAccount = account;
				mOAuth = auth;
			}

			Map<String, Object> value = new HashMap<String, Object>();
			// Posts the same message shape as updatedAccountInfo, with field and isNew fixed at 0.
			value.put("field", Integer.valueOf(0));
			value.put("isNew", Integer.valueOf(0));
			value.put("account", account);

			MsldNotifyUpdata.get().post(new MsldMessage(8, "", value));
		} catch (Exception e) {
		}
	}

	/**
	 * 登录
	 */
	public static void login(final Postcard postcard, final InterceptorCallback callback) {
		// Keeps the original callback so the wrapper can forward to it after parsing.
		final SDKRouterCallBack targetCallBack = postcard.getSdkRouterCallBack();
		postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
			@Override
			public void onSuccess(String msg, Object loginData) {
	        	try {
					// loginData must be a JSON String with Account and OAuth keys; a wrong type or
					// a missing key lands in the catch.
					JSONObject responsData = new JSONObject((String) loginData);
					loginSuccess(true, MSGson.newGson().fromJson(responsData.getString("Account"), MSLDAccount.class), MSGson.newGson().fromJson(responsData.getString("OAuth"), OAuth.class), targetCallBack);
				} catch (Exception e) {
					// Passes false, so a parse error on this path produces no failure report.
					loginFail(false, -11001, ResourceToolsUtils.getString("ms_sdk_user_data_parse_error"), null, targetCallBack); //"用户数据解析错误"
				}
			}

			@Override
			public void onFail(int errorCode, String errorMsg, Object loginData) {
				loginFail(true, errorCode, errorMsg, loginData, targetCallBack);
			}
		});
		// Continues only after the callback swap, so the route's result passes through the
		// wrapper.
		callback.onContinue(postcard);
	}

	/**
	 * 切换帐号
	 */
    public static void ledouSwitchAccount(Object pData) {
        // Set before parsing, so it changes even if the data then fails to parse.
        isLedouLogin = true;
        switchAccount(pData);
    }

    public static void channelSwitchAccount(Object pData) {
        isLedouLogin = false;
        switchAccount(pData);
    }

    public static void switchAccount(Object pData) {
		try {
			// Only JSONException is caught here; a non-String pData throws ClassCastException to
			// the caller.
			JSONObject responsData = new JSONObject((String) pData);

			MSLDAccount msldAccount = MSGson.newGson().fromJson(responsData.getString("Account"), MSLDAccount.class);
			OAuth auth = MSGson.newGson().fromJson(responsData.getString("OAuth"), OAuth.class);
			// A null account leaves the state unchanged and posts nothing.
			if (msldAccount != null) {

				mAccount = msldAccount;
				mOAuth = auth;

				MsldNotifyUpdata.get().post(
						new MsldMessage(1, "switch account", msldAccount));
			}
		} catch (JSONException pE) {
			pE.printStackTrace();
		}
	}

	/**
	 * 渠道登录
	 */
	public static void channelLogin(final Postcard postcard, final InterceptorCallback callback) {
		final SDKRouterCallBack targetCallBack = postcard.getSdkRouterCallBack();
		postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
			@Override
			public void onSuccess(String msg, Object loginData) {
	        	try {
					JSONObject responsData = new JSONObject((String) loginData);
					MSLDAccount msldAccount = MSGson.newGson().fromJson(responsData.getString("Account"), MSLDAccount.class);
					// A null account throws NullPointerException here, which is reported below as
					// a parse error with -11001.
					if (msldAccount.thirdPartyOpenId != null) {
						HashMap<String, Object> loginInfoMap = new HashMap<String, Object>();
						loginInfoMap.put("thirdPartyOpenId", msldAccount.thirdPartyOpenId);
						loginInfoMap.put("extend", msldAccount.extend);
						// Passes the third-party id and the extend data to the channelProxy route
						// before login success is reported.
						SDKRouter.getInstance().syncAction(postcard.getmActivityContext(), "channelProxy/setThirdLoginInfo", loginInfoMap);
					}
					loginSuccess(false, msldAccount, MSGson.newGson().fromJson(responsData.getString("OAuth"), OAuth.class), targetCallBack);
				} catch (Exception e) {
					loginFail(false, -11001, ResourceToolsUtils.getString("ms_sdk_user_data_parse_error"), null, targetCallBack); //"用户数据解析错误"
				}
			}

			@Override
			public void onFail(int errorCode, String errorMsg, Object loginData) {
				loginFail(false, errorCode, errorMsg, loginData, targetCallBack);
			}
		});
		callback.onContinue(postcard);
	}
	
	/**
	 * 渠道登出
	 */
	public static void channelLogout(final Postcard postcard, final InterceptorCallback callback) {
		MSLog.d(TAG, "channelLogout");
		final SDKRouterCallBack targetCallBack = postcard.getSdkRouterCallBack();
		// Success notifies and clears the account; failure only forwards and keeps the account in
		// place.
		postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
			@Override
			public void onSuccess(String msg, Object logoutData) {
				logoutSucceess(targetCallBack);
			}

			@Override
			public void onFail(int errorCode, String errorMsg, Object logoutData) {
				logoutFail(errorCode, errorMsg, logoutData, targetCallBack);
			}
		});
		callback.onContinue(postcard);
	}
	
	/**
	 * 调用dlog上报登录请求
	 */
	@LoginReportBase(eventId = "mssdk_login_request")
	public static void dlogLoginRequest(Context context, Uri uri) {
		//上报由LoginReportAspectJBase切面根据注解完成，uri中的loginType作为登录类型
	}

	/**
	 * 查询Pid接口
	 */
	public static void queryPidList(Context context, Uri uri, final SDKRouterCallBack callBackr) {
		try {
			// The appId, the device ID and the host all come from coreData routes; a result that
			// is not a String throws, and the catch below handles it.
			String gameId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppID", null);//获取appId
			String deviceId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getDeviceID", null);//获取设备ID
			Map<String, String> params = new HashMap<String, String>();
			params.put("gameId", gameId);
			params.put("deviceId", deviceId);
			String msHost = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);//获取msHost
			String url = msHost + "/ms-feed/sdk_/feed/unify/getPhonePlayers";
			MsRequest.post(ApplicationCache.get(), url, params, new MsRequestCallback() {
				@Override
				public void onSuccess(int responseCode, String responseMessage, Object object) {
					LogUtil.i(TAG, "onSuccess:" + responseCode + " - " + responseMessage + " - " + object);
					callBackr.onSuccess(responseMessage, object);
				}

				@Override
				public void onFailure(int responseCode, String responseMessage, Object object) {
					LogUtil.i(TAG, "onFailure:" + responseCode + " - " + responseMessage + " - " + object);
					// Every HTTP failure reaches the caller as -11001; the response code is only
					// logged.
					callBackr.onFail(-11001, responseMessage, object);
				}
			});
		} catch (Exception e) {
			// Errors thrown while building the request also report -11001, with an empty string as
			// data.
			callBackr.onFail(-11001, "error exception ", "");
			LogUtil.i(TAG, "error exception " + e.getMessage());
		}
	}
}
