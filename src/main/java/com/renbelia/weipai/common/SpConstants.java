/*
 * Holds three key-name strings as static fields that are not final.
 */
package com.renbelia.weipai.common;

public class SpConstants {

    /**
     * 用户的账户
     */
    public static String ACCOUNT = "account";

    public static String IS_SHOW_5_YUAN = "is_show_5_yuan";

    public static String IS_SHOW_INTRO="is_show_intro";

}
