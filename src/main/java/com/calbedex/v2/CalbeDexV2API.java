/*
 * Static entry point that queues analytics events onto one background thread and posts each one as
 * a key-value map. initApi, or initApiOnBackground, which replays parameters persisted by an
 * earlier initApi, queues a setup task that raises mInitSuccess at its end. Each event method
 * queues a task that checks that flag, loads its value object into the matching handler, asks
 * AssembleHandler for the map and hands it to HttpClientRequest. With a single worker, tasks run
 * in queue order: events queued after initApi wait behind setup, and events queued before it find
 * the flag false and are dropped.
 */
package com.calbedex.v2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.BlackList.BlackListUtil;
import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.DefaultExceptionHandler;
import com.calbedex.v2.error.LogoutDataHandler;
import com.calbedex.v2.error.isEmptyHandler;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.CustomEventFlowHandler;
import com.calbedex.v2.handler.EnterCompletedFlowHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.handler.ItemFlowHandler;
import com.calbedex.v2.handler.ItemMoneyFlowHandler;
import com.calbedex.v2.handler.LevelTaskFlowHandler;
import com.calbedex.v2.handler.LoadingCompletedHandler;
import com.calbedex.v2.handler.MoneyFlowHandler;
import com.calbedex.v2.handler.PlayerExpFlowHandler;
import com.calbedex.v2.handler.PlayerLoginHandler;
import com.calbedex.v2.handler.PlayerLogoutHandler;
import com.calbedex.v2.handler.PlayerRegisterHandler;
import com.calbedex.v2.handler.RoleFlowHandler;
import com.calbedex.v2.handler.RoundFlowHandler;
import com.calbedex.v2.handler.SnsFlowHandler;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.utils.HttpClientRequest;
import com.calbedex.v2.utils.LogUtil;
import com.calbedex.v2.utils.OnlineTimeUtil;
import com.calbedex.v2.utils.SafeRunnable;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.LevelTaskVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Statistical data components
 * Sending events and user attributes
 */
public class CalbeDexV2API {

    /**
     * Assigned on the caller thread by initApiOnBackground and again inside the setup task. Event
     * tasks read it when posting, and the preference reads and writes go through it.
     */
    private static Context mApplicationContext;
    /**
     * Tasks on this single thread never run concurrently. So the handler value one task sets and
     * the map it then assembles are not interleaved with another task's, and calls run in the
     * order they were made.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Volatile because the init methods read it on the caller thread while the setup task writes
     * it on the worker. It becomes true only when that task reaches the end of its setup, not when
     * initApi returns.
     */
    private static volatile boolean mInitSuccess = false;

    /**
     * Initializes without the host passing parameters, using what saveInitParams and
     * setNewDeviceId wrote under the same preference keys. On a first run with nothing stored, it
     * logs and returns without initializing.
     */
    public static void initApiOnBackground(Context context) {
        //Determine whether it has been initialized
        if (mInitSuccess) {
            return;
        }
        //Get the initialization parameters from the configuration file and initialize them
        mApplicationContext = context;

        Log.d("SharedPreferences", "获取数据...");

        // These keys match the ones written by saveInitParams and setNewDeviceId, so a device id
        // replaced later is the one restored here.
        SharedPreferences preferences = mApplicationContext.getSharedPreferences("dlog_APlan", Context.MODE_PRIVATE);
        String strGameID = preferences.getString("game_id", "");
        String strAppKey = preferences.getString("app_key", "");
        String strChanelID = preferences.getString("channel_id", "");
        String strDeviceID = preferences.getString("device_id", "");
        String strSdkVersion = preferences.getString("sdk_Version", "");
        String stroaid = preferences.getString("oaid", "");

        //Stop if any stored parameter is missing
        if (mApplicationContext == null || TextUtils.isEmpty(strGameID) || TextUtils.isEmpty(strAppKey) || TextUtils.isEmpty(strChanelID) || TextUtils.isEmpty(strDeviceID) || TextUtils.isEmpty(strSdkVersion)) {
            Log.d("dlog", "InitApiOnBackground: 后台初始化失败， 参数缺失");
            return;
        }
        // oaid is the only stored value allowed to be empty; it is forwarded as read, possibly as
        // an empty string.
        initApi(mApplicationContext, strGameID, strAppKey, strChanelID, strDeviceID, strSdkVersion, stroaid);
    }

    /**
     * Runs on the calling thread with no mInitSuccess check, so it can be called during
     * Application setup before initApi.
     */
    public static void onCreate(Application application) {
        OnlineTimeUtil.getInstance().onCreate(application);
    }

    /**
     * Initialization Api
     * @param context
     * @param applicationID
     * @param appKey
     * @param channelID
     * @param deviceId
     * @param sdkVersion
     */
    public static void initApi(Context context, String applicationID, String appKey, String channelID, String deviceId, String sdkVersion) {
        // Delegates with an empty oaid. On a call after setup has completed, that empty string is
        // what reaches InitParamHandler.setOaid.
        initApi(context, applicationID, appKey, channelID, deviceId, sdkVersion,"");
    }
    /**
     * Once setup has finished, later calls only refresh the oaid and return. The flag is raised
     * inside the queued task, so it reflects completed setup rather than an earlier call to this
     * method.
     */
    public static synchronized void initApi(final Context context, final String applicationID, final String appKey, final String channelID, final String deviceId, final String sdkVersion, final String oaid) {

        if (mInitSuccess) {
            InitParamHandler.setOaid(oaid);
            return;
        }

        // Setup runs on the worker thread, so initApi returns at once. Events queued after this
        // point run only after the whole setup task.
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                Log.d("Dsv2Trackstat","dlog version info: 1.8.3");
                mApplicationContext = context;
                //Load the blacklist config
                BlackListUtil.getInstance(context,appKey).getConfig();
                //Initialization parameters
                InitParamHandler.init(context, applicationID, appKey, channelID, deviceId, sdkVersion,oaid);
                //将初始化参数进行本地存储
                saveInitParams(applicationID, appKey, channelID, deviceId, sdkVersion,oaid);
                //SDK Config
                SDKConfig.checkConfigIgnoreServer(context);
                //Cache Call Data
                ODRAPI.initialize(context);
                // Abnormal interception
                DefaultExceptionHandler.init(context);
                //New Abnormal interception
                LogoutDataHandler.init(context);
                // Raised after the handlers, stored parameters and exception handlers are set up,
                // and before the device-start event is built. It therefore marks finished setup,
                // not a sent start event.
                mInitSuccess = true;



                // 游戏开启计算 Game startup calculation
                LinkedHashMap<String,Object> deviceStartMap = AssembleHandler.getDeviceStartMap();
                // A non-null result from the check gates both the start post and
                // OnlineTimeUtil.init. On a null result neither runs, so this task does not start
                // online-time tracking.
                if (isEmptyHandler.DeviceStartIsEmpty(deviceStartMap) != null){
                    HttpClientRequest.requestData(context,"","POST",deviceStartMap);
                    OnlineTimeUtil.getInstance().init(context);
                } else {
                    Log.d("Dsv2Trackstat", "data is null");
                }



            }
        });
    }

    /**
     * Register event
     * @param mRequestVoEntity
     */
    public static void PlayerRegister(final RequestVo mRequestVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                PlayerRegisterHandler.setValue(mRequestVoEntity);
                LinkedHashMap<String,Object> playerRegisterMap = AssembleHandler.getPlayerRegisterMap();
                    // Unlike login and logout, the assembled register map is posted without an
                    // emptiness check.
                    HttpClientRequest.requestData(mApplicationContext,"","POST",playerRegisterMap);

            }
        });
    }

    /**
     * Player login event
     * @param mRequestVoEntity1
     */
    public static void PlayerLogin(final RequestVo mRequestVoEntity1) {
        // The login handler value is set on the caller's thread, before the task is queued. The
        // flag is checked inside the task, so a login made right after initApi waits for
        // initialization instead of being dropped.
        PlayerLoginHandler.setValue(mRequestVoEntity1);

        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                LinkedHashMap<String, Object> playerLoginMap = AssembleHandler.getPlayerLoginMap();
                // Only when the login map passes its check is the same RequestVo also loaded into
                // PlayerLogoutHandler and turned into a logout map.
                if (isEmptyHandler.PlayerLoginIsEmpty(playerLoginMap) != null){
                    HttpClientRequest.requestData(mApplicationContext,"","POST",playerLoginMap);


                    PlayerLogoutHandler.setValue(mRequestVoEntity1);

                    LinkedHashMap<String, Object> playerLogoutMap = AssembleHandler.getPlayerLogoutMap();
                    if (isEmptyHandler.PlayerLogoutIsEmpty(playerLogoutMap) != null){

                        // The logout record built from the login entity goes through
                        // insertLogoutDataqurest, not requestData. PlayerLogout posts its own map
                        // through logoutrequestData.
                        HttpClientRequest.insertLogoutDataqurest(mApplicationContext,"","POST",playerLogoutMap);

                    } else {
                        Log.d("Dsv2Trackstat", "data is null");
                    }

                } else {
                    Log.d("Dsv2Trackstat", "data is null");

                }
            }
        });



    }

    /**
     * Player logout logoff event
     * @param mRequestVoEntity2
     */
    public static void PlayerLogout(final RequestVo mRequestVoEntity2) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // The value is set inside the task, unlike PlayerLogin, so it follows every event
                // queued before it.
                PlayerLogoutHandler.setValue(mRequestVoEntity2);

                LinkedHashMap<String,Object> playerLogoutMap = AssembleHandler.getPlayerLogoutMap();
                if (isEmptyHandler.PlayerLogoutIsEmpty(playerLogoutMap) != null){
                    HttpClientRequest.logoutrequestData(mApplicationContext,"","POST",playerLogoutMap);
                } else {
                    Log.d("Dsv2Trackstat", "data is null");
                }
            }
        });
    }

    /**
     * 记录Session启动事件
     *
     * @param context
     */
    public static void startSession(Context context) {
        LogUtil.d("Dsv2Trackstat", "=== startSession");

        // Neither queued nor gated by mInitSuccess; it runs directly on the calling thread.
        OnlineTimeUtil.getInstance().startSession(context);
    }

    /**
     * 记录Session结束事件
     *
     * @param context
     */
    public static void finishSession(Context context) {
        LogUtil.d("Dsv2Trackstat", "=== finishSession");

        // Like startSession, this runs on the calling thread, outside the queue.
        OnlineTimeUtil.getInstance().finishSession(context);
    }

    /**
     * Records Money flow
     * @param mMoneyVoEntity
     */
    public static void MoneyFlow(final MoneyVo mMoneyVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // The handler value is set before assembly in the same task, so no other queued
                // event can change handler state between the two calls.
                MoneyFlowHandler.setValue(mMoneyVoEntity);

                LinkedHashMap<String,Object> moneyFlowMap = AssembleHandler.getMoneyFlowMap();
                    HttpClientRequest.requestData(mApplicationContext,"","POST",moneyFlowMap);

            }
        });
    }

    /**
     * 物品流动数据记录
     *
     * @param mItemVoEntity 请求参数
     */
    public static void ItemFlow(final ItemVo mItemVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // Same pattern as MoneyFlow: set the handler, assemble, post, with no emptiness
                // check on the map.
                ItemFlowHandler.setValue(mItemVoEntity);
                LinkedHashMap<String,Object> itemFlowMap = AssembleHandler.getItemFlowMap();

                    HttpClientRequest.requestData(mApplicationContext,"","POST",itemFlowMap);

            }
        });
    }

    /**
     * Building trading activities
     * @param mItemMoneyVoEntity
     */
    public static void ItemMoneyFlow(final ItemMoneyVo mItemMoneyVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // Item-and-money events use their own handler and map, independent of MoneyFlow
                // and ItemFlow.
                ItemMoneyFlowHandler.setValue(mItemMoneyVoEntity);

                LinkedHashMap<String,Object> itemMoneyFlowMap = AssembleHandler.getItemMoneyFlowMap();
                    HttpClientRequest.requestData(mApplicationContext,"","POST",itemMoneyFlowMap);

            }
        });
    }


    /**
     * Log Player Experience
     *
     * @param mPlayerExpVo experience data
     */
    public static void PlayerExpFlow(final PlayerExpVo mPlayerExpVo) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // The experience value object is handed over as given; no field checks happen
                // here.
                PlayerExpFlowHandler.setValue(mPlayerExpVo);
                LinkedHashMap<String,Object> playerExpFlowMap = AssembleHandler.getPlayerExpFlowMap();
                    HttpClientRequest.requestData(mApplicationContext,"","POST",playerExpFlowMap);

            }
        });
    }

    /**
     *
     * Social data flow
     * @param mSnsVoEntity social data
     */
    public static void SnsFlow(final SnsVo mSnsVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // The social event map is posted as assembled, without a null or emptiness check.
                SnsFlowHandler.setValue(mSnsVoEntity);

                LinkedHashMap<String,Object> snsFlowMap = AssembleHandler.getSnsFlowMap();
                HttpClientRequest.requestData(mApplicationContext,"","POST",snsFlowMap);

            }
        });
    }

    /**
     *round flow
     * @param mRoundVoEntity round data
     */
    public static void RoundFlow(final RoundVo mRoundVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // Round data follows the same set, assemble and post order as the other flows.
                RoundFlowHandler.setValue(mRoundVoEntity);

                LinkedHashMap<String,Object> roundFlowMap = AssembleHandler.getRoundFlowMap();
                HttpClientRequest.requestData(mApplicationContext,"","POST",roundFlowMap);

            }
        });
    }


    /**
     * 日志流数据
     *
     * Role flow
     * @param mRoleVoEntity  Role data
     */
    public static void RoleFlow(final RoleVo mRoleVoEntity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // A role event queued before setup completes is dropped by the check above rather
                // than kept.
                RoleFlowHandler.setValue(mRoleVoEntity);


                LinkedHashMap<String,Object> roleFlowMap = AssembleHandler.getRoleFlowMap();
                HttpClientRequest.requestData(mApplicationContext,"","POST",roleFlowMap);

            }
        });
    }


    /**
     * Client sends custom events
     * @param mCustomEventVo Incoming Entity
     */
    public static void CustomEventFlow(final CustomEventVo mCustomEventVo) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // The only event task that catches its own exceptions. A failure in setValue,
                // assembly or the post is printed and the task ends.
                try {
                    CustomEventFlowHandler.setValue(mCustomEventVo);

                    LinkedHashMap<String, Object> customEventFlowMap = AssembleHandler.getCustomEventFlowMap();
                    HttpClientRequest.requestData(mApplicationContext, "", "POST", customEventFlowMap);
                }catch (Exception e){
                    e.printStackTrace();

                }


            }
        });
    }

    /**
     client Loading success
     * @param loadingTime loading duration
     */
    public static void LoadingCompleted(final int loadingTime) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // loadingTime is passed as given, with no range check on zero or negative values
                // here.
                LoadingCompletedHandler.setValue(loadingTime);
                LinkedHashMap<String, Object> loadingCompletedMap = AssembleHandler.getLoadingCompletedMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", loadingCompletedMap);

            }
        });
    }



    /**
     * client enter completed flow
     * @param mRequestVoEntity3 request data
     */
    public static void EnterCompletedFlow(final RequestVo mRequestVoEntity3) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // The RequestVo is loaded into its own handler, separate from the ones register,
                // login and logout use.
                EnterCompletedFlowHandler.setValue(mRequestVoEntity3);

                LinkedHashMap<String,Object> enterCompletedFlowMap = AssembleHandler.getEnterCompletedFlowMap();

                HttpClientRequest.requestData(mApplicationContext,"","POST",enterCompletedFlowMap);

            }
        });
    }
/*
* 多功能日志流
*
* */
    /**
     *     Multifunctional log stream
     *     */
    public static void MutableFlow(final LinkedHashMap<String,Object> dataMap) {
        // No mInitSuccess check and no handler or assembly step. The caller's map is posted as is,
        // with whatever mApplicationContext holds when the task runs.
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {


                HttpClientRequest.requestData(mApplicationContext,"","POST",dataMap);
            }
        });
    }



    /**
     * LevelTask Data
     *@param mLevelTaskVo mLevelTaskVo
     */
    public static void LevelTaskFlow(final LevelTaskVo mLevelTaskVo) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // Level-task data is loaded into its handler immediately before its map is
                // assembled, within one task.
                LevelTaskFlowHandler.setValue(mLevelTaskVo);

                LinkedHashMap<String,Object> LevelTaskFlowMap = AssembleHandler.getLevelTaskFlowMap();

                HttpClientRequest.requestData(mApplicationContext,"","POST",LevelTaskFlowMap);

            }
        });
    }


    /**
     * today of no use
     * @param uid player agent id
     */

    @Deprecated
    public static void setGameUid(final String uid) {
        // Queued like the events, so a uid set right after initApi applies once setup has run; one
        // queued before initApi is dropped.
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                InitParamHandler.setGameUid(uid);
            }
        });
    }

    /**
     * when devices reboot or re-install may cause deviceid change. Users can set new deviceid for the device
     *
     * @param newDeviceId new deviceId
     */
    public static void setNewDeviceId(final String newDeviceId) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                // Rejects null or empty ids as well as calls made before setup completes.
                if (!mInitSuccess || TextUtils.isEmpty(newDeviceId)) {
                    Log.e("Dsv2Trackstat", "not invoke init or the deviceId you set is null");
                    return;
                }
                // Reads the current id before it is replaced, only for this log line.
                Log.d("Dsv2Trackstat", "set newDeviceId: " + InitParamHandler.getTerminalBean().getDeviceId() + "-->" + newDeviceId);
                //Initialization parameters
                InitParamHandler.setNewDeviceId(newDeviceId);

                // Persisting under device_id makes a later initApiOnBackground restore this id
                // instead of the one first given to initApi.
                try {
                    SharedPreferences preferences = mApplicationContext.getSharedPreferences("dlog_APlan", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("device_id", newDeviceId);
                    // commit writes synchronously, which blocks only the worker thread and the
                    // events queued behind it.
                    editor.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Called only from the setup task, after InitParamHandler.init. It writes the keys
     * initApiOnBackground reads, so a later background init can run without the host passing them
     * again. Failures are printed and ignored, leaving any earlier values in place.
     */
    private static void saveInitParams(String applicationID, String appKey, String channelID, String deviceId, String sdkVersion,String oaid){

        Log.i("SharedPreferences", "存储数据...");

        try {
            //获取到sharedPreferences对象，2个参数：键值对集合的名字，模式:私有的
            SharedPreferences preferences = mApplicationContext.getSharedPreferences("dlog_APlan", Context.MODE_PRIVATE);
            //获取到editor对象
            SharedPreferences.Editor editor = preferences.edit();
            //用Editor的putXxx方法可以向集合中添加数据，2参数：1参数字符串的键，2参数存的值

            editor.putString("game_id", applicationID);//游戏ID
            editor.putString("app_key", appKey);
            editor.putString("channel_id", channelID);
            editor.putString("device_id", deviceId);
            editor.putString("sdk_Version", sdkVersion);
            editor.putString("oaid", oaid);

            //用editor对象的commit方法去提交写入的数据。在指定的集合中做写入数据的操作，提交就是把写入的数据同步到本地文件中
            editor.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 退出关闭事件
     * @param context
     */
    @Deprecated
    public static void onPause(Context context) {
    }

    /**
     * 开启事件
     * @param context
     */
    @Deprecated
    public static void onResume(Context context) {
    }


}
