/*
 * Accumulates flag edits for one user: flagMask collects every bit ever set or cleared, while
 * flagValues keeps each touched bit's latest on or off state.
 */
package com.syvitia.im.core.module.contact;

public final class ContactBitFlags {
    long flagMask;
    long flagValues;
    String userName;

    public ContactBitFlags(String userName) {
        super();
        this.userName = userName;
    }

    /**
     * Uses bit 4, the same bit ContactTypeModule tests against bitVal in its SQL fragments.
     */
    public final ContactBitFlags setFollowFlag(boolean enabled) {
        this.setFlag(4L, enabled);
        return this;
    }

    public final void setFlag(long val, boolean enabled) {
        this.flagMask |= val;
        if(enabled) {
            this.flagValues |= val;
            return;
        }
        this.flagValues &= ~val;
    }
}
