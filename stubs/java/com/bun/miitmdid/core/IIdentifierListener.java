// Stand-in for the MSA OAID SDK (miit_mdid, not served by any registry): only the members the app calls.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/** The 1.0.10 listener. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
