/*
 * Guard type with name, ID, level-1 price and icon.
 */
package com.syvitia.app.live.core.model;

public class Guard {
    public String name;
    public int id;       //守护id
    public int level1Price;
    public String icon;
}
