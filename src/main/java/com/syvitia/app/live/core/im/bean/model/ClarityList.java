package com.syvitia.app.live.core.im.bean.model;

import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;

import java.util.List;

/**
 * Same shape as com.syvitia.app.live.core.model.ClarityList, but the two are separate types that never
 * convert into each other, so check which package is imported.
 */
public class ClarityList {
    public List<ClarityResponse> mClarityList;
}
