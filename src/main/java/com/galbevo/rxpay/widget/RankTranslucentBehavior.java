/*
 * A toolbar behavior with no overrides of its own.
 */
package com.galbevo.rxpay.widget;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class RankTranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

}
