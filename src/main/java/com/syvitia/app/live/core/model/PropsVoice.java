/*
 * Plain holder for one voice entry's id, type, tid and URL.
 */
package com.syvitia.app.live.core.model;

public class PropsVoice {

    public int id;
    public int type;
    public int tid;
    public String url;
}
