package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error (the SDK can't be had here).
 */
public class AdError {
}
