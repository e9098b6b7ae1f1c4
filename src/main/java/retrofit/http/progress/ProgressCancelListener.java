package retrofit.http.progress;

/** Hears the user cancel the progress dialog of a request. */
public interface ProgressCancelListener {
    void onCancelProgress();
}
