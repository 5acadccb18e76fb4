// Stand-in written for this project for the outside package com.bun.miitmdid (MSA device identifiers); not the real library.
package com.bun.miitmdid.interfaces;

/** Told whether identifiers are supported, with their supplier. */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
