/*
 * Gives the menu presenter one place for its reads and writes: board style and levels go through
 * SessionState, the saved-game check through GameSaveRepository, and star counts through
 * LevelStatsRepository. saveLevel and getLevel use the same SessionState's last game level.
 */
package com.galvofen.chess.online.main.menu;

import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.BoardTheme;
import com.galvofen.chess.online.game.save.GameSaveRepository;
import com.galvofen.chess.online.game.stats.LevelStatsRepository;

public class MenuModel {

    private final SessionState preferences;
    private final GameSaveRepository gameSettings;
    private final LevelStatsRepository levelRepository;

    public MenuModel(GameSaveRepository gameSettings,
               SessionState preferences,
               LevelStatsRepository levelRepository) {
        this.gameSettings = gameSettings;
        this.preferences = preferences;
        this.levelRepository = levelRepository;
    }

    boolean isGameInProgress() {
        return gameSettings.hasSave();
    }

    void saveBoardStyle(int styleCode) {
        preferences.setBoardPicker(styleCode);
    }

    BoardTheme getBoardTheme() {
        return preferences.getBoardTheme();
    }

    int getLevel() {
        return preferences.getLastGameLevel();
    }

    void saveLevel(int level) {
        preferences.setLastGameLevel(level);
    }

    int getMaxLevel() {
        return preferences.getMaxLevelDifficulty();
    }

    int getStarsForLevel(int level) {
        // Each call loads the whole record for that level and returns only its star count.
        return levelRepository.loadLevel(level).getStars();
    }
}
