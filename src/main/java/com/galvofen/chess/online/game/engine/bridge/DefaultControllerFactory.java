/*
 * Builds an asynchronous controller over the opening-book engine. Its single-thread executor runs
 * searches one at a time, in the order they were submitted.
 */
package com.galvofen.chess.online.game.engine.bridge;

import com.galvofen.chess.online.game.engine.book.OpeningBookEngine;

import java.util.concurrent.Executors;

public class DefaultControllerFactory implements ControllerFactory {

    @Override
    public EngineController create() {
        return new AsyncEngineController(new OpeningBookEngine(), Executors.newSingleThreadExecutor());
    }

}
