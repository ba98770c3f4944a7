/*
 * Shows one row per CertInfo with its name, a CA label from OrganizationCode and one action button
 * chosen by the row's status. Statuses 0, 1, 2 and 4 open one of three activities, and 1, 2 and 4
 * first set the shared CommConstant.token and pass the user's fields in a Bundle stored under the
 * extra "bundle". Status 3 asks for confirmation, then sends a JSON request on a background
 * thread; if the reply header echoes buss_id "208", it runs a local CertSafeServer.cancelCert. The
 * outcome reaches the handler as message 1 or 2, which shows a toast and opens MainActivity. The
 * dialog, the click listeners and the handler all read the context field, which getView resets on
 * each call.
 */
package com.lanvelix.jsicerapp.main.downloadcert.downloaded;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BasePath;
import com.lanvelix.jsicerapp.main.MainActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadCertInfoActivity;
import com.lanvelix.jsicerapp.main.downloadcert.DownloadedCertInfoActivity;
import com.lanvelix.jsicerapp.safeserver.CertSafeServer;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.Common;
import com.lanvelix.jsicerapp.utils.Log;
import com.lanvelix.jsicerapp.utils.OrganizationCode;

import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Lists CertInfo rows. The button on each row depends on the status string: "0", "1", "2" and "4"
 * show 下载 (download), and "3" shows 注销 (cancel). Any other status clears the button text and
 * listener.
 */
public class DownloadedAdapter extends BaseAdapter {
    /**
     * The caller's list is read directly and not copied, so getCount, getItem and getView all see
     * the same list object the activity built.
     */
    private List<CertInfo> list;
    private Context context;
    /**
     * Written by the background cancel thread with the reply header's errorCode; only that thread
     * reads it afterwards.
     */
    private String errorCode="";

    /**
     * Built with no Looper argument, so it runs on the thread that creates the adapter, which is
     * the activity's onCreate thread. Messages sent from the worker thread therefore show their
     * toasts and start activities there. Message 1 and message 2 differ only in the toast text,
     * since both open MainActivity.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(context,"注销证书成功",Toast.LENGTH_LONG).show();
                    Intent intent=new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    Toast.makeText(context,"注销证书失败",Toast.LENGTH_LONG).show();
                    Intent intent1=new Intent(context, MainActivity.class);
                    context.startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    public DownloadedAdapter(List<CertInfo> list, Context cont) {
        this.context = cont;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            CertInfo certInfo = list.get(i);

        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so a row's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Replaced on every call, so the dialogs, the activity starts and the handler use the
        // context of the view hosting the ListView.
        context=viewGroup.getContext();
        // A row is inflated once and its views are cached in a ViewHolder set as the tag. A
        // recycled view keeps its old text and listener, so each status branch below must set both
        // the button text and its listener.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.gr_downloaded_cert, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_ca_mechanism = (TextView) convertView.findViewById(R.id.tv_ca_mechanism);
            Button btn_confirm = (Button) convertView.findViewById(R.id.btn_confirm);

            viewHolder.tv_name = tv_name;
            viewHolder.tv_ca_mechanism = tv_ca_mechanism;
            viewHolder.btn_confirm = btn_confirm;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CertInfo certInfo = list.get(position);
        viewHolder.tv_name.setText(certInfo.getName());
        viewHolder.tv_ca_mechanism.setText(OrganizationCode.organizationCode(certInfo.getXxCa()));
        // The status must not be null, because it is compared with equals. initData fills it with
        // getString, which throws when the key is missing instead of returning null.
        final String status = certInfo.getStatus();

        // status and certInfo are final locals, so each listener keeps the values of the row it
        // was made for, even after its view is reused for another position.
        if (status.equals("0") || status.equals("1") || status.equals("2") || status.equals("4")) {
            viewHolder.btn_confirm.setText("下载");
            viewHolder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 0 opens DownloadCertActivity with no extras and leaves
                    // CommConstant.token unchanged.
                    if (status.equals("0")) {
                        Intent intent = new Intent(context, DownloadCertActivity.class);
                        context.startActivity(intent);
                    }
                    if (status.equals("1")) {
                        // CommConstant.token is static and shared, so it holds the token of the
                        // row that was clicked last. It is set before the next activity starts.
                        CommConstant.token = certInfo.getToken();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "1");
                        bundle.putString("userName", certInfo.getName());
                        bundle.putString("idCard", certInfo.getIdcard());
                        bundle.putString("phoneNum", certInfo.getPhone());
                        bundle.putString("areaCode", certInfo.getXxCa());
                        // Only status 1 passes p10. Status 2 passes certEntity in its place, and
                        // status 4 passes neither value nor a "status" key.
                        bundle.putString("p10", certInfo.getP10());
                        intent.putExtra("bundle", bundle);
                        intent.setClass(context, DownloadedCertInfoActivity.class);
                        context.startActivity(intent);
                    }
                    if (status.equals("2")) {
                        CommConstant.token = certInfo.getToken();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "2");
                        bundle.putString("userName", certInfo.getName());
                        bundle.putString("idCard", certInfo.getIdcard());
                        bundle.putString("phoneNum", certInfo.getPhone());
                        bundle.putString("areaCode", certInfo.getXxCa());
                        bundle.putString("certEntity", certInfo.getCertEntity());
                        intent.putExtra("bundle", bundle);
                        intent.setClass(context, DownloadedCertInfoActivity.class);
                        context.startActivity(intent);
                    }
                    if (status.equals("4")) {
                        CommConstant.token = certInfo.getToken();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", certInfo.getName());
                        bundle.putString("idCard", certInfo.getIdcard());
                        bundle.putString("areaCode", certInfo.getXxCa());
                        bundle.putString("phoneNum", certInfo.getPhone());
                        intent.putExtra("bundle", bundle);
                        // Status 4 goes to DownloadCertInfoActivity, while statuses 1 and 2 go to
                        // DownloadedCertInfoActivity.
                        intent.setClass(context, DownloadCertInfoActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (status.equals("3")) {
            viewHolder.btn_confirm.setText("注销");
            viewHolder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The negative button has a null listener, so it only closes the dialog and
                    // sends nothing.
                    new AlertDialog.Builder(context).setTitle("确认")
                            .setMessage("否是注销本手机的数字证书。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The HTTP call runs off the main thread because Android
                                    // throws NetworkOnMainThreadException for network access on
                                    // the main thread. Results come back only through the handler.
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            try {
                                                String path = BasePath.mobileFuWu + "/mobileFuwu/queryCert.action";
                                                // The request body is
                                                // {"message_header":{"buss_id":"208"},"message_content":{"token":<row
                                                // token>}}.
                                                JSONObject json = new JSONObject();
                                                JSONObject jsonh = new JSONObject();
                                                JSONObject jsonc = new JSONObject();
                                                jsonh.put("buss_id", "208");
                                                jsonc.put("token",certInfo.getToken());
                                                json.put("message_header", jsonh);
                                                json.put("message_content", jsonc);
                                                String reqJson =json.toString();
                                                // only the header is printed, the content carries the token
                                                System.out.println("reqJson====>>>"+jsonh.toString());
                                                String resJson = Common.httpPost(path,reqJson);
                                                Log.i("resJson", ">>>>resJson: " + resJson);
                                                JSONTokener JSONRET = new JSONTokener(resJson);
                                                // If the reply is not a JSON object, this cast
                                                // throws ClassCastException. The catch below turns
                                                // that into message 2.
                                                JSONObject JsonRet = (JSONObject) JSONRET.nextValue();
                                                JSONObject JsonH = JsonRet.getJSONObject("message_header");
                                                // The reply must echo buss_id "208". Otherwise no
                                                // message is sent, so the user sees no toast and
                                                // stays on this screen. A malformed reply sends
                                                // message 2.
                                                if (JsonH.getString("buss_id").equals("208")) {
                                                    errorCode = JsonH.getString("errorCode");
                                                    // The local cancelCert runs only after the server
                                                    // answers errorCode "0". A non-zero server code
                                                    // sends message 2 without touching the local
                                                    // certificate.
                                                    if (errorCode.equals("0")) {
                                                        CertSafeServer certSafeServer = new CertSafeServer();
                                                        // The local cancel is keyed by the row's idcard. Any
                                                        // errorCode other than "0" in its result counts as a
                                                        // failure.
                                                        String cancelStaut= certSafeServer.cancelCert(context, certInfo.getIdcard()).get("errorCode");
                                                        if (!cancelStaut.equals("0")) {
                                                            handler.sendEmptyMessage(2);
                                                        } else {
                                                            handler.sendEmptyMessage(1);
                                                        }
                                                    } else {
                                                        handler.sendEmptyMessage(2);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                handler.sendEmptyMessage(2);
                                            }
                                        }
                                    }.start();
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                }
            });
        } else {
            // Statuses other than 0 to 4 blank the button and remove its listener, so a recycled
            // row keeps no action from an earlier row.
            viewHolder.btn_confirm.setText("");
            viewHolder.btn_confirm.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Caches the three row views found in a freshly inflated row, so a recycled row needs no
     * further findViewById calls.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_ca_mechanism;
        Button btn_confirm;
    }
}
