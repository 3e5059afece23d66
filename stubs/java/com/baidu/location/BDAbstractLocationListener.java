package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener base: LocationClient calls onReceiveLocation on
 * the main looper with each reading.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** The stand-in has no diagnostics to report; subclasses may still override and call super. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
