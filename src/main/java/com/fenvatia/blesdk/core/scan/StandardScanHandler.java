/*
 * A bind handler with no name fragments, so any named device containing "FENVATIA" passes, and it
 * reports a band upgrade.
 */
package com.fenvatia.blesdk.core.scan;

public class StandardScanHandler extends BindScanResultHandler {

    public StandardScanHandler(boolean isSpecific, int scanMode, String macAddress, String address) {
        super(isSpecific, macAddress, address, null, null);
    }

    @Override
    public boolean isBandUpgrade() {
        return true;
    }
}
