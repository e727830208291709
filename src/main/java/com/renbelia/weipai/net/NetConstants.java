/*
 * Public mutable static holding the uuid string; any code can reassign it.
 */
package com.renbelia.weipai.net;

public class NetConstants {

    public static String UUID = "YOUR_UUID";
}
