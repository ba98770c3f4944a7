/*
 * Shows two lists of sign requests on one screen and switches between them with two text buttons.
 * At start only NoSignFragment is placed in R.id.layoutFragment. SignFragment is created then but
 * is added to the container only on the first tap of the has-sign button. Switching hides one
 * fragment and shows the other rather than replacing it, so once added both keep their views and
 * loaded data, and each button also resets the title text. Both helpers begin transactions on the
 * shared mFragmentManager, which onCreate must assign before the first addFragment call.
 */
package com.lanvelix.jsicerapp.main.manageee;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;

public class ManageEEActivity extends BaseTitleActivity{
    private FragmentManager mFragmentManager;
    private SignFragment mSignFragment;
    private NoSignFragment mNoSignFragment;
    private TextView mbtnSign;
    private TextView mbtnNoSign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_ee);
        setRightBtnGone();
        setTitleText("待签名申请",true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        mFragmentManager = getSupportFragmentManager();
        mSignFragment = new SignFragment();
        mNoSignFragment=new NoSignFragment();
        addFragment(mNoSignFragment);
        mbtnNoSign = (TextView)findViewById(R.id.btn_no_sign);
        mbtnSign = (TextView) findViewById(R.id.btn_has_sign);
        mbtnNoSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitleText("待签名申请",true);
                replaceFragment(mSignFragment,mNoSignFragment);
            }
        });
        mbtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitleText("已签名申请",true);
                replaceFragment(mNoSignFragment,mSignFragment);
            }
        });
    }
    /**
     * 添加Fragment
     *
     * @param f 要添加的Fragment
     */
    private void addFragment(Fragment f) {
        // Adds f only when it is not null and not yet attached, so calling it twice with the same
        // fragment commits a single add.
        if (f != null && !f.isAdded()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.add(R.id.layoutFragment, f);
            ft.commit();
        }
    }
    /**
     * 隐藏一个Fragment，并显示要显示的Fragment
     *
     * @param from 要隐藏的Fragment
     * @param to   要显示的Fragment
     */
    private void replaceFragment(Fragment from, Fragment to) {
        if (from != null && to != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // A fragment not yet attached gets its add committed by addFragment in a separate
            // transaction, and ft then hides from and shows to. For example, the first tap on
            // btn_has_sign adds SignFragment, whose onCreateView starts its request, and hides
            // NoSignFragment.
            if (!to.isAdded()) { // 先判断是否被add过
                addFragment(to);
                ft.hide(from).show(to); // 隐藏当前的fragment，显示下一个
            } else {
                ft.hide(from).show(to); // 隐藏当前的fragment，显示下一个
            }
            ft.commit();
        }
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

}
