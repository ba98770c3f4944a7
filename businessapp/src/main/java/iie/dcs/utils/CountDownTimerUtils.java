/*
 * Drives a verification-code button through a countdown: while the timer ticks the button is
 * disabled and shows the remaining seconds in red, and when it ends the button is re-enabled with
 * a retry label. The caller starts the timer; CountDownTimer then calls onTick each interval and
 * onFinish once.
 */
package iie.dcs.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import iie.dcs.securecore.baselib.R;

public final class CountDownTimerUtils extends CountDownTimer {
    private Button mButton;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division truncates, so 59999 ms left shows as 59.
        mButton.setText("获取验证码" + millisUntilFinished / 1000);
        //颜色变化
        mButton.setBackgroundResource(R.drawable.shape_touch_bule_button);
        SpannableString spannableString = new SpannableString(mButton.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // 从第5个字符起（倒计时数字）标红
        int txtLenth = mButton.getText().toString().length();
        // The prefix is five characters, so the span covers only the digits, for example indexes 5
        // to 7 in 获取验证码59.
        spannableString.setSpan(span, 5, txtLenth, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //来对指定的内容进行操作

        mButton.setText(spannableString);  //给按钮设置文字
        mButton.setAllCaps(false);  //这句话的意思是 不允许英文字母大写
    }

    @Override
    public void onFinish() {
        mButton.setClickable(true);
        mButton.setText("重新获取验证码");
        //还原背景色
        mButton.setBackgroundResource(R.drawable.shape_bule_button);
    }
}
