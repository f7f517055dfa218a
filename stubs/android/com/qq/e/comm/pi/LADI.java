package com.qq.e.comm.pi;

import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's bidding-result reporting (the SDK can't be had here).
 */
public interface LADI {
    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);
}
