/*
 * Builds a JavaEngine on each create call with a controller obtained from
 * controllerFactory.create() on that call, plus the event and analytics loggers given to this
 * factory's constructor.
 */
package com.galvofen.chess.online.game.engine.ai;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.EventLogger;
import com.galvofen.chess.online.game.engine.bridge.ControllerFactory;

public class JavaEngineFactory implements EngineFactory
{
    private final EventLogger eventLogger;
    private final ControllerFactory controllerFactory;
    private final AnalyticsLogger analyticsLogger;

    public JavaEngineFactory(EventLogger eventLogger, ControllerFactory controllerFactory, AnalyticsLogger analyticsLogger)
    {
        this.eventLogger = eventLogger;
        this.controllerFactory = controllerFactory;
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public Engine create()
    {
        return new JavaEngine(controllerFactory.create(), eventLogger, analyticsLogger);
    }
}
