// Stand-in for the pull-to-refresh library's slide listener (in.srain.cube ptr fork, not served).
package in.srain.cube.views.ptr;

public interface OnSlideListener {
    /** The header moved from lastOffset to offset. */
    void onSlide(boolean isUnderTouch, int offset, int lastOffset);

    /** A refresh finished. */
    void onComplete();
}
