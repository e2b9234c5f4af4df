/*
 * Runs as the Unity host activity. onCreate registers the application context, starts the phone
 * helper, lays a splash image over the Unity view, replaces the VM policy, initializes the MSLD
 * SDK and requests ad permissions. Unity-facing public methods start SDK actions (guest login,
 * third-party profile, custom event logs) and reply asynchronously through Util.UnitySendMsg,
 * using the message id Unity passed in. Guest login chains into register and login reports once a
 * playerId exists. Lifecycle, intent, result and saved-state callbacks are forwarded to
 * MSLDSDK.Act after the superclass handles them.
 */
package com.bramenix.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramenix.sdk.hunityutil.Util;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.constant.path.AdPath;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.MSLDThirdUserInfo;
import com.ms.sdk.utils.ToastUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
    static final String TAG = "MainActivity";
    /**
     * Log tag used for the SDK calls and their callbacks.
     */
    static final String TAG_Micro = "微服务";
    private boolean _isInitSuccess = false;
    /**
     * Splash image created in _InitSplashScreen; HideSplash only hides it and never detaches it.
     */
    private ImageView _bgView = null;
    /**
     * Created while the activity is constructed, so it posts to the main looper; this lets
     * HideSplash change the view from whatever thread calls it.
     */
    private Handler _mainThreadHandler = new Handler();
    //防沉迷开关
    private int _limitType = 1;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {



        // Must run before _InitSplashScreen, because the Unity superclass creates mUnityPlayer
        // during onCreate and the splash is added to it.
        super.onCreate(savedInstanceState);

        //1.初始化getApplicationContext
        ApplicationUtils.set(this.getApplicationContext());

        //2.初始化PhoneManager
        PhoneManager.GetInstance().Init(this);

        //3.初始化闪屏
        _InitSplashScreen();

        //4.修复分享异常
        _FixShareError();

        // Forwards creation to the SDK before InitMicroServicesSDK starts initialization.
        MSLDSDK.Act.onCreate(this,savedInstanceState);

        InitMicroServicesSDK();

        //5.请求广告权限
        RequestPermissionIfNecessary();

    }

    /**
     * 初始化微服务SDK
     */
    private void InitMicroServicesSDK(){
        Log.i(TAG_Micro,"调用，初始化微服务SDK");

        // Initialization is asynchronous; both outcomes read the config, so a failed init still
        // attempts getConfig.
        MSLDSDK.initSDK(this, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                Log.i(TAG_Micro,"初始化微服务SDK成功");

                GetMicroServicesConfig();

            }

            @Override
            public void onFail(int code, String message, Object data) {
                Log.i(TAG_Micro,"初始化微服务SDK失败code： "+code);
                //失败时同样读取配置
                GetMicroServicesConfig();
            }
        });

    }


    private void GetMicroServicesConfig(){

        // Synchronous action that returns the config as a plain Object; a null result ends the
        // method with nothing logged, and a non-null result is cast to MSLDConfig.
        Object obj = MSLDSDK.syncAction(this, "coreData/getConfig", null);
        if(obj != null){
            MSLDConfig config = (MSLDConfig) obj;
            Log.i(TAG_Micro,"初始化SDK后，获取微服务 Config 配置信息===   appId: "+config.appId+
                    "  appKey: "+config.appKey
                    +"  publicKey: "+config.publicKey
                    +"  channelId: "+ config.channelId+"  channelGroupId: "+config.channelGroupId);
        }
    }


    /**
     * 登录微服务
     */
    public void InitSDK(final String msgID,String info) {

        Log.e(TAG_Micro,"调用，登录微服务");
        // Guest login with an empty parameter map; info is not used. On success Unity receives OK
        // with DATA=openId and ID=playerId, and on failure it receives Error with
        // REASON=LoginFailed.
        MSLDSDK.action(this, "directAccount/guestLogin", new HashMap<String, Object>(),new MSLDCallback<MSLDAccount>() {

            @Override
            public void onSuccess(String message,MSLDAccount data) {

                Log.e(TAG_Micro,"登录微服务成功=== "+data.toString());

                Util.UnitySendMsg(msgID,"OK","DATA",data.openId,
                        "ID",data.playerId);
                // The playerId is stored on the shared ad manager before the reports run, so ad
                // code that reads it afterwards sees this login's id.
                IDSAdManager.GetInstance().playerId = data.playerId;
                Log.e(TAG_Micro,"登录微服务成功playerId=== "+IDSAdManager.GetInstance().playerId);


                //乐豆追踪-----注册上报 登陆上报  playerID获取成功 在调用上报接口
                RigistUpLog(data);
                // The registration report fires only for new players, inside RigistUpLog; the
                // login report fires on every successful login.
                LoginUpLog(data);

            }

            @Override
            public void onFail(int i, String s, Object data) {
                Log.i(TAG_Micro,"登录失败code： "+i);

                Util.UnitySendMsg(msgID,"Error","REASON","LoginFailed");
            }
        });
    }


    /**
     *
     * 乐豆追踪，注册上报
     *
     * 说明：只在新玩家登录成功后上报。
     *
     */

    private void RigistUpLog(final MSLDAccount data){

        // Only a first-time player is reported as a registration; returning players go straight to
        // the login report.
        if(data.newPlayer){

            // Sends the account's login type under loginMethod. Both callbacks only log, so a
            // failed report does not affect the reply Unity already received.
            MSLDSDK.action(this, AdPath.ROUTE_AD_REGISTER, new HashMap<String, Object>(){{put("loginMethod",data.loginType);}},new MSLDCallback(){
                @Override
                public void onSuccess(String message,@Nullable Object result) {
                    Log.e(TAG_Micro,"乐豆追踪，注册成功回调");
                }

                @Override
                public void onFail(int code,String message, @Nullable Object result) {
                    Log.e(TAG_Micro,"乐豆追踪，注册失败回调");
                }
            });

        }
    }


    /**
     *
     * 乐豆追踪，登陆上报
     *
     * 说明：每次登陆成功之后都调用这个接口，用于登陆上报。
     *
     */

    private void LoginUpLog(final MSLDAccount data){

        // Sends playerId and loginMethod; the outcome is only logged.
        MSLDSDK.action(this, AdPath.ROUTE_AD_LOGIN, new HashMap<String, Object>(){{
            put("playerId",data.playerId);
            put("loginMethod",data.loginType);
        }},new MSLDCallback(){
            @Override
            public void onSuccess(String message,@Nullable Object result)  {
                Log.e(TAG_Micro,"乐豆追踪，登陆成功回调");
            }

            @Override
            public void onFail(int code,String message, @Nullable Object result)  {
                Log.e(TAG_Micro,"乐豆追踪，登陆失败回调");
            }
        });

    }

    //请求广告权限
    private void RequestPermissionIfNecessary(){
        Log.e("穿山甲","申请部分权限,建议在sdk初始化前申请,");
        // Delegates to the ad manager holder, which the Application initializes in its onCreate
        // before any activity starts.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    /**
     * 登录微信
     */
    public void LoginWX(final String msgID) {
        Log.e(TAG_Micro,"调用，获取第三方用户信息");
        // Requests third-party user info with type Hwx. On success Unity gets WXOPID, WXNICK and
        // WXICON in that order.
        MSLDSDK.action(this, "directAccount/getThirdPartyUserInfo", new HashMap<String, Object>(){{
            put("type","Hwx");
        }}, new MSLDCallback<MSLDThirdUserInfo>() {
            @Override
            public void onSuccess(String s, @Nullable MSLDThirdUserInfo userInfo) {
                //回传第三方账号的openId、昵称、头像
                Log.i(TAG_Micro," ==> success : "+ userInfo);
                Log.e(TAG_Micro,"微信授权成功，wechat openid:"+userInfo.getOpenId()+"  icon:  "+userInfo.getImage()+"   nick: "+userInfo.getNickname());

                Util.UnitySendMsg(msgID,"OK","WXOPID",userInfo.getOpenId(),
                        "WXNICK",userInfo.getNickname(),"WXICON",userInfo.getImage());
            }

            @Override
            public void onFail(int i, String s, @Nullable Object o) {
                Log.i(TAG_Micro,"微信授权失败==> onFail  "+i+": "+s);
                // Only code -11001 shows its message as a toast. Other failures are only logged,
                // and Unity gets an error reply in either case.
                if(-11001==i){
                    ToastUtils.showShort(s);
                }
                Util.UnitySendMsg(msgID,"Error","REASON","LoginFailed");
            }
        });
    }

    /**
     *日志上传 游戏状态
     */
    public void DLogUp(final String _EventId,final String _EventParam,final String value,final String exStr) {
        Log.e("微服务","调用，日志上报");
        // Maps the four arguments to EventId, EventParam, EventParamValue and extStr1. The outcome
        // is only logged, and Unity gets no reply.
        MSLDSDK.action(this, "dlog/customEventFlow", new HashMap<String, Object>(){{
            put("EventId",_EventId);
            put("EventParam",_EventParam);
            put("EventParamValue",value);
            put("extStr1",exStr);
        }}, new MSLDCallback() {
            @Override
            public void onSuccess(String s, Object o) {
                Log.i(TAG_Micro,"日志上报成功" );
            }

            @Override
            public void onFail(int i, String s, Object o) {
                Log.i(TAG_Micro,"日志上报失败  " + i +" msg: " + s);
            }
        });
    }

    /**
     * 防沉迷游戏时间回调
     * @param data  1.根据监管部门的文件要求，未满18周岁用户，非法定节假日每日累计游戏时长不超过1.5小时。请合理规划游戏时间。
     *  2.根据监管部门的文件要求，未满18周岁用户，每日22时至次日8时不允许登录游戏。请合理规划游戏时间。
     */
    private void onGameTimeLimit(int data){
        // Only 1 (daily playtime cap) and 2 (night-time login ban) send a message; any other value
        // sends nothing. ID carries the current _limitType as text, for example "1" after a
        // force_limit of 1.
        if (data==1){
            Util.UnitySendMsgCustom("onGameTimeLimit","DATA","根据监管部门的文件要求，未满18周岁用户，非法定节假日每日累计游戏时长不超过1.5小时。请合理规划游戏时间。"
                    ,"ID",""+_limitType);
        }else if (data==2){
            Util.UnitySendMsgCustom("onGameTimeLimit","DATA","根据监管部门的文件要求，未满18周岁用户，每日22时至次日8时不允许登录游戏。请合理规划游戏时间。"
                    ,"ID",""+_limitType);
        }
    }
    /**
     * 查询防沉迷状态
     * @return force_limit为1时"强开关"，否则"弱开关"，解析失败返回null
     */
    private String getLimitType(Object data){
        // Stays null if data is not a String, is not valid JSON or lacks force_limit; _limitType
        // then keeps its previous value.
        String limitType = null;
        try {
            String message = (String) data;
            Log.i(TAG,"getTimelongLimitTips ++》 "+message);
            JSONObject jsonObject = new JSONObject(message);
            int mLimitType = jsonObject.getInt("force_limit");
            // Example: {"force_limit":1} gives 强开关 and sets _limitType to 1, while
            // {"force_limit":0} gives 弱开关 and sets _limitType to 0.
            limitType = mLimitType==1?"强开关":"弱开关";
            _limitType = mLimitType; //记录强弱开关
        } catch (Exception e) {
            e.printStackTrace();
        }
        return limitType;
    }
    /**
     * 获取剩余游戏时间
     */
    private int getRemainderTime(Object data){
        // Falls back to 0 on any parse failure, so a failure reads the same as no time left.
        int remainder_time = 0;
        try {
            String message = (String) data;
            Log.i(TAG,"remainder_time ++》 "+message);
            JSONObject jsonObject = new JSONObject(message);
            // Example: {"remainder_time":30} returns 30.
            remainder_time = jsonObject.getInt("remainder_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remainder_time;
    }

    /**
     * 修复分享异常
     */
    private void _FixShareError(){
        if (Build.VERSION.SDK_INT >= 18){
            StrictMode.VmPolicy.Builder builder =
                    new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * 步骤3：初始化闪屏图片
     */
    private void _InitSplashScreen(){
        _bgView = new ImageView(this);
        _bgView.setAdjustViewBounds(true);
        //这里制作闪屏是先最大化适配
        _bgView.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
        // Width is capped at the screen width and height at five times that width; with
        // adjustViewBounds the image keeps its aspect within those caps. For example, a 1080 px
        // wide screen allows up to 5400 px of height.
        _bgView.setMaxHeight(getResources().getDisplayMetrics().widthPixels * 5);

        // Lays out at full screen width, with height following the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        _bgView.setLayoutParams(lp);

        //这里是填充闪屏
        _bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Looks up the splash drawable by name at runtime; getIdentifier returns 0 when no such
        // resource exists.
        int id = getResources().getIdentifier("unity_static_splash", "drawable", getPackageName());
        _bgView.setImageResource(id);
        // Added after the Unity player view is set up, so it sits on top until HideSplash runs.
        mUnityPlayer.addView(_bgView);
    }

    /**
     * 关闭闪屏
     */
    public void HideSplash(){
        // Posted at the front of the main queue so the hide runs ahead of pending main-thread
        // work; the view stays attached with visibility GONE.
        _mainThreadHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                _bgView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化Bugly
     */
    public void InitBugly(String tag,String appID,String appKey,boolean isDebug){
    }

    //管理生命周期
    @Override
    protected void onStart() {
        // Each override from onStart through onSaveInstanceState calls the superclass first, then
        // passes the same event to the SDK.
        super.onStart();
        MSLDSDK.Act.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MSLDSDK.Act.onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MSLDSDK.Act.onResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MSLDSDK.Act.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLDSDK.Act.onNewIntent(this,intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MSLDSDK.Act.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MSLDSDK.Act.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MSLDSDK.Act.onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MSLDSDK.Act.onSaveInstanceState(this,outState);
    }

    //请求码100交给PermissionChecker，其余交给微服务SDK
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                MSLDSDK.Act.onRequestPermissionsResult(this,requestCode,permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示退出框
     */
    public void ShowExit(String tag){
    }

    //本地分享
    public void Share(Context context, String mediaPath, String title, String describe, String tag,boolean shareImage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Subject and text are added only when non-empty.
        if (title != null && title.length() > 0) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (describe != null && describe.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, describe);
        }
        Log.i(TAG,"mediaPath:"+mediaPath);
        String type = "text/plain";
        if (mediaPath != null && mediaPath.length() > 0) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaPath)));
            type = shareImage ? "image/*" : "video/mp4";
        }
        intent.setType(type);
        // setFlags replaces all intent flags with the read grant alone.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Launches through the given context, with an empty chooser title.
        context.startActivity(Intent.createChooser(intent, ""));
    }


    /**
     * 拉起弹窗
     */
    private void PopupAlertDialog(String title, String message, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // Back presses and outside taps cannot dismiss the dialog. The positive button runs the
        // caller's listener, and the negative button only cancels.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 显示Toast
     */
    public void ShowToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断网络是连接好
     * @return 网络是否畅通
     */
    public boolean IsNetworkEnable(){
        // Checks Wi-Fi first, then mobile; other network types are not queried, so, for example,
        // Ethernet-only connectivity returns false.
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi.isConnected()) {
            return true;
        }
        else if (gprs != null && gprs.isConnected()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 复制asset中的文件到手机中
     */
    public void CopyAssetsFileToPhone(Context context, String filename) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(filename);
            // The target is the mhdtw folder under the external public storage root, with the
            // asset name as the file name.
            String path = Environment.getExternalStoragePublicDirectory("") + "/mhdtw/" + filename;
            File outFile = new File(path);
            //如果已存在就不复制了
            if (outFile.exists()) {
                // An existing non-empty file is left as is; a zero-length file is overwritten.
                if (outFile.length() != 0) {
                    Log.i(TAG, "file is exists,name is : " + filename);
                    return;
                }
            }
            File file = new File(Environment.getExternalStoragePublicDirectory("") + "/mhdtw/");
            if (!file.exists()) {
                // mkdir creates only this one folder level and its result is not checked, so a
                // failure surfaces as an IOException when the output stream opens.
                file.mkdir();
            }
            out = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            in.close();
            out.close();
            Log.i(TAG, "copyAssetsFileToPhone success !, file name : " + filename);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed again here so they are released when the copy throws partway.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化全局监听器
     */
    private void _InitGlobalListener(){

    }

    /**
     * 初始化鲸机SDK
     */
    private void _InitWhale(String unityListener,String channelID){

    }

    /**
     * 登录
     */
    private void _Login(String unityListener,String extension) {

    }

    /**
     * 获取渠道ID
     */
    public String GetChannelID(){
        String result = "";
        return result;
    }

    /**
     * 打开实名认证面板
     */
    public void PullChannelCertPanel(String extension){

    }

    /**
     * 检查实名认证是否成功
     */
    public void GetChannelCertInfo(String extension){

    }

    /**
     * 显示隐私协议面板
     */
    public void ShowProtocolView(String extenstion,int channelId){

    }

    /**
     * 提交角色数据
     */
    public void VerifyID(String extenstion,String dataType,String _roleName){

    }
}
