/*
 * Downloads a file through the system DownloadManager into the public Downloads directory and
 * shows its progress on a ProgressBar and an optional TextView. doInBackground enqueues the
 * request and registers a DownloadBroadCastReceiver for the completion broadcast. It then polls
 * the download's row, and each percentage goes through publishProgress to onProgressUpdate on the
 * UI thread. On failure the receiver notifies the Handler and cancels this task, which ends the
 * polling loop. On a normal end onPostExecute unregisters that receiver; after cancellation
 * onCancelled does.
 */
package iie.dcs.comm;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import iie.dcs.Constants.SCResultCode;
import iie.dcs.utils.LogUtils;

/**
 * 用户下载文件 包含文件下载 - progressBar更新
 */
public class DownloadAyscTask extends AsyncTask<Void, Integer, Void> {

    public final static String TAG = "TeleAppUpdateTask";

    public final static String SERVER_PREFIX = "";

    //下载工具管理器
    private DownloadManager downloadManager;
    //广播接收下载完成事件
    private DownloadBroadCastReceiver downloadBroadCastReceiver;
    //进度条
    private ProgressBar progressBar;
    //进度值 的文本
    private TextView textView;
    //上下文
    private Context context;
    //消息处理器
    private Handler handler;
    //apk文件名
    private String apkName;
    //下载路径
    private String url;

    /**
     * textView may be null, but the progress bar and context are used without checks; apkName
     * becomes the file name under the Downloads directory.
     */
    public DownloadAyscTask(ProgressBar progressBar, TextView textView, Context context, Handler handler, String apkName, String url) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.context = context;
        this.handler = handler;
        this.apkName = apkName;
        this.url = url;
    }

    /**
     * Runs on the worker thread. It enqueues the download and registers the completion receiver.
     * It then polls progress every 500 ms until progress reaches 100 percent, the download record
     * is gone, or the receiver cancels the task on failure.
     */
    @Override
    protected Void doInBackground(Void... params) {
        //得到下载管理器
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //请求下载文件
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        //开始下载
        long reference = downloadManager.enqueue(request);
        //注册广播接收器  当下载完成时接收广播
        downloadBroadCastReceiver = new DownloadBroadCastReceiver(DownloadAyscTask.this, reference, downloadManager,
                handler, SCResultCode.APP_UPDATE_SUCCEED, SCResultCode.APP_UPDATE_FAIL);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver stays registered while polling runs, because only onPostExecute or
        // onCancelled remove it.
        context.registerReceiver(downloadBroadCastReceiver, intentFilter);

        int percent = 0;
        // Built once and filtered to this download's id, so every poll reads just that row.
        DownloadManager.Query query = new DownloadManager.Query();
        //筛选器
        query.setFilterById(reference);
        //轮询 下载失败时任务被取消 停止轮询
        while (percent != 100 && !isCancelled()) {
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int totolIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                long totol = cursor.getLong(totolIndex);
                long download = cursor.getLong(downloadIndex);
                //关闭
                cursor.close();
                // Total size is -1 until it is known; percent then keeps its last value and is
                // re-published. Example: 2,560,000 of 5,120,000 bytes gives 256,000,000 /
                // 5,120,000 = 50.
                if (totol != -1) {
                    percent = (int) (download * 100 / totol);
                }
                //更新进度条
                publishProgress(percent);

                // The pause limits queries and UI updates to two a second; cancel(true) from the
                // receiver interrupts it, and the loop condition then sees isCancelled.
                try {
                    //线程休眠0.5秒
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                //下载记录已不存在 关闭并停止轮询
                cursor.close();
                // A missing row means the download was removed, so polling ends and onPostExecute
                // follows.
                break;
            }
        }


        return null;
    }

    //更新进度
    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the 0 to 100 percent computed in the polling loop.
        progressBar.setProgress(values[0]);
        if (textView != null) {
            textView.setText(values[0] + "%");
        }
        LogUtils.e("下载apk进度", values[0] + "");
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        //下载完成之后 注销广播接收器
        context.unregisterReceiver(downloadBroadCastReceiver);
    }

    @Override
    protected void onCancelled() {
        //下载失败取消任务之后 注销广播接收器
        if (downloadBroadCastReceiver != null) {
            // Null when the task was cancelled before doInBackground created the receiver.
            context.unregisterReceiver(downloadBroadCastReceiver);
        }
    }
}
