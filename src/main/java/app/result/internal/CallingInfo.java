/*
 * Holds the name of the module to load, filled from the __CallingInfo__ bundle.
 */
package app.result.internal;

import app.base.Component;

public class CallingInfo implements Component {

    public String module;

}
