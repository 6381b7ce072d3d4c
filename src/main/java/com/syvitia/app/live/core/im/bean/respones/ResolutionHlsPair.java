/*
 * Holds one resolution's stream data: the resolution label, app and web HLS addresses, K and D
 * strings, a timeout token, and stream-info and adaptive combination strings.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class ResolutionHlsPair {

    public String   Resolution;

    /**
     * app 推流地址，客户端先解码后使用。base64编码
     */
    public String   AppHls;
    
    /**
     * web 推流地址，客户端先解码后使用。base64编码
     */
    public String   WebHls;

    public String   K;
    
    public long   TimeOutToken;

    public String   D;


    /**
     * 推流的码流信息，顺序同ResolutionList
     */
    public String   StreamcraftInfo;
    
    /**
     * 自适应码流组合, 顺序同ResolutionList，  base64い 
     */
    public String   ResolutionPro;

}
