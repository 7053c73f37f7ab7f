/*
 * Supplies the key-to-default map applied before any remote values arrive.
 */
package com.galvofen.chess.online.common.remoteconfig;

import java.util.Map;

public interface DefaultsProvider {
    Map<String, Object> getDefaults();
}
