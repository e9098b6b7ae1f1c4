/*
 * Lets the user choose one of two optional prizes offered by a lottery result and then claim it.
 * initFromIntent reads the result, bindViews wires the gift views and the claim button, showResult
 * fills them in, and the enter animation plays. Tapping a gift records selectedPrize and refreshes
 * the bottom buttons. The claim button runs PrizeClaimTask, whose result either submits the
 * address for postable prizes or shows the prize dialog. The address dialog's confirmation goes
 * through PrizeClaimDialogCallback, which calls back into loadDefaultAddress and patchDeliveryInfo
 * here.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.DisplayUtil2;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.view.GiftItemView;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class LotteryResultPickerActivity extends LotteryResultActivity {

    private TextView pickerTipView;
    private TextView pickerTipSecondView;
    /**
     * Set by whichever gift view was tapped last; it is null until then and again after onDestroy,
     * and isPostRequired tolerates null.
     */
    private Prize selectedPrize;
    private GiftItemView firstGiftView;
    private GiftItemView secondGiftView;

    // Shrinks the tip text until it fits between the two star images.
    private void dismissProgressDialog() {
        // The width limit is the screen width minus twice the wider star bitmap minus 36dp.
        // Example: a 1080px screen, stars of 100px and 120px, and 36dp at 3x density (108px) give
        // 1080 - 240 - 108 = 732px.
        int nThirdSize = getBitmapWidth(R.drawable.lot_star3);
        int nForthSize = getBitmapWidth(R.drawable.lot_star4);
        int star = nThirdSize > nForthSize ? nThirdSize : nForthSize;
        int nEdge = DisplayUtil2.dpToPx(this, 36.0F);
        int maxWith = DisplayUtil2.getScreenWidth(this) - 2 * star - nEdge;
        String text = getString(R.string.lot_picker_tip_second) + getString(R.string.lot_picker_tip_third);
        Paint textPaint = pickerTipView.getPaint();
        int textWidth = (int) textPaint.measureText(text);
        float textSize = pickerTipView.getTextSize();
        // Each pass lowers both tip views by one pixel and re-measures the second and third
        // strings with the first view's paint. A 780px measure against a 732px limit keeps looping
        // until the measure drops to 732 or below.
        while (textWidth > maxWith) {
            textSize--;
            pickerTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            pickerTipSecondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textPaint = pickerTipView.getPaint();
            textWidth = (int) textPaint.measureText(text);
        }
    }

    /**
     * Calls the jackpot service's pickPrize with the result's turn id, id and cate id and the
     * selected prize id. ClaimPrizeCommand calls it, so it uses whatever selectedPrize holds when
     * that command runs.
     */
    final void loadDefaultAddress() throws DaoException
    {
        LotteryManager.INSTANCE.getJackpotService().pickPrize(lotteryResult.getTurnId(),lotteryResult.getId(),lotteryResult.getCateId(),selectedPrize.getPrizeId());
    }

    /**
     * The mailing button shows only when isPostRequired holds; a type 6 prize relabels the receive
     * button to close, and every other type gets the receive-gift label.
     */
    private void updateActionButton() {
        if (isPostRequired()) {
            mailingButton.setVisibility(View.VISIBLE);
        } else {
            mailingButton.setVisibility(View.GONE);
        }

        if (selectedPrize.getType() == 6) {
            receivePrizeButton.setText(R.string.lot_close);
        } else {
            receivePrizeButton.setText(R.string.lot_recv_gift);
        }
    }

    @Override
    protected void initFromIntent() {
        setContentView(R.layout.lot_result_picker_activity);
        // Views are bound before lotteryResult is read; the listeners created there reach
        // lotteryResult only when clicked.
        bindViews();

        // The key matches the one startResult writes; fewer than two optional prizes ends the
        // activity, because each of the two gift views needs one.
        lotteryResult = (LotteryResult) getIntent().getSerializableExtra(".KEY_LOTTERY_RESULT");
        if (lotteryResult == null || lotteryResult.getOptionalPrizes() == null || lotteryResult.getOptionalPrizes().size() < 2) {
            finish();
            Logger.e(LotteryResultPickerActivity.class.getSimpleName(), "param is error");
            return;
        }

        showResult(lotteryResult);
        playEnterAnimation();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        pickerTipView = (TextView)findViewById(R.id.txt_picker_tip);
        pickerTipSecondView = (TextView)findViewById(R.id.txt_picker_tip2);
        firstGiftView = (GiftItemView)findViewById(R.id.gift_view);
        secondGiftView = (GiftItemView)findViewById(R.id.gift_view2);
        // Arabic gets only the first tip string as plain text; other locales get the first, second
        // and third strings joined.
        if(CommUtil2.isArabic(this)){
            pickerTipSecondView.setText(getString(R.string.lot_picker_tip_second_first));

        }else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.lot_picker_tip_second_first));
            // For zh-CN and zh-HK, the second string alone gets an absolute size taken from
            // lot_name_test_size, with false meaning the value is in pixels rather than dip.
            if ("zh-CN".equalsIgnoreCase(CommUtil2.getLanguage(this)) || "zh-HK".equalsIgnoreCase(CommUtil2.getLanguage(this))){
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.lot_name_test_size), false);
                SpannableStringBuilder afterName = new SpannableStringBuilder();
                afterName.append(getString(R.string.lot_picker_tip_second));
                afterName.setSpan(textSizeSpan, 0, afterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(afterName);
            }else{
                builder.append(getString(R.string.lot_picker_tip_second));
            }

            builder.append(getString(R.string.lot_picker_tip_third));
            pickerTipSecondView.setText(builder);
        }

        firstGiftView.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(R.dimen.fontsize13)));
        // Both gift listeners behave alike: the tapped gift becomes selectedPrize and the other
        // gift is deselected, so only one stays selected. The bottom controller then appears with
        // buttons matching the new choice.
        firstGiftView.setItemListener(new GiftItemView.ItemListener() {
            @Override
            public void onRecvPrize(Prize prize) {
                selectedPrize = prize;
                secondGiftView.setSelected(false);
                bottomController.setVisibility(View.VISIBLE);
                updateActionButton();
            }
        });

        secondGiftView.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(R.dimen.fontsize13)));
        secondGiftView.setItemListener(new GiftItemView.ItemListener() {
            @Override
            public void onRecvPrize(Prize prize) {
                selectedPrize = prize;
                firstGiftView.setSelected(false);
                bottomController.setVisibility(View.VISIBLE);
                updateActionButton();
            }
        });

        receivePrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops a second tap from starting another claim while the
                // task runs. The task gets the turn id, id and cate id in that order, and the
                // analytics event records the chosen prize id.
                view.setEnabled(false);
                view.setClickable(false);
                new PrizeClaimTask(LotteryResultPickerActivity.this, selectedPrize, lotteryResult.getTurnId(), lotteryResult.getId(), lotteryResult.getCateId()).execute();

                Map<String, Object> eventParam = new HashMap<String, Object>();
                eventParam.put("prizeId", selectedPrize.getPrizeId());
                CommUtil2.sendCustomEvent(LotteryResultPickerActivity.this, "social_lottery_main_claim_prize", eventParam);
            }
        });

        // Runs last, so the tip views are bound and the second view's text is set before the sizes
        // are fitted.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedPrize = null;
    }

    private int getBitmapWidth(int resId) {
        // Decodes the bitmap only to read its width and recycles it right away; a failed decode
        // yields 0, which widens the space allowed for the tip text.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        int nWidth = 0;
        if (null != bitmap) {
            nWidth = bitmap.getWidth();
            bitmap.recycle();
        }
        return nWidth;
    }

    @Override
    protected boolean isPostRequired() {
        // True only for a non-null selection that allows posting and has type 1.
        return selectedPrize != null && selectedPrize.isPostEnable() && selectedPrize.getType() == 1;
    }

    public static void startResult(Activity context, int reqCode, LotteryResult result) {
        Intent intent = new Intent(context, LotteryResultPickerActivity.class);
        intent.putExtra(".KEY_LOTTERY_RESULT", result);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void showResult(LotteryResult result) {
        if (result == null) {
            return;
        }

        // The level name comes from the lotteryResult field's rank, not from the parameter; the
        // level text and its background copy get the same name.
        levelText.setText(PrizeLevelUtil.getPrizeLevelName(this, lotteryResult.getRank()));
        levelBackgroundText.setText(PrizeLevelUtil.getPrizeLevelName(this, lotteryResult.getRank()));

        // Only the first two optional prizes are shown; any further ones are ignored.
        if (result.getOptionalPrizes() == null || result.getOptionalPrizes().size() < 2) {
            return;
        }

        firstGiftView.setData(result.getOptionalPrizes().get(0));
        secondGiftView.setData(result.getOptionalPrizes().get(1));
    }

    @Override
    protected void playEnterAnimation() {
        // The level layout bounces first; the stars, pink background, gift icons and titles, and
        // the two tip views follow in call order, with second arguments growing from 70 to 1200.
        levelLayout.startAnimation(createBounceSequence(levelLayout, 1000));

        playDelayedAnimation(star1Image, 70, 1100);
        playDelayedAnimation(star2Image, 100, 1100);
        playDelayedAnimation(star3Image, 400, 1100);
        playDelayedAnimation(star4Image, 400, 1100);
        playDelayedAnimation(pinkBgImage, 400, 1100);

        playDelayedBounce(firstGiftView.getPrizeIcon(), 800, 700);
        playDelayedBounce(firstGiftView.getPrizeTitle(), 800, 1100);
        playDelayedBounce(secondGiftView.getPrizeIcon(), 1100, 700);
        playDelayedBounce(secondGiftView.getPrizeTitle(), 1100, 1100);

        playDelayedAnimation(pickerTipView, 1200, 1500);
        playDelayedAnimation(pickerTipSecondView, 1200, 1500);
    }

    @Override
    protected void relayoutViews() {
        super.relayoutViews();
        // Moves the tip views into tip_layout and each gift's title and icon into that gift's
        // first child, then hides them all through setStarsVisibility.
        reparentView((ViewGroup) findViewById(R.id.tip_layout), findViewById(R.id.txt_picker_tip));
        reparentView((ViewGroup) findViewById(R.id.tip_layout), findViewById(R.id.txt_picker_tip2));

        reparentView((ViewGroup) firstGiftView.getChildAt(0), firstGiftView.getPrizeTitle());
        reparentView((ViewGroup) firstGiftView.getChildAt(0), firstGiftView.getPrizeIcon());

        reparentView((ViewGroup) secondGiftView.getChildAt(0), secondGiftView.getPrizeTitle());
        reparentView((ViewGroup) secondGiftView.getChildAt(0), secondGiftView.getPrizeIcon());

        setStarsVisibility(View.INVISIBLE);
    }

    @Override
    protected void setStarsVisibility(int visibility) {
        // Extends the base visibility switch to the gift icons and titles and both tip views, so
        // they hide and show together with the stars.
        super.setStarsVisibility(visibility);
        firstGiftView.getPrizeIcon().setVisibility(visibility);
        firstGiftView.getPrizeTitle().setVisibility(visibility);
        secondGiftView.getPrizeIcon().setVisibility(visibility);
        secondGiftView.getPrizeTitle().setVisibility(visibility);
        pickerTipView.setVisibility(visibility);
        pickerTipSecondView.setVisibility(visibility);
    }

    @Override
    protected MaterialDialog.SingleButtonCallback createConfirmCallback(AddressInfo addressInfo) {
        // The address dialog's confirm button therefore runs ClaimPrizeCommand, which picks
        // selectedPrize and patches the delivery info with this address.
        return new PrizeClaimDialogCallback(this, addressInfo);
    }

    /**
     * Extends PickPrizeTask with a blocking progress dialog, an offline short-circuit and the
     * follow-up steps after a prize is picked.
     */
    private class PrizeClaimTask extends PickPrizeTask {

        public PrizeClaimTask(Context context, Prize prize, long accountId, long chooseId, long turncateId) {
            super(context, prize, accountId, chooseId, turncateId);
        }

        @Override
        protected void onPostExecute(Prize prize) {
            super.onPostExecute(prize);
            // A picked prize is copied into lotteryResult; a postable type 1 prize goes straight
            // to submitAddress with no address, and any other prize goes to the prize dialog.
            if (prize != null) {
                applyPrize(lotteryResult, prize);

                if (this.prize.isPostEnable() && this.prize.getType() == 1) {
                    submitAddress(null, false);
                } else {
                    showPrizeDialog();
                }
            } else {
                // Null means the device was offline or the pick failed; any error message is
                // toasted before the screen closes.
                if (!TextUtils.isEmpty(this.errorMessage)) {
                    ToastUtil2.showShortToast(this.context, this.errorMessage);
                }
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled and has an empty title; it is stored in the inherited
            // progressDialog field.
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.lot_on_picking_prize), false);
        }

        @Override
        protected Prize doInBackground(Object... params) {
            // When offline it returns null without calling the parent, which leads onPostExecute
            // to finish the activity.
            if (!CommUtil2.isNetworkAvailable(context)) {
                return null;
            }
            return super.doInBackground(params);
        }

        private void applyPrize(LotteryResult result, Prize prize) {
            // Turns the result into a single-prize result: optional prizes are cleared, and
            // postEnable comes from the task's own prize rather than from the parameter.
            result.setPrizeId(prize.getPrizeId());
            result.setType(prize.getType());
            result.setImageId(prize.getImageId());
            result.setComment(prize.getClaimMessage());
            result.setPrizeName(prize.getPrizeName());
            result.setOptionalPrizes(null);
            result.setTopUpCate(prize.getTopUpCate());
            result.setPostEnable(this.prize.isPostEnable());
            result.setPrizeDetail(prize.getPrizeDetail());
        }
    }
}
