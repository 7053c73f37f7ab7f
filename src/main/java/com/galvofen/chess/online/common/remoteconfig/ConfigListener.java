/*
 * Callback fired once remote config is ready; NO_OP ignores the notification.
 */
package com.galvofen.chess.online.common.remoteconfig;

public interface ConfigListener {
    ConfigListener NO_OP = new ConfigListener() {
        @Override public void onConfigReady(RemoteConfig config) {
        }
    };
    void onConfigReady(RemoteConfig config);
}
