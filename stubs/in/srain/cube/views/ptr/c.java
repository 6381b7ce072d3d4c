// Stand-in for the pull-to-refresh library's header UI handler (in.srain.cube ptr fork, not served):
// PtrFrameLayout tells its header of each state change and each move.
package in.srain.cube.views.ptr;

public interface c {
    /** Back at rest. */
    void a(PtrFrameLayout frame);

    /** A pull began. */
    void b(PtrFrameLayout frame);

    /** The refresh began. */
    void c(PtrFrameLayout frame);

    /** The refresh completed. */
    void d(PtrFrameLayout frame);

    /** The header moved; status is one of PtrFrameLayout's STATUS_ values. */
    void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.a.a indicator);

    void setHeaderStyle(a_2 style);

    void setOnSlideListener(b_2 listener);

    void setLastUpdateTimeKey(String key);

    void setLastUpdateTimeRelateObject(Object object);
}
