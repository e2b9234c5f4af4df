/*
 * Downloads an update APK on a background thread into a ".tmp" file, resuming from that file's
 * existing length with an HTTP Range request, and renames it to the final name once the received
 * byte count matches the expected total. The worker thread never touches UI itself: it posts
 * integer message codes to a Handler on the main looper, which shows, updates and dismisses the
 * progress dialog and calls the overridable onCancel, onSuccess and onFail(String) hooks. The
 * constructor posts message 3 so the dialog is built on the main thread before run() posts message
 * 0 to show it. The mCanceled flag is shared between cancelDownload on the caller's thread and the
 * read loop.
 */
package com.ms.sdk.plugin.update.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlavik.zenvidex.utilities.basic.utils.ContextUtil;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {
    private static final String TAG = "UPDATE:DownloadThread";

    /**
     * Status codes passed to onFail(int); NOT_ENOUGH_SPACE also serves as message code 3, which
     * makes the handler build the progress dialog.
     */
    static final int NOT_ENOUGH_SPACE = 3;
    static final int FILE_CAN_NOT_CREATE = 1;
    static final int NET_ERROR = 2;
    static final int NO_SDCARD = 4;

    private UpdateDialog mProgressDialog;
    private Context mContext;
    private boolean mIsCancelable = true;
    /**
     * Expected total length, which is the response length plus the resume offset; the handler
     * reads it to compute the progress percentage.
     */
    private long mFileSize;
    private long mDownLoadedSize;   //已下载大小
    private DownloadUrl mDownloadUrl;
    private File mFile;
    private boolean mForground;

    public DownloadThread(Context context, DownloadUrl downloadUrl, boolean isCancelable, boolean forground) {
        mContext = context;
        mDownloadUrl = downloadUrl;
        mForground = forground;
        mIsCancelable = isCancelable;
        // Removing before sending leaves at most one pending init message, so the dialog is
        // created once.
        mHandler.removeMessages(NOT_ENOUGH_SPACE);
        mHandler.sendEmptyMessage(NOT_ENOUGH_SPACE);
    }

    private void initProgress() {
        mProgressDialog = UpdateDialog.create(mContext)
                .setTitle("正在下载")
                .showProgressBar();
    }


    /**
     * Every failure is reported the same way: message -2 carrying a fixed text, which makes the
     * handler dismiss the dialog and call onFail(String).
     */
    private void onFail(int errcode) {
        Message msg = Message.obtain();
        msg.obj = "erro";
        msg.what = -2;
        mHandler.removeMessages(-2);
        mHandler.sendMessage(msg);
    }

    @Override
    public void run() {
        // Without writable storage nothing is downloaded and the failure path runs with NO_SDCARD.
        if (ContextUtil.isSdcardWritable(mContext)) {
            try {
                downFile();
            } catch (Exception ignore) {
                onFail(NET_ERROR);
                MSLog.d(TAG, ignore.toString());
            }
        } else {
            onFail(NO_SDCARD);
        }
    }

    /**
     * Returns the ".tmp" file while downloading and the renamed final file after success; it is
     * null until downFile has run.
     */
    protected File getFile() {
        return mFile;
    }

    private void downFile() {
        InputStream input = null;
        boolean flag = false;
        int startLen = 0;
        FileOutputStream out = null;
        try {
            String filename = mDownloadUrl.updateVersion + ".apk";
            mFile = new File(DownloadUtil.mSavePath, filename);
            // 临时文件
            mFile = new File(DownloadUtil.mSavePath, filename + ".tmp");

            // An existing temp file is a partial earlier download: its length becomes the resume
            // offset and flag makes the output stream append, e.g. a 300000-byte temp file leads
            // to the header "bytes=300000-".
            if (mFile.exists()) {
                flag = true;
                startLen = (int) mFile.length();    //已下载大小
                MSLog.d(TAG, "fileName:" + filename + " exist startLen:" + startLen);
            } else {
                mFile.createNewFile();
            }

            // Message 0 makes the handler show the progress dialog for foreground downloads.
            mHandler.sendEmptyMessage(0); //download_start

            URL url = new URL(mDownloadUrl.url);
            // The system proxy is used only when both a host and a port are set.
            String host = Proxy.getHost(mContext);
            int port = Proxy.getPort(mContext);
            URLConnection urlConnection;
            if (host != null && port != -1) {
                urlConnection = url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port)));
            } else {
                urlConnection = url.openConnection();//打开链接
            }

            //连接超时
            urlConnection.setConnectTimeout(10000);
            //不使用压缩编码, 保证内容长度准确
            urlConnection.setRequestProperty("Accept-Encoding", "identity");

            //设置续传位置
            if (startLen != -1 && 0 != startLen) {
                urlConnection.addRequestProperty("Range", "bytes=" + startLen + "-");
            }
            // If the server ignores the Range header and answers with anything but 206, the whole
            // body follows, so the offset is dropped and the file is overwritten from byte 0
            // instead of appended to; getResponseCode opens the connection here.
            if (startLen > 0 && urlConnection instanceof HttpURLConnection
                    && ((HttpURLConnection) urlConnection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                flag = false;
                startLen = 0;
            }
            long fileSize = urlConnection.getContentLength();
            // Without a known positive length neither progress nor the completion check can work,
            // so the download stops as a network failure.
            if (fileSize == -1 || fileSize == 0) {
                mCanceled = true;
                onFail(NET_ERROR);
                return;
            }
            // For a resumed 206 response with 700000 bytes remaining and an offset of 300000, the
            // total becomes 1000000.
            mFileSize = urlConnection.getContentLength() + startLen;  //文件总长度
            input = urlConnection.getInputStream();
            if (null != input) {
                out = new FileOutputStream(mFile, flag);
                byte[] buff = new byte[4 * 1024];
                int len = 0;
                if (flag) {
                    // Seeding the counter with the offset lets progress and the completion check
                    // compare against the full file size.
                    mDownLoadedSize = startLen;
                }
                int downLen = 0;

                while (-1 != (len = input.read(buff))) {
                    out.write(buff, 0, len);
                    mDownLoadedSize += len;
                    //控制UI刷新频率, 每128K刷新一次
                    downLen += len;
                    // A progress message is posted only after 128 KB has arrived since the last
                    // one; removing the pending message keeps the main thread from queuing stale
                    // updates.
                    if (downLen >= (128 * 1024)) {
                        if (!mCanceled) {
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessage(1);
                            downLen = 0;
                        }
                    }
                    // Cancellation is checked after each chunk of up to 4 KB is written, so the
                    // partial temp file stays on disk for a later resume.
                    if (mCanceled) {
                        break;
                    }
                }

                // The download counts as complete only when the counted bytes equal the total; a
                // cancelled or short download leaves the ".tmp" file in place.
                if (mFileSize == mDownLoadedSize) {   //下载完成
                    String oldFileName = mFile.getAbsolutePath();
                    if (oldFileName.contains(".tmp")) {
                        // Stripping ".tmp" yields "<updateVersion>.apk", the same name
                        // DownloadUtil checks before it starts another download.
                        String newFileName = oldFileName.replace(".tmp", "");
                        File oldFile = mFile;
                        File newFile = new File(newFileName);
                        oldFile.renameTo(newFile);
                        mFile = newFile;
                    }
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessage(2);
                } else if (!mCanceled) {
                    onFail(NET_ERROR);
                }

            } else {
                onFail(NET_ERROR);
            }
        } catch (Exception e) {
            onFail(NET_ERROR);
            // After an exception the temp file is deleted, so the next attempt starts from zero
            // instead of resuming.
            mFile.delete();
            e.printStackTrace();
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (Exception ignore) {

                }
                if (null != input) {
                    try {
                        out.close();
                    } catch (Exception ignore) {

                    }
                }
            }
        }
    }

    /**
     * Bound to the main looper, so every dialog and callback call below runs on the UI thread
     * whatever thread posted the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override

        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted())
                return;   //如果线程被停止,则不处理此handler
            switch (msg.what) {
                case -1:
                    MSLog.d(TAG, "download canceled");
                    if (mForground) {
                        try {
                            // The dialog exists only for foreground downloads; a failing dismiss
                            // is logged so the cancel callback still runs.
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            MSLog.d(TAG, e.toString());
                        }
                    }
                    onCancel();
                    break;
                case -2:
                    MSLog.d(TAG, "download failed");
                    if (mForground) {
                        try {
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            MSLog.d(TAG, e.toString());
                        }
                    }
                    onFail((String) msg.obj);
                    break;
                case 0:
                    MSLog.d(TAG, "download start...");
                    if (-1 != mFileSize) {
                        if (mForground) {
                            try {
                                mProgressDialog.show();
                            } catch (Exception e) {
                                MSLog.d(TAG, e.toString());
                            }
                        }
                    }
                    break;
                case 1:
                    if (-1 != mFileSize) {
                        // The multiplication is done in long, e.g. 512000 * 100 / 1000000 gives
                        // 51.
                        int progress = (int) (mDownLoadedSize * 100 / mFileSize);
                        mProgressDialog.setProgress(progress);
                        MSLog.d(TAG, "download progress..." + progress);
                    }
                    break;
                case 2:
                    MSLog.d(TAG, "download success");
                    // The success callback runs before the dialog is dismissed, whether or not the
                    // download is in the foreground.
                    onSuccess(mFile.getAbsolutePath());
                    try {
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        MSLog.d(TAG, e.toString());
                    }
                    break;
                case 3:
                    // Answers the message posted by the constructor, so the dialog is built on the
                    // main thread.
                    initProgress();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Set by cancelDownload or on a missing length, and read by the download loop after every
     * chunk.
     */
    private boolean mCanceled = false;

    /**
     * The flag stops the loop at the next chunk, while message -1 makes the handler dismiss the
     * dialog and call onCancel.
     */
    public void cancelDownload() {
        mCanceled = true;
        mHandler.removeMessages(-1);
        mHandler.sendEmptyMessage(-1);
    }

    /**
     * Empty hooks for subclasses to override; the handler calls them on the main thread.
     */
    public void onCancel(){}
    public void onSuccess(String filePath){}
    protected void onFail(String errorMsg){}
}
