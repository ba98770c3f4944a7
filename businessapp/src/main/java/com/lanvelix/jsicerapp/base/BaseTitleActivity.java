/*
 * Gives subclasses a common frame loaded from activity_base, made of a title bar, a content area
 * and a bottom switch bar. onCreate inflates the frame and looks up its views by name. The
 * overridden setContentView methods then place a subclass's layout inside fragmentContainer
 * instead of replacing the frame. Title-bar clicks go to onRightClick and the abstract
 * onLeftClick, and the two bottom switches set mIndex and repaint both tabs through switchState.
 * Subclasses must call super.onCreate before setContentView, since the container is only found
 * there.
 */
package com.lanvelix.jsicerapp.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

public abstract class BaseTitleActivity extends BaseActivity {

	private ImageView mBtnLeft;
	private LinearLayout mBtnBack;
	private TextView mTextLeft;
	private ImageButton mBtnRight;
	private TextView mTitle;
	private FrameLayout mFragmentContainer;
	private LinearLayout mBottomBar;
	private FrameLayout mSwitchCompany;
	private FrameLayout mSwitchPerson;
	private ImageView mBtnCompany;
	private ImageView mBtnPerson;
	private TextView mTvCompany;
	private TextView mTvPerson;
	protected static final int STATE_COMPANY = 0;
	protected static final int STATE_PERSON = 1;
	/**
	 * Selected bottom tab, either STATE_COMPANY or STATE_PERSON; it starts on the company tab.
	 */
	protected int mIndex = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Calls the Activity version directly because this class's own setContentView needs
		// mFragmentContainer, which is still null at this point.
		super.setContentView(R.layout.activity_base);
		initViews();
	}

	private void initViews() {
		// Views are found by resource name through loadRes; a name with no match resolves to id 0,
		// so its field ends up null.
		mBtnLeft = (ImageView) findViewById(loadRes("btn_left", "id"));
		mBtnBack = (LinearLayout) findViewById(loadRes("btn_back", "id"));
		mTextLeft = (TextView) findViewById(loadRes("text_left", "id"));
		mTitle = (TextView) findViewById(loadRes("textView_title", "id"));
		mBtnRight = (ImageButton) findViewById(loadRes("btn_right", "id"));
		mFragmentContainer = (FrameLayout) findViewById(loadRes(
				"fragmentContainer", "id"));
		mBottomBar = (LinearLayout) findViewById(loadRes("bottombar", "id"));
		mSwitchCompany = (FrameLayout) findViewById(loadRes("switch_company",
				"id"));
		mSwitchPerson = (FrameLayout) findViewById(loadRes("switch_person",
				"id"));
		mBtnCompany = (ImageView) findViewById(loadRes("btn_company", "id"));
		mBtnPerson = (ImageView) findViewById(loadRes("btn_person", "id"));
		mTvCompany = (TextView) findViewById(loadRes("tv_company", "id"));
		mTvPerson = (TextView) findViewById(loadRes("tv_person", "id"));

		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightClick(v);
			}
		});
		mSwitchCompany.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSwitch2Company();

			}
		});
		mSwitchPerson.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSwitch2Person();

			}
		});
		// The back container, not the left image, is what triggers onLeftClick.
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLeftClick();

			}
		});
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clearing first makes each call replace the subclass content rather than stack it;
		// onContentChanged is then called by hand because the frame's own setContentView is
		// bypassed.
		mFragmentContainer.removeAllViews();
		View.inflate(this, layoutResID, mFragmentContainer);
		onContentChanged();
	}

	@Override
	public void setContentView(View view) {
		mFragmentContainer.removeAllViews();
		mFragmentContainer.addView(view);
		onContentChanged();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mFragmentContainer.removeAllViews();
		mFragmentContainer.addView(view, params);
		onContentChanged();
	}

	protected void setLeftBtnDisplay(int contentId) {
		mBtnLeft.setBackgroundResource(contentId);
	}

	protected void setLeftText(int contentId) {
		mTextLeft.setText(contentId);
	}

	protected void setLeftText(String content) {
		mTextLeft.setText(content);
	}

	protected void setRightBtnGone() {
		mBtnRight.setVisibility(View.GONE);
	}

	protected void setRightBtnVisible() {
		mBtnRight.setVisibility(View.VISIBLE);
	}

	/**
	 * With isShow true only the background changes; a button hidden earlier stays GONE until
	 * setRightBtnVisible is called.
	 */
	protected void setRightBtnDisplay(int contentId, boolean isShow) {
		if (isShow) {
			mBtnRight.setBackgroundResource(contentId);
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	/**
	 * With isShow false the title keeps its current text; it is not hidden.
	 */
	protected void setTitleText(String content, boolean isShow) {
		if (isShow) {
			mTitle.setText(content);
		}
	}

	protected void setTitleText(int contentId, boolean isShow) {
		if (isShow) {
			mTitle.setText(contentId);
		}
	}
	protected void setBtnBackVISIBLE() {
		mBtnBack.setVisibility(View.VISIBLE);
	}
	protected void setBtnBackGONE() {
		mBtnBack.setVisibility(View.GONE);
	}
	@Override
	public void setTitleColor(int textColor) {
		mTitle.setTextColor(textColor);
	}

	protected void setBottomBarGone() {
		mBottomBar.setVisibility(View.GONE);
	}

	protected void setBottomBarVisible() {
		mBottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing by default; subclasses override it to react to the right button.
	 */
	protected void onRightClick(View v) {
	};

	protected void onSwitch2Company() {
		mIndex = STATE_COMPANY;
		switchState();
	}

	protected void onSwitch2Person() {
		mIndex = STATE_PERSON;
		switchState();
	}

	/**
	 * Any mIndex other than STATE_COMPANY paints the person tab as selected. Each branch sets both
	 * tabs, giving one the indexTextTitle colour and the other graytext, so the result depends
	 * only on mIndex.
	 */
	@SuppressLint("ResourceAsColor")
	protected void switchState() {
		if (mIndex == STATE_COMPANY) {
			mBtnCompany.setBackgroundResource(loadRes("qy1", "drawable"));
			mTvCompany.setTextColor(getResources().getColor(loadRes("indexTextTitle", "color")));

			mBtnPerson.setBackgroundResource(loadRes("zzr2", "drawable"));
			mTvPerson.setTextColor(getResources().getColor(loadRes("graytext", "color")));

		} else {
			mBtnCompany.setBackgroundResource(loadRes("qy2", "drawable"));
			mTvCompany.setTextColor(getResources().getColor(loadRes("graytext", "color")));

			mBtnPerson.setBackgroundResource(loadRes("zzr1", "drawable"));
			mTvPerson.setTextColor(getResources().getColor(loadRes("indexTextTitle", "color")));
		}
	}

	protected abstract void onLeftClick();

	/**
	 * Returns 0 when no resource of that name and type exists in this app's package.
	 */
	private int loadRes(String resName, String type) {
		return getResources().getIdentifier(resName, type, getPackageName());
	}

}
