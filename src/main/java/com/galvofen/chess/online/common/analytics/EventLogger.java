/*
 * Sends one named event that carries a single string value.
 */
package com.galvofen.chess.online.common.analytics;

public interface EventLogger {

    void logEvent(String name, String value);

}
