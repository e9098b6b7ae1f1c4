// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr, which no registry serves: follows a pull's
// finger and how far the content is pulled, against the header's height.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private float mLastX;
    private float mLastY;
    private float mOffsetY;
    private int mCurrentPos;
    private int mHeaderHeight;

    public void onPressDown(float x, float y) {
        mLastX = x;
        mLastY = y;
    }

    public final void onMove(float x, float y) {
        processOnMove(x, y, x - mLastX, y - mLastY);
        mLastX = x;
        mLastY = y;
    }

    protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
        mOffsetY = offsetY;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPos(int pos) {
        mCurrentPos = Math.max(0, pos);
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /** How far the content is pulled, as a share of the header's height (0 at rest). */
    public float getCurrentPercent() {
        return mHeaderHeight == 0 ? (mCurrentPos > 0 ? 1 : 0) : mCurrentPos * 1f / mHeaderHeight;
    }
}
