package com.galvofen.chess.online.common.timer;

import android.os.Handler;
import android.os.Message;

public class DelayedScheduler implements Handler.Callback, Scheduler {
    private ScheduledTask task;
    private final Handler handler = new Handler(this);

    @Override
    public void schedule(long milliseconds, ScheduledTask task) {
        this.task = task;
        handler.sendEmptyMessageDelayed(2001, milliseconds);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                this.task.run();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
