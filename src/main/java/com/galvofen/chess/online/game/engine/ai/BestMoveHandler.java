/*
 * Search callback: onSearchStart when a search begins, onBestMove with the chosen move; NO_OP
 * ignores both.
 */
package com.galvofen.chess.online.game.engine.ai;

import com.galvofen.chess.online.game.move.Move;

public interface BestMoveHandler
{
    BestMoveHandler NO_OP = new BestMoveHandler()
    {
        @Override
        public void onSearchStart()
        {

        }

        @Override
        public void onBestMove(Move move)
        {

        }
    };

    void onSearchStart();

	void onBestMove(Move move);
}
