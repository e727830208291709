package com.xiaomi.imageloader.utils;

/**
 * Declared from most to least urgent, so ordinal() rises as priority falls.
 */
public enum ImagePriority {
    /**
     * Immediate priority.
     */
    IMMEDIATE,
    /**
     * High priority.
     */
    HIGH,
    /**
     * Normal priority.
     */
    NORMAL,
    /**
     * Low priority.
     */
    LOW,
}
