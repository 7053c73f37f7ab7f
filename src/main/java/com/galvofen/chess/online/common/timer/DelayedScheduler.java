/*
 * Runs ScheduledTask objects after a delay on the thread whose Looper the Handler binds to at
 * construction, by posting messages tagged 2001 back to itself. cancel drops every pending
 * message, so all scheduled tasks are discarded together.
 */
package com.galvofen.chess.online.common.timer;

import android.os.Handler;
import android.os.Message;

public class DelayedScheduler implements Handler.Callback, Scheduler {
    private final Handler handler = new Handler(this);

    @Override
    public void schedule(long milliseconds, ScheduledTask task) {
        handler.sendMessageDelayed(handler.obtainMessage(2001, task), milliseconds);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                ((ScheduledTask) msg.obj).run();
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
