/*
 * Shared end-of-game summary dialog: it inflates one layout, binds its widgets, and exposes the
 * SummaryView calls a presenter uses to fill in the result text, the stars and the next-button
 * visibility. Subclasses choose which ViewAnimator child is shown and what the next and list
 * buttons do. Every button closes the dialog through dismiss(), which notifies the parent
 * fragment, so the host learns of the close before any follow-up action is sent.
 */
package com.galvofen.chess.online.game.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.dialog.ThemedDialogFragment;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.common.ui.StarsView;
import com.galvofen.chess.online.game.GameHost;

public abstract class BaseSummaryDialog extends ThemedDialogFragment implements SummaryContract.SummaryView {

    private Button repeatButton;
    private Button nextButton;
    private Button listButton;
    private StarsView starsView;
    protected TextView labelView;
    protected TextView summaryTitleView;
    protected TextView summaryDescriptionView;
    private Button closeButton;

    /**
     * Holds the subclass-specific content; its displayed child is chosen once, in bindViews.
     */
    protected ViewAnimator contentViewAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_game_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before listeners are set, because setupClickListeners dereferences the
        // button fields and would throw on null.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupClickListeners();
    }

    private void bindViews(View view) {
        // Every lookup is cast without a check, so the layout must hold each id with a matching
        // widget type or a ClassCastException follows; a missing id leaves the field null.
        repeatButton = (Button) view.findViewById(R.id.repeatButton);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        listButton = (Button) view.findViewById(R.id.listButton);
        starsView = (StarsView) view.findViewById(R.id.starsView);
        labelView = (TextView) view.findViewById(R.id.labelView);
        summaryTitleView = (TextView) view.findViewById(R.id.summaryTitleView);
        summaryDescriptionView = (TextView) view.findViewById(R.id.summaryDescriptionView);
        closeButton = (Button) view.findViewById(R.id.closeButton);
        contentViewAnimator = (ViewAnimator) view.findViewById(R.id.contentViewAnimator);
        // This runs inside super.onViewCreated(), before subclasses bind their own views, so getContentIndex
        // must not depend on subclass fields.
        contentViewAnimator.setDisplayedChild(getContentIndex());
    }

    private void setupClickListeners() {
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() reports GAME_SUMMARY_CLOSED first, so the host always sees the close
                // before the repeat, next or list action. The parent fragment must implement
                // GameHost.GameView, or the cast throws.
                dismiss();
                ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.REPEAT_GAME);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the repeat button: GAME_SUMMARY_CLOSED reaches the host before the
                // subclass's next action.
                dismiss();
                onNextAction();
            }
        });
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list action likewise runs after the close notification.
                dismiss();
                onListAction();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only sends GAME_SUMMARY_CLOSED; no further action follows.
                dismiss();
            }
        });
    }

    /**
     * Every path that calls dismiss() notifies the host before super.dismiss() runs.
     */
    @Override
    public void dismiss() {
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.GAME_SUMMARY_CLOSED);
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Does nothing beyond super; subclasses override it to build and run their presenters.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setNextVisible(boolean nextVisible) {
        // GONE rather than INVISIBLE, so a hidden next button takes no space in the layout.
        nextButton.setVisibility(nextVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStars(int stars) {
        starsView.setStars(stars);
    }

    @Override
    public void showLost() {
        // Each of the three result methods sets both the title and the description, so the last
        // one called wins.
        summaryTitleView.setText(R.string.game_summary_lost);
        summaryDescriptionView.setText(R.string.game_summary_lost_description);
    }

    @Override
    public void showWin() {
        summaryTitleView.setText(R.string.game_summary_win);
        summaryDescriptionView.setText(R.string.game_summary_win_description);
    }

    @Override
    public void showStalemate() {
        summaryTitleView.setText(R.string.game_summary_stalemate);
        summaryDescriptionView.setText(R.string.game_summary_stalemate_description);
    }

    /**
     * Called after dismiss() from the next button's click handler.
     */
    protected abstract void onNextAction();

    /**
     * Called after dismiss() from the list button's click handler.
     */
    protected abstract void onListAction();

    // Index of the child shown in contentViewAnimator.
    protected abstract int getContentIndex();

}
