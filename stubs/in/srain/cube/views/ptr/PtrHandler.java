// Stand-in for the pull-to-refresh library's refresh handler (in.srain.cube ptr fork, not served).
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    /** Whether a pull down may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The refresh began: load the data, then call frame.refreshComplete(). */
    void onRefreshBegin(PtrFrameLayout frame);
}
