/*
 * Application entry point that sets up leak detection and the app-wide dependency component each
 * time the main process starts.
 */
package com.galvofen.chess.online.common;

import android.app.Application;

import com.galvofen.chess.online.injection.AppComponent;
import com.squareup.leakcanary.LeakCanary;

public class ChessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The leak analyzer runs in its own process, so returning here skips both the LeakCanary
        // install and the app module setup there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        LeakCanary.install(this);

        AppComponent.getInstance().initAppModule(this);
    }
}
