// Stand-in for the pull-to-refresh library's header style (in.srain.cube ptr fork, not served):
// the colours, text size and string resources a header shows, handed to it by setHeaderStyle.
package in.srain.cube.views.ptr;

public class a_2 {
    public int titleTextColor;
    /** Title text size in pixels. */
    public float inc;
    /** Secondary text colour. */
    public int ind;
    /** Release-to-refresh text. */
    public int ine;
    /** Pull-down text. */
    public int ing;
    /** Last-refresh label. */
    public int inh;
    /** Seconds-ago text. */
    public int ini;
    /** Minutes-ago text. */
    public int inj;
    /** Hours-ago text. */
    public int ink;
    /** Refresh-complete text. */
    public int inl;
    /** Loading text. */
    public int inm;
}
