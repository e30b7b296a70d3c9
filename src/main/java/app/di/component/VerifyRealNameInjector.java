/*
 * Contract for injecting a VerifyRealNameActivity, with VerifyRealNameModule supplying its
 * dependencies; VerifyRealNameComponent implements it.
 */
package app.di.component;

import app.di.module.VerifyRealNameModule;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import dagger.Component;

@Component(modules = {VerifyRealNameModule.class})
public interface VerifyRealNameInjector {
    void injectVerifyRealNameActivity(VerifyRealNameActivity activity);
}
