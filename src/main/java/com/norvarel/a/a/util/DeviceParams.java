/*
 * Collects device, app and network facts and assembles them into string maps for the tracker:
 * protocol 2.0 and 3.0 request headers and per-event log parameters. Build values are URL-encoded
 * once in the static initializer and cached, while everything else is read on each call from
 * TrackerConfig, AppConfig, DeviceUtils and the location, network and third-party helpers.
 * Identifiers such as Android ID, OAID and coordinates are added only when the settings'
 * canCollectDeviceInfo allows it. Every builder returns an empty map when TrackerConfig has no
 * context, and nullToEmpty keeps null values out of most entries.
 */
package com.norvarel.a.a.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.location.LocationHelper;
import com.norvarel.framework.core.network.NetworkManager;
import com.norvarel.framework.core.util.AppInfo;
import com.norvarel.framework.core.util.DeviceUtils;
import com.norvarel.framework.core.util.NetworkUtil;
import com.norvarel.tracker.AppConfig;
import com.norvarel.tracker.TrackerConfig;
import com.norvarel.tracker.TrackerSettings;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * <p/>
 * 设备基本信息
 */
public class DeviceParams {

    // 操作系统版本
    private static String osVersion;
    // 设备型号
    private static String deviceModel;
    // 设备品牌
    private static String brand;
    // 设备制造商
    private static String manufacturer;
    public static String deviceId;
    private static boolean initialized;

    static {
        // Each Build field is encoded in its own try, so one failure blanks only that value.
        // Encoding makes the values safe to send in a header; for example, a model "Pixel 7"
        // becomes "Pixel+7".
        try {
            osVersion = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (Exception e) {
            osVersion = "";
            e.printStackTrace();
        }
        try {
            deviceModel = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
            deviceModel = "";
            e.printStackTrace();
        }
        try {
            manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (Exception e) {
            manufacturer = "";
            e.printStackTrace();
        }
        try {
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");
        } catch (Exception e) {
            brand = "";
            e.printStackTrace();
        }
        deviceId = String.valueOf(AppInfo.getVersionCode());
    }

    public static boolean isDebug() {
        return initialized;
    }

    /**
     * 构造请求头
     */
    public static HashMap<String, String> buildHeaders(String logId, String traceId) {
        return buildHeaders(logId, traceId, false);
    }

    /**
     * 构造请求头信息
     */
    public static HashMap<String, String> buildHeaders(String logId, String traceId, boolean extra) {
        // Without a context nothing can be read, so callers get an empty map rather than null.
        Context context = TrackerConfig.getInstance().getContext();
        if (context == null) {
            return new HashMap<>();
        }
        String mid = getMid();
        String oaid = getOaid(context);
        // The result is indexed as latitude at 0 and longitude at 1 without a length check, so at
        // least two values are assumed.
        final double[] coordinates = LocationHelper.getLastLocation(context);
        HashMap<String, String> map = new HashMap<>();
        // 协议版本号 2.0
        map.put("Protocol-Version", "2.0");
        map.put("", "android");
        // 全局MID
        map.put("Mid", nullToEmpty(mid));
        // App 内部唯一UUID
        map.put("Uuid", nullToEmpty(DeviceUtils.getOrCreateUuid(context)));
        // 操作系统版本 4.0.4
        map.put("Os-Version", nullToEmpty(osVersion));
        // 设备型号
        map.put("Device-Mode", nullToEmpty(deviceModel));
        // 制造商
        map.put("Device-Manu", nullToEmpty(manufacturer));
        // API代码 17 18 19
        map.put("Os-Code", "" + Build.VERSION.SDK_INT);
        // 品牌
        map.put("Device-Brand", nullToEmpty(brand));
        map.put("Screen-Width", nullToEmpty(TrackerConfig.getInstance().getScreenWidth()));
        map.put("Screen-Height", nullToEmpty(TrackerConfig.getInstance().getScreenHeight()));
        map.put("", nullToEmpty(AppInfo.getChannel(context)));
        // 当前网络类型
        map.put("Network", nullToEmpty(getNetworkType().getLabel()));
        // 马甲名称
        map.put("Vest-Name", nullToEmpty(getSessionConfig().getVestName()));
        // 增加打点环境 test:测试环境；在app内部加传进去 prod-正式环境
        map.put("Env", TrackerSettings.isDebug() ? "test" : "prod");
        // 是否携带位置及设备唯一标识
        if (TrackerConfig.getInstance().getSettings().canCollectDeviceInfo(context)) {
            // 运营商标识
            map.put("Device-Carrier", nullToEmpty(getCarrier().getOperatorName()));
            // AND_ID
            map.put("Android-Id", nullToEmpty(DeviceUtils.getAndroidId(context)));
            // 三方wrap获取
            map.put("Tuid", nullToEmpty(getTuid(context)));

            map.put("", nullToEmpty(loadInnoInfo(context)));

            // OAID
            map.put("Oaid", nullToEmpty(oaid));
            // Coordinates are sent only when both latitude and longitude are non-zero, so a
            // missing fix reported as 0,0 is dropped. A point with one zero coordinate, such as
            // 0.0 and 32.5, is dropped too. BigDecimal.compareTo also treats -0.0 as zero.
            BigDecimal zero = new BigDecimal(0);
            BigDecimal lat = new BigDecimal(coordinates[0]);
            BigDecimal lng = new BigDecimal(coordinates[1]);
            if ((zero.compareTo(lat) != 0) && (zero.compareTo(lng) != 0)) {
                // LAT
                map.put("Lat", nullToEmpty(String.valueOf(coordinates[0])));
                // LON
                map.put("Lon", nullToEmpty(String.valueOf(coordinates[1])));
            }
        }
        // 当前是否为debug模式
        if (TrackerSettings.isDebug()) {
            map.put("Debug", nullToEmpty(""));
        }
        // 其他业务场景需要自己增加的头
        if (extra) {
            map.put("", nullToEmpty(""));
        }
        return map;
    }

    /**
     * 构造用户行为参数
     */
    public static HashMap<String, String> buildLogParams(String command, String data) {
        // Builds the per-event payload: the command name and its data plus a smaller device set
        // under short upper-case keys.
        Context context = TrackerConfig.getInstance().getContext();
        if (context == null) {
            return new HashMap<>();
        }
        String mid = getMid();
        final double[] coordinates = LocationHelper.getLastLocation(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("", "1");
        // 打点名称
        map.put("", nullToEmpty(command));
        // 打点内容
        map.put("", nullToEmpty(data));
        // 设备唯一标识 UUID
        map.put("UUID", nullToEmpty(DeviceUtils.getOrCreateUuid(context)));
        // 网络环境标识
        map.put("NET", nullToEmpty(NetworkUtil.getNetworkName(context)));
        // 操作系统版本 4.0.4
        map.put("", nullToEmpty(osVersion));
        // 操作系统代码
        map.put("", Build.VERSION.SDK_INT + "");
        // 设备型号
        map.put("", nullToEmpty(deviceModel));
        // 设备制造商
        map.put("", nullToEmpty(manufacturer));

        map.put("", nullToEmpty(AppInfo.getChannel(context)));
        map.put("", nullToEmpty(mid));

        // 定位相关
        if (TrackerConfig.getInstance().getSettings().canCollectDeviceInfo(context)) {
            BigDecimal zero = new BigDecimal(0);
            BigDecimal lat = new BigDecimal(coordinates[0]);
            BigDecimal lng = new BigDecimal(coordinates[1]);
            if ((zero.compareTo(lat) != 0) && (zero.compareTo(lng) != 0)) {
                map.put("LAT", String.valueOf(coordinates[0]));
                // LON
                map.put("LON", String.valueOf(coordinates[1]));
            }
            // These identifiers are fetched only after the permission check passes, whereas
            // buildHeaders reads OAID before checking.
            String innoInfo = loadInnoInfo(context);
            String oaid = getOaid(context);
            map.put("", nullToEmpty(innoInfo));
            //oaid
            map.put("OAID", nullToEmpty(oaid));
        }
        return map;
    }

    /**
     * 构造请求头
     */
    public static HashMap<String, String> buildV3Headers(String logId, String traceId) {
        return buildV3Headers(logId, traceId, false);
    }

    /**
     * 构造协议请求头参数
     */
    public static HashMap<String, String> buildV3Headers(String logId, String traceId, boolean extra) {
        // In the 3.0 layout, screen width and height are read once and reused for three screen
        // entries, and there is no Debug entry.
        Context context = TrackerConfig.getInstance().getContext();
        if (context == null) {
            return new HashMap<>();
        }
        String mid = getMid();
        String screenWidth = nullToEmpty(TrackerConfig.getInstance().getScreenWidth());
        String screenHeight = nullToEmpty(TrackerConfig.getInstance().getScreenHeight());
        final double[] coordinates = LocationHelper.getLastLocation(context);
        HashMap<String, String> map = new HashMap<>();
        // 协议版本号 3.0
        map.put("Protocol-Version", "3.0");
        // 品牌
        map.put("Device-Brand", nullToEmpty(brand));
        // 制造商
        map.put("Device-Manu", nullToEmpty(manufacturer));
        // 设备型号
        map.put("Device-Mode", nullToEmpty(deviceModel));
        map.put("", nullToEmpty(AppInfo.getChannel(context)));
        // 增加打点环境 test:测试环境；在app内部加传进去 prod-正式环境
        map.put("Env", getSessionConfig().isTestEnv() ? "test" : "prod");
        // 全局MID
        map.put("Mid", mid);
        // 当前网络类型
        map.put("Network", nullToEmpty(getNetworkType().getLabel()));
        map.put("", "android");
        // 操作系统版本 4.0.4
        map.put("Os-Version", nullToEmpty(osVersion));
        // 屏幕尺寸
        map.put("Screen-Size", nullToEmpty(TrackerConfig.getInstance().getScreenSize()));
        // 分辨率
        map.put("Screen-Resolution", screenHeight + "" + screenWidth);
        // 屏幕高度 高
        map.put("Screen-Height", screenHeight);
        // 屏幕宽度 宽
        map.put("Screen-Width", screenWidth);
        // App 内部唯一UUID
        map.put("Uuid", nullToEmpty(DeviceUtils.getOrCreateUuid(context)));
        // 马甲名称
        map.put("Vest-Name", nullToEmpty(getSessionConfig().getVestName()));

        // 是否携带位置及设备唯一标识
        if (TrackerConfig.getInstance().getSettings().canCollectDeviceInfo(context)) {
            // 运营商标识
            map.put("Device-Carrier", nullToEmpty(getCarrier().getOperatorName()));
            BigDecimal zero = new BigDecimal(0);
            BigDecimal lat = new BigDecimal(coordinates[0]);
            BigDecimal lng = new BigDecimal(coordinates[1]);
            if ((zero.compareTo(lat) != 0) && (zero.compareTo(lng) != 0)) {
                // LAT
                map.put("Lat", String.valueOf(coordinates[0]));
                // LON
                map.put("Lon", String.valueOf(coordinates[1]));
            }
            map.put("", loadInnoInfo(context));
            map.put("Tuid", nullToEmpty(getTuid(context)));
            // AND_ID
            map.put("Android-Id", nullToEmpty(DeviceUtils.getAndroidId(context)));
        }
        if (extra) {
            map.put("", nullToEmpty(""));
        }
        return map;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getSdkVersion() {
        return AppInfo.getVersionName();
    }

    /**
     * 获取Tracker配置
     */
    public static AppConfig getSessionConfig() {
        return TrackerConfig.getInstance().getSettings();
    }

    /**
     * Returns "0" without a context; otherwise it returns whatever InnoMain reports.
     */
    public static String loadInnoInfo(Context context) {

        if (context == null) {
            return "0";
        }

        return InnoMain.loadInfo(context);
    }

    /**
     * With a context the OAID comes from DeviceInfoStore, and the context itself is not used.
     * Callers wrap the result in nullToEmpty.
     */
    public static String getOaid(Context context) {
        if (context == null) {
            return "0";
        }
        String oaid = DeviceInfoStore.getOaid();

        return oaid;
    }

    /**
     * A null or empty MID from the settings becomes "0", so the result is never null or empty.
     */
    static String getMid() {
        String mid = getSessionConfig().getMid();
        return TextUtils.isEmpty(mid) ? "0" : mid;
    }

    public static String getTuid(Context context) {
        if (context == null) {
            return "0";
        }
        return InnoMain.loadTuid(context);
    }

    /**
     * 返回当前网络环境
     */
    public static NetworkType getNetworkType() {

        // A missing context, or any exception from NetworkManager, yields TYPE_UNKNOWN instead of
        // failing the header build.
        Context context = TrackerConfig.getInstance().getContext();
        if (context == null || context.getApplicationContext() == null) {
            return NetworkType.TYPE_UNKNOWN;
        }

        context.getApplicationContext();

        NetworkInfo info = null;
        try {
            info = NetworkManager.getInstance().getActiveNetworkInfo();
        } catch (Exception e) {
            return NetworkType.TYPE_UNKNOWN;
        }

        // An absent or unavailable network is unknown, and Wi-Fi is decided by connection type
        // before any cellular checks.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.TYPE_WIFI;
            } else {

                State state = info.getState();
                String subTypeName = info.getSubtypeName();
                if (state == null) {
                    return NetworkType.TYPE_UNKNOWN;
                } else if (state == State.CONNECTED || state == State.CONNECTING) {
                    // A subtype name containing LTE in any letter case, such as "lte_ca", counts
                    // as 4G before the numeric subtype is examined.
                    if (!TextUtils.isEmpty(subTypeName) && subTypeName.toUpperCase().contains("LTE")) {
                        return NetworkType.TYPE_4G;
                    }
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            return NetworkType.TYPE_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return NetworkType.TYPE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NetworkType.TYPE_4G;
                        default:
                            // An unlisted subtype is 3G only when its name matches one of these
                            // strings, compared ignoring case; otherwise it ends as unknown.
                            if ("TD-SCDMA".equalsIgnoreCase(subTypeName)
                                    || "".equalsIgnoreCase(subTypeName)
                                    || "".equalsIgnoreCase(subTypeName)) {
                                return NetworkType.TYPE_3G;
                            }
                            break;
                    }
                }
            }
        }
        return NetworkType.TYPE_UNKNOWN;
    }

    /**
     * 获取当前运营商信息
     */
    private static Carrier getCarrier() {
        // Identifies the operator from the leading digits of the subscriber ID. For example, an ID
        // starting with 46001 matches unicom. Without a context or an ID the result is
        // TYPE_UNKNOWN.
        Context context = TrackerConfig.getInstance().getContext();
        if (context == null) {
            return Carrier.TYPE_UNKNOWN;
        }
        String subscriberId = DeviceUtils.getSubscriberId(context);
        if (TextUtils.isEmpty(subscriberId)) {
            return Carrier.TYPE_UNKNOWN;
        }
        // Operators are tried in declaration order. TYPE_UNKNOWN has no prefixes and never
        // matches, so the first operator whose prefix fits wins.
        for (Carrier carrier : Carrier.values()) {
            if (carrier == null) {
                continue;
            }
            if (carrier.matchesPrefix(subscriberId)) {
                return carrier;
            }
        }
        return Carrier.TYPE_UNKNOWN;
    }

    /**
     * Non-null strings, including empty ones, pass through unchanged.
     */
    static String nullToEmpty(String origin) {
        if (origin == null) {
            return "";
        }
        return origin;
    }

    /**
     * getLabel supplies the value of the Network header.
     */
    public enum NetworkType {

        //未知
        TYPE_UNKNOWN("unknown"),
        //wifi
        TYPE_WIFI("wifi"),
        //2g
        TYPE_2G(""),
        //3g
        TYPE_3G(""),
        //4g
        TYPE_4G("");

        private String label;

        private NetworkType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Each operator owns a list of subscriber ID prefixes, and TYPE_UNKNOWN carries an empty
     * operator name for the Device-Carrier header.
     */
    public enum Carrier {

        //未知
        TYPE_UNKNOWN("", null),
        //移动
        TYPE_MOBILE("mobile", new String[]{"46000", "46002", "46004", "46007"}),
        //电信
        TYPE_TELECOM("telecom", new String[]{"46003", "46005", "46011"}),
        //联通
        TYPE_CUGSM("unicom", new String[]{"46001", "46006", "46009"});

        private String operator;
        private String[] prefixes;

        private Carrier(String operator, String[] prefixes) {
            this.operator = operator;
            this.prefixes = prefixes;
        }

        /**
         * Returns false for an empty ID or an operator without prefixes. Otherwise it returns true
         * on the first prefix the ID begins with; for example, "46011..." matches telecom and no
         * other entry.
         */
        public boolean matchesPrefix(String subscriberId) {
            if (TextUtils.isEmpty(subscriberId) || prefixes == null || prefixes.length == 0)
                return false;
            for (int i = 0; i < prefixes.length; i++) {
                if (subscriberId.startsWith(prefixes[i]))
                    return true;
            }
            return false;
        }

        public String getOperatorName() {
            return operator;
        }
    }
}
