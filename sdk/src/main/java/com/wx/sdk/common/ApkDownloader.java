/*
 * Downloads an update APK into the app's external Downloads directory and reports progress to one
 * DownloadListener. download() names the target file after the URL's last path segment and starts
 * a chain of DownloadTask runs. Each run fetches one fifth of the file with an HTTP Range request
 * and writes it at its offset in a RandomAccessFile. The file's length after each run picks the
 * next offset, and the chain stops once the full size is reached. A second path follows a
 * DownloadManager job by downloadId: it polls byte counts through a scheduler and progressHandler,
 * and on the completion broadcast it notifies the listener and launches the system installer.
 */
package com.wx.sdk.common;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.wx.sdk.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ApkDownloader {
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * ApkDownloader, so that thread must have a Looper. Message 1 carries the bytes downloaded in
     * arg1 and the total bytes in arg2.
     */
    @SuppressLint("HandlerLeak")
    //接收下载进度的handler
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Forwards a fraction only when the total is known (arg2 > 0) and the count is
                // set; queryProgress leaves -1 in both when no row matches. Example: arg1 500 and
                // arg2 2000 give 0.25.
                case 1:
                    //更新进度条
                    if (null != listener && msg.arg1 >= 0 && msg.arg2 > 0) {
                        listener.onProgress((float) msg.arg1 / msg.arg2);
                    }
                    break;
            }
        }
    };
    //原始文件(不是临时文件)
    private static String fileName = "更新包.apk";

    /**
     * Id of the DownloadManager job that handleDownloadStatus and queryProgress filter on.
     */
    private long downloadId;//下载任务的id
    private DownloadManager downloadManager;

    private DownloadListener listener;
    private RandomAccessFile outputFile;
    private File downloadDir;

    private DownloadObserver observer;//下载进度观察者
    private ScheduledExecutorService scheduler;

    /**
     * 广播接收者，监听下载状态
     */
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other broadcast actions are ignored. After a completion broadcast, the status is
            // handled first, and only then are polling, queued messages and the observer torn
            // down.
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // 过滤掉与该下载任务不相干的事件
                return;
            }
            handleDownloadStatus(context);
            stopDownload(context);
        }
    };

    /**
     * Looks up the row for downloadId and acts on its status. On success it notifies the listener
     * and starts the installer; on failure it notifies and shows a toast. Both cases unregister
     * completeReceiver, while running and other statuses change nothing, and an empty cursor is
     * simply closed.
     */
    private void handleDownloadStatus(Context context) {
        // 根据Id查询下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (null != listener) {
                        listener.onComplete();
                    }
                    installApk(context);
                    context.unregisterReceiver(completeReceiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    if (null != listener) {
                        listener.onFailure();
                    }
                    Toast.makeText(context, "下载失败,请重新重新下载", Toast.LENGTH_SHORT).show();
                    context.unregisterReceiver(completeReceiver);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                default:
                    break;
            }
        }
        cursor.close();
    }

    //7.0以上安装解决
    public void installApk(Context context) {
        // 调用系统安装程序
        File apkFile = new File(downloadDir, fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        } else {
            //provider authorities
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 定时报告下载进度
     */
    private Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            reportProgress();//报告下载进度
        }
    };

    /**
     * 报告下载进度
     */
    private void reportProgress() {
        // Runs on the scheduler thread and hands the numbers to progressHandler's thread as
        // message 1: arg1 is bytes so far, arg2 is the total and obj is the status.
        int[] bytesAndStatus = queryProgress(downloadId);
        //发送下载进度和状态
        progressHandler.sendMessage(progressHandler.obtainMessage(1, bytesAndStatus[0], bytesAndStatus[1],bytesAndStatus[2]));
    }

    /**
     * 获取下载进度
     *
     * @param downId 下载id
     * @return [0]=已下载的数据量 [1]=总数据量 [2]下载状态
     */
    private int[] queryProgress(long downId) {
        // These defaults are returned when the cursor is null or empty: -1 for both unknown byte
        // counts and 0 for the status.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                //已下载的数据量
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总数据量
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载状态
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 停止下载
     */
    private void stopDownload(Context context) {
        // Each step tolerates its resource being absent, since the scheduler and the observer may
        // be null.
        if (scheduler != null) {
            if (scheduler.isShutdown() == false) {
                scheduler.shutdown();//下载完成关闭定时任务
            }
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);//下载完成删除handler消息队列里的所有内容
        }
        unregisterObserver(context);
    }

    /**
     * 注销观察者
     */
    private void unregisterObserver(Context context) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);//注销观察者
        }
    }

    /**
     * The URL's last path segment becomes the static fileName that installApk and every chunk task
     * use; for example, .../app/v2.apk gives v2.apk. Deleting an existing copy makes the first
     * task take the start-from-zero Range branch in downloadFile.
     */
    public void download(Context context, String apkUrl, DownloadListener listener) {
        this.listener = listener;
        downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);//设置下载到指定私有目录(应用卸载自动删除缓存文件)
        url = apkUrl;
        fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);

        //删除已存在的同名文件
        File apkFile = new File(downloadDir, fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        //通过异步任务启动下载
        downloadTask = new DownloadTask();
        downloadTask.execute(new String[]{apkUrl});//执行异步任务，apkUrl作为doInBackground的参数
    }

    /**
     * Observer for watching progress
     */
    private class DownloadObserver extends ContentObserver {
        /**
         * Must be assigned before onChange fires, because onChange reaches the scheduler and the
         * poller through it.
         */
        ApkDownloader owner;

        protected DownloadObserver() {
            // With a null Handler, onChange runs on whichever thread delivers the change
            // notification.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change notification schedules another fixed-rate poller on the same scheduler;
            // the poller runs once per second, starting immediately.
            owner.scheduler.scheduleAtFixedRate(owner.progressPoller, 0, 1, TimeUnit.SECONDS);//定时任务：周期1s，无延迟
        }
    }

    /**
     * 文件分块下载任务
     */
    DownloadTask downloadTask;
    /**
     * Running byte count, seeded with resumeOffset when a chunk starts, so progress percentages
     * cover the whole file and not just the current chunk.
     */
    long downloadedBytes = 0L;//已下载分块的和
    /**
     * Content length refreshed by each task. getContentLength returns -1 when the size is unknown
     * or above the int range, and that makes the task fail.
     */
    int totalBytes = 0;//本文件的总字节数
    String url = "";//下载地址URL
    /**
     * Start byte of the next chunk: one of the fifth boundaries set by handleDownloadResult, or 0
     * after the last chunk.
     */
    int resumeOffset = 0;//断点下载偏移量


    /**
     * Each execution downloads one chunk. downloadFile runs on a worker thread, while progress and
     * the result are handled on the UI thread, where handleDownloadResult starts the next task
     * until all five chunks are written.
     */
    public class DownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleDownloadResult((Integer) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            //进度更新的处理
            notifyProgress((Integer[]) values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //开始下载
        protected Integer downloadFile(String... params) {
            String url = params[0];//下载文件的url
            try {
                URL sizeUrl = new URL(url);
                URLConnection connection = sizeUrl.openConnection();
                // This connection is opened only to learn the size; the chunk itself is read
                // through a second connection below.
                int fileSize = connection.getContentLength();//获取文件大小

                totalBytes = fileSize;
                if (totalBytes <= 0) {
                    throw new RuntimeException("无法获知文件大小 ");
                }
                long downloadStartTime = System.currentTimeMillis();
                LogUtils.i("DOWNLOAD", "startTime=" + downloadStartTime);
                //输出文件名
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                downloadedBytes = 0L;
                //连接服务器
                URL rangeUrl = new URL(url);
                URLConnection conn = rangeUrl.openConnection();

                //设置文件保存地址路径
                File downloadfile = new File(downloadDir, ApkDownloader.fileName);

                //判断文件是否存在与否, 根据不同情况, 设置不同的断点
                if (downloadfile.exists()) {
                    // Chooses the Range from resumeOffset. With totalBytes 1003, totalBytes / 5 is
                    // 200, so offsets 200, 400, 600 and 800 request 200-399, 400-599, 600-799 and
                    // 800-1002, and the last chunk absorbs the remainder. Any other offset,
                    // including 0, deletes the partial file and requests 0-199.
                    if (resumeOffset == totalBytes / 5) {
                        downloadedBytes = resumeOffset;
                        conn.setRequestProperty("Range", "bytes=" + (totalBytes / 5) + "-" + (totalBytes / 5 * 2 - 1));
                    } else if (resumeOffset == totalBytes / 5 * 2) {
                        downloadedBytes = resumeOffset;
                        conn.setRequestProperty("Range", "bytes=" + (totalBytes / 5 * 2) + "-" + (totalBytes / 5 * 3 - 1));
                    } else if (resumeOffset == totalBytes / 5 * 3) {
                        downloadedBytes = resumeOffset;
                        conn.setRequestProperty("Range", "bytes=" + (totalBytes / 5 * 3) + "-" + (totalBytes / 5 * 4 - 1));
                    } else if (resumeOffset == totalBytes / 5 * 4) {
                        downloadedBytes = resumeOffset;
                        conn.setRequestProperty("Range", "bytes=" + (totalBytes / 5 * 4) + "-" + (totalBytes - 1));
                    } else {
                        downloadfile.delete();
                        //首次下载
                        conn.setRequestProperty("Range", "bytes=0-" + (totalBytes / 5 - 1));
                    }
                } else {
                    //首次下载
                    conn.setRequestProperty("Range", "bytes=0-" + (totalBytes / 5 - 1));
                }

                conn.connect();

                // 以读写方式打开文件
                outputFile = new RandomAccessFile(downloadfile, "rw");
                // Writing starts at the chunk's first byte, so chunks already in the file are
                // kept.
                outputFile.seek(downloadedBytes);//从已下载的偏移位置开始写入文件


                //获取输入流
                InputStream stream = conn.getInputStream();

                //判断从网络获取到的输入流是否存在
                if (stream == null) {
                    throw new RuntimeException("stream is null");
                }

                //读取缓冲区
                byte buf[] = new byte[1024];

                //初始值
                float rate = 0.0F;

                //循环边读边写到下载保存的文件里
                do {
                    //开始读
                    int numRead = stream.read(buf);

                    //读取结束,跳出循环体
                    if (numRead == -1) {
                        // End of stream means the requested range is fully written; returning null
                        // tells handleDownloadResult the chunk succeeded.
                        LogUtils.i("DOWNLOAD", "download success");
                        long downloadFinishedTime = System.currentTimeMillis();
                        long totalTime = (downloadFinishedTime - downloadStartTime);
                        LogUtils.i("DOWNLOAD", "totalTime=" + totalTime);
                        stream.close();
                        outputFile.close();
                        return null;
                    }

                    //写入该目录文件
                    outputFile.write(buf, 0, numRead);
                    // The percent is computed over the whole file with integer division and
                    // published only when it exceeds the last published value by more than half,
                    // which is once per whole percent. Example: with totalBytes 200000, after 2048
                    // bytes 204800 / 200000 = 1 > 0.5, so 1 is published and the next report waits
                    // for 2.
                    downloadedBytes += numRead;

                    //计算当前下载的百分比，并post到onProgressUpdate中
                    if (((downloadedBytes * 100) / totalBytes) > (rate + 0.5)) {
                        rate = (downloadedBytes * 100) / totalBytes;
                        publishProgress(new Integer[]{(int) (((downloadedBytes * 100) / totalBytes))});
                    }
                }
                while (true);
            } catch (Exception ex) {
                // Any failure, including an unknown size or an I/O error, ends the chunk with -1.
                LogUtils.e("DOWNLOAD", "error: " + ex.getMessage());
            }
            return -1;
        }

        //通知下载进度
        protected void notifyProgress(Integer... progress) {
            // Converts the whole percent to a fraction; for example, 45 becomes 0.45.
            if (null != listener) {
                listener.onProgress((float) progress[0] / 100);
            }

            super.onProgressUpdate(progress);
        }

        //根据已下载的长度继续下载下一分块，全部完成时回调
        protected void handleDownloadResult(Integer result) {

            File outfile = new File(downloadDir, fileName);

            // downloadFile returns null when a chunk completes and -1 after an exception, so a
            // non-null result means failure. Otherwise the file's length shows which chunk
            // finished. With totalBytes 1000, a 400-byte file sets resumeOffset to 400 and starts
            // bytes 400-599, while a 1000-byte file resets the offset and reports completion. Any
            // other length stops without a callback.
            if (result != null) {//下载出错
                if (null != listener) {
                    listener.onFailure();
                }
            } else if (totalBytes != 0) {//文件大小未知时不处理
                //根据已下载文件的长度设置断点
                if (((totalBytes / 5) == outfile.length())) {
                    resumeOffset = totalBytes / 5;
                    resumeDownload();
                } else if (((totalBytes / 5 * 2) == outfile.length())) {
                    resumeOffset = totalBytes / 5 * 2;
                    resumeDownload();
                } else if (((totalBytes / 5 * 3) == outfile.length())) {
                    resumeOffset = totalBytes / 5 * 3;
                    resumeDownload();
                } else if (((totalBytes / 5 * 4) == outfile.length())) {
                    resumeOffset = totalBytes / 5 * 4;
                    resumeDownload();
                } else if ((totalBytes == outfile.length())) {
                    resumeOffset = 0;
                    if (null != listener) {
                        listener.onComplete();
                    }
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * A fresh task instance is needed because an AsyncTask can execute only once; the new task
     * reads url and resumeOffset from the shared fields.
     */
    public void resumeDownload() {
        downloadTask.cancel(true);
        downloadTask = new ApkDownloader.DownloadTask();
        downloadTask.execute(new String[]{url});
    }


    /**
     * Progress arrives as a fraction of the whole file from 0 to 1. Completion and failure can
     * come from either the chunk tasks or the DownloadManager status handler.
     */
    public interface DownloadListener {
        void onProgress(float rate);

        void onComplete();

        void onFailure();
    }
}
