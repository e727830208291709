package com.youth.banner;

/**
 * Stand-in for youth Banner's BannerConfig: the indicator gravity the app sets (it also passes
 * the CENTER value 6 as a plain number).
 */
public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
