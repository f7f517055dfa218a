/*
 * Produces identifiers by concatenating an atomic counter, the wall-clock time and a monotonic
 * clock reading with a random int, then hashing that string with MessageDigest. The hash is
 * rendered as two table characters per byte. Because the counter is atomic, concurrent calls never
 * reuse a counter value within one process, so the hash inputs stay distinct even when clock and
 * random values coincide.
 */
package com.norvarel.a.a.util;

import android.os.Build;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {
    private static final Random random = new Random(System.currentTimeMillis());
    private static final AtomicLong counter = new AtomicLong(0);
    /**
     * On API 17 and later the monotonic reading is in nanoseconds; earlier versions fall back to
     * milliseconds since boot.
     */
    private static boolean useRealtimeNanos = Build.VERSION.SDK_INT >= 17;
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "", "", "", "", ""};

    /**
     * 生成唯一ID.
     */
    public static String generateId() {
        return buildId();
    }

    private static String buildId() {
        long now = System.currentTimeMillis();
        long nowNano = useRealtimeNanos ? SystemClock.elapsedRealtimeNanos() : SystemClock.elapsedRealtime();
        return digestHex(counter.getAndIncrement() + "" + now + "" + now + "" + nowNano + "" + random.nextInt());
    }

    /**
     * Any exception, including an unavailable algorithm, is printed and the method returns null,
     * so callers of generateId must handle a null result.
     */
    public static String digestHex(String string) {
        String hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digest = md.digest(string.getBytes());

            // 将byte数据转换为字符串
            hex = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    private static String toHex(byte b[]) {
        StringBuilder hex = new StringBuilder();
        for (byte aB : b) {
            hex.append(byteToHex(aB));
        }
        return hex.toString();
    }

    /**
     * Java bytes are signed, so negative values are shifted into 0..255 first. For example, -1
     * becomes 255, which splits into high index 15 and low index 15. Both indices therefore always
     * fall within the 16-entry table.
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int high = n / 16;
        int low = n % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }
}
