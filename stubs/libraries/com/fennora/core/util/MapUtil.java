// Stand-in for the maker's core library (com.fennora.core.util.MapUtil), which no registry serves.
package com.fennora.core.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Map helpers.
 */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * Splits text like "a=1&b=2" into a map: pairs are split on pairSeparator, each pair at the
     * first keyValueSeparator. A pair without the separator maps to "". Null or empty text gives
     * an empty map.
     */
    public static Map<String, String> createMap(String text, String keyValueSeparator, String pairSeparator) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split(Pattern.quote(pairSeparator))) {
            if (pair.isEmpty()) {
                continue;
            }
            int at = pair.indexOf(keyValueSeparator);
            if (at < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, at), pair.substring(at + keyValueSeparator.length()));
            }
        }
        return map;
    }
}
