// Stand-in for the pull-to-refresh library's header style (in.srain.cube ptr fork, not served):
// the colours, text size and string resources a header shows, handed to it by setHeaderStyle.
package in.srain.cube.views.ptr;

public class PtrHeaderStyle {
    public int titleTextColor;
    /** Title text size in pixels. */
    public float titleTextSize;
    /** Secondary text colour. */
    public int secondaryTextColor;
    /** Release-to-refresh text. */
    public int releaseToRefreshText;
    /** Pull-down text. */
    public int pullDownToRefreshText;
    /** Last-refresh label. */
    public int lastUpdateText;
    /** Seconds-ago text. */
    public int secondsAgoText;
    /** Minutes-ago text. */
    public int minutesAgoText;
    /** Hours-ago text. */
    public int hoursAgoText;
    /** Refresh-complete text. */
    public int refreshCompleteText;
    /** Loading text. */
    public int refreshingText;
}
