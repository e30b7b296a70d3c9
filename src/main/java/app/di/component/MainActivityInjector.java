/*
 * Contract for injecting a MainActivity, with MainModule supplying its dependencies;
 * MainActivityComponent implements it.
 */
package app.di.component;

import app.di.module.MainModule;
import com.galbevo.rxpay.ui.main.MainActivity;
import dagger.Component;

@Component(modules = {MainModule.class})
public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
