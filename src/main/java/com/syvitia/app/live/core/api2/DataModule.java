/*
 * Empty subclass of LiveModuleBase that adds no members of its own.
 */
package com.syvitia.app.live.core.api2;

public class DataModule extends LiveModuleBase {

}
