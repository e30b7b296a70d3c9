// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

/** The runtime core handed to the status listener and to SDK.initSDK. */
public interface ICore {

    /** Told by EntryProxy when the core has been set up, is ready, and has stopped. */
    interface ICoreStatusListener {
        void onCoreInitEnd(ICore core);

        void onCoreReady(ICore core);

        /** Called once the activity's runtime has been stopped; the return value is not used by the stand-in. */
        boolean onCoreStop();
    }
}
