/*
 * Builds and shows an AlertDialog for the multi-login flow from settings that a Builder gathers
 * into a Params object. The dialog body is picked by priority: link-enabled text, then an
 * account-lock countdown, then a data-binding item, then a plain message. The shown dialog is kept
 * only through a weak reference, which dismiss uses. The lock countdown timer is created while the
 * body is built, is cancelled on dismiss or on a positive click, and closes the dialog when it
 * runs out.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.util.CommonUtil;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.bean.OrgAccountInfo;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * dialog处理的handler
 */
public class DialogMldHandler extends MldHandler {

    private static final String TAG = DialogMldHandler.class.getSimpleName();

    /**
     * Shared with the Builder that created this handler, so Builder calls made after build still
     * change what the next execute shows.
     */
    private Params P;

    /**
     * 多登录的addDialog
     */
    private WeakReference<AlertDialog> mAlertDialog = null;
    /**
     * 账号锁定的倒计时
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Only Builder.build calls this, handing over its Params.
     */
    private DialogMldHandler(Params P) {
        this.P = P;
    }

    /**
     * 具体执行的过程
     *
     * @param activity
     */
    @Override
    public void execute(NdUcBaseMvvmActivity activity) {
        createAndShowDialog(activity);
    }

    /**
     * 具体执行的过程
     *
     * @param activity
     */
    public void execute(Activity activity) {
        createAndShowDialog(activity);
    }

    /**
     * 创建alertDialog的主逻辑
     *
     * @param context
     */
    private void createAndShowDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //如果使用支持超链接的TextView，创建该View，并设置给dialog
        if (P.useSpanText) {
            // Used when useSpanText is set, and it wins over every other body option. The 24dp
            // padding is converted to pixels for the device density, LinkMovementMethod makes
            // spans in msg clickable, and the transparent highlight hides the press colour.
            TextView textView = new TextView(context);
            textView.setText(P.msg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            builder.setView(textView);
        } else if (P.accountSuspendedTime > 0) {
            // Lock branch, taken only when accountSuspendedTime is positive; this call also
            // creates and starts a new mCountDownTimer.
            View view = getAccountSuspendedTimeDialogView(context, P.accountSuspendedTime);
            builder.setView(view);
            // Read after the view is built, because getAccountSuspendedTimeDialogView assigns the
            // field. The local copy makes dismissal cancel this dialog's own timer even if a later
            // execute replaces the field.
            final CountDownTimer countDownTimer = mCountDownTimer;
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    countDownTimer.cancel();
                }
            });
        } else if (P.iDataBindingAdapterItem != null) {
            // A MldDialogBinding item gets a callback that closes this dialog and is told when the
            // dialog is dismissed; other item types are only bound into the view.
            if (P.iDataBindingAdapterItem instanceof MldDialogBinding) {
                final MldDialogBinding mldDialogBinding = (MldDialogBinding) P.iDataBindingAdapterItem;
                mldDialogBinding.setDismissDialog(new OnShouldCloseDialogListener() {
                    @Override
                    public void dismissDialog() {
                        DialogMldHandler.this.dismiss();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mldDialogBinding.onDialogDismiss();
                    }
                });
            }
            builder.setView(CommonUtil.bindView(context, P.iDataBindingAdapterItem));
        } else if (P.msgId > 0) {
            // A resource message is used only when msgId is positive and no richer body was
            // chosen. Otherwise a non-empty msg string is used, and with neither the dialog has no
            // message.
            builder.setMessage(P.msgId);
        } else if (!TextUtils.isEmpty(P.msg)) {
            builder.setMessage(P.msg);
        }
        // 处理title
        if (P.titleId > 0) {
            // A positive titleId wins over the title string; with neither the dialog has no title.
            builder.setTitle(P.titleId);
        } else if (!TextUtils.isEmpty(P.title)) {
            builder.setTitle(P.title);
        }
        // 处理各类button
        if (P.positiveButtonText > 0) {
            // 如果被账户锁定，不能交给系统处理点击事件。
            if (P.accountSuspendedTime > 0) {
                builder.setPositiveButton(P.positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // During a lock, the positive button first stops the countdown and then
                        // forwards the click to the caller's listener when one was given.
                        if(mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }

                        if (DialogMldHandler.this.P.positiveListener != null) {
                            DialogMldHandler.this.P.positiveListener.onClick(dialog, which);
                        }
                    }
                });
            } else {
                // Outside a lock, the caller's listener, possibly null, goes straight to the
                // AlertDialog builder.
                builder.setPositiveButton(P.positiveButtonText, P.positiveListener);
            }
        }
        if (P.negativeButtonText > 0) {
            builder.setNegativeButton(P.negativeButtonText, P.negativeListener);
        }
        if (P.neutralButtonText > 0) {
            builder.setNeutralButton(P.neutralButtonText, P.neutralListener);
        }
        // 处理dialog是否具备cancelable属性
        builder.setCancelable(P.cancelable);
        // cancelable is false unless the Builder set it, so by default the back key does not close
        // the dialog.
        final AlertDialog dialog = builder.create();
        dialog.show();
        // 处理button展示的颜色
        if (P.positiveButtonColor > 0) {
            // Buttons exist only after show(), so colours are applied afterwards. Both values go
            // through ResourceUtil.getColor as resource ids. Either is applied only when it is
            // greater than 0.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourceUtil.getColor(P.positiveButtonColor));
        }
        if (P.negativeButtonColor > 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceUtil.getColor(P.negativeButtonColor));
        }
        // Stored only after show. Until then, or once the dialog is garbage collected, dismiss
        // does nothing.
        mAlertDialog = new WeakReference<>(dialog);
    }

    /**
     * 消失多登录的dialog
     */
    public void dismiss() {
        // Does nothing when no dialog was shown yet or when the weak reference was cleared. It is
        // reached from the countdown's finish and from MldDialogBinding's close callback.
        if(mAlertDialog != null) {
            AlertDialog dialog = mAlertDialog.get();
            if(dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 生成账号锁定的dialog的view
     *
     * @param context              上下文
     * @param accountSuspendedTime 账号锁定时间时长
     */
    private View getAccountSuspendedTimeDialogView(final Context context, final long accountSuspendedTime) {
        final View view = LayoutInflater.from(context).inflate(R.layout.nduc_binding_locked_dialog, null);
        final TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // accountSuspendedTime is in seconds: the timer runs that many seconds times 1000
        // milliseconds and ticks every second. Each tick stops the timer when the time view is
        // missing or when an Activity context is finishing.
        mCountDownTimer = new CountDownTimer(accountSuspendedTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvTime == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    this.cancel();
                } else {
                    // Splits the remaining time into whole minutes and leftover seconds: 125000 ms
                    // gives min 2 and sec 5, which are formatted by the
                    // nduc_lock_account_counter_down_time string.
                    long min = millisUntilFinished / 60000;
                    long sec = (millisUntilFinished / 1000) % 60;
                    String time = String.format(AppContextUtils.getContext().getString(R.string.nduc_lock_account_counter_down_time), min, sec);
                    tvTime.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // Closing at zero goes through dismiss, so it relies on mAlertDialog having been
                // set by createAndShowDialog.
                dismiss();
            }
        }.start();
        return view;
    }


    /**
     * Given to MldDialogBinding items so that their own views can close the dialog through
     * dismiss.
     */
    public interface OnShouldCloseDialogListener {
        /**
         * 关闭dialog的回调
         */
        void dismissDialog();
    }

    /**
     * 处理dialog的部分参数
     */
    private static class Params {

        /**
         * Settings read by createAndShowDialog. Resource ids and colours count as set only when
         * greater than 0, and the matching string is the fallback.
         */
        private String title;

        private int titleId;

        private CharSequence msg;

        private int msgId;

        private OrgAccountInfo orgAccountInfo;

        /**
         * Button labels are string resource ids, and each button appears only when its id is
         * positive.
         */
        private int positiveButtonText;

        private DialogInterface.OnClickListener positiveListener;

        private int negativeButtonText;

        private DialogInterface.OnClickListener negativeListener;

        private int neutralButtonText;

        private DialogInterface.OnClickListener neutralListener;

        private boolean cancelable;

        /**
         * 是否使用支持超链接的TextView作为Dialog的View
         */
        private boolean useSpanText;

        /**
         * 算账账号锁定时间，为0时，认为不是账号被锁定
         */
        private long accountSuspendedTime;

        /**
         * positiveButtonColor展示的颜色
         */
        private int positiveButtonColor;

        /**
         * negativeButtonColor展示的颜色
         */
        private int negativeButtonColor;

        /**
         * dialog中具体的view
         */
        private IDataBindingAdapterItem iDataBindingAdapterItem;
    }


    /**
     * Collects settings into one Params, which build passes to the handler without copying; create
     * is the only way to get a Builder.
     */
    public static class Builder {

        private Params P = new Params();

        private Builder(){}

        public Builder withTitle(String title) {
            this.P.title = title;
            return this;
        }

        public Builder withTitle(int id) {
            this.P.titleId = id;
            return this;
        }

        public Builder withMsg(CharSequence msg) {
            this.P.msg = msg;
            return this;
        }

        public Builder withMsg(int msgId) {
            this.P.msgId = msgId;
            return this;
        }

        public Builder withPositiveButton(int positiveButtonText, DialogInterface.OnClickListener positiveListener) {
            this.P.positiveButtonText = positiveButtonText;
            this.P.positiveListener = positiveListener;
            return this;
        }

        public Builder withNegativeButton(int negativeButtonText, DialogInterface.OnClickListener negativeListener) {
            this.P.negativeButtonText = negativeButtonText;
            this.P.negativeListener = negativeListener;
            return this;
        }

        public Builder withNeutralButton(int neutralButtonText, DialogInterface.OnClickListener neutralListener) {
            this.P.neutralButtonText = neutralButtonText;
            this.P.neutralListener = neutralListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.P.cancelable = cancelable;
            return this;
        }

        /**
         * Same effect as setCancelable.
         */
        public Builder withCancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setUseSpanText(boolean useSpanText) {
            this.P.useSpanText = useSpanText;
            return this;
        }

        public Builder withAccountSuspendedTime(long accountSuspendedTime) {
            this.P.accountSuspendedTime = accountSuspendedTime;
            return this;
        }

        public Builder withPositiveButtonColor(int color) {
            this.P.positiveButtonColor = color;
            return this;
        }

        public Builder withNegativeButtonColor(int color) {
            this.P.negativeButtonColor = color;
            return this;
        }

        public Builder withIDataBindingAdapterItem(IDataBindingAdapterItem item) {
            this.P.iDataBindingAdapterItem = item;
            return this;
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Every call returns a new handler over the same Params, so handlers built from one
         * Builder share their settings.
         */
        public DialogMldHandler build() {
            return new DialogMldHandler(P);
        }

    }
}
