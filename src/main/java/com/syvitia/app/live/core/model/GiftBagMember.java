/*
 * One gift-bag claimant entry: user ID, coins, nickname, time, best-luck flag and avatar.
 */
package com.syvitia.app.live.core.model;

import java.io.Serializable;

public class GiftBagMember implements Serializable{
    public long userid;
    public long coins;
    public String nickname;
    public long stime;
    public boolean isBest; // 记录是否是手气最佳
    public String avtar;
}
