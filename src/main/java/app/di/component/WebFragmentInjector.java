package app.di.component;

import app.di.module.WebFragmentModule;
import com.galbevo.rxpay.web.WebFragment;
import dagger.Component;

/**
 * Lists WebFragmentModule as its only module and exposes one inject method for WebFragment.
 */
@Component(modules = {WebFragmentModule.class})
public interface WebFragmentInjector {
    void injectWebFragment(WebFragment fragment);
}
