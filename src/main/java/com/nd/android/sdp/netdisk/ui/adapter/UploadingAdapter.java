/*
 * Lists upload transfers. Each row shows the local file's name, size and icon, plus a state view
 * drawn from the transfer's state. While running it shows a byte count with a progress ring or a
 * waiting icon; when paused, a ring with a pause marker; on success, a done icon; on failure, a
 * retry prompt. The adapter holds a list of TransmitDentry, and each holder binds one entry and
 * remembers the last state it drew for it, which lets a failure reported after a pause keep the
 * paused look. Tapping a paused or failed row restarts the upload through the injected NetDiskSdk,
 * tapping a running row pauses it, and long-pressing a failed row offers a delete dialog.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.db.TransmitDbOperator;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.widget.DeleteTransmitDialog;
import com.nd.android.sdp.netdisk.ui.widget.DonutProgress;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class UploadingAdapter extends RecyclerView.Adapter<UploadingAdapter.VH> {

    // Transmit states as reported by TransmitDentry.getState()
    private static final int STATUS_DOWNLOADING = 0;
    private static final int STATUS_PAUSED = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;

    /**
     * The adapter's own copy of the entries; the list methods below change it without notifying
     * RecyclerView, so callers must refresh the view.
     */
    private List<TransmitDentry> mTransmitDentries = new ArrayList<>();

    public UploadingAdapter(List<TransmitDentry> transmitDentries) {

        // The given list is copied, not kept.
        setTransmitDentries(transmitDentries);
    }

    @Override
    public UploadingAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_uploading, parent, false);
        return new UploadingAdapter.VH(view);
    }

    @Override
    public void onBindViewHolder(UploadingAdapter.VH holder, int position) {
        holder.setTransmitDentry(mTransmitDentries.get(position));
    }

    @Override
    public int getItemCount() {
        return mTransmitDentries.size();
    }

    public void setTransmitDentries(List<TransmitDentry> transmitDentries) {
        mTransmitDentries.clear();
        mTransmitDentries.addAll(transmitDentries);
    }

    public void addTransmitDentry(TransmitDentry transmitDentry) {
        mTransmitDentries.add(transmitDentry);
    }

    /**
     * Returns the live list, so callers can edit it directly.
     */
    public List<TransmitDentry> getTransmitDentries() {
        return mTransmitDentries;
    }

    /**
     * Non-static, so a holder can remove its own entry from mTransmitDentries and call
     * notifyItemRemoved.
     */
    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Inject
        NetDiskSdk netDiskSdk;

        private LinearLayout glRoot;
        private ImageView imgIcon;
        private TextView tvName;
        private TextView tvSize;
        private TextView tvStatus;
        private DonutProgress mDonutProgress;
        private View mVDownloadPause;
        private View mVDownloadState;

        private TransmitDentry transmitDentry;
        /**
         * State drawn at the last bind, or -1 before any; it is compared on the next bind of the
         * same transmit.
         */
        private int lastTransmitState = -1;

        public VH(View itemView) {
            super(itemView);
            // Injection runs first so netDiskSdk is set before any click can use it.
            DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
            glRoot = (LinearLayout) itemView.findViewById(R.id.gl_root);
            // The root row takes both clicks, with the holder acting as its own listener.
            glRoot.setOnClickListener(this);
            glRoot.setOnLongClickListener(this);
            imgIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mDonutProgress = (DonutProgress) itemView.findViewById(R.id.donut_progress);
            mVDownloadPause = itemView.findViewById(R.id.v_download_pause);
            mVDownloadState = itemView.findViewById(R.id.v_download_state);
        }

        public void setTransmitDentry(TransmitDentry transmitDentry) {
            /** 传输的图标与文件的传输状态显示处理  begin**/
            tvName.setText("");
            tvSize.setText("");

            // Captured before the new dentry replaces the old one, so the failed case can see what
            // was shown last for the same transmit; a different transmit starts with no state.
            int oldState = (this.transmitDentry != null && Objects.equals(this.transmitDentry.getTransmitId(),
                    transmitDentry.getTransmitId())) ? lastTransmitState : -1;
            this.transmitDentry = transmitDentry;

            String name = getName();
            // The local path is parsed as a Uri and resolved to a display name. The icon's
            // extension comes from that name, while the icon lookup also gets the full path.
            String fileNameFromUriStr = IMFileUtils.getFileName(tvName.getContext(), Uri.parse(name));
            tvName.setText(fileNameFromUriStr);
            tvSize.setText(Formatter.formatFileSize(glRoot.getContext(), this.transmitDentry.getSize()));

            String extension = FileUtil.fileExt(fileNameFromUriStr);
            FileIconManager.INSTANCE.setFileIcon(imgIcon.getContext(), name, extension, imgIcon);


            int newState = this.transmitDentry.getState();
            Log.i("David", "UploadingAdapter :: oldState-->" + oldState + " , newState-->" + newState);

            switch (newState) {
                case STATUS_DOWNLOADING:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(Formatter.formatFileSize(tvStatus.getContext(), this.transmitDentry.getTransmitSize()));

                    // Percent of bytes sent, truncated by the int cast: 512 of 2048 gives 25,
                    // while 10 of 2048 gives 0.49, which becomes 0.
                    int mProgress = (int)((float) this.transmitDentry.getTransmitSize() / this.transmitDentry.getSize() * 100);
                    Log.i(VH.class.getSimpleName(), "setTransmitDentry currentProgress: " + mProgress);
                    // Zero percent means nothing counted yet, so a waiting icon replaces the ring.
                    if (0 == mProgress) {
                        mDonutProgress.setVisibility(View.INVISIBLE);
                        mVDownloadPause.setVisibility(View.INVISIBLE);
                        mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download_wait);
                        mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R
                                .string.netdisk_talkback_download_wait));
                        mVDownloadState.setVisibility(View.VISIBLE);
                    } else {
                        mVDownloadPause.setVisibility(View.INVISIBLE);
                        mVDownloadState.setVisibility(View.INVISIBLE);

                        mDonutProgress.setProgress(mProgress);
                        mDonutProgress.setVisibility(View.VISIBLE);
                        mDonutProgress.setContentDescription(mDonutProgress.getContext().getString(R
                                .string.netdisk_talkback_upload_progress,mProgress));
                    }

                    break;
                case STATUS_PAUSED:
                    tvStatus.setVisibility(View.VISIBLE);
                    // Paused reuses the ring at its current percent and adds the pause marker.
                    tvStatus.setText(R.string.netdisk_paused);
                    setPauseState();
                    break;
                case STATUS_SUCCESS:
                    tvStatus.setVisibility(View.INVISIBLE);
                    mDonutProgress.setVisibility(View.INVISIBLE);
                    mVDownloadPause.setVisibility(View.INVISIBLE);
                    mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download_ok);
                    mVDownloadState.setVisibility(View.VISIBLE);
                    mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R
                            .string.netdisk_talkback_download_ready));
                    break;
                case STATUS_FAILED:
                    // Only a failure seen right after a pause of the same transmit is drawn as
                    // paused. Any other earlier state, or -1 for a new transmit, gets the retry
                    // prompt. For example, states 1 then 3 keep the pause look, while a row first
                    // bound at 3 shows the error.
                    if (STATUS_PAUSED == oldState) {
                        // Keep showing the paused state; the last state stays paused
                        setPauseState();
                        return;
                    } else {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(R.string.netdisk_failed_click_to_retry);
                        mDonutProgress.setVisibility(View.INVISIBLE);
                        mVDownloadPause.setVisibility(View.INVISIBLE);
                        mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download_error);
                        mVDownloadState.setVisibility(View.VISIBLE);
                        mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R
                                .string.netdisk_talkback_download_error));
                    }
                    break;
            }
            // Every branch except the paused-failure return reaches this line.
            lastTransmitState = newState;
            /** 传输的图标与文件的传输状态显示处理  end**/
        }


        /**
         * Draws the ring at the current percent with the pause marker over it and hides the state
         * icon. The percent is truncated the same way as in the running case.
         */
        private void setPauseState() {
            int mProgress = (int)((float) transmitDentry.getTransmitSize() / transmitDentry.getSize() * 100);
            mVDownloadState.setVisibility(View.INVISIBLE);
            mDonutProgress.setProgress(mProgress);
            mDonutProgress.setVisibility(View.VISIBLE);
            mVDownloadPause.setVisibility(View.VISIBLE);
            mDonutProgress.setContentDescription(mDonutProgress.getContext().getString(R
                    .string.netdisk_talkback_upload_progress,mProgress));
            mVDownloadPause.setContentDescription(mVDownloadPause.getContext().getString(R
                    .string.netdisk_talkback_download_pause));
        }

        private String getName() {
            return transmitDentry.getLocalPath();
        }


        @Override
        public void onClick(View v) {
            // Acts on the entry's current state; taps on a successful transfer do nothing.
            int newState = transmitDentry.getState();

            switch (newState) {
                case STATUS_PAUSED:
                case STATUS_FAILED:
                    // Paused and failed rows restart the upload with the same id, path, current
                    // user and original flag. A null result is treated as the local file being
                    // gone: its record is deleted, the row is removed and a toast is shown.
                    if (netDiskSdk.getTransmit().upload(transmitDentry.getId(), transmitDentry
                            .getLocalPath(), ImUtil.getCurrentUserUid(), transmitDentry.isOriginal()) == null) {
                        TransmitDbOperator.getInstance().delete(transmitDentry.getTransmitId());
                        // The index is taken before removal so the removed row is announced at its
                        // old position.
                        int position = mTransmitDentries.indexOf(transmitDentry);
                        mTransmitDentries.remove(transmitDentry);
                        if (position >= 0) {
                            notifyItemRemoved(position);
                        }
                        NDToastManager.showToast(v.getContext(), R.string.netdisk_upload_file_not_existed, Toast.LENGTH_SHORT);
                    } else {
                        // Restarted uploads show as running from zero bytes, which draws the
                        // waiting icon until progress arrives.
                        transmitDentry.setState(STATUS_DOWNLOADING);
                        transmitDentry.setTransmitSize(0L);
                        setTransmitDentry(transmitDentry);
                        lastTransmitState = STATUS_DOWNLOADING;
                    }
                    break;
                case STATUS_DOWNLOADING:
                    // The row turns paused only when pause reports success; otherwise it keeps its
                    // running look.
                    boolean rst = netDiskSdk.getTransmit().pause(transmitDentry);
                    Log.i("UploadingAdapter.VH", "Transmit paused-->" + rst);
                    if (rst) {
                        transmitDentry.setState(STATUS_PAUSED);
                        setTransmitDentry(transmitDentry);
                        lastTransmitState = STATUS_PAUSED;
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(final View v) {
            // Only failed rows open the menu. Item 0 opens the delete confirmation, which needs an
            // Activity found from the view's context; nothing happens if none is found. Other
            // items are ignored here.
            if (this.transmitDentry.getState() == STATUS_FAILED) {
                new MaterialDialog.Builder(v.getContext())
                        .items(R.array.netdisk_oper_transmit)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                if (which == 0) {
                                    try {
                                        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
                                        if (activity != null) {
                                            DeleteTransmitDialog deleteDialog = DeleteTransmitDialog.newInstance(transmitDentry);
                                            deleteDialog.show(activity.getFragmentManager(), "delete_dialog_tag");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
            // The long press is always consumed, even when no menu opens, so it never also fires a
            // click.
            return true;
        }
    }
}
