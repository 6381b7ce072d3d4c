// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the ad
// settings the obfuscated in-tree files read, each with the value it has when no server config
// arrives, which is always the case here: no ad server is reached. Switches are off, timeouts are
// one second (signals) or one minute (ad fetch), texts are empty.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class aut {
    private aut() {}

    public static final auh<Boolean> enQ = new auh<>("gads:enQ", false);
    public static final auh<Boolean> enX = new auh<>("gads:enX", false);
    public static final auh<Boolean> enu = new auh<>("gads:enu", false);
    public static final auh<Boolean> eoa = new auh<>("gads:eoa", false);
    public static final auh<Boolean> eop = new auh<>("gads:eop", false);
    public static final auh<Boolean> epO = new auh<>("gads:epO", false);
    public static final auh<Boolean> epk = new auh<>("gads:epk", false);
    public static final auh<Boolean> epm = new auh<>("gads:epm", false);
    public static final auh<Boolean> eqa = new auh<>("gads:eqa", false);
    public static final auh<Boolean> eqn = new auh<>("gads:eqn", false);
    public static final auh<Boolean> ers = new auh<>("gads:ers", false);
    public static final auh<Boolean> eru = new auh<>("gads:eru", false);
    public static final auh<Boolean> erx = new auh<>("gads:erx", false);
    public static final auh<Boolean> ery = new auh<>("gads:ery", false);
    public static final auh<Boolean> erz = new auh<>("gads:erz", false);
    public static final auh<Boolean> erA = new auh<>("gads:erA", false);
    public static final auh<Boolean> erC = new auh<>("gads:erC", false);
    public static final auh<Boolean> erE = new auh<>("gads:erE", false);
    public static final auh<Boolean> erF = new auh<>("gads:erF", false);
    /** Timeouts and intervals in milliseconds. */
    public static final auh<Long> eom = new auh<>("gads:eom", 1000L);
    public static final auh<Long> epV = new auh<>("gads:epV", 1000L);
    public static final auh<Long> eqj = new auh<>("gads:eqj", 1000L);
    public static final auh<Long> eqk = new auh<>("gads:eqk", 1000L);
    public static final auh<Long> erG = new auh<>("gads:erG", 1000L);
    /** The ad fetch timeout in seconds. */
    public static final auh<Integer> ert = new auh<>("gads:ert", 60);
    /** The share of errors that are reported: none. */
    public static final auh<Float> emF = new auh<>("gads:emF", 0f);
    public static final auh<String> enR = new auh<>("gads:enR", "");
    public static final auh<String> emv = new auh<>("gads:emv", "");
    public static final auh<String> enp = new auh<>("gads:enp", "");
    public static final auh<String> enq = new auh<>("gads:enq", "");
    public static final auh<String> enr = new auh<>("gads:enr", "");

    /** Loads server-side settings; there is no ad server here, so the defaults stay. */
    public static void bo(Context context) {
    }

    /** Test devices: none are registered here. */
    public static List<String> QH() {
        return Collections.emptyList();
    }
}
