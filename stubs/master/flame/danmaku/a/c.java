// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): the draw handler's
// callback (DrawHandler.Callback, under the names its callers use): auc() prepared, a(item) an
// item was shown, aud() every item has been drawn.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class c {
    private c() {
    }

    public interface a {
        void auc();

        void a(BaseDanmaku danmaku);

        void aud();
    }
}
