package nd.erp.android.control.wheel;

/**
 * Told when a {@link WheelView} starts and stops moving.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
