/*
 * Holds a count and a list of LiveGame entries, kept separately.
 */
package com.syvitia.app.live.core.model;

import java.util.List;

public class LiveGameData {

    public int Count;

    public List<LiveGame> List;
}
