package com.nd.sdp.live.impl.play.widget.remindview;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog that counts down (a second a tick) and tells its timer each tick and when the time is up; it closes then.
 */
public final class CountDownDialog {

    public interface ITimer {
        void onUpdate(int current, int max);

        void onTimeout();
    }

    private CountDownDialog() {
    }

    public static class Builder {
        private final MaterialDialog.Builder builder;
        private int countDown;
        private ITimer timer;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public Builder countDown(int seconds) {
            countDown = seconds;
            return this;
        }

        public Builder timer(ITimer timer) {
            this.timer = timer;
            return this;
        }

        public Builder title(int res) {
            builder.title(res);
            return this;
        }

        public Builder content(int res) {
            builder.content(res);
            return this;
        }

        public Builder positiveText(int res) {
            builder.positiveText(res);
            return this;
        }

        public Builder negativeText(int res) {
            builder.negativeText(res);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            builder.onNegative(callback);
            return this;
        }

        public Dialog build() {
            final MaterialDialog dialog = builder.build();
            final int max = countDown;
            final CountDownTimer countDownTimer = new CountDownTimer(max * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (timer != null) {
                        timer.onUpdate((int) (millisUntilFinished / 1000), max);
                    }
                }

                @Override
                public void onFinish() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (timer != null) {
                            timer.onTimeout();
                        }
                    }
                }
            };
            dialog.setOnShowListener(d -> countDownTimer.start());
            dialog.setOnDismissListener(d -> countDownTimer.cancel());
            return dialog;
        }
    }
}
