/*
 * Contract for injecting a HomeFragment, with HomeModule supplying its dependencies;
 * HomeFragmentComponent implements it.
 */
package app.di.component;

import app.di.module.HomeModule;
import com.galbevo.rxpay.ui.main.HomeFragment;
import dagger.Component;

@Component(modules = {HomeModule.class})
public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
