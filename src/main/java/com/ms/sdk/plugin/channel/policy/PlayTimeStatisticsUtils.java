/*
 * Keeps per-player, per-day records of play time and payments, saved as JSON in the playTime
 * SPUtils store under the player ID. Every public method first calls setPlayerID, which loads a
 * player's records into an in-memory cache on first use and points CurrentPlayTimeMap at them; the
 * private helpers all work on that map. playBegin and playEnd pair up to add session time,
 * setPayAmount adds to a day's amount, and two queries sum over a date range. Only the 31 newest
 * records are saved or seen by the queries.
 */
package com.ms.sdk.plugin.channel.policy;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.gson.reflect.TypeToken;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PlayTimeStatisticsUtils {
    private static final String TAG = "MS-SDK:" + PlayTimeStatisticsUtils.class.getSimpleName();
    /**
     * Lazily created singleton, so all callers share one cache of loaded players.
     */
    private static PlayTimeStatisticsUtils instance;

    public static PlayTimeStatisticsUtils getInstance(){
        if (instance == null) {
            instance = new PlayTimeStatisticsUtils();
        }
        return instance;
    }
    private PlayTimeStatisticsUtils loginUnderAgeConfig = null;

    private String playerID;


    //玩家游玩记录对象（玩家ID -> 日期 -> 对应游玩记录）
    private HashMap<String, HashMap<String,PlaytimeEveryday>> PlayTimeMap = new HashMap<>();

    //当前玩家的日期游玩时间配置map
    private HashMap<String, PlaytimeEveryday> CurrentPlayTimeMap;




    //功能一：读取本地记录中对应玩家的游戏时间记录
    private void loadDate(String playerID){
        try {
            // If reading or parsing throws, the catch installs an empty map, so the player always
            // has an entry afterwards.
            String data= SPUtils.getInstance("playTime").getString(playerID);
            Gson gson =new Gson();
            List<PlaytimeEveryday> list=  gson.fromJson(data,new TypeToken<List<PlaytimeEveryday>>(){}.getType());
            HashMap<String, PlaytimeEveryday> everydayHashMap = new HashMap<>();
            for(PlaytimeEveryday item:list){
               everydayHashMap.put(item.getDate(),item);
            }

            PlayTimeMap.put(playerID,everydayHashMap);
        }catch (Exception e){
            PlayTimeMap.put(playerID,new HashMap<String,PlaytimeEveryday>());
        }

    }

    //功能二：信息有更新及时保存游戏时间记录
    private void saveDate(String playerID){
        // Saves only what getPlayTimeList returns, so records past the 31 newest leave storage on
        // each save but stay in the in-memory map.
        List<PlaytimeEveryday> list=  getPlayTimeList();
        Gson gson =new Gson();
        String data=gson.toJson(list);
        SPUtils.getInstance("playTime").put(playerID,data);
    }

    //playerID传入更新
    public void setPlayerID(String playerID){
        if(!PlayTimeMap.containsKey(playerID)) {
            //读取本地记录中对应玩家的游戏时间记录
            loadDate(playerID);
        }
        // Sets the map that getPlayTimeEveryday and getPlayTimeList use; it is null until a public
        // method has run.
        CurrentPlayTimeMap = PlayTimeMap.get(playerID);
    }

    //记录游戏开始的时间
    public void playBegin(long timeBegin,String playerID){
        setPlayerID(playerID);
        // The start is stored on the day of timeBegin. If the day of timeEnd has no start, playEnd
        // uses the record holding the latest start, so a session crossing midnight counts on its
        // first day.
        getPlayTimeEveryday(DateUtils.getDateAsStr(timeBegin)).setPlayBegin(timeBegin);
        // Nothing is saved here; the start reaches storage with the next playEnd or setPayAmount,
        // and another playBegin on the same day overwrites it.
        MSLog.i(TAG,"playBegin,playerID:" + playerID + ",timeBegin:" + timeBegin);
    }


    //记录游戏结束的时间
    public void playEnd(long timeEnd,String playerID){
        setPlayerID(playerID);
        PlaytimeEveryday playtimeEveryday=getPlayTimeEveryday(DateUtils.getDateAsStr(timeEnd));
        // The end day's record was already created above even if empty; the scan keeps the latest
        // start not after timeEnd, and if none exists setPlayEnd adds nothing.
        if (playtimeEveryday.getPlayBegin() == 0) {
            for (PlaytimeEveryday item : CurrentPlayTimeMap.values()) {
                if (item.getPlayBegin() > playtimeEveryday.getPlayBegin() && item.getPlayBegin() <= timeEnd) {
                    playtimeEveryday = item;
                }
            }
        }

        MSLog.i(TAG,"playEnd,playerID:"+playerID+",playtime:"+(timeEnd - playtimeEveryday.getPlayBegin()));
        playtimeEveryday.setPlayEnd(timeEnd);

        saveDate(playerID);
    }

    // 根据天数查询游戏时间，包括当天
    public long getPlayTime(int day,String playerID){

        setPlayerID(playerID);
        List<PlaytimeEveryday> list=  getPlayTimeList();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long endTime = System.currentTimeMillis();
        // Example with day = 3: startTime is now minus two days, then parsing its day string moves
        // it to that day's start, giving today plus the two days before; day = 1 gives today only.
        long startTime = endTime - (day-1) * 1000L * 60 * 60 * 24;
        try {
            startTime = format.parse(DateUtils.getDateAsStr(startTime)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        long playtime = 0;

        long temp;
        for(int i = 0; i<list.size(); i++){
            PlaytimeEveryday playtimeEveryday = list.get(i);
            try {
                Date date1= format.parse(playtimeEveryday.getDate());
                // Each record parses to its day's start, so today's record passes the endTime
                // check.
                if(date1.getTime() >= startTime && date1.getTime() <= endTime) {
                    temp=playtimeEveryday.getPlayTime();
                    playtime += temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        MSLog.i(TAG,"getPlayTime ,playerID:"+playerID+",playtime:"+playtime);

        return playtime;
    }

    // 查询一段时间内的消费额度，包括起始时间
    public Double getPayAmount(String startDate,String endDate,String playerID){
        setPlayerID(playerID);
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Both days are inclusive; if either string fails to parse, both bounds fall back to
            // the current moment.
            date1= format.parse(startDate);
            date2= format.parse(endDate);
        } catch (ParseException e) {
            date1 = new Date(System.currentTimeMillis());
            date2 = new Date(System.currentTimeMillis());
            e.printStackTrace();
        }
        List<PlaytimeEveryday> list=  getPlayTimeList();
        int index = list.size();
        Double payAmount = 0.0;

        for(int i = 0; i < index; i++){
            PlaytimeEveryday playtimeEveryday = list.get(i);
            try {
                Date dateTemp= format.parse(playtimeEveryday.getDate());
                if(dateTemp.getTime() >= date1.getTime() && dateTemp.getTime() <= date2.getTime()) {
                    payAmount += list.get(i).getAmount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        MSLog.i(TAG,"getPayAmount ,playerID:"+playerID+",playtime:"+payAmount);

        return payAmount;

    }
    // 支付结束后记录交易金额，对应的选定日期
    public void setPayAmount(long timeEnd,String playerID,Double amount){
        setPlayerID(playerID);
        // setAmount adds to the day's total, so several payments on one day accumulate.
        getPlayTimeEveryday(DateUtils.getDateAsStr(timeEnd)).setAmount(amount);

        saveDate(playerID);
    }

    // 获取对应日期的游戏时间对象，无则新建
    private PlaytimeEveryday getPlayTimeEveryday(String date){
        // Creates and caches an empty record on first access, so playEnd and setPayAmount add days
        // to the map.
        if(!CurrentPlayTimeMap.containsKey(date)){
            CurrentPlayTimeMap.put(date,new PlaytimeEveryday(date));
        }
        return CurrentPlayTimeMap.get(date);
    }

    // map转化为list并按日期倒序排序且保证最多有31个PlaytimeEveryday对象
    private List<PlaytimeEveryday> getPlayTimeList(){
        List<PlaytimeEveryday> list = new ArrayList<>();
        for (Map.Entry<String,PlaytimeEveryday> entry : CurrentPlayTimeMap.entrySet()){
            list.add(entry.getValue());
        }
        // Newest date first, so trimming from the tail drops the oldest records.
        Collections.sort(list, new Comparator<PlaytimeEveryday>() {
            @Override
            public int compare(PlaytimeEveryday o1, PlaytimeEveryday o2) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date1= format.parse(o1.getDate());
                    Date date2= format.parse(o2.getDate());
                    return (date2.getTime() - date1.getTime()) > 0 ? 1 : -1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // Keeps at most 31 records, which can be any 31 dates, not a 31-day span.
        while(list.size() > 31) {
            list.remove(list.size()-1);
        }
        return list;
    }

    /**
     * Writes sample data for player 10000 into the same store as real players, then logs play time
     * for three days and payments for today, this week, this month and this year.
     */
    public void test(){

        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        for(int x=0;x<1;x++) {
            //循环每个用户
            long date = rightNow.getTimeInMillis();
            // 32 records two days apart, each with a 100000 ms session and a payment of 10.0; the
            // oldest falls outside the 31 kept.
            for (int i = 0; i < 32; i++, date = date - 172800000L) {
                //每次往前推两天
                for (int y = 0; y < 1; y++) {
                   playBegin(date,(10000+x)+"");
                   playEnd(date+100000L,(10000+x)+"");
                   setPayAmount(date,(10000+x)+"",10.0);
                }
            }

            MSLog.i("PlayTimeStatisticsUtils","playTime:"+(getPlayTime(3,(10000+x)+""))+",playerID:"+(10000+x));



            String date1 = DateUtils.getDateAsStr(System.currentTimeMillis());
            MSLog.i("PlayTimeStatisticsUtils",date1+"--"+date1+";payAmount："+(getInstance().getPayAmount(date1, date1,(10000+x)+"")));

            String date2 = DateUtils.getWeekStart();
            MSLog.i("PlayTimeStatisticsUtils",date2+"--"+date1+";payAmount："+(getInstance().getPayAmount(date2, date1,(10000+x)+"")));

            // The first day of the month and of the year are built from date1's leading
            // characters.
            String date3 = date1.substring(0,7)+"-01";
            MSLog.i("PlayTimeStatisticsUtils",date3+"--"+date1+";payAmount："+(getInstance().getPayAmount(date3, date1,(10000+x)+"")));
            String date4 = date1.substring(0,4)+"-01-01";
            MSLog.i("PlayTimeStatisticsUtils",date4+"--"+date1+";payAmount："+(getInstance().getPayAmount(date4, date1,(10000+x)+"")));

        }
    }

}
