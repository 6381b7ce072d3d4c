// Stand-in for the pull-to-refresh library's position indicator (in.srain.cube ptr fork, not served):
// the header's current and previous pull offsets, in pixels, as PtrFrameLayout moves it.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    /** Current pull offset. */
    public int currentPos;
    /** Offset before the last move. */
    public int lastPos;
}
