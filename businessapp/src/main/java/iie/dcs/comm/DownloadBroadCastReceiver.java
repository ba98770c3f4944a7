/*
 * Reports the outcome of one DownloadManager download to a Handler when the download-complete
 * broadcast arrives. It reads the status of the stored download id and sends successMessageType as
 * message.what on success. On failure it sends failMessageType with a text reason in obj and then
 * cancels the owning task. The message codes are passed in by the caller rather than fixed here.
 */
package iie.dcs.comm;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import iie.dcs.Constants.SCResultCode;

public class DownloadBroadCastReceiver extends BroadcastReceiver {
    /**
     * Id returned by DownloadManager.enqueue; only this download's row is inspected.
     */
    private long reference;
    private DownloadManager downloadManager;
    private Handler handler;
    /**
     * Cancelled with interruption on failure so that its polling loop stops.
     */
    private AsyncTask<Void, Integer, Void> task;
    private SCResultCode successMessageType;
    private SCResultCode failMessageType;

    public DownloadBroadCastReceiver(AsyncTask<Void, Integer, Void> task, long reference,
                                     DownloadManager downloadManager,
                                     Handler handler,
                                     SCResultCode successMessageType,
                                     SCResultCode failMessageType) {
        this.task = task;
        this.reference = reference;
        this.downloadManager = downloadManager;
        this.handler = handler;
        this.successMessageType = successMessageType;
        this.failMessageType = failMessageType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; every completion broadcast leads to a query by the
        // stored reference.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(reference);
        Cursor cursor = downloadManager.query(query);
        // If the row no longer exists, nothing is sent; the cursor is still closed below.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
            int reason = cursor.getInt(columnReason);
            // Statuses other than successful or failed, such as pending, running or paused, send
            // no message.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                int value = successMessageType.getValue();
                Message message = Message.obtain();
                message.what = value;
                handler.sendMessage(message);
            } else if (status == DownloadManager.STATUS_FAILED) {
                int value = failMessageType.getValue();
                Message message = Message.obtain();
                message.what = value;
                String errorMsg = "";
                // Turns the COLUMN_REASON code into a short user-facing text. The
                // unhandled-HTTP-code, HTTP-data and too-many-redirects codes all give the same
                // HTTP text, and unlisted codes get a generic download error.
                switch (reason) {
                    case DownloadManager.ERROR_UNKNOWN:
                        errorMsg = "未知错误";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        errorMsg = "写文件错误";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        errorMsg = "http错误";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        errorMsg = "http错误";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        errorMsg = "存储设备空间不足";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        errorMsg = "外部存储设备不存在";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        errorMsg = "文件已存在";
                        break;
                    default:
                        errorMsg = "下载错误";
                        break;
                }
                message.obj = errorMsg;
                handler.sendMessage(message);
                // The message is sent before cancelling. cancel(true) ends the task's loop and
                // triggers its onCancelled, which unregisters this receiver.
                task.cancel(true);
            }
        }
        cursor.close();
    }
}
