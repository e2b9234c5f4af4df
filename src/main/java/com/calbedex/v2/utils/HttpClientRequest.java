/*
 * Queues event maps and uploads them in batches to a server as gzip-compressed text, one line per
 * map with values joined by "|". The public requestData adds each map to the shared dataList; the
 * 20th map, or any method other than "post", drains the list into the list overload, which uploads
 * on a five-thread pool. A three-second Timer also drains the list and stops itself once it finds
 * the list empty. Failed uploads are reported through ODRAPI and raise failureCount; once it
 * reaches 3 with no success in between, SwitchRequestUrlListener is called before the next upload.
 * Logout and heartbeat data take separate single-request paths.
 */
package com.calbedex.v2.utils;

import android.content.Context;
import android.util.Log;

import com.calbedex.v2.BlackList.BlackListUtil;
import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.LogoutDataHandler;
import com.calbedex.v2.odr.ODRAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpClientRequest {

    public static final String Tag = "HttpClientRequest";

    /**
     * Maps queued since the last drain. The list overload resets it to 0, so timer drains restart
     * the count of 20 too.
     */
    private static int count = 0;

    /**
     * Keeps startTimerTask from scheduling a second task while one is active; only stopTimerTask
     * clears it.
     */
    private static boolean taskIsStart;

    private static Timer timer;

    private static TimerTask timerTask;

    private static Context context;

    /**
     * Holds the hostnameverify suffix from the latest requestData call, not a method or full
     * address; the timer task passes it back as hostnameverify.
     */
    private static String url;

    /**
     * Counts failed uploads in _requestData; an HTTP 200 resets it to 0. Heartbeat requests never
     * change it.
     */
    private static int failureCount = 0;

    /**
     * Five threads, so up to five batch uploads can be in flight at once.
     */
    private static ExecutorService pool = Executors.newFixedThreadPool(5);

    /**
     * Taken with tryLock, so a worker that finds another thread switching the URL skips the switch
     * instead of waiting.
     */
    private static ReentrantLock lock = new ReentrantLock();

    private static SwitchRequestUrlListener switchRequestUrlListener;

    static final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

    /**
     * Ordered queue shared by callers and the timer thread; the timer copies and clears it inside
     * one synchronized block, so no map is added between the copy and the clear.
     */
    static final List dataList = Collections.synchronizedList(new ArrayList());//有序

    private HttpClientRequest() {
    }

    /**
     * Replaces the stored logout data with this one map; the other arguments are not used.
     */
    public static void insertLogoutDataqurest(Context context, String hostnameverify, String url, LinkedHashMap<String, Object> data) {
        LogoutDataHandler.clearData();
        LogoutDataHandler.PutData(data);
    }

    /**
     * Clears stored logout data, serializes this single map and hands it to ODRAPI instead of
     * posting it directly.
     */
    public static void logoutrequestData(final Context context, final String hostnameverify, final String url, LinkedHashMap<String, Object> data) {

        LogoutDataHandler.clearData();

        String posturl = "";
        // The null check runs second but still works: "".equals(null) is false, so a null suffix
        // reaches the else branch and the bare server URL is used.
        if(!"".equals(hostnameverify) && hostnameverify!=null) {
            posturl = SDKConfig.getServerUrl()  + hostnameverify;
        }else {
            posturl = SDKConfig.getServerUrl();
        }
        ArrayList<LinkedHashMap<String, Object>> localArrayList = new ArrayList<>();
        localArrayList.add(data);
        final String requestData = getRequestData(localArrayList,"UTF-8").toString();
        if (SDKConfig.DEBUG_VERSION) {
            Log.i("Dsv2Trackstat", " request url " + posturl+"--"+requestData);
        }
        // Passes true as the last argument, where failure reports from submitReport pass false.
        ODRAPI.submitReportTask(null,url,posturl,requestData,true);
    }



    /**
     * Here the url parameter is the HTTP method, compared to "post" ignoring case; hostnameverify
     * is the path appended to the server URL. Blacklisted maps are dropped before anything is
     * stored.
     */
    public static void requestData(Context context, final String hostnameverify, final String url, LinkedHashMap<String, Object> data) {

        if(BlackListUtil.isRejected(data)){
            Log.d("dlog",">>>> blackList");
            return;
        }

        // Stored before branching so the timer task, which has no arguments, sends later batches
        // to the latest path.
        HttpClientRequest.context = context;
        HttpClientRequest.url = hostnameverify;

        if(url.equalsIgnoreCase("post")){

            dataList.add(data);
            // Logs the count before this map is added, so the figure is one lower than the queue
            // size.
            LogUtil.d("Dsv2Trackstat","待上传数据量 ： "+HttpClientRequest.count+"条");
            // Example: with 19 maps queued, this call adds the 20th, the count becomes 20 and the
            // whole queue is sent at once. Any other count starts the timer, which does nothing if
            // it is already running.
            if(++HttpClientRequest.count==20){
                final ArrayList<LinkedHashMap<String, Object>> localArrayList = new ArrayList<>();
                localArrayList.addAll(dataList);
                dataList.clear();
                requestData(context,hostnameverify,url,localArrayList,null);
            }else {
                try {
                    startTimerTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else {

            // Any method other than "post" sends whatever is queued right away, even an empty
            // list; the map passed to this call is not added here.
            final ArrayList<LinkedHashMap<String, Object>> localArrayList = new ArrayList<>();
            localArrayList.addAll(dataList);
            dataList.clear();
            requestData(context,hostnameverify,url,localArrayList,null);
        }

    }

    /**
     * A task that finds the queue empty cancels the timer, and the next queued map starts a fresh
     * one.
     */
    private static void startTimerTask() throws Exception {

        if(taskIsStart){
            return;
        }
        taskIsStart = true;

        // stopTimerTask nulls the timer after cancelling it, because a cancelled Timer cannot
        // schedule again.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            public void run() {

                // Stopping on an empty queue keeps the timer from running when there is no
                // traffic.
                if(dataList.isEmpty()){
                    stopTimerTask();
                    return;
                }

                final ArrayList<LinkedHashMap<String, Object>> localArrayList = new ArrayList<>();
                synchronized (dataList) {
                    localArrayList.addAll(dataList);
                    dataList.clear();
                }

                LogUtil.d("Dsv2Trackstat","timer task run");
                // Always sends as "POST", so the request uses the stored path and never the
                // caller's method.
                requestData(context,url,"POST",localArrayList,null);

            }
        };

        //  1000 ms = 1 s
        // (TimerTask task, long delay, long period)
        //delay 在这里相当于启动定时器后、过了一段时间再执行接下来的时间表。
        timer.schedule(timerTask,0,3*1000);//此处0 表示 立即调用一次 run()
        LogUtil.d("Dsv2Trackstat","call startTimerTask()");
    }

    /**
     * Cancels the timer and drops both references, so the next startTimerTask builds a new Timer
     * and task.
     */
    private static void stopTimerTask(){

        if(!taskIsStart || timer == null){
            return;
        }
        taskIsStart = false;

        timer.cancel();
        timer = null;
        timerTask = null;
        LogUtil.d("Dsv2Trackstat","call stopTimerTask()");
    }



    /**
     * Returns the pool Future for the upload. The listener may be null; exceptions inside the task
     * are caught and logged only in debug builds, so the Future completes normally.
     */
    public static Future<?> requestData(final Context ctx, final String hostnameverify, final String url, final ArrayList<LinkedHashMap<String, Object>> data, final RequestResultListener listener) {

        HttpClientRequest.count = 0;//请求之后就清除数量

        return pool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // After three failures the URL-switch listener runs before this upload, so the
                    // batch goes out after the switch.
                    if (failureCount >= 3 && switchRequestUrlListener != null) {
                        if (lock.tryLock()) {
                            try {
                                switchRequestUrlListener.switchRequestUrlEvent();
                            } finally {
                                lock.unlock();
                            }
                        }
                    }
                    ResponseResultObject responseResultObject = _requestData(ctx, hostnameverify, url, data);
                    // Any state other than OK, including the error states set by _requestData, is
                    // reported to the listener as false.
                    boolean resultState = responseResultObject.responseState == ResponseWrapper.OK;
                    if (listener != null) {
                        listener.requestResultEvent(hostnameverify, resultState, responseResultObject);
                    }
                } catch (Exception e) {
                    if (SDKConfig.DEBUG_VERSION)
                        e.printStackTrace();
                }
            }
        });
    }


    /**
     * Each map becomes one line of its values in insertion order, keys dropped, null values
     * written as empty strings. Example: {a=1, b=null, c=x} gives "1||x\n". An empty list yields
     * an empty buffer.
     */
    public static StringBuffer getRequestData(ArrayList<LinkedHashMap<String, Object>> paramMap ,String encoding){

        StringBuffer stringBuffer = new StringBuffer();
        try {
            LogUtil.d("Dsv2Trackstat","before=" + paramMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for(LinkedHashMap<String, Object> data : paramMap){
                //存入数据
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    Object value = entry.getValue();
                    stringBuffer.append((value==null?"":value.toString())).append("|");
                }
                // Replaces the trailing "|" with the line break. An empty map appends nothing, so
                // the character replaced is the previous line's newline.
                stringBuffer.replace(stringBuffer.length()-1,stringBuffer.length(),"\n");
            }

            LogUtil.d("Dsv2Trackstat", "====" + stringBuffer.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return  stringBuffer;

    }

    /**
     * Builds the URL from the server address and optional suffix, then POSTs the gzip-compressed
     * serialized batch with a 3-second connect timeout. A non-200 reply is turned into an
     * IOException, so HTTP errors and network errors share one handler that reports the data to
     * ODRAPI and raises failureCount.
     */
    private static ResponseResultObject _requestData(final Context ctx, String hostnameverify, String url, ArrayList<LinkedHashMap<String, Object>> localArrayList) {

        String posturl = "";
        if(!"".equals(hostnameverify) && hostnameverify!=null) {
            posturl = SDKConfig.getServerUrl()  + hostnameverify;
        }else {
            posturl = SDKConfig.getServerUrl();
        }


        String requestData = getRequestData(localArrayList,"UTF-8").toString();

        if (SDKConfig.DEBUG_VERSION) {
            Log.i("Dsv2Trackstat", " request url " + posturl+"--"+requestData);
        }

        HttpURLConnection urlConnection = null;
        ResponseResultObject responseResultObject = new ResponseResultObject();
        try {
            URL postUrl = new URL(posturl);

            if (postUrl.getProtocol().toLowerCase().equals("https")) {

                urlConnection = (HttpURLConnection) postUrl.openConnection();

            } else {
                urlConnection = (HttpURLConnection) postUrl.openConnection();
            }

            //设置连接属性
            urlConnection.setConnectTimeout(3 * 1000); //超时 3秒
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            //默认为GET
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            //设置请求属性

            urlConnection.setRequestProperty("Content-Encoding","gzip");
            urlConnection.setRequestProperty("Content-Type", "text/plain;charset=utf-8 ");
            urlConnection.setRequestProperty("User-agent", "Java/1.8.0_92");
            urlConnection.setRequestProperty("Accept", "text/html,"
                    + " image/gif, image/jpeg, *; q=.2, */*; q=.2" );

            urlConnection.setRequestProperty("Cache-Control", "no-cache");
            urlConnection.setRequestProperty("Pragma", "no-cache");
            urlConnection.setRequestProperty("Connection", "keep-alive");

            LogUtil.d("Dsv2Trackstat","压缩前 字节数组长度： "+requestData.getBytes().length);

            byte[] compress = compress(requestData);
            LogUtil.d("Dsv2Trackstat","压缩后 字节数组长度： "+compress.length);

            // Set from the compressed size because the compressed bytes are what is written.
            urlConnection.setRequestProperty("Content-Length",String.valueOf(compress.length));

            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(compress);

            // Reading the response code completes the request; the body is only read on 200.
            int targeResponseCode = urlConnection.getResponseCode();
            LogUtil.d("Dsv2Trackstat","getResponseCode !!!"+targeResponseCode);
            if(targeResponseCode==HttpURLConnection.HTTP_OK){
                failureCount = 0;//上传数据成功 则失败次数清零
                responseResultObject.responseState = ResponseWrapper.OK;
                LogUtil.i("Dsv2Trackstat", " request success "+ dealResponseResult(urlConnection.getInputStream()));
            }else {
                LogUtil.i("Dsv2Trackstat","request error !!!"+targeResponseCode);
                // The status code becomes the exception message, which the handler below logs in
                // debug builds.
                throw new IOException(String.valueOf(targeResponseCode));
            }

        } catch (IOException e) {

            submitReport(posturl,url,requestData);
            failureCount++;
            // Only ConnectTimeoutException counts as TIMEOUT_ERROR; every other IOException,
            // including the thrown non-200 status, is IO_ERROR.
            if (e instanceof ConnectTimeoutException) {
                responseResultObject.responseState = ResponseWrapper.TIMEOUT_ERROR;
            } else {
                responseResultObject.responseState = ResponseWrapper.IO_ERROR;
            }
            if (SDKConfig.DEBUG_VERSION) {
                Log.e("Dsv2Trackstat", "IO Exception 1.4.2:" + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("Dsv2Trackstat", "Exception:" + e.getMessage());
            failureCount++;
            submitReport(posturl,url,requestData);
            responseResultObject.responseState = ResponseWrapper.OTHER_ERROR;
            if (SDKConfig.DEBUG_VERSION)
                e.printStackTrace();
        }
        return responseResultObject;

    }

    //---------------- for heartbeat report ----------------//
    public static ResponseResultObject heartbeatReportRequestData(Context ctx, String hostnameverify, String requestData) {

        // Posts a prepared string to the heartbeat domain with a 10-second connect timeout. The
        // body is sent uncompressed, with no Content-Encoding header. It does not touch
        // failureCount or ODRAPI, and on any failure responseState stays null instead of an error
        // value.
        String posturl = SDKConfig.getHeartbeatReportDomain(ctx);
        if (SDKConfig.DEBUG_VERSION) {
            Log.i("Dsv2Trackstat", " request url " + posturl+"--"+requestData);
        }
        HttpURLConnection conn;
        ResponseResultObject responseResultObject = new ResponseResultObject();
        try {
            URL postUrl = new URL(posturl);
            if (postUrl.getProtocol().toLowerCase().equals("https")) {
                conn = (HttpURLConnection) postUrl.openConnection();
            } else {
                conn = (HttpURLConnection) postUrl.openConnection();
            }
            conn.setConnectTimeout(10 * 1000); //超时 10秒
            conn.setDoInput(true);
            conn.setDoOutput(true);
            //默认为GET
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            //设置请求属性

            conn.setRequestProperty("Content-Type", "text/plain;charset=utf-8 ");
            conn.setRequestProperty("User-agent", "Java/1.8.0_92");
            conn.setRequestProperty("Accept", "application/json, text/html,"
                    + " image/gif, image/jpeg, *; q=.2, */*; q=.2" );

            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Pragma", "no-cache");
            conn.setRequestProperty("Connection", "keep-alive");

            LogUtil.d("Dsv2Trackstat","压缩前 字节数组长度： "+requestData.getBytes().length);

            // Raw bytes in the platform default charset, so the "after compression" log shows the
            // same length as the line before.
            byte[] compress = strToByteArray(requestData);
            LogUtil.d("Dsv2Trackstat","压缩后 字节数组长度： "+compress.length);

            conn.setRequestProperty("Content-Length",String.valueOf(compress.length));

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(compress);

            int targeResponseCode = conn.getResponseCode();
            LogUtil.d("Dsv2Trackstat","getResponseCode !!!"+targeResponseCode);
            if(targeResponseCode==HttpURLConnection.HTTP_OK){
                responseResultObject.responseState = ResponseWrapper.OK;
                LogUtil.i("Dsv2Trackstat", " request success "+dealResponseResult(conn.getInputStream()));
            }else {
                LogUtil.i("Dsv2Trackstat","request error !!!"+targeResponseCode);
                throw new IOException(String.valueOf(targeResponseCode));
            }

        }  catch (Exception e) {
            Log.e("Dsv2Trackstat", "Exception:" + e.getMessage());
        }
        return responseResultObject;
    }

    /**
     *数据压缩
     */
    private static byte[] compress(String str) throws IOException {
        // Null or empty input returns null instead of an empty gzip stream.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("utf-8"));
        // Closing the gzip stream writes its trailer; reading out before this would give truncated
        // data.
        gzip.close();
        return out.toByteArray();
    }

    /**
     * Encodes with the platform default charset; null gives an empty array, not null.
     */
    public static byte[] strToByteArray(String str) {
        if (str == null) {
            return new byte[0];
        } else {
            byte[] byteArray = str.getBytes();
            return byteArray;
        }
    }


    /**
     * 反馈服务端数据情况详细数据
     * @param posturl
     * @param url
     * @param data
     */
    private static void submitReport(final String posturl,String url,String data){
        //反馈失败数据给ODR
        ODRAPI.submitReportTask(null,url,posturl,data,false);
    }

    /**
     * 处理服务器返回信息
     *
     * @param inputStream
     */
    private static  String  dealResponseResult(InputStream inputStream) {
        // Reads in 1 KB chunks until end of stream. On an IOException it keeps what was read so
        // far, and it decodes with the platform default charset.
        String resultData = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }


    /*********************listener**********************/

    public static interface RequestResultListener {
        /**
         * Called on a pool thread after each list upload when a listener was given.
         */
        public void requestResultEvent(String hostnameverify, boolean resultState, ResponseResultObject responseResultObject);
    }

    public static interface SwitchRequestUrlListener {
        /**
         * Called on a pool thread, under lock, when failureCount is at least 3.
         */
        public void switchRequestUrlEvent();
    }


    /*************************responseResultObject**************************/

    public enum ResponseWrapper{
        OK,
        TIMEOUT_ERROR,
        IO_ERROR,
        OTHER_ERROR
    }

    /**
     * responseState starts null and is set only by the upload paths; error_code is never changed
     * from -1 here.
     */
    public static class ResponseResultObject{
        public ResponseWrapper responseState;
        public int error_code = -1;
    }

}
