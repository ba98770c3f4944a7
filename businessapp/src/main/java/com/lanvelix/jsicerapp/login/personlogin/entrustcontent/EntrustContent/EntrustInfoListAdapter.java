/*
 * Turns a list of AuthorizeInfo into rows that show the company name and the content under fixed
 * labels, each row with a confirm button. Tapping a row's button starts
 * VerifyEntrustContentActivity. The button passes that entry's delegateId in a Bundle stored under
 * the extra "bundle". The adapter keeps the list reference it was given, so its count and its rows
 * follow that list object.
 */
package com.lanvelix.jsicerapp.login.personlogin.entrustcontent.EntrustContent;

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

import com.lanvelix.jsicerapp.login.personlogin.entrustcontent.VerifyEntrustContentActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfo;

import java.util.List;

public class EntrustInfoListAdapter extends BaseAdapter{
	private List<AuthorizeInfo> list;
	private Context context;
	
	/**
	 * The list is stored as passed in. The activity passes its infoList only after the parsed
	 * result has replaced it.
	 */
	public EntrustInfoListAdapter(List<AuthorizeInfo> list, Context context){
		this.list = list;
		this.context = context;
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
		// The row position also serves as the item id.
		return i;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		 // Replaced on each call by the parent's context, and the click listener below uses it to
		 // start the next activity.
		 context = parent.getContext();
		// The condition is constant, so every call inflates a new row view and attaches a new
		// holder as its tag.
		if (0 == 0) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entrustor_info, null);
			TextView head_name = (TextView) convertView.findViewById(R.id.head_name);
			
			TextView head_num = (TextView) convertView.findViewById(R.id.head_num);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_username);
			TextView tv_phoneNum = (TextView) convertView.findViewById(R.id.tv_phonenum);
			Button btn_moreInfo = (Button) convertView.findViewById(R.id.btn_moreinfo);
			

			viewHolder.head_name = head_name;
			viewHolder.head_num = head_num;
			viewHolder.tv_name = tv_name;
			viewHolder.tv_phoneNum = tv_phoneNum;
			viewHolder.btn_moreInfo = btn_moreInfo;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below captures this row's own entry.
		final AuthorizeInfo authorizeInfo = list.get(position);

		viewHolder.head_name.setText("授权企业");
		viewHolder.head_num.setText("授权事项");
		viewHolder.tv_name.setText(authorizeInfo.getCompanyName());
		viewHolder.tv_phoneNum.setText(authorizeInfo.getContent());
		viewHolder.btn_moreInfo.setText("确定");
		// A new listener is set on each call, so the delegateId that is sent always belongs to the
		// entry at this position.
		viewHolder.btn_moreInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("delegateId", authorizeInfo.getDelegateId());
				
				intent.putExtra("bundle", bundle);
				intent.setClass(context, VerifyEntrustContentActivity.class);
				context.startActivity(intent);
				
			} 	
		});
		
		return convertView;
	}

	class ViewHolder{
		TextView head_name;
		TextView head_num;
		TextView tv_name;
		TextView tv_phoneNum;
		Button btn_moreInfo;
	}
	
	
}
