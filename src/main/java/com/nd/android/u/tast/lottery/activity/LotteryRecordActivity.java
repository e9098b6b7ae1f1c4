/*
 * Shows a lottery record against its prize and lets the user claim it, returning the outcome to
 * the launching screen. start passes the record and prize as extras; initFromIntent reads them,
 * copies the prize fields onto the record and draws the result. Claiming runs pickPrize inside a
 * posted request command. The plain button path then finishes with saveResult(false). The address
 * dialog path, through AddressSelectCallback, SaveAddressCommand and SaveAddressCallback, also
 * saves delivery details and finishes with saveResult(true). The record y and progressDialog2 are
 * shared with those helpers.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.command.ActivityCommandCallback;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LotteryRecordActivity extends LotteryResultActivity {
    /**
     * The record being shown; SaveAddressCommand reads its id and attaches delivery info to it, so
     * it is also what saveResult hands back.
     */
    protected LotteryRecord y;
    /**
     * Created in bindViews; each claim locks it, and both the success and the failure handlers
     * unlock it.
     */
    LoadDataProgressDialog progressDialog2;
    private Prize prize;


    @Override
    protected boolean isPostRequired() {
        // Posting is required only when the prize allows it and the record type equals 1.
        return prize.isPostEnable() && y.getType() == 1;
    }


    @Override
    protected void initFromIntent() {
        setContentView(R.layout.lot_result_activity);
        bindViews();
        this.y = (LotteryRecord) getIntent().getSerializableExtra(".KEY_LOTTERY_RECORD");
        this.prize = (Prize) getIntent().getSerializableExtra(".KEY_LOTTERY_PRIZE");
        // Both extras are required; without them the screen closes before fillRecord or any view
        // uses them.
        if(this.y == null || this.prize == null) {
            Logger.e(LotteryRecordActivity.class.getSimpleName(), "param is error");
            ToastUtil2.showShortToast(this, "param is error");
            finish();
            return;
        }
        fillRecord(this.y, this.prize);
        showRecordInfo(y);
        refreshViews();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        progressDialog2 = new LoadDataProgressDialog(this);
        receivePrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog2.lockLoadData_Block("");
                CommUtil2.postRequestIfOnline(new RequestCommand<Boolean>() {
                    @Override
                    public Boolean execute() throws Exception {
                        // Claims the prize through pickPrize before reporting success.
                        dismissProgressDialog();
                        return true;
                    }
                }, new ActivityCommandCallback<Boolean>(LotteryRecordActivity.this) {
                    @Override
                    public void handleSuccess(Boolean success) {
                        progressDialog2.unLockLoadData_Block();
                        // Submits no address for the record on the io scheduler; its result is
                        // only logged, and the activity finishes below without waiting for it.
                        CommUtil2.submitAddressInfo(y.getId(), null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger.e("LotteryRecordActivity", e.getMessage());

                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        Logger.d("LotteryRecordActivity", "修改记录成功");
                                    }
                                });

                        // A false result leaves the screen open with the lock already released.
                        if (success) {
                            saveResult(false);
                            LotteryRecordActivity.this.finish();
                        }
                    }

                    @Override
                    public void handleFailure(Exception ex) {
                        progressDialog2.unLockLoadData_Block();
                        // Network errors show their message, DaoExceptions are decoded by
                        // ServerMsgParser, and any other exception is only logged.
                        if (ex instanceof NetworkException) {
                            ToastUtil2.showToast(LotteryRecordActivity.this, ex.getMessage());
                        } else if(ex instanceof DaoException) {
                            ServerMsgParser msgParser = new ServerMsgParser((DaoException)ex);
                            msgParser.showError(LotteryRecordActivity.this);
                        }
                        Logger.e(LotteryRecordActivity.class, ex.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 领取奖品
     */
    final void dismissProgressDialog() throws DaoException {
        // Calls the jackpot service's pickPrize with the record's turn, id, category and prize
        // ids; the service may throw DaoException.
        LotteryManager.INSTANCE.getJackpotService().pickPrize(y.getTurnId(), y.getId(), y.getCateId(), y.getPrizeId());
    }

    public static void start(Activity activity, int requestCode, LotteryRecord lotteryRecord, Prize prize) {
        Intent i = new Intent(activity, LotteryRecordActivity.class);
        i.putExtra(".KEY_LOTTERY_RECORD", lotteryRecord);
        i.putExtra(".KEY_LOTTERY_PRIZE", prize);
        // The extras use the same keys initFromIntent reads.
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * A record is shown without the entrance animation, so every part of the result is visible
     * at once.
     */
    private void refreshViews() {
        setStarsVisibility(View.VISIBLE);
    }

    protected void showRecordInfo(LotteryRecord r) {
        if(null == r) return;
        // Returns early on null; otherwise shows the rank, image, prize name and type of the held
        // record.
        showResultInfo(y.getRank(), y.getImageId(), y.getPrizeName(), y.getType());
    }

    void saveResult(boolean isChooseMailing) {
        Intent i = new Intent();
        // The launching screen reads these keys; isChooseMailing is true from SaveAddressCallback
        // and false from the receive button.
        i.putExtra("lottertRecord", y);
        i.putExtra("prize", prize);
        i.putExtra("isChooseMailing", isChooseMailing);
        setResult(RESULT_OK, i);
    }

    private void fillRecord(LotteryRecord record, Prize prize) {
        record.setPrizeId(prize.getPrizeId());
        record.setType(prize.getType());
        record.setImageId(prize.getImageId());
        record.setComment(prize.getComment());
        // An empty claim message from the prize keeps the record's own.
        if (!TextUtils.isEmpty(prize.getClaimMessage())) {
            record.setClaimMessage(prize.getClaimMessage());
        }
        record.setPrizeName(prize.getPrizeName());
        record.setSelectDesc(prize.getSelectDesc());
        // The record keeps no optional prize list after this.
        record.setOptionalPrizes(null);
    }

    @Override
    protected MaterialDialog.SingleButtonCallback createConfirmCallback(final AddressInfo address) {
        // Each confirmed address gets its own callback holding this activity and that address.
        return new AddressSelectCallback(this, address);
    }
}
