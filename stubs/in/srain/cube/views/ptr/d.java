// Stand-in for the pull-to-refresh library's default handler under the fork's short names
// (in.srain.cube ptr fork, not served): e is onRefreshBegin, a is checkCanDoRefresh.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class d extends PtrDefaultHandler {

    public abstract void e(PtrFrameLayout frame);

    public boolean a(PtrFrameLayout frame, View content, View header) {
        return !canScrollUp(content);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        e(frame);
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return a(frame, content, header);
    }
}
