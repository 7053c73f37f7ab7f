package com.galvofen.chess.online.game.board;

/**
 * Each status maps to a listener callback. Only CHECK calls one, onCheck; the other statuses do
 * nothing.
 */
public enum GameStatus {

    PLAYABLE {
        @Override
        public void apply(BoardContract.BoardListener callback) {
        }
    },
    CHECK {
        @Override
        public void apply(BoardContract.BoardListener callback) {
            callback.onCheck();
        }
    },
    CHECKMATE {
        @Override
        public void apply(BoardContract.BoardListener callback) {

        }
    },
    STALEMATE {
        @Override
        public void apply(BoardContract.BoardListener callback) {

        }
    };

    public abstract void apply(BoardContract.BoardListener callback);
}
