/*
 * Declares the game screen's dependencies: the game and board presenters, analytics and a toolbar
 * subtitle updater. BoardComponentImpl builds new presenters on each call.
 */
package com.galvofen.chess.online.injection.api;

import com.galvofen.chess.online.common.SubtitleUpdater;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.game.GamePresenter;
import com.galvofen.chess.online.game.board.BoardPresenter;

public interface BoardComponent {

	GamePresenter getGamePresenter();

	BoardPresenter getBoardPresenter();

	AnalyticsLogger getAnalyticsLogger();

	SubtitleUpdater getSubtitleUpdater();
}
