/*
 * Exposes a refresh number event together with a set of refresh reason codes.
 */
package com.ti.xpcom.interfaces;

public interface dsIRefreshEvents extends nsISupports {
	public static final String DSIREFRESHEVENTS_IID =
		"{be8fa9cf-e761-45f4-922c-583952adc2b1}";

	/**
	 * Interface fields are implicitly public static final, so these are constants; 5 is skipped,
	 * going from enumMemMapChanged at 4 to enumSimModeChanged at 6.
	 */
	public int enumTargetHalt = 0;
	public int enumProgramLoad = 1;
	public int enumRestart = 2;
	public int enumTargetConnected = 3;
	public int enumMemMapChanged = 4;
	public int enumSimModeChanged = 6;
	public int enumUserRequested = 7;
	public int enumNonDebugChange = 8;
	public int enumProbePointHit = 9;
	public int enumTargetWrite = 10;
	public int enumSymbolsChanged = 11;

	public dsINumberEvent onRefresh();
}
