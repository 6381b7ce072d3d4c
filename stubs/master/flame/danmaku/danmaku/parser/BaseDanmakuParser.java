// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): the item source a view
// is prepared with. parse() builds the items; getDisplayer() is the screen the view set on it.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    private IDisplayer displayer;
    private IDanmakus danmakus;

    public abstract IDanmakus parse();

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
