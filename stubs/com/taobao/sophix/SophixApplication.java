// Stand-in for the Sophix hot-fix SDK (not served by any registry). As the manifest's application it
// creates the real application named by @SophixEntry on one of its nested classes, and hands it the
// base context and onCreate.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            for (Class<?> nested : getClass().getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    realApplication = (Application) entry.value().getDeclaredConstructor().newInstance();
                }
            }
            if (realApplication != null) {
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(realApplication, base);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the @SophixEntry application", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }
}
