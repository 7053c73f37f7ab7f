/*
 * Lists the board looks, each tied to a stored integer code and its own board drawable. fromCode
 * turns a saved code back into a theme.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.R;

public enum BoardTheme {

    CLASSIC(0) {
        @Override
        public int getBoardResId() {
            return R.drawable.board_classic;
        }
    },
    RED(1) {
        @Override
        public int getBoardResId() {
            return R.drawable.board_red;
        }
    },
    GREEN(2) {
        @Override
        public int getBoardResId() {
            return R.drawable.board_green;
        }
    },
    STONE(3) {
        @Override
        public int getBoardResId() {
            return R.drawable.board_stone;
        }
    },
    WAVE_GREEN(4) {
        @Override
        public int getBoardResId() {
            return R.drawable.board_wave_green;
        }
    },
    WAVE_BLUE(5) {
        @Override
        public int getBoardResId() {
            return R.drawable.board_wave_blue;
        }
    };

    /**
     * Integer that fromCode matches against. The six themes use the codes 0 to 5.
     */
    public final int code;

    BoardTheme(int code) {
        this.code = code;
    }

    public abstract int getBoardResId();

    /**
     * Scans every theme for a matching code. An unknown code such as 9 falls back to CLASSIC
     * instead of failing.
     */
    public static BoardTheme fromCode(int code) {
        for (BoardTheme theme : BoardTheme.values()) {
            if (theme.code == code) {
                return theme;
            }
        }
        return CLASSIC;
    }
}
