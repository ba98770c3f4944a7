/*
 * Binds clerk entries to list rows that show name and phone, each with a button that opens
 * EntrustorInfoActivity. The button's click packs the entry's fields, a state label and clerkId
 * into a "bundle" extra, under the same eight keys that the details screen reads. The adapter
 * reads the list it was given at each getCount and getView call.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage;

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

public class EntrustorManageAdapter extends BaseAdapter {
    private List<EntrustorInfo> list;
    private Context context;

    public EntrustorManageAdapter(List<EntrustorInfo> list,Context context){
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
        // The row position is also used as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // context is replaced with the parent's context on every call, and the row button uses
        // that context to launch the details screen.
        context=viewGroup.getContext();
        ViewHolder viewHolder=null;
        if(viewHolder==null){
            viewHolder=new ViewHolder();
            // A new row is inflated on each call, and the view passed in is not used.
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_entrustor_info,null);

            TextView tv_name=(TextView)view.findViewById(R.id.tv_username);
            TextView tv_phoneNum=(TextView) view.findViewById(R.id.tv_phonenum);
            Button btn_moreInfo=(Button)view.findViewById(R.id.btn_moreinfo);

            viewHolder.tv_name=tv_name;
            viewHolder.tv_phoneNum=tv_phoneNum;
            viewHolder.btn_moreInfo=btn_moreInfo;

            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        final EntrustorInfo entrustorInfo=list.get(i);
        viewHolder.tv_name.setText(entrustorInfo.getUserName());
        viewHolder.tv_phoneNum.setText(entrustorInfo.getPhoneNum());

        // State "0" becomes the not-activated label and "1" the activated label; any other value
        // leaves the label empty. The details screen receives and shows this label, not the raw
        // code.
        String state=entrustorInfo.getState();
        String stateInfo="";
        if(state.equals("0")){
            stateInfo="未激活";
        }else if(state.equals("1")){
            stateInfo="已激活";
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String finalStateInfo = stateInfo;
        viewHolder.btn_moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("username",entrustorInfo.getUserName());
                bundle.putString("idCard",entrustorInfo.getIdCard());
                bundle.putString("phoneNum",entrustorInfo.getPhoneNum());
                bundle.putString("companyName",entrustorInfo.getCompanyName());
                bundle.putString("companyNum",entrustorInfo.getCompanyCode());
                bundle.putString("term",entrustorInfo.getTerm());
                bundle.putString("state", finalStateInfo);
                bundle.putString("clerkId", entrustorInfo.getClerkId());

                intent.putExtra("bundle",bundle);
                intent.setClass(context,EntrustorInfoActivity.class);
                context.startActivity(intent);

            }
        });


        return view;
    }

    /**
     * Holds a row's views and is stored as that row's tag.
     */
    class ViewHolder{
        TextView tv_name;
        TextView tv_phoneNum;
        Button btn_moreInfo;
    }

}
