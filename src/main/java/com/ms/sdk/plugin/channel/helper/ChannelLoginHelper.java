/*
 * Signs a user in through a channel with two requests: the login parameters, plus a package
 * signature from core data, are posted to a channel login URL, and the tokens it returns are used
 * to fetch the session's account info. Normal login, account switching and refresh all run through
 * getMSLDAccount and then getAccountInfo, and two flags decide how the result is delivered. Both
 * results are kept in static fields, so refreshAccountInfo can repeat the second request without
 * logging in again.
 */
package com.ms.sdk.plugin.channel.helper;

import android.text.TextUtils;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.channel.bean.ChanneloginResult;
import com.ms.sdk.plugin.channel.data.UrlConsts;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelLoginHelper {

	/**
	 * Holds the account info from the latest successful fetch, in any mode; each success
	 * overwrites it.
	 */
	public static MsLoginResultBean msLoginResultBean = null;
	/**
	 * Tokens from the latest channel login, reused by refreshAccountInfo; null until a login
	 * response arrives.
	 */
	private static ChanneloginResult channeloginResult = null;

	private static final String TAG = "MS-SDK:CHANNEL-LOGIN";

	public static void switchAccount(JSONObject params, SDKRouterCallBack callBack){
		ledouLogin(true, params, callBack);
	}
	
	/**
	 * 发起乐豆登录
	 */
	public static void ledouLogin(JSONObject params, SDKRouterCallBack callBack){

		ledouLogin(false, params, callBack);
	}

	/**
	 * 发起乐豆登录
	 */
	public static void ledouLogin(boolean isSwitchAccount, JSONObject params, SDKRouterCallBack callBack){

		getMSLDAccount(false, isSwitchAccount, params, callBack);
	}

	/**
	 * 刷新用户登录信息
	 */
	public static void refreshLogin(JSONObject param, final SDKRouterCallBack<MsLoginResultBean> callBack){
		// 使用已保存的渠道标识作为登录类型
		Object obj = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getChannelIdentifier", null);
		String channelIdentifier = null;
		if(obj != null){
			channelIdentifier = (String) obj;
		}

		// Only a non-empty identifier replaces loginType, so a saved identifier of GS sends the
		// refresh to the GS login URL.
		if (!TextUtils.isEmpty(channelIdentifier)) {
			try {
				param.put("loginType", channelIdentifier);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With isRefreshLogin true, getAccountInfo returns the raw MsLoginResultBean rather than
		// the generated login data.
		getMSLDAccount(true, false, param, callBack);
	}

	public static void getMSLDAccount(final boolean isRefreshLogin, final boolean isSwitchAccount,
																	JSONObject params, final SDKRouterCallBack callBack){

		boolean isGameSales = checkIsGameSales(params); // GS登录为true
		// Only a loginType of exactly GS picks the GS URL; any other value, or none, uses the
		// default channel URL.
		final String channelLoginUrl = isGameSales ? UrlConsts.URL_THIRD_CHANNEL_LOGIN_GS : UrlConsts.URL_THIRD_CHANNEL_LOGIN;

		// 向params中添加packageNameSign参数
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key", "ms_sign");
		// When the ms_sign lookup returns null the request goes out without packageNameSign;
		// otherwise the caller's JSONObject is changed in place.
		Object obj = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", map);
		if(obj != null){
			// packageNameSign
			try {
				params.put("packageNameSign", obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		MsRequest.post(ApplicationCache.get(), channelLoginUrl, params.toString(), new MsRequestCallback<ChanneloginResult>() {

			@Override
			public void onSuccess(int code, String message, ChanneloginResult channeloginResult1) {

				try {
					// The result is stored before its fields are read, so a null result is stored
					// and then throws here, which the catch reports as -11001.
					channeloginResult = channeloginResult1;
					final String accessToken = channeloginResult1.accessToken;
					final String refreshToken = channeloginResult1.refreshToken;
					final String tokenType = channeloginResult1.tokenType;

					getAccountInfo(isRefreshLogin, isSwitchAccount, tokenType, accessToken, refreshToken, callBack);
				}catch (Exception e){
					e.printStackTrace();
					MSLog.e(TAG,"请求出错："+e.getMessage());
					// In switch-account mode callBack is never called, here or in getAccountInfo;
					// success goes out as an event instead.
					if(!isSwitchAccount) {
						callBack.onFail(-11001, e.getMessage(), null);
					}
				}

			}

				@Override
				public void onFailure(int errorCode, String errorMsg, Object data) {
					MSLog.e(TAG, "请求出错："+errorMsg+"code="+errorCode);
					if(!isSwitchAccount) {
						callBack.onFail(errorCode, errorMsg, data);
					}

				}
			});
	}

	public static void refreshAccountInfo(final SDKRouterCallBack callBack){
		// Repeats only the account-info request, as a refresh; with no stored tokens it fails at
		// once with -11001.
		if (channeloginResult != null) {
			getAccountInfo(true, false, channeloginResult.tokenType, channeloginResult.accessToken, channeloginResult.refreshToken, callBack);
		} else {
			callBack.onFail(-11001, "未登陆", "");
		}

	}
	
	public static void getAccountInfo(final boolean isRefreshLogin, final boolean isSwitchAccount,
			final String tokenType, final String accessToken, final String refreshToken, 
			final SDKRouterCallBack callBack){
		
		final String getAccountInfoUrl = UrlConsts.URL_GET_USER_SESSION_INFO;

		HashMap<String, String> params = new HashMap<>(1);
		params.put("token",accessToken);
		MsRequest.get(ApplicationCache.get(), getAccountInfoUrl, accessToken, tokenType, params, new MsRequestCallback<MsLoginResultBean>() {
			@Override
			public void onSuccess(int code, String message, MsLoginResultBean result) {

				msLoginResultBean =result;

				// Refresh is tested first, so both flags set behaves as a refresh; switch mode
				// posts the login data as event 4103 to MsldNotifyUpdata listeners.
				if(isRefreshLogin){
					callBack.onSuccess("登录信息刷新成功", result);
				}else if(isSwitchAccount){
					// 通知切换账号
					MsldNotifyUpdata notify = MsldNotifyUpdata.get();
					int event = 4103;
					String type = "switch account";
					notify.post(new MsldMessage(event, type, LoginDataUtil.generate(accessToken, tokenType, result)));
				}else {
					callBack.onSuccess("渠道登录成功", LoginDataUtil.generate(accessToken, tokenType, result));
				}
			}
						@Override
				public void onFailure(int errorCode, String errorMsg, Object data) {
						if(!isSwitchAccount) {
							callBack.onFail(errorCode, errorMsg, data);
						}
						MSLog.d(TAG, "query order onFailure result:" + errorMsg);
				}

			});
	}

	/**
	 * 判断是否为游戏销售的渠道登录
	 */
	private static boolean checkIsGameSales(JSONObject param){
		try {
			// getString throws when loginType is absent, and the empty catch turns that into
			// false; the match is case-sensitive.
			String loginType = param.getString("loginType");
			if (!com.ms.sdk.base.router.compiler.utils.TextUtils.isEmpty(loginType) && loginType.equals("GS")) return true;

		}catch (Exception e){}

		return false;
	}


}
