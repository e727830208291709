/*
 * Converts string maps to and from a flat text form, with a caret between entries and an
 * apostrophe between key and value, and turns an int into decimal text.
 */
package com.xiaomi.filetransfer.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class StringUtil {
	// Serializes as key'value^key'value; null values become empty
	public static String map2Str(Map<String,String> map) {
        StringBuffer strBuffer = new StringBuffer();
        Iterator<Map.Entry<String,String>> itr = map.entrySet().iterator();
        Map.Entry<String,String> entry;
        while(itr.hasNext()) {
            entry = itr.next();
            // Keys and values must not contain a caret or an apostrophe, since nothing is escaped
            // and str2Map splits on both.
            strBuffer.append(entry.getKey().toString()).append("'");
            strBuffer.append(entry.getValue()==null ? "" : entry.getValue().toString());
            // The separator goes only between entries, so in iteration order {a=1, b=null} gives
            // "a'1^b'".
            strBuffer.append(itr.hasNext() ? "^" : "");
        }
        return strBuffer.toString();
    }
	
	// Parses the format produced by map2Str; a missing value maps to null
	public static Map str2Map(String mapStr) {
		Map map = new HashMap();
		StringTokenizer priStTk = new StringTokenizer(mapStr,"^");
		StringTokenizer subStTk = null;
		while(priStTk.hasMoreTokens()) {
			// StringTokenizer skips empty tokens, so "b'" yields key b with null and an empty
			// entry between two carets is ignored.
			subStTk = new StringTokenizer(priStTk.nextToken(),"'");
			map.put(subStTk.nextToken(), subStTk.hasMoreTokens() ? subStTk.nextToken() : null);
		}
		return map;
	}
	
	public static String int2Str(int num) {
	    String str = null;
        try {
            str = String.valueOf(num);
        } catch (Exception e) {
        }
	    return str;
	}
}
