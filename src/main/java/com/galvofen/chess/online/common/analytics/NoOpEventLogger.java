/*
 * Implements EventLogger by ignoring every name and value it receives.
 */
package com.galvofen.chess.online.common.analytics;

public class NoOpEventLogger implements EventLogger {

    @Override
    public void logEvent(String name, String value) {

    }

}
