// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): the item source a view
// is prepared with (BaseDanmakuParser, under the name its callers use). atW() builds the items;
// aDJ() is the screen the view set on it.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class a {
    private IDisplayer displayer;
    private IDanmakus danmakus;

    public abstract IDanmakus atW();

    public a setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public IDisplayer aDJ() {
        return displayer;
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = atW();
        }
        return danmakus;
    }
}
