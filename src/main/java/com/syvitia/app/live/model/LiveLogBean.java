package com.syvitia.app.live.model;

/**
 * Header line of a go-live log session, written to the live log as JSON.
 */
public class LiveLogBean {
    /** Anchor uid. */
    public String uid;
    /** Device, app, streaming SDK and player versions. */
    public String ua;
    public String date;
}
