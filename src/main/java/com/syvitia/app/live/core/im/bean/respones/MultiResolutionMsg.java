/*
 * Lists the resolution grades a studio offers, as strings wrapped in SKBuiltinString, alongside
 * resolution and HLS address pairs; each list comes with its own count field.
 */
package com.syvitia.app.live.core.im.bean.respones;

import java.util.List;

public class MultiResolutionMsg {
	/**
	 * 共享频道ID
	 */
	public long		StudioId;
	/**
	 * 发起者
	 */
	public long		EventId;

	/**
	 * 分级标准个数
	 */
    public long     ResolutionCount;

    /**
     * 分级标准
     */
    public List<SKBuiltinString> ResolutionList;

    public class SKBuiltinString {
        public String   Buff;
    }


    /**
	 * 分辨率码流对个数
	 */
    public long     ResolutionHlsCount;

	/**
	 * 分辨率码流对列表
	 */
    public List<ResolutionHlsPair> ResolutionHlsList;
}
