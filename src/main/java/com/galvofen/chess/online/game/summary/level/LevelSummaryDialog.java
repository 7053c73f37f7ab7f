/*
 * Level variant of the summary dialog, created by newInstance with the stars, level and undo count
 * in the fragment arguments. After the activity is created it registers with the app component,
 * fetches a presenter and runs its steps to fill in the label, stars, result, next button and undo
 * count. Its module is cleared in onDestroy.
 */
package com.galvofen.chess.online.game.summary.level;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.DrawableTinter;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.summary.BaseSummaryDialog;
import com.galvofen.chess.online.injection.AppComponent;

public class LevelSummaryDialog extends BaseSummaryDialog implements LevelSummaryContract.LevelSummaryView {

    private static final String SUMMARY_STAR_COUNT = "keySummaryStarCount";
    private static final String SUMMARY_LEVEL = "keySummaryLevel";
    private static final String SUMMARY_UNDO_COUNT = "keySummaryUndoCount";

    private TextView undoCountView;

    /**
     * One tinter per dialog, reused each time the undo icon is tinted.
     */
    private final DrawableTinter drawableTinter = new DrawableTinter();

    @Override
    protected void onNextAction() {
        ((GameHost.GameView) getParentFragment()).onDialogAction(DialogAction.NEXT_LEVEL);
    }

    @Override
    protected void onListAction() {
        ((GameHost.GameView) getParentFragment()).showStart();
    }

    @Override
    public void showLevel(int level) {
        labelView.setText(getString(R.string.level, level));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        undoCountView = (TextView) view.findViewById(R.id.summaryUndoCountView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialise the module first, because the presenter is fetched from the module just
        // built.
        AppComponent.getInstance().initLevelSummaryModule(this);
        LevelSummaryContract.LevelSummaryPresenter presenter = AppComponent.getInstance().getLevelSummaryModule().getLevelSummaryPresenterFactory();
        // Unlike the challenge dialog there is no content-visibility step, so the animator stays
        // as the layout defines it.
        presenter.updateNextButton();
        presenter.showStars();
        presenter.showResult();
        presenter.showTitle();
        presenter.updateUndo();
    }

    @Override
    public void onDestroy() {
        AppComponent.getInstance().clearLevelSummaryModule();
        super.onDestroy();
    }

    @Override
    public void showUndoCount(int undoCount) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_undo);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size first, or the icon would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        undoCountView.setCompoundDrawables(drawableTinter.tint(drawable, ContextCompat.getColor(getContext(), R.color.yellow)), null, null, null);
        undoCountView.setText(getString(R.string.x_count, undoCount));
    }

    public int getStarCount() {
        return getArguments().getInt(SUMMARY_STAR_COUNT);
    }

    public int getLevel() {
        // Like the other getters, reads the argument stored by newInstance and fails if arguments
        // were never set.
        return getArguments().getInt(SUMMARY_LEVEL);
    }

    public int getUndoCount() {
        return getArguments().getInt(SUMMARY_UNDO_COUNT);
    }

    public static LevelSummaryDialog newInstance(int starCount, int level, int undoCount) {
        LevelSummaryDialog dialog = new LevelSummaryDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(SUMMARY_STAR_COUNT, starCount);
        bundle.putInt(SUMMARY_LEVEL, level);
        bundle.putInt(SUMMARY_UNDO_COUNT, undoCount);
        dialog.setArguments(bundle);
        // Not cancelable, so back presses and outside taps leave the summary open.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getContentIndex() {
        // Shows the first child of the shared animator.
        return 0;
    }
}
