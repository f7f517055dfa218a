package com.ellatia.baselibrary.util;

/**
 * The name some screens use for ClickUtils.
 */
public class ClickUtil extends ClickUtils {
}
