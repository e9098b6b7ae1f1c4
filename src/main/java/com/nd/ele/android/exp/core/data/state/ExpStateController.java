package com.nd.ele.android.exp.core.data.state;

/**
 * 播放器状态控制: whether the player's answers are being
 * submitted. A submit that is forbidden (the paper is being handed in) stays so until it finishes.
 */
public final class ExpStateController {

    private static final ExpStateController sInstance = new ExpStateController();

    private final AnswerController mAnswerController = new AnswerController();

    private ExpStateController() {
    }

    public static ExpStateController getInstance() {
        return sInstance;
    }

    public AnswerController getAnswerController() {
        return mAnswerController;
    }

    public static final class AnswerController {

        private boolean mSubmitting;
        private boolean mForbidden;

        public synchronized void startSubmit() {
            mSubmitting = true;
        }

        public synchronized void forbidSubmit() {
            mForbidden = true;
        }

        public synchronized void finishSubmit() {
            mSubmitting = false;
            mForbidden = false;
        }

        public synchronized boolean isSubmitting() {
            return mSubmitting || mForbidden;
        }
    }
}
