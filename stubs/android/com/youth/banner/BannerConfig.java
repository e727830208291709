package com.youth.banner;

/**
 * Stand-in for youth Banner's BannerConfig: the indicator gravity the app sets.
 */
public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
