/*
 * Callable that ClarityManager's speed-test success handler posts through Task.call on the UI
 * thread executor when auto-adjust is off. It carries the recommendation tip, the clarity name and
 * the suggested and matched clarities, and call forwards them unchanged to onClarityPrompt. The
 * listener field is read when call runs, not when the task is built, and a null listener means
 * nothing is delivered; the result is always null.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;

import java.util.concurrent.Callable;

final class ClarityChangeCall implements Callable {
    private final ClarityManager manager;
    private final String tip;
    private final String clarityName;
    private final ClarityResponse suggestedClarity;
    private final ClarityResponse matchedClarity;

    public ClarityChangeCall(ClarityManager manager, String tip, String clarityName, ClarityResponse suggestedClarity, ClarityResponse matchedClarity) {
        this.manager = manager;
        this.tip = tip;
        this.clarityName = clarityName;
        this.suggestedClarity = suggestedClarity;
        this.matchedClarity = matchedClarity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ClarityManager clarityManager = this.manager;
        String tip = this.tip;
        String clarityName = this.clarityName;
        ClarityResponse suggestedClarity = this.suggestedClarity;
        ClarityResponse matchedClarity = this.matchedClarity;
        if (clarityManager.listener != null) {
            clarityManager.listener.onClarityPrompt(tip, clarityName, suggestedClarity, matchedClarity);
            return null;
        }
        return null;
    }
}
