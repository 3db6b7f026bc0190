package com.sylevo.student.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * "Get code" button: start() disables it and counts the seconds down on its face; when the time
 * is up it shows its own text again and can be pressed.
 */
public class TimeButton extends AppCompatButton {
    private long length = 60 * 1000;
    private CharSequence originalText;
    private CountDownTimer timer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLenght(long length) {
        this.length = length;
    }

    public void start() {
        if (timer != null) {
            return;
        }
        originalText = getText();
        setEnabled(false);
        setText(String.valueOf(length / 1000) + "秒");
        timer = new CountDownTimer(length, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.valueOf((millisUntilFinished + 999) / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(originalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(originalText);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}
