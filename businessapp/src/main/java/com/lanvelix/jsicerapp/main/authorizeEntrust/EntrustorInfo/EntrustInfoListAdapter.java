/*
 * Binds a list of AuthorizeInfo to list rows. Each row shows the name, the content and a status
 * label mapped from the status code. The row's more-info button packs the item's fields into a
 * Bundle under the key "bundle" and opens EntrustorInfoActivity. The adapter keeps the caller's
 * list reference as given, so later changes to that same list object are what it reads.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorInfo;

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

import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfo;

import java.util.List;

public class EntrustInfoListAdapter extends BaseAdapter{

	private List<AuthorizeInfo> list;
	private Context context;

	public EntrustInfoListAdapter(List<AuthorizeInfo> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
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
		// The row position is used directly as the item id.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The stored context is replaced with the parent's context on every bind. The click
		// listener below starts the detail activity from this context.
		context = parent.getContext();
		ViewHolder holder;
		// a new row view is always inflated
		if (true) {
			holder = new ViewHolder();
			// Inflating with a null root means the row root's own layout params from
			// item_entrustor_info are not applied against the parent.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_entrustor_info, null);
			TextView head_num = (TextView) convertView.findViewById(R.id.head_num);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_username);
			TextView tv_phoneNum = (TextView) convertView.findViewById(R.id.tv_phonenum);
			TextView tv_title_status = (TextView) convertView.findViewById(R.id.tv_title_status);
			TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			Button btn_moreInfo = (Button) convertView.findViewById(R.id.btn_moreinfo);
			
			holder.head_num = head_num;
			holder.tv_name = tv_name;
			holder.tv_phoneNum = tv_phoneNum;
			holder.tv_title_status = tv_title_status;
			holder.tv_status = tv_status;
			holder.btn_moreInfo = btn_moreInfo;
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label text and the visibility of both status views are set on every bind, whatever
		// the item.
		holder.head_num.setText("委托事项:");
		holder.tv_title_status.setVisibility(View.VISIBLE);
		holder.tv_status.setVisibility(View.VISIBLE);
		
		final AuthorizeInfo authorizeInfo = list.get(position);
		holder.tv_name.setText(authorizeInfo.getName());
		// The view held in tv_phoneNum is filled with the item's content, not its phone number.
		// The phone number only travels in the Bundle.
		holder.tv_phoneNum.setText(authorizeInfo.getContent());

		// "1" maps to the authorized label and "0" to the unauthorized one. Any other code leaves
		// the label empty.
		String state = authorizeInfo.getStatus();
		String stateInfo="";
		if(state.equals("1")){
			stateInfo="已授权";
		}else if(state.equals("0")){
			stateInfo="未授权";
		}
		// EntrustorInfoActivity compares this exact label text with "已授权" to decide whether to
		// offer the certificate button, so both files must use the same string.
		final String finalStateInfo = stateInfo;
		holder.tv_status.setText(finalStateInfo);
		holder.btn_moreInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// These keys must match the ones EntrustorInfoActivity reads. Note that the
				// company code goes under "companyNum" and the label, not the raw status code,
				// goes under "state".
				bundle.putString("username", authorizeInfo.getName());
				bundle.putString("idCard", authorizeInfo.getIdCard());
				bundle.putString("phoneNum", authorizeInfo.getPhoneNum());
				bundle.putString("companyName", authorizeInfo.getCompanyName());
				bundle.putString("companyNum", authorizeInfo.getCompanyCode());
				bundle.putString("term", authorizeInfo.getTerm());
				bundle.putString("state",finalStateInfo);
				bundle.putString("content", authorizeInfo.getContent());
				bundle.putString("delegateId", authorizeInfo.getDelegateId());
				intent.putExtra("bundle", bundle);
				intent.setClass(context,EntrustorInfoActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView head_num,tv_name,tv_phoneNum,tv_title_status,tv_status;
		Button btn_moreInfo;
	}
}
