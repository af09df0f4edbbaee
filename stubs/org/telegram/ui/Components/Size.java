// Host stand-in: a width and height pair.
package org.telegram.ui.Components;

public class Size {
    public float width;
    public float height;
}
