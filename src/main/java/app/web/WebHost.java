/*
 * Extends BaseView without adding members; EmptyWebCallback's constructor accepts it.
 */
package app.web;

import app.base.ui.BaseView;

public interface WebHost extends BaseView {
}
