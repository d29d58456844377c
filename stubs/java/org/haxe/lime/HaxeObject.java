package org.haxe.lime;

import java.util.Arrays;

/**
 * Stand-in for Lime's handle on a Haxe object, the Haxe side's callback. The engine is not
 * rebuilt: each call prints its name and its arguments.
 */
public class HaxeObject {
    /**
     * Always returns null, where Lime's HaxeObject returns what the Haxe function returns.
     */
    public Object call(String function, Object[] args) {
        System.out.println("HaxeObject.call " + function + " " + Arrays.toString(args));
        return null;
    }
}
