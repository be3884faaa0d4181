package com.vt.remotecontrol.util;

/**
 * Product facts read from the device's system properties.
 */
public class DataUtils {

    /** 1 on window products, which offer IP Control; unset means not a window product. */
    public static final String WINDOW_PRODUCT = "ro.vt.window.product";

    public static boolean isWindowProduct() {
        // Any value but 1, such as 2, also reads as not a window product.
        return SystemPropertiesInvoke.getInt(WINDOW_PRODUCT, 0) == 1;
    }
}
