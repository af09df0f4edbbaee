// Host stand-in: the base of the messaging protocol's objects (the host program is not rebuilt).
package org.telegram.tgnet;

/**
 * Unlike the client's base class, this has no serialization, so objects live only in memory.
 */
public class TLObject {
}
