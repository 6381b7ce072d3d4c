/*
 * Wraps an AdvItem with one flag per orientation, both starting false.
 */
package com.syvitia.app.live.model;

import com.syvitia.android.aidlbean.model.AdvItem;

public class AdvItemBean {

    public AdvItem mAdvItem;

    public boolean submitedHorizontal = false;
    public boolean submitedVertical = false;
}
