package com.ellatia.baselibrary.deviceInfo;

/**
 * The device ids of this process, in memory: filled by DeviceIdAcquirer and the DeviceInfoStore saves.
 * innoInfo is the anti-fraud SDK's device token (tk), tuid its device uid.
 */
public class DeviceIds {
    public static String oaid = "";
    public static String androidId = "";
    public static String innoInfo = "";
    public static String tuid = "";
    public static String imei = "";
    public static String imei2 = "";
    public static String dtu = "";
    public static String extraParam = "";
}
