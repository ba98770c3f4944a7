/*
 * Shows one row per AuthorizeInfo record: the record's name, its content in the phone-number
 * field, and a status label derived from the record's status code. Each row's more-info button
 * packs the record's fields plus that label into a Bundle and starts AuthorizeInfoActivity with
 * it. The context field is overwritten with the parent's context on every getView call, and the
 * click handler starts the activity from that context.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import java.util.List;

public class AuthorizeInfoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as the reference passed in, so row position i is list index i for getCount, getItem and
     * getView alike.
     */
    private List<AuthorizeInfo> list;
    public AuthorizeInfoListAdapter(List<AuthorizeInfo> list,Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id names the same record only while the list
        // order stays unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Replaces the constructor's context, so the click listener below starts the detail
        // activity from the context of the view that hosts the list.
        context=viewGroup.getContext();
        ViewHolder viewHolder=null;
        // a new row view is always inflated; recycled views are not reused
        if (true){
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_entrustor_info, null);
            TextView head_num = (TextView) convertView.findViewById(R.id.head_num);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_username);
            TextView  tv_phoneNum = (TextView) convertView.findViewById(R.id.tv_phonenum);
            TextView  tv_title_status = (TextView) convertView.findViewById(R.id.tv_title_status);
            TextView  tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            Button btn_moreInfo=(Button)convertView.findViewById(R.id.btn_moreinfo);
            
            viewHolder.head_num=head_num;
            viewHolder.tv_name = tv_name;
            viewHolder.tv_phoneNum = tv_phoneNum;
            viewHolder.tv_title_status=tv_title_status;
            viewHolder.tv_status=tv_status;
            viewHolder.btn_moreInfo=btn_moreInfo;
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.head_num.setText("委托事项");
        viewHolder.tv_title_status.setVisibility(View.VISIBLE);
        viewHolder.tv_status.setVisibility(View.VISIBLE);

        // Final so the anonymous listener captures this row's record and sends it, not whichever
        // row was bound last.
        final AuthorizeInfo authorizeInfo=list.get(i);
        viewHolder.tv_name.setText(authorizeInfo.getName());
        viewHolder.tv_phoneNum.setText(authorizeInfo.getContent());
        
        // "1" yields the authorized label and "0" the unauthorized one; any other code leaves the
        // status text empty and sends an empty "state" to the detail screen.
        String state=authorizeInfo.getStatus();
        String stateInfo = "";
        if(state.equals("1")){
        	stateInfo = "已授权";
        }else if(state.equals("0")){
        	stateInfo = "未授权";
        }
        // A final copy the listener can capture; the detail screen receives the display label, not
        // the raw status code.
        final String finalStateInfo=stateInfo;
        viewHolder.tv_status.setText(stateInfo);

        viewHolder.btn_moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("username",authorizeInfo.getName());
                bundle.putString("idCard",authorizeInfo.getIdCard());
                bundle.putString("phoneNum",authorizeInfo.getPhoneNum());
                bundle.putString("companyName",authorizeInfo.getCompanyName());
                bundle.putString("companyNum",authorizeInfo.getCompanyCode());
                bundle.putString("term",authorizeInfo.getTerm());
                bundle.putString("state", finalStateInfo);
                bundle.putString("content", authorizeInfo.getContent());
                bundle.putString("delegateId", authorizeInfo.getDelegateId());
                // All values travel nested in one Bundle under the extra key "bundle", not as
                // separate extras on the Intent.
                intent.putExtra("bundle",bundle);
                intent.setClass(context,AuthorizeInfoActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Keeps a row's child views together and is stored on the row with setTag, so the view lookups
     * run once per inflated row.
     */
    class ViewHolder{
        TextView head_num;
        TextView tv_name;
        TextView tv_phoneNum;
        TextView tv_title_status;
        TextView tv_status;
        Button   btn_moreInfo;
    }
}
