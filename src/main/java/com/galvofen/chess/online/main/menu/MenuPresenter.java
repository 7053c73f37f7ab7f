package com.galvofen.chess.online.main.menu;

import com.galvofen.chess.online.common.Navigator;

/**
 * Listens to user actions from the UI ({@link MenuFragment}), retrieves the data and updates the
 * UI as required.
 */
public class MenuPresenter implements MenuContract.Presenter {
    private final MenuContract.View view;
    private final Navigator navigator;
    private final MenuModel model;

    public MenuPresenter(MenuContract.View view, Navigator navigator,
                  MenuModel model) {
        this.view = view;
        this.navigator = navigator;
        this.model = model;
    }

    @Override
    public void onPlayGameClicked() {
        // dismissMenu dismisses the dialog and notifies the host. startSelectedGame then saves
        // the level and starts a Turn with the chosen colour.
        view.dismissMenu();
        view.startSelectedGame();
    }

    @Override
    public void onNewGameClicked() {
        view.showLevelPicker();
    }

    @Override
    public void onBackToMenuClicked() {
        view.showMenu();
    }

    @Override
    public void onContinueClicked() {
        // Every action that leaves the menu calls dismissMenu first so the dialog is closed.
        view.dismissMenu();
        view.continueSavedGame();
    }

    @Override
    public void onChallengesClicked() {
        view.dismissMenu();
        navigator.showChallengePackList();
    }

    @Override
    public void onSettingsClicked() {
        view.dismissMenu();
        navigator.showSettings();
    }

    @Override
    public void loadContinueVisibility() {
        view.setContinueVisible(model.isGameInProgress());
    }

    @Override
    public void onBoardStyleChanged(int style) {
        model.saveBoardStyle(style);
    }

    @Override
    public void loadBoardStyle() {
        // getBoardTheme must not return null, because its code field is read directly.
        view.setBoardStyle(model.getBoardTheme().code);
    }

    @Override
    public void loadLevel() {
        view.setLevel(model.getLevel());
    }

    @Override
    public void saveLevel(int level) {
        model.saveLevel(level);
    }

    @Override
    public void loadMaxLevel() {
        view.setMaxLevel(model.getMaxLevel());
    }

    @Override
    public void onLevelChanged(int rating) {
        // Stars are reloaded from storage on every level change.
        view.setStars(model.getStarsForLevel(rating));
    }
}
