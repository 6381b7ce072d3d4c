// Stand-in for the ijkplayer native video player (tv.danmaku.ijk, not served): loads the player's
// native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
