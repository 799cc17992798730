/*
 * A text view used as a send-code button with three states. setButtonState sets clickability and
 * text colour, and it ignores any call while a countdown runs. startCountdown loads 60 seconds and
 * posts message 0 to a main-thread handler. The handler lowers the count once per second and shows
 * the prefix plus the formatted countdown text. At zero it restores the resend text and enables
 * the button. Detaching stops the ticks; reattaching during a countdown resumes from the seconds
 * left.
 */
package com.fenvatia.rope.logic.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenvatia.rope.R;

public class SendCodeTimeTv extends AppCompatTextView{

    /**
     * Stays 0 until init sets it to STATE_DISABLED.
     */
    private int state;
    public static final int
            STATE_ENABLED = 1,
            STATE_DISABLED = 2,
            STATE_COUNTDOWN = 3;

    private Context context=null;
    //字串前缀
    String prefix=null;
    //倒计时字串
    String countdownText=null;


    private int totalSeconds = 60;//默认总得秒数
    private int remainingSeconds = 0;//剩余秒数

    /**
     * Bound to the main looper, so every text and state update runs on the UI thread.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (remainingSeconds == 0) {
                setText(R.string.register_reset_send_code);
                // The state is assigned directly first, because setButtonState returns at once
                // while the state is still STATE_COUNTDOWN.
                state = STATE_ENABLED;
                setButtonState(STATE_ENABLED);
            } else {
                // The first tick runs at once, so starting from 60 the text shows 59 right away
                // and 0 after 59 seconds. The next tick then resets the button.
                remainingSeconds--;
                countdownText = context.getString(R.string.register_reset_send_code_number);
                countdownText = String.format(countdownText, String.valueOf(remainingSeconds));
                String text = prefix + countdownText;
                setText(text);
                // Each tick schedules the next one; the chain ends only at zero or when message 0
                // is removed.
                timerHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };



    public SendCodeTimeTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context must be set before init, which reads strings through it; the other two
        // constructors delegate here, so init runs once.
        this.context=context;
        init();
    }

    public SendCodeTimeTv(Context context) {
        this(context, null);
        this.context=context;
    }

    public SendCodeTimeTv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }
    public void init(){
        prefix = context.getString(R.string.register_reset_send_code);
        setButtonState(STATE_DISABLED);
        setText(R.string.register_send_code);
    }

    public void setButtonState(int newState) {
        // While counting down no call changes the state; only the handler at zero and
        // stopCountdown leave it, by assigning the field directly.
        if (state == STATE_COUNTDOWN) return; //倒计时的时候不用管他
        state = newState;
        if (newState == STATE_DISABLED) { //不可用
            setClickable(false);
            setTextColor(Color.parseColor("#3325c998"));
        } else if (newState == STATE_ENABLED) { //可用
            setClickable(true);
            setTextColor(Color.parseColor("#25c998"));
        } else if (newState == STATE_COUNTDOWN) { //倒计时中
            setClickable(false);
            setTextColor(Color.parseColor("#4dffffff"));
        }
    }
    //开始倒计时
    public  void startCountdown() {
        remainingSeconds = totalSeconds;
        // If a countdown is already running, this call is ignored and the state stays
        // STATE_COUNTDOWN.
        setButtonState(STATE_COUNTDOWN);
        // Clearing pending ticks first stops two chains from running at once, which would count
        // down twice as fast.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessage(0);
    }
    //停止倒计时
    public void stopCountdown(){
        // Stops the ticks and leaves the countdown state. The text and colour stay as they were last set.
        timerHandler.removeMessages(0);
        remainingSeconds =0;
        // The field is assigned directly because setButtonState would ignore the change during a
        // countdown.
        if (state == STATE_COUNTDOWN) state = STATE_DISABLED;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (state == STATE_COUNTDOWN) {
            // Restarts the tick chain that detaching removed, continuing from remainingSeconds;
            // removing first avoids a second chain.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The state is left as it was, so a view detached mid-countdown resumes when reattached.
        timerHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }


}
