package com.galvofen.chess.online.common;

import android.app.Application;
import android.content.Context;

import com.galvofen.chess.online.a.AppComponent;

public class ChessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // When this returns true, onCreate stops here and the app module is never initialized.
        if (com.b.a.a_2.a((Context) this)) {
            return;
        }

        com.b.a.a_2.a(this);

        AppComponent.getInstance().initAppModule(this);
    }
}
