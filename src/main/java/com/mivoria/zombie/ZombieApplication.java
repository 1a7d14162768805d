/*
 * Application subclass whose constructor and onCreate only call the superclass and add no setup of
 * their own.
 */
package com.mivoria.zombie;

import android.app.Application;

public class ZombieApplication extends Application {
    public ZombieApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
