// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): the screen the items
// are drawn for.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
