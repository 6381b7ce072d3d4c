/*
 * Plain data holder for a page of FansContact entries with iSkip and totalUser.
 */
package com.syvitia.im.core.module.contact.model;

import com.syvitia.android.aidlbean.model.FansContact;

public class FansWrapper {
    public FansContact[] list;
    public long iSkip;
    public long totalUser;
}
