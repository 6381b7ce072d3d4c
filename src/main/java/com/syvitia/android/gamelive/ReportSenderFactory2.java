/*
 * Empty class that MyApplication's ACRA annotation names as buildConfigClass.
 */
package com.syvitia.android.gamelive;

public final class ReportSenderFactory2 { }
