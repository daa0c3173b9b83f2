/*
 * Holds one shared Y0_2 built with three null arguments, and a mutable static currentInstance that
 * starts as null.
 */
package coroutines;

import app.dispatch.Y0_2;

public abstract class CoroutineDefaults {

    public static final Y0_2 defaultInstance = new Y0_2(null, null, null);
    public static Y0_2 currentInstance = null;
}
