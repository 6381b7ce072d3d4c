/*
 * Serializable record of an app configuration; the fixed serialVersionUID lets serialized copies
 * load back while the class stays compatible. Only metaData is reachable from outside, since no
 * accessors are declared.
 */
package com.syvitia.sdk.bean;

import com.syvitia.sdk.IGGSDKConstant;

import java.io.Serializable;

public class IGGAppConfig implements Serializable {
    private static final long serialVersionUID = 4318838659250781722L;
    private int id;
    private String node;
    private String updateAt;
    private IGGSDKConstant.IGGAppSource source;
    private long serverTimestamp;
    public String metaData;
    private String rawString;
    private String clientIp;
    private String protocolNumber;
}
