/*
 * A hold-to-talk voice panel: pressing down starts a recording and a once-a-second elapsed-time
 * display, lifting the finger stops it so the recorder's callback sends the clip, and sliding more
 * than 100 pixels up or down cancels instead. The isCancel flag is the state shared between the
 * touch handler and the recorder callback, so it must be set before the recorder is stopped.
 * setData must be called before the first press, because each timer tick posts through the
 * fragment's activity.
 */
package com.zalmetix.wxchat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.utils.AudioRecoderUtils;
import com.zalmetix.wxchat.utils.TimeUtil;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class ChatYYInputView extends QMUIWindowInsetLayout{

    @BindView(R.id.luyin_tip)
    TextView luyin_tip;
    @BindView(R.id.luyin_time)
    TextView luyin_time;
    @BindView(R.id.yy_button)
    GifImageView yy_button;

    private Fragment fragment;
    /**
     * True once the gesture is abandoned; the recorder callback checks it so a cancelled clip is
     * not sent, and ACTION_UP checks it to skip a second stop.
     */
    private boolean isCancel = false;

    /**
     * Raw screen Y of the press, the origin for measuring the slide distance.
     */
    int startY = 0;

    /**
     * Seconds shown in luyin_time; reset by startTimer and only changed on the UI thread.
     */
    private int tt_time = 0;

    Timer timer = null;
    TimerTask task = null;

    public ChatYYInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.layout_chat_input_luyin, this);

        ButterKnife.bind(this);

        init();

    }

    /**
     * Returns the panel to idle: hidden, prompt text, time at zero, idle button image; runs after
     * each end or cancel too, so finishing a recording also hides the panel.
     */
    public void init() {
        setVisibility(GONE);
        luyin_tip.setText("按住说话");
        luyin_time.setVisibility(GONE);
        luyin_time.setText("00:00");
        yy_button.setImageResource(R.mipmap.yy_lr_d);
    }

    public void show() {
        if (this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    public void start() {
        isCancel = false;
        luyin_tip.setText("上滑取消发送");
        luyin_time.setVisibility(VISIBLE);
        yy_button.setImageResource(R.drawable.luyin);

        startTimer();

        AudioRecoderUtils.getInstance(getContext()).start(new AudioRecoderUtils.OnRecoderListener() {
            @Override
            public void onEnd(String path, int time) {
                CLog.e("00000000000-1");
                if (isCancel) return;
                // Clips shorter than one second are dropped without sending.
                if (time < 1) return;
                CLog.e("00000000000");
                SocketHelper.sendVoiceMsg(ChatInputView.friend, ChatInputView.room, path, time);
            }
        });

    }

    /**
     * Stops the tick timer, resets the UI, then stops the recorder, whose listener decides whether
     * to send.
     */
    public void onEnd() {
        timer.cancel();
        this.init();
        AudioRecoderUtils.getInstance(getContext()).stop();
    }

    /**
     * Same steps as onEnd; only the isCancel flag, already set by the caller, makes the listener
     * skip sending.
     */
    public void onCancel() {
        timer.cancel();
        this.init();
        AudioRecoderUtils.getInstance(getContext()).stop();
    }

    public void setData(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //event.getX()获取的是触摸位置相对于view的坐标
                //event.getRawX()获取的是触摸位置相对于整个屏幕的坐标
                startY = (int) event.getRawY();
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at raw Y 800 and a finger at 690 gives -110, which cancels; a
                // finger at 890 gives +90, which keeps recording.
                int cha = (int) event.getRawY() - startY;

                if (Math.abs(cha) > 100) {
                    isCancel = true;
                    onCancel();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isCancel) {
                    onEnd();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The system took the gesture away (a parent intercepted it, the window lost
                // focus): the recording is dropped, as when sliding away.
                if (!isCancel) {
                    isCancel = true;
                    onCancel();
                }
                break;
            default:
                break;
        }
        // Claiming every event keeps MOVE and UP coming to this view.
        return true;
    }

    /**
     * A new Timer per recording; the first tick comes after 1000 ms and then every second,
     * switched to the UI thread because views can't be touched from the timer thread.
     */
    private void startTimer() {
        tt_time = 0;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tt_time = tt_time + 1;
                        luyin_time.setText( TimeUtil.secondToMS(tt_time));
                    }
                });
            }
        };
        timer.schedule(task,1000,1000);
    }
}
