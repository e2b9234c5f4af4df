package com.bramenix.bridge;

import android.app.Activity;

import com.calbedex.v2.CalbeDexV2API;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.RequestVo;
import com.unity3d.player.UnityPlayer;

/**
 * Static bridge that forwards game events to CalbeDexV2API. All state is static, so one user and
 * one activity are shared by the whole process.
 */
public class DlogUtil {
    private static Activity _activity;
    private static final String TAG = "DlogUtil";
    private static String _userId = "";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String CHANNEL_ID = "DY0S0N00111";

    /**
     * Must run before Register, Login and Logout, which read _activity and _userId. Until then the
     * user id is "" and the activity is null.
     */
    public static void Init(final String userUuid, final String userId)
    {
        _activity = UnityPlayer.currentActivity;
        _userId = userId;
    }

    /**
     * 用户注册
     */
    public static void Register(){
        RequestVo requestVo = new RequestVo();
        requestVo.setvUsersid(_userId);
        CalbeDexV2API.PlayerRegister(requestVo);
    }

    /**
     * 用户登录
     */
    public static void Login(){
        RequestVo requestVo = new RequestVo();
        // Only login adds the game id; register and logout send just the user id.
        requestVo.setvGameId(APP_ID);
        requestVo.setvUsersid(_userId);
        CalbeDexV2API.PlayerLogin(requestVo);

        // The session starts only after the login event has been sent, using the activity captured
        // in Init rather than the current one.
        CalbeDexV2API.startSession(_activity);
    }
    /**
     * 用户登出
     */
    public static void Logout(){
        // This is Login in reverse order: the session is closed first, then the logout event is
        // sent.
        CalbeDexV2API.finishSession(_activity);

        RequestVo requestVo = new RequestVo();
        requestVo.setvUsersid(_userId);
        CalbeDexV2API.PlayerLogout(requestVo);
    }

    /**
     * 发放消耗虚拟货币
     * @param Level
     * @param iMoneyType
     * @param iMoney
     * @param afterMoney
     * @param addOrReduce
     * @param reason
     * @param subReason
     * @param extStr1
     */
    public static void MoneyFlow(int Level,int iMoneyType,int iMoney,
                                 int afterMoney,int addOrReduce,
                                 int reason,int subReason,String extStr1){
        // Each flow call builds a fresh value object and passes the arguments through unchanged.
        // No range or null checks happen here, so values such as addOrReduce, reason and subReason
        // must already be in the form the stats SDK expects.
        MoneyVo moneyVo = new MoneyVo();
        moneyVo.setLevel(Level);
        moneyVo.setiMoneyType(iMoneyType);
        moneyVo.setiMoney(iMoney);
        moneyVo.setAfterMoney(afterMoney);
        moneyVo.setAddOrReduce(addOrReduce);
        moneyVo.setReason(reason);
        moneyVo.setSubReason(subReason);
        moneyVo.setExtStr1(extStr1);
        CalbeDexV2API.MoneyFlow(moneyVo);
    }
    /**
     * 购买商品
     * @param goodsType
     * @param goodsId
     * @param Count
     * @param iMoney
     * @param Level
     * @param iMoneyType
     * @param ExtStr1
     */
    public static void ItemMoneyFlow(int goodsType,int goodsId,int Count,int iMoney,
                               int Level,int iMoneyType,String ExtStr1){
        ItemMoneyVo itemMoneyVo = new ItemMoneyVo();
        itemMoneyVo.setiGoodsType(goodsType);
        itemMoneyVo.setiGoodsId(goodsId);
        itemMoneyVo.setCount(Count);
        itemMoneyVo.setiMoney(iMoney);
        itemMoneyVo.setLevel(Level);
        itemMoneyVo.setiMoneyType(iMoneyType);
        itemMoneyVo.setExtStr1(ExtStr1);
        CalbeDexV2API.ItemMoneyFlow(itemMoneyVo);
    }

    /**
     * 道具添加或修改流
     * @param goodsType
     * @param goodsId
     * @param AfterCount
     * @param Count
     * @param reason
     * @param subReason
     * @param addOrReduce
     * @param ExtStr1
     */
    public static void ItemFlow(int goodsType,int goodsId,int AfterCount,int Count,
                                int reason,int subReason,int addOrReduce,String ExtStr1){
        ItemVo itemVo = new ItemVo();
        itemVo.setiGoodsType(goodsType);
        itemVo.setiGoodsId(goodsId);
        itemVo.setAfterCount(AfterCount);
        itemVo.setCount(Count);
        itemVo.setReason(reason);
        itemVo.setSubReason(subReason);
        itemVo.setAddOrReduce(addOrReduce);
        itemVo.setExtStr1(ExtStr1);
        CalbeDexV2API.ItemFlow(itemVo);
    }

    /**
     * 自定义事件
     * @param EventId
     * @param EventParam
     * @param EventParamValue
     * @param ExtStr1
     */
    public static void EventFlow(String EventId,String EventParam,String EventParamValue,String ExtStr1){
        CustomEventVo customEventVo = new CustomEventVo();
        customEventVo.setEventId(EventId);
        customEventVo.setEventParam(EventParam);
        customEventVo.setEventParamValue(EventParamValue);
        customEventVo.setExtStr1(ExtStr1);
        CalbeDexV2API.CustomEventFlow(customEventVo);
    }

}
