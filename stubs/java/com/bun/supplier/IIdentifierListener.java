// Stand-in for the MSA OAID SDK (miit_mdid, not served by any registry): only the members the app calls.
package com.bun.supplier;

/** The 1.0.13 listener. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
