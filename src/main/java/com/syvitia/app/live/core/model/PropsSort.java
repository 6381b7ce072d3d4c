/*
 * Groups a list of PropsModel items under one category id, name, image and game id.
 */
package com.syvitia.app.live.core.model;

import java.util.List;

public class PropsSort {
    public long cid;
    public String cname;
    public String imgSrc;
    public PropsName clangdata;
    public List<PropsModel> props;
    public long gameId;
}
