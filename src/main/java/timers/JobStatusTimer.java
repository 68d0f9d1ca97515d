/*
 * Countdown timer that writes the remaining time to JobStatusState.status on each tick and logs
 * when it ends.
 */
package timers;

import android.os.CountDownTimer;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import state.JobStatusState;

public final class JobStatusTimer extends CountDownTimer {
    @Override
    public final void onFinish() {
        SentryLogcatAdapter.e("jobStatus", "finished");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole minutes, then the seconds left over; 125000 ms gives "2 min:5 sec", with seconds
        // not zero-padded. onFinish does not touch status, so the last tick's text remains.
        JobStatusState.status.setValue(String.format("%d min:%d sec", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }

    public JobStatusTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
