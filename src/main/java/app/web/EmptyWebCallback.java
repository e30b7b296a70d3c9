/*
 * A Presenter whose constructor takes a WebHost and stores nothing.
 */
package app.web;

import app.base.ui.Presenter;

public class EmptyWebCallback implements Presenter {

    public EmptyWebCallback(WebHost host) {

    }
}
