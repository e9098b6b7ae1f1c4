package app.lottery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfoAward;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.activity.LotteryRecordActivity;
import com.nd.android.u.tast.lottery.activity.LotteryResultActivity;
import com.nd.android.u.tast.lottery.bean.ReceivePrize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.view.FillInAwardInformationDialog;
import com.nd.android.u.tast.lottery.view.ReceivePrizeDialog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.social.trade.sdk.address.bean.AwardInformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for lottery records with two row layouts: a pick-prize row while a record still
 * needs a prize chosen, and a normal row otherwise. Records are changed in place on the shared
 * list and then redrawn with notifyDataSetChanged.
 */
public class LotteryRecordAdapter extends BaseAdapter {

    private Activity activity;
    private List<LotteryRecord> records;
    /**
     * May be null; every use checks before calling it.
     */
    private AwardCallback awardCallback;
    /** 选择要设置地址的记录ID */
    private long selectedId;

    public LotteryRecordAdapter(Activity activity, List<LotteryRecord> records, AwardCallback callback) {
        this.activity = activity;
        this.records = records;
        this.awardCallback = callback;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public LotteryRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not record ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryRecord record = getItem(position);
        // getViewTypeCount is not overridden, so a recycled view may come from the other layout.
        // Both builders check the tag type and inflate again when it does not match.
        if (record.needPickPrize()) {
            return getPickPrizeView(record, convertView);
        } else {
            return getNormalView(record, convertView);
        }

    }

    /**
     * 用户设置默认地址返回后，调用此方法进行地址回显
     */
    public void setDeliveryAddress(long lotteryId, AddressInfo addressInfo) {

        // Only the first record with a matching id is changed. If none matches, nothing is
        // redrawn.
        for (LotteryRecord record : records) {
            if (record.getId() == lotteryId) {
                // A null addressInfo clears the delivery info. The status is still set to 1.
                DeliveryInfo deliveryInfo = null;
                if (addressInfo != null) {
                    deliveryInfo = new DeliveryInfo();
                    deliveryInfo.setAddressInfo(addressInfo);
                }
                record.setDeliveryInfo(deliveryInfo);
                // 状态设置为未发货
                record.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private View getNormalView(LotteryRecord record, View convertView) {
        RecordHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof RecordHolder)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lot_my_record_list_item, null);
            holder = new RecordHolder();
            holder.giftImage = (ImageView) convertView.findViewById(R.id.giftimg);
            holder.giftNameText = (TextView) convertView.findViewById(R.id.giftname);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.giftdescript);
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_gift_message);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_gif_status);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.iv_gif_more);
            holder.changePickText = (TextView) convertView.findViewById(R.id.tv_change_pick);
            // This listener is attached once per inflated view, so it reads the record from the
            // view tag rather than capturing one. bindPostButton sets that tag on every bind in
            // which the button is shown.
            holder.changePickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LotteryRecord winRecord = (LotteryRecord) view.getTag();
                    LotteryResult lotteryResult = toLotteryResult(winRecord);
                    // Request code 201 sets this launch apart from the 200 used by
                    // PrizeClickListener.
                    LotteryResultActivity.startResultWithFlags(activity, 201, lotteryResult, false, true);
                }
            });

            holder.editOrWatchText = (TextView) convertView.findViewById(R.id.tv_edit_or_watch_award_message);
            // This reads its record from the tag too, which bindFillInButton sets whenever the
            // button is visible.
            holder.editOrWatchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryRecord lotteryRecord = (LotteryRecord) v.getTag();
                    onFillInClick(v, lotteryRecord);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        holder.giftNameText.setText(record.getPrizeName());
        holder.timeText.setText(formatDate(record.getCreateDate()));
        bindStatus(record, holder.statusText);

        bindAddress(record, holder.descriptionText);

        bindPrizeDetailButton(record, holder.messageText);

        bindPostButton(record, holder.changePickText);

        bindFillInButton(record, holder.editOrWatchText);

        // 如果有地址，允许修改 或 状态不是1：待发货 不可修改地址
        if (record.getDeliveryInfo() != null && record.getStatus() == 1) {
            holder.moreImage.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedId = record.getId();
                    CommUtil2.openDefaultAddressPage(activity);
                }
            });
        } else {
            holder.moreImage.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
        }
        LotteryImageLoader.loadImage(activity, holder.giftImage, record.getImageId());
        return convertView;
    }

    /**
     * Copies only the fields the result screen needs. The claim message goes into the result's
     * comment field.
     */
    private static LotteryResult toLotteryResult(LotteryRecord record) {
        LotteryResult result = new LotteryResult();
        result.setPrizeId(record.getPrizeId());
        result.setType(record.getType());
        result.setPrizeName(record.getPrizeName());
        result.setRank(record.getRank());
        result.setImageId(record.getImageId());
        result.setPostEnable(record.isPostEnable());
        result.setId(record.getId());
        result.setComment(record.getClaimMessage());
        return result;
    }

    /**
     * For status 1 with an address, the text is the wait-send label, a newline and the full
     * address. Without an address it is the claim message, or a default when that is empty. For
     * status 2 or 3 with an address it is "company:number", a newline and the address, e.g.
     * "Comp:12345\n<address>".
     */
    private void bindAddress(LotteryRecord record, TextView descriptionText) {
        // status 1:待发货 2:确认领取 3:已发货 ，在后面追加地址信息
        if (record.getStatus() == 1) {
            StringBuffer descriptionBuffer = new StringBuffer();

            if (record.getDeliveryInfo() != null && record.getDeliveryInfo().getAddressInfo() != null) {
                descriptionBuffer.append(activity.getString(R.string.lot_prise_wait_send));
                descriptionBuffer.append("\n");
                descriptionBuffer.append(record.getDeliveryInfo().getAddressInfo().getFullAddress());
            } else {

                String message = record.getClaimMessage();
                if (TextUtils.isEmpty(message)) {
                    descriptionBuffer.append(activity.getString(R.string.lot_waiting_for_send));
                } else {
                    descriptionBuffer.append(message);
                }
            }
            descriptionText.setText(descriptionBuffer.toString());

        } else if ((record.getStatus() == 3) || (record.getStatus() == 2)) {

            // Cleared first so status 2 or 3 without an address shows nothing.
            descriptionText.setText("");
            if (record.getDeliveryInfo() != null && record.getDeliveryInfo().getAddressInfo() != null) {
                descriptionText.setText(new StringBuffer().append(record.getDeliveryInfo().getExpressComp())
                        .append(":").append(record.getDeliveryInfo().getExpressNum()).append("\n")
                        .append(record.getDeliveryInfo().getAddressInfo().getFullAddress()).toString());
            }

        }

        // Type 7 rows never show this text. This must run before the visibility check so the view
        // ends up GONE.
        if (record.getType() == 7) {
            descriptionText.setText("");
        }
        if (TextUtils.isEmpty(descriptionText.getText())) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
        }
    }

    private void bindPostButton(LotteryRecord record, TextView changePickText) {
        // Shown only for type 1 with status 1 or 4 and posting enabled. The tag is set only then,
        // and a GONE view cannot be clicked.
        if (record.getType() == 1 && (record.getStatus() == 1 || record.getStatus() == 4) && record.isPostEnable()) {
            changePickText.setVisibility(View.VISIBLE);
            changePickText.setTag(record);
        } else {
            changePickText.setVisibility(View.GONE);
        }
    }

    private void bindStatus(LotteryRecord record, TextView statusText) {

        // Type 6 hides the status label whatever the status. INVISIBLE keeps its layout space,
        // unlike GONE.
        if (record.getType() == 6) {
            statusText.setVisibility(View.INVISIBLE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            if (record.getStatus() == 1) {
                // In status 1, the wait-for-send text is used once delivery details exist or for
                // type 7. Otherwise the unconfirmed text is used.
                statusText
                        .setText((record.getType() == 7 || record.getDeliveryInfo() != null) ? R.string.lot_prise_ward_information_item_wait_for_send
                                : R.string.lot_prise_uncomfirm);
                statusText.setBackgroundResource(R.drawable.lot_gif_status_unsend);
            } else if (record.getStatus() == 2) {
                statusText.setText(R.string.lot_prise_comfirm);
                statusText.setBackgroundResource(R.drawable.lot_gif_status_send_out);
            } else if (record.getStatus() == 3) {
                statusText.setText(R.string.lot_prise_sended);
                statusText.setBackgroundResource(R.drawable.lot_gif_status_send_out);

            } else if (record.getStatus() == 4) {
                statusText.setText(R.string.lot_prise_ward_information_uncomplete);
                statusText.setBackgroundResource(R.drawable.lot_gif_status_need_complete);
            } else if (record.getStatus() == 5) {
                statusText.setText(R.string.lot_prise_ward_signed);
                statusText.setBackgroundResource(R.drawable.lot_gif_status_need_complete);
            } else {
                // Statuses outside 1 to 5 show no label.
                statusText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindFillInButton(LotteryRecord record, TextView editOrWatchText) {

        // Only type 7 has the fill-in button. It reads "edit" until award details are stored, then
        // "watch".
        if (record.getType() == 7) {
            editOrWatchText.setVisibility(View.VISIBLE);
            int fillInButtonText = R.string.lot_ward_information_fill_in_edit_award_message;
            // 如果 record.getDeliveryInfoAward() 不为空 ，说明用户已经填写过了
            if (record.getDeliveryInfoAward() != null) {
                fillInButtonText = R.string.lot_ward_information_fill_in_watch_award_message;
            }
            editOrWatchText.setText(fillInButtonText);

            editOrWatchText.setTag(record);
        } else {
            editOrWatchText.setVisibility(View.GONE);
        }
    }

    /**
     * 已填写奖品信息时查看，否则加载奖品信息并交给回调处理
     */
    private void onFillInClick(final View view, final LotteryRecord record) {
        // Disabled to block repeated taps while the dialog opens or the award form loads.
        view.setEnabled(false);
        view.setClickable(false);
        // Award details with an empty item list take the load path, not the read-only dialog.
        if (record.getDeliveryInfoAward() != null && record.getDeliveryInfoAward().getItems().size() > 0) {
            new FillInAwardInformationDialog(activity, null, record.getDeliveryInfoAward(),
                    "AWARD_INFORMATION_DIALOG_EXAMINE").show();
            // Re-enabled at once because the dialog is shown synchronously.
            view.setEnabled(true);
            view.setClickable(true);
        } else {
            // On this path the view stays disabled here. It is handed to awardCallback together
            // with the record and the record id.
            CommUtil2.loadAwardInformation(activity, Long.valueOf(record.getTopUpCate()),
                    new CommUtil2.AwardInformationCallback() {
                @Override
                public void onInformationLoaded(AwardInformation information) {
                    if (awardCallback != null) {
                        awardCallback.onAwardInfo(information, record, record.getId(), view);
                    }
                }
            });
        }
    }

    private void bindPrizeDetailButton(final LotteryRecord record, TextView messageText) {
        // setFlags replaces every paint flag, anti-alias included, so anti-aliasing is turned back
        // on right after.
        messageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        messageText.getPaint().setAntiAlias(true);

        if (record.getPrizeDetail() != null && record.getPrizeDetail().isShowDetail()) {
            messageText.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind so it captures this row's record.
            messageText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new ReceivePrizeDialog(activity, ReceivePrize.getReceivePrizeInstance(record)).show();
                }
            });
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    private View getPickPrizeView(LotteryRecord record, View convertView) {
        PickPrizeHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof PickPrizeHolder)) {

            convertView = View.inflate(activity, R.layout.lot_my_record_list_pick_prize_item, null);
            holder = new PickPrizeHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.lot_tv_time);
            holder.prizeImage1 = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize1);
            holder.prizeImage2 = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize2);
            convertView.setTag(holder);
        } else {
            holder = (PickPrizeHolder) convertView.getTag();
        }
        holder.timeText.setText(formatDate(record.getCreateDate()));
        // At least two optional prizes are needed, and only the first two are shown. With fewer,
        // neither image is bound here.
        if (record.getOptionalPrizes() != null && record.getOptionalPrizes().size() > 1) {
            Prize prize1 = record.getOptionalPrizes().get(0);
            holder.prizeImage1.setOnClickListener(new PrizeClickListener(record, prize1));
            LotteryImageLoader.loadImage(activity, holder.prizeImage1, prize1.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);

            Prize prize2 = record.getOptionalPrizes().get(1);
            holder.prizeImage2.setOnClickListener(new PrizeClickListener(record, prize2));
            LotteryImageLoader.loadImage(activity, holder.prizeImage2, prize2.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return convertView;
    }

    /**
     * 返回最近选中要设置地址的记录ID
     */
    public long getSelectedId() {
        return selectedId;
    }

    /**
     * time is epoch milliseconds, formatted in the default time zone as month-day. For example, a
     * time on 5 March gives "03-05".
     */
    private String formatDate(long time) {

        Calendar today = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        todayStart.add(Calendar.DATE, 1);

        try {
            DateFormat inputFormat = new SimpleDateFormat("MM-dd");
            return inputFormat.format(new Date(time));
        } catch (NumberFormatException e) {
            Logger.e(LotteryRecordAdapter.class, e.getMessage());
            return "err date";
        }
    }

    /**
     * 用于用户领奖时，提供用户领取的结果
     * 
     * @param context
     * @param awardType
     * @param prizeName
     */
    private static void showClaimToast(Context context, int awardType, String prizeName, String prizeComment,
            boolean isPost) {
        // Types 2 and 4 show the comment, or a success message naming the prize. Type 1 shows the
        // mailing confirmation when isPost is true, else the comment or a tip. Any other type
        // leaves text empty, so no toast appears.
        String text = "";

        switch (awardType) {
        case 2:
        case 4:
            if (TextUtils.isEmpty(prizeComment)) {
                prizeComment = context.getString(R.string.lot_receive_succ, prizeName);
            }
            text = prizeComment;
            break;
        case 1:
            if (isPost) {
                text = context.getString(R.string.lot_prizes_mailing_confirm_toast);
            } else {
                if (TextUtils.isEmpty(prizeComment)) {
                    text = context.getString(R.string.lot_get_prise_tip_info);
                } else {
                    text = prizeComment;
                }

            }
            break;
        default:
        }

        if (!TextUtils.isEmpty(text)) {
            ToastUtil2.showLongToast(context, text);
        }
    }

    /**
     * 从发放列表中选择一个领取
     */
    private class PrizeClickListener implements View.OnClickListener {
        private LotteryRecord record;

        private Prize prize;

        public PrizeClickListener(LotteryRecord record, Prize prize) {
            this.record = record;
            this.prize = prize;
        }

        @Override
        public void onClick(View v) {
            // Logs an analytics event with the chosen prize id before claiming.
            HashMap params = new HashMap<>();
            params.put("prizeId", prize.getPrizeId());
            CommUtil2.sendCustomEvent(activity, "social_lottery_history_claim_prize", params);

            // A postable type 1 prize needs an address, so it goes to the record screen under
            // request 200, with selectedId stored first. Every other prize is claimed directly.
            if (prize.isPostEnable() && prize.getType() == 1) {
                selectedId = record.getId();
                LotteryRecordActivity.start(activity, 200, record, prize);
            } else {
                new PrizeClaimTask(activity, record, prize).execute();
            }
        }

    }

    /**
     * Keeps the list's own record so the claim result changes the row on screen.
     */
    private class PrizeClaimTask extends PickPrizeTask {
        private LotteryRecord record;

        public PrizeClaimTask(Context context, LotteryRecord record, Prize prize) {
            super(context, prize, record.getTurnId(), record.getId(), record.getCateId());
            this.record = record;
        }

        private void showAwardDialog(final Prize prize) {
            CommUtil2.loadAwardInformation(activity, Long.valueOf(prize.getTopUpCate()), new CommUtil2.AwardInformationCallback() {
                @Override
                public void onInformationLoaded(AwardInformation information) {
                    if (awardCallback != null) {
                        // Passes the prize id and a null view, unlike onFillInClick, which passes
                        // the record id and its button.
                        awardCallback.onAwardInfo(information, record, prize.getId(), null);
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(Prize prize) {
            super.onPostExecute(prize);
            // A null prize means the claim failed. The message comes from the base task.
            if (prize != null) {
                applyPrize(record, prize);
                // 领奖后，显示领取成功
                showClaimToast(activity, prize.getType(), prize.getPrizeName(), prize.getClaimMessage(), false);
                // Type 7 opens the award form through the callback without redrawing here. Other
                // types redraw at once.
                if (prize.getType() == 7) {
                    showAwardDialog(prize);
                } else {
                    notifyDataSetChanged();
                }
            } else {
                ToastUtil2.showLongToast(context, errorMessage);
            }
        }

        /**
         * Copies the chosen prize onto the record and clears the optional prizes. Delivery info is
         * left untouched.
         */
        private void applyPrize(LotteryRecord record, Prize prize) {
            record.setPrizeId(prize.getPrizeId());
            record.setType(prize.getType());
            record.setImageId(prize.getImageId());
            record.setComment(prize.getComment());
            record.setClaimMessage(prize.getClaimMessage());
            record.setPrizeName(prize.getPrizeName());
            record.setSelectDesc(prize.getSelectDesc());
            record.setOptionalPrizes(null);
            record.setPostEnable(prize.isPostEnable());
            record.setTopUpCate(prize.getTopUpCate());
            record.setPrizeDetail(prize.getPrizeDetail());
            // Type 1 becomes status 1, type 7 becomes status 4 and any other type becomes status
            // 2.
            if (prize.getType() == 1) {
                record.setStatus(1);
            } else if (prize.getType() == 7) {
                record.setStatus(4);// 奖品信息未完善
            } else {
                record.setStatus(2);
            }

        }
    }

    /**
     * 领取奖项类的奖品处理类
     */
    public interface AwardCallback {
        public void onAwardInfo(AwardInformation information, LotteryRecord record, Long id, View view);
    }

    /**
     * Only updates delivery info that already exists. A record without it is left unchanged and
     * nothing is redrawn. The status is not touched, unlike setDeliveryAddress.
     */
    public void updateAddress(long lotteryId, AddressInfo addressInfo) {
        for (LotteryRecord item : records) {
            if (item.getId() != lotteryId) {
                continue;
            }
            if (item.getDeliveryInfo() != null) {
                item.getDeliveryInfo().setAddressInfo(addressInfo);
                notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Matches by id, so record may be a different object from the one in the list. Its delivery
     * info replaces the list item's.
     */
    public void updateAfterClaim(LotteryRecord record, Prize data, boolean isPost) {
        for (LotteryRecord item : records) {
            if (item.getId() != record.getId()) {
                continue;
            }

            item.setDeliveryInfo(record.getDeliveryInfo());
            item.setPrizeId(data.getPrizeId());
            item.setType(data.getType());

            item.setImageId(data.getImageId());

            item.setComment(data.getComment());
            // An empty claim message keeps the existing one.
            if (!TextUtils.isEmpty(data.getClaimMessage())) {
                item.setClaimMessage(data.getClaimMessage());
            }

            item.setPrizeName(data.getPrizeName());
            item.setSelectDesc(data.getSelectDesc());
            item.setOptionalPrizes(null);
            item.setPostEnable(data.isPostEnable());
            // Type 1 becomes status 1 and every other type becomes status 2. Type 7 gets no
            // special status here.
            if (data.getType() == 1) {
                item.setStatus(1);
            } else {
                item.setStatus(2);
            }
            notifyDataSetChanged();
            // 领奖后，显示领取成功
            showClaimToast(activity, data.getType(), data.getPrizeName(), record.getClaimMessage(), isPost);
            break;
        }
    }

    /**
     * 用于奖品信息填写成功后，通知列表发货状态跟着发生变化 设置为待发货
     */
    public void setAwardInfo(LotteryRecord record, DeliveryInfoAward deliveryInfoAward) {
        // Changes the given object directly. It must be the instance held in the list for the row
        // to change.
        record.setDeliveryInfoAward(deliveryInfoAward);

        record.setStatus(1);

        notifyDataSetChanged();
    }

    public void markIncomplete(LotteryRecord record) {
        // Status 4 marks the award details as incomplete, matching applyPrize.
        record.setStatus(4);

        notifyDataSetChanged();
    }

    public void appendRecords(List<LotteryRecord> list) {
        // A null list adds nothing but still triggers a redraw. records must accept add.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LotteryRecord lotteryRecord = list.get(i);
                records.add(lotteryRecord);
            }
        }
        notifyDataSetChanged();
    }

    static final class RecordHolder {
        public ImageView giftImage;

        public TextView giftNameText;

        public TextView timeText;

        public TextView descriptionText;

        public TextView messageText;

        public TextView statusText;

        public ImageView moreImage;

        public TextView changePickText;

        public TextView editOrWatchText;
    }

    static final class PickPrizeHolder {
        private TextView timeText;

        private ImageView prizeImage1;

        private ImageView prizeImage2;
    }
}
