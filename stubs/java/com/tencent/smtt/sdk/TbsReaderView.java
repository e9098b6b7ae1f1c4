// Stand-in for Tencent's X5 document reader (com.tencent.smtt.sdk.TbsReaderView), a document renderer with its own
// native engine that is not rebuilt: it opens no kind of document (preOpen answers false), so its callers show their
// "unsupported" page.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public boolean preOpen(String fileType, boolean isTbsReader) {
        return false;
    }

    public void openFile(Bundle params) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onStop() {
    }
}
