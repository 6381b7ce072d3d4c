// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): the draw handler's
// callback: prepared(), danmakuShown(item) an item was shown, drawingFinished() every item has
// been drawn.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        void prepared();

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
