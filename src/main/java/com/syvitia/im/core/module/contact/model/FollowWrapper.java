/*
 * Plain data holder for a page of FollowContact entries with iSkip and totalUser.
 */
package com.syvitia.im.core.module.contact.model;

import com.syvitia.android.aidlbean.model.FollowContact;

public class FollowWrapper {
    public FollowContact[] list;
    public long iSkip;
    public long totalUser;
}
