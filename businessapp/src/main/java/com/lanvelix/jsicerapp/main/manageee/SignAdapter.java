/*
 * Binds a list of SignEntity rows to item_sign_record views for the two sign lists. Each row shows
 * a title and a date, one numbered link per content string that opens PDFPicture, and a sign
 * button that starts a signing screen chosen by CommConstant.type. A tag other than 0 hides that
 * button. Row children are looked up once per inflated view and kept in a ViewHolder on the view's
 * tag. The links and listeners are rebuilt on every bind, because views are recycled.
 */
package com.lanvelix.jsicerapp.main.manageee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.main.Demo.PDFPicture;
import com.lanvelix.jsicerapp.main.electronicsignature.SignatureInfoActivity;
import com.lanvelix.jsicerapp.main.electronicsignature.SignatureInfoAndHandSignActivity;
import com.lanvelix.jsicerapp.utils.CommConstant;

import java.util.List;

public class SignAdapter extends BaseAdapter {
    private List<SignEntity> list;

    /**
     * With 0 the sign button is left as it is; any other value makes getView set it to GONE.
     * NoSignFragment passes 0 and SignFragment passes 1.
     */
    private int tag;

    /**
     * Replaced in getView by the parent's context, which then builds the link TextViews and starts
     * the activities.
     */
    private Context context;


    /**
     * list must not be null, since its size is read here and by getCount.
     */
    public SignAdapter(List<SignEntity> list, int tag, Context context) {
        super();
        this.list = list;
        this.tag = tag;
        this.context = context;
        for(int i=0;i<list.size();i++){
            SignEntity entity=list.get(i);

        }

    }
    /**
     * Only asks the ListView to redraw, which rebinds the visible rows through getView; cancel
     * does the same.
     */
    public void checkAll() {

        notifyDataSetChanged();
    }
    public void cancel() {


        notifyDataSetChanged();
    }
    // 获取数据的条数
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
        // The row position serves as the id.
        return position;
    }

    class ViewHolder {
        TextView title;
        TextView date;
        LinearLayout layout;
        Button btnSign;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        context=parent.getContext();
        final ViewHolder viewHolder;

        // A new row is inflated and its four children are found once. A recycled convertView
        // brings its holder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_record,
                    null);

            TextView title = (TextView) convertView.findViewById(R.id.tv_sign_title);
            TextView date = (TextView) convertView.findViewById(R.id.tv_date);
            Button btnSign = (Button) convertView.findViewById(R.id.btn_sign);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.manifestContainer);

            viewHolder.title = title;
            viewHolder.date = date;
            viewHolder.btnSign = btnSign;
            viewHolder.layout=layout;

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // With tag 1, every bound row has its button set to GONE.
        if (tag!=0){
            viewHolder.btnSign.setVisibility(View.GONE);
        }


        final SignEntity bean = list.get(position);
        List<String> contentList=bean.getmContentList();
        viewHolder.title.setText(bean.getTitle());
        viewHolder.date.setText(bean.getDate());
        // Cleared first, because a recycled row still holds the links of the row it showed before.
        viewHolder.layout.removeAllViews();
        // companyName comes from the title and companyNum from idCard. Both are captured as finals
        // for the click listeners below.
        final String companyName=bean.getTitle();
        final String companyNum=bean.getIdCard();
        if(contentList!=null&&contentList.size()>0){
            for (int i=0;i<contentList.size();i++)
            {

                TextView tView=new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                final String content=contentList.get(i);
                // Numbering starts at 1: contents ["a", "b"] give the links "1.a" and "2.b".
                tView.setText((i+1)+"."+content);
                    viewHolder.layout.addView(tView, lp);
                    tView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Opens PDFPicture with a Bundle under the extra "bundle", holding
                            // this content string as PDFName and the row's idCard as companyNum.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("PDFName", content);
                            bundle.putString("companyNum", companyNum);
                            intent.putExtra("bundle", bundle);
                            intent.setClass(context, PDFPicture.class);
                            context.startActivity(intent);
                        }
                    });




            }
        }


        // Set again on every bind, so a recycled button acts on the current row. A company type
        // opens SignatureInfoActivity and a person type opens SignatureInfoAndHandSignActivity; any
        // other type does nothing. Both pass idCard as societyCode and title as companyName.
        viewHolder.btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches build the same Bundle except signType, which copies the matched
                // type. The target activity is the only other difference.
                if(CommConstant.type.equals("company")){
                    Intent signatrue = new Intent();
                    Bundle bundleSign = new Bundle();
                    bundleSign.putString("signType", "company");
                    //社会代码
                    bundleSign.putString("societyCode", companyNum);
                    bundleSign.putString("companyName",companyName);
                    bundleSign.putString("systemName", "电子营业执照APP");
                    //业务名称
                    bundleSign.putString("businessName", "设立登记");
                    //签名说明
                    bundleSign.putString("signExplain", "对设立登记中的公司承诺书进行电子签名");
                    bundleSign.putString("originalText", "12345678");
                    signatrue.putExtra("bundle", bundleSign);
                    signatrue.setClass(context,SignatureInfoActivity.class);
                    context.startActivity(signatrue);
                }
                else if(CommConstant.type.equals("person")){
                    Intent signatrue = new Intent();
                    Bundle bundleSign = new Bundle();
                    bundleSign.putString("signType", "person");
                    //社会代码
                    bundleSign.putString("societyCode", companyNum);
                    bundleSign.putString("companyName", companyName);
                    bundleSign.putString("systemName", "电子营业执照APP");
                    //业务名称
                    bundleSign.putString("businessName", "设立登记");
                    //签名说明
                    bundleSign.putString("signExplain", "对设立登记中的公司承诺书进行电子签名");
                    bundleSign.putString("originalText", "12345678");
                    signatrue.putExtra("bundle", bundleSign);

                    signatrue.setClass(context,SignatureInfoAndHandSignActivity.class);
                    context.startActivity(signatrue);
                }

            }
        });

        return convertView;
    }
}
