// Stand-in for the pull-to-refresh library's header UI handler (in.srain.cube ptr fork, not served):
// PtrFrameLayout tells its header of each state change and each move.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {
    /** Back at rest. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull began. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** The refresh began. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** The refresh completed. */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /** The header moved; status is one of PtrFrameLayout's STATUS_ values. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);

    void setHeaderStyle(PtrHeaderStyle style);

    void setOnSlideListener(OnSlideListener listener);

    void setLastUpdateTimeKey(String key);

    void setLastUpdateTimeRelateObject(Object object);
}
