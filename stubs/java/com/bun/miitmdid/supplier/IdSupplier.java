// Stand-in for the MSA OAID SDK (miit_mdid, not served by any registry): only the members the app calls.
package com.bun.miitmdid.supplier;

/** The 1.0.10 id supplier. */
public interface IdSupplier {
    String getOAID();
}
