/*
 * Binds a list of EntrustorInfo records to list rows, each showing two fixed headings, the
 * record's user name and company name, and a confirm button. Pressing a row's button bundles the
 * shared CommConstant.password with that record's name, ID card, phone number and company code,
 * then starts EntrustorVerifyActivity. The adapter keeps the caller's list itself, so counts and
 * positions follow that list as it stands at each call.
 */
package com.lanvelix.jsicerapp.login.personlogin.entrustor.EntrustorContent;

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

import com.lanvelix.jsicerapp.login.personlogin.entrustor.EntrustorVerifyActivity;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorInfo;
import com.lanvelix.jsicerapp.utils.CommConstant;

import java.util.List;

public class EntrustorInfoListAdapter extends BaseAdapter {
	class ViewHolder {
		TextView head_name;// 用户名称
		TextView head_num;// 办事企业
		TextView tv_name;// 用户名称
		TextView tv_phoneNum;// 办事企业
		Button btn_moreInfo;// 确定按钮
	};

	private List<EntrustorInfo> list;// 数据源，动态显示
	private Context context;

	/**
	 * The list must not be null, because getCount and getView read it without a check.
	 */
	public EntrustorInfoListAdapter(List<EntrustorInfo> list, Context context) {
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
		// The position doubles as the row id, so ids shift when the list is reordered.
		return i;
	}

	@Override
	public View getView(int i, View view, final ViewGroup viewGroup) {
		// This overwrites the constructor's context, so the click handler below starts the
		// activity from the list view's own context.
		context = viewGroup.getContext();
		ViewHolder viewHolder = null;
		// 每次都重新创建行视图，不复用 convertView
		if (true) {
			viewHolder = new ViewHolder();

			// With a null parent, the layout parameters on the item layout's root are not applied.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_entrustor_info, null);
			TextView head_name = (TextView) view.findViewById(R.id.head_name);
			TextView head_num = (TextView) view.findViewById(R.id.head_num);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_username);
			TextView tv_phoneNum = (TextView) view.findViewById(R.id.tv_phonenum);
			Button btn_moreInfo = (Button) view.findViewById(R.id.btn_moreinfo);

			viewHolder.head_name = head_name;
			viewHolder.head_num = head_num;
			viewHolder.tv_name = tv_name;
			viewHolder.tv_phoneNum = tv_phoneNum;
			viewHolder.btn_moreInfo = btn_moreInfo;

			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Held as final so each row's click handler keeps its own record.
		final EntrustorInfo entrustorInfo = list.get(i);

		viewHolder.head_name.setText("用户名称");
		viewHolder.head_num.setText("办事企业");
		viewHolder.tv_name.setText(entrustorInfo.getUserName());
		viewHolder.tv_phoneNum.setText(entrustorInfo.getCompanyName());

		viewHolder.btn_moreInfo.setText("确定");

		viewHolder.btn_moreInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("PIN", CommConstant.password);
				bundle.putString("name", entrustorInfo.getUserName());
				bundle.putString("idCard", entrustorInfo.getIdCard());
				bundle.putString("phoneNum", entrustorInfo.getPhoneNum());
				bundle.putString("companyCode", entrustorInfo.getCompanyCode());
				// EntrustorVerifyActivity has to read these values from the nested "bundle" extra,
				// not from top-level extras.
				it.putExtra("bundle", bundle);
				it.setClass(context, EntrustorVerifyActivity.class);
				context.startActivity(it);

			}

		});

		return view;
	}

}
