/*
 * Global mutable settings: preferences file name, manifest app-key meta-data name, and log switch.
 */
package com.syvitia.libstatistics.config;

public final class Config {

    /** agent配置存放文件的名 */
    public static String prefsName = "IGG_Agent";
    /** application节点里需要配置的appKey的key值 */
    public static String appKeyMetaName = "IGG_APPKEY";
    /** 是否开启日志的配置 */
    public static boolean logEnabled = true;

}
