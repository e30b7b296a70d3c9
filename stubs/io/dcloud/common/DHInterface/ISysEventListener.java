// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

/** Activity events the host forwards to the runtime through EntryProxy.onActivityExecute. */
public interface ISysEventListener {

    enum SysEventType {
        onActivityResult,
        onCreateOptionMenu,
        onKeyDown,
        onKeyUp,
        onKeyLongPress
    }
}
