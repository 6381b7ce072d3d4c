// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): a collection of items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    void clear();
}
