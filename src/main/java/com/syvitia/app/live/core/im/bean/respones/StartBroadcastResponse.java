package com.syvitia.app.live.core.im.bean.respones;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;

import java.util.ArrayList;

/**
 * Status 0 is the only success. An unset field also reads 0, so check the response was actually
 * filled before going live.
 */
public class StartBroadcastResponse {

    /**
     * int	操作受限类型 0-正常开始直播 1-云视互动主播不足 -1-其他系统错误
     */
    public int Status;

    /**
     * ulong	声网的eventId,主播区分推流分别使用哪一个参数
     */
    public int EventId;
    
    /**
     * int	下行推流码率
     */
    public int AnchorCharm;
    
    /**
     * ulong	声网推流的reolution组合个数
     */
    public int RecvRtmpResolutionCount;
    
    /**
     * 声网推流的reolution组合信息
     */
    public ArrayList<RecvRtmpResolution> RecvRtmpList;


}
