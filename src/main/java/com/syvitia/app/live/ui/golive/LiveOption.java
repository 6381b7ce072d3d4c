/*
 * Pairs an integer option type with the label shown for it.
 */
package com.syvitia.app.live.ui.golive;

public final class LiveOption {
    public int type;
    public String label;

    public LiveOption(int type, String label) {
        this.type = type;
        this.label = label;
    }
}
