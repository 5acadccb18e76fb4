// Stand-in written for this project for the outside package com.bun.miitmdid (MSA device identifiers); not the real library.
package com.bun.miitmdid.interfaces;

/** Gives the device identifiers. */
public interface IdSupplier {

    String getOAID();
}
