/*
 * Builds a public static HashMap from decoded string keys to fixed int values, once, when the
 * class is initialised. Callers read it through expressionMap. The static block first makes forty
 * decode calls whose results are discarded. It then fills the map with forty put calls, each
 * pairing a decoded key with one value.
 */
package com.torletor.free.fakechat.chat.media;

import com.torletor.free.fakechat.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ExpressionResourceMap {
    /**
     * get returns null for a key that was never put, and unboxing that null into an int throws
     * NullPointerException.
     */
    public static Map<String, Integer> expressionMap;

    static {
        // These calls only run the decoder; their return values are not stored, so the map's
        // contents come from the put calls below alone.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        // Created inside the static block, so the map is fully filled before any other code can
        // use the class.
        expressionMap = new HashMap<>();
        // The values do not rise in the order of the put calls, and a HashMap keeps no insertion
        // order, so iteration follows neither. If two decoded keys are equal, the later put
        // replaces the earlier one, leaving fewer than forty entries.
        put(expressionMap, StringDecoder.decode(""), 2131558410);
        put(expressionMap, StringDecoder.decode(""), 2131558421);
        put(expressionMap, StringDecoder.decode(""), 2131558432);
        put(expressionMap, StringDecoder.decode(""), 2131558443);
        put(expressionMap, StringDecoder.decode(""), 2131558445);
        put(expressionMap, StringDecoder.decode(""), 2131558446);
        put(expressionMap, StringDecoder.decode(""), 2131558447);
        put(expressionMap, StringDecoder.decode(""), 2131558448);
        put(expressionMap, StringDecoder.decode(""), 2131558449);
        put(expressionMap, StringDecoder.decode(""), 2131558411);
        put(expressionMap, StringDecoder.decode(""), 2131558412);
        put(expressionMap, StringDecoder.decode(""), 2131558413);
        put(expressionMap, StringDecoder.decode(""), 2131558414);
        put(expressionMap, StringDecoder.decode(""), 2131558415);
        put(expressionMap, StringDecoder.decode(""), 2131558416);
        put(expressionMap, StringDecoder.decode(""), 2131558417);
        put(expressionMap, StringDecoder.decode(""), 2131558418);
        put(expressionMap, StringDecoder.decode(""), 2131558419);
        put(expressionMap, StringDecoder.decode(""), 2131558420);
        put(expressionMap, StringDecoder.decode(""), 2131558422);
        put(expressionMap, StringDecoder.decode(""), 2131558423);
        put(expressionMap, StringDecoder.decode(""), 2131558424);
        put(expressionMap, StringDecoder.decode(""), 2131558425);
        put(expressionMap, StringDecoder.decode(""), 2131558426);
        put(expressionMap, StringDecoder.decode(""), 2131558427);
        put(expressionMap, StringDecoder.decode(""), 2131558428);
        put(expressionMap, StringDecoder.decode(""), 2131558429);
        put(expressionMap, StringDecoder.decode(""), 2131558430);
        put(expressionMap, StringDecoder.decode(""), 2131558431);
        put(expressionMap, StringDecoder.decode(""), 2131558433);
        put(expressionMap, StringDecoder.decode(""), 2131558434);
        put(expressionMap, StringDecoder.decode(""), 2131558435);
        put(expressionMap, StringDecoder.decode(""), 2131558436);
        put(expressionMap, StringDecoder.decode(""), 2131558437);
        put(expressionMap, StringDecoder.decode(""), 2131558438);
        put(expressionMap, StringDecoder.decode(""), 2131558439);
        put(expressionMap, StringDecoder.decode(""), 2131558440);
        put(expressionMap, StringDecoder.decode(""), 2131558441);
        put(expressionMap, StringDecoder.decode(""), 2131558442);
        put(expressionMap, StringDecoder.decode(""), 2131558444);
    }

    /**
     * Wraps Map.put and drops its previous-value result; the int is boxed to an Integer on the way
     * in.
     */
    private static void put(Map<String, Integer> map, String key, int value){
        map.put(key, value);
    }
}
