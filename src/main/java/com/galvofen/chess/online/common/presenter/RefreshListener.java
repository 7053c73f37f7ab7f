/*
 * Callback interface with a single no-argument refresh method.
 */
package com.galvofen.chess.online.common.presenter;

public interface RefreshListener {

    void refresh();
}
