/*
 * Shows the main menu dialog and forwards its input to a presenter. onViewCreated binds views and
 * listeners; onActivityCreated, which runs after it, builds the presenter from the main menu
 * module and has it fill in continue visibility, board style, level and maximum level. Clicks and
 * picker changes go to the presenter, which calls back the View methods here, while starting or
 * continuing a game and showing the banner go to the parent fragment. onDestroyView clears the
 * menu module, so each new view gets a fresh presenter.
 */
package com.galvofen.chess.online.main.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewAnimator;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.ThemedDialogFragment;
import com.galvofen.chess.online.common.ui.BoardPickerView;
import com.galvofen.chess.online.common.ui.LevelPickerView;
import com.galvofen.chess.online.common.ui.PlayAsView;
import com.galvofen.chess.online.injection.AppComponent;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.Turn;

/**
 * Dialog with two pages in one ViewAnimator: child 0 is the menu and child 1 is the level picker.
 * The parent fragment must implement GameHost.GameView, or the casts below throw
 * ClassCastException.
 */
public class MenuFragment extends ThemedDialogFragment implements View.OnClickListener, BoardPickerView.BoardStyleListener, LevelPickerView.LevelChangeListener, MenuContract.View {

    private ViewAnimator contentAnimator;
    private BoardPickerView boardPickerView;
    private LevelPickerView levelPickerView;
    private PlayAsView playAsView;
    private Button newGameButton;
    private Button continueButton;
    private Button challengesButton;
    private Button settingsButton;
    private Button playGameButton;
    private Button backToMenuButton;
    private MenuContract.Presenter presenter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // back closes the activity from the menu page, otherwise returns to the previous page
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of back is acted on, so one press moves once; the down event
                // returns false.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
                    Activity activity = getActivity();
                    // Child 0 is the menu page; from the level picker, showPrevious steps back to
                    // it.
                    if (contentAnimator.getDisplayedChild() == 0 && activity != null) {
                        activity.finish();
                    } else {
                        contentAnimator.showPrevious();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_main_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setListeners();
    }

    private void bindViews(View view) {
        contentAnimator = view.findViewById(R.id.contentViewAnimator);
        levelPickerView = view.findViewById(R.id.levelPickerView);
        playAsView = view.findViewById(R.id.playAsView);
        boardPickerView = view.findViewById(R.id.boardPickerView);
        newGameButton = view.findViewById(R.id.new_game_button);
        continueButton = view.findViewById(R.id.continue_button);
        challengesButton = view.findViewById(R.id.challenges_button);
        settingsButton = view.findViewById(R.id.settings_button);
        playGameButton = view.findViewById(R.id.playGameButton);
        backToMenuButton = view.findViewById(R.id.backToMenuButton);
    }

    private void setListeners() {
        newGameButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        challengesButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        playGameButton.setOnClickListener(this);
        backToMenuButton.setOnClickListener(this);
        boardPickerView.setOnBoardStyleChangedListener(this);
        levelPickerView.setOnLevelChangeListener(this);
    }

    /**
     * The load calls below write into views bound in onViewCreated, so they rely on that having
     * run first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu module must exist before getMainMenuModule can build the presenter.
        AppComponent.getInstance().initMainMenuModule(this);
        presenter = AppComponent.getInstance().getMainMenuModule().getMainScreenPresenterFactory();
        presenter.loadContinueVisibility();
        presenter.loadBoardStyle();
        presenter.loadLevel();
        presenter.loadMaxLevel();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity; a click from any other view does nothing.
        if (view == newGameButton) {
            presenter.onNewGameClicked();
        } else if (view == settingsButton) {
            presenter.onSettingsClicked();
        } else if (view == challengesButton) {
            presenter.onChallengesClicked();
        } else if (view == playGameButton) {
            presenter.onPlayGameClicked();
        } else if (view == backToMenuButton) {
            presenter.onBackToMenuClicked();
        } else if (view == continueButton) {
            presenter.onContinueClicked();
        }
    }

    @Override
    public void showLevelPicker() {
        // Child 1 is the level picker page, reached from the new game button.
        contentAnimator.setDisplayedChild(1);
    }

    @Override
    public void startSelectedGame() {
        // The level is taken from the picker as it stands now and saved through the presenter
        // before the Turn is built from it and the chosen player colour.
        final GameHost.GameView gameView = (GameHost.GameView) getParentFragment();
        final int level = levelPickerView.getValue();
        presenter.saveLevel(level);
        gameView.startGame(new Turn(playAsView.getPlayerColor(), level));
    }

    @Override
    public void showMenu() {
        contentAnimator.setDisplayedChild(0);
    }

    @Override
    public void setContinueVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the other buttons close the gap when there is no saved
        // game.
        continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void continueSavedGame() {
        final GameHost.GameView gameView = (GameHost.GameView) getParentFragment();
        gameView.onContinueGame();
    }

    @Override
    public void setStars(int stars) {
        levelPickerView.setStars(stars);
    }

    @Override
    public void dismissMenu() {
        // The dialog is dismissed first, then the parent's banner is shown; MenuPresenter calls
        // this before each action that leaves the menu.
        dismiss();
        final GameHost.GameView gameView = (GameHost.GameView) getParentFragment();
        gameView.showBanner();
    }

    @Override
    public void setBoardStyle(int code) {
        boardPickerView.setCurrentBoardStyle(code);
    }

    @Override
    public void onDestroyView() {
        // The board picker's listener is cleared and the menu module dropped before super;
        // setListeners and onActivityCreated set them up again for a new view.
        boardPickerView.setOnBoardStyleChangedListener(null);
        AppComponent.getInstance().clearMainMenuModule();
        super.onDestroyView();
    }

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        // Not cancelable, so back and outside touches do not close the dialog by default; back is
        // handled by the key listener set in onCreateDialog.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStyleChanged(int style) {
        presenter.onBoardStyleChanged(style);
    }

    @Override
    public void setLevel(int rating) {
        // The rating value becomes the picker's selected level.
        levelPickerView.setValue(rating);
    }

    @Override
    public void setMaxLevel(int maxLevel) {
        levelPickerView.setMaxLevel(maxLevel);
    }

    @Override
    public void onLevelChanged(LevelPickerView view) {
        // The picker's new value goes to the presenter, which looks up that level's stars and
        // returns them through setStars.
        presenter.onLevelChanged(view.getValue());
    }
}
