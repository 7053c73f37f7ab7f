/*
 * Callback that receives the list of screen tags after each change; EMPTY is a do-nothing default
 * for when no listener is set.
 */
package com.galvofen.chess.online.common;

import java.util.List;

public interface BackStackListener {
    void onBackStackChanged(List<String> backStack);

    BackStackListener EMPTY = new BackStackListener() {
        @Override
        public void onBackStackChanged(List<String> backStack) {
        }
    };
}
