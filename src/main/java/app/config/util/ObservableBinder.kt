package app.config.util

import app.base.ui.BaseView
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Kotlin form of [ObservableBinder.bind]: `observable.bind(this, observer)`.
 */
fun <T> Observable<T>.bind(view: BaseView, observer: Observer<in T>) {
    ObservableBinder.bind(this, view, observer)
}
