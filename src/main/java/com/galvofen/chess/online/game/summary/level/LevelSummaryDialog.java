package com.galvofen.chess.online.game.summary.level;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.DrawableTinter;
import com.galvofen.chess.online.common.dialog.action.DialogAction;
import com.galvofen.chess.online.a.AppComponent;
import com.galvofen.chess.online.game.GameHost;
import com.galvofen.chess.online.game.summary.BaseSummaryDialog;

/**
 * Level summary. Its arguments carry stars, level and undo count, and it selects content child 0.
 */
public class LevelSummaryDialog extends BaseSummaryDialog implements LevelSummaryContract.LevelSummaryView {

    /**
     * These key strings match the challenge dialog's, but each newInstance builds its own bundle,
     * so they never clash.
     */
    private static final String SUMMARY_STAR_COUNT = "keySummaryStarCount";
    private static final String SUMMARY_LEVEL = "keySummaryLevel";
    private static final String SUMMARY_UNDO_COUNT = "keySummaryUndoCount";

    private TextView undoCountView;

    private final DrawableTinter drawableTinter = new DrawableTinter();

    @Override
    protected void onNextAction() {
        ((GameHost.ConsentHandler) u()).handleAction(DialogAction.NEXT_LEVEL);
    }

    @Override
    protected void onListAction() {
        ((GameHost.ConsentHandler) u()).showLevelList();
    }

    @Override
    public void showLevel(int level) {
        labelView.setText(a(R.string.level, level));
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        undoCountView = (TextView) view.findViewById(R.id.summaryUndoCountView);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // AppComponent gets this dialog before the presenter is requested. Nothing here hides the
        // content animator, whatever the star count.
        AppComponent.getInstance().initFragmentModule(this);
        LevelSummaryContract.LevelSummaryPresenter presenter = AppComponent.getInstance().getLevelSummaryComponent().getPresenter();
        presenter.updateNextButton();
        presenter.showStars();
        presenter.showResult();
        presenter.showTitle();
        presenter.updateUndo();
    }

    @Override
    public void B() {
        AppComponent.getInstance().releaseLevelSummaryComponent();
        super.B();
    }

    @Override
    public void showUndoCount(int undoCount) {
        Drawable drawable = ContextCompat.getDrawable(n(), R.drawable.ic_undo);
        // setCompoundDrawables draws with the drawable's current bounds, so without setBounds the
        // icon would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        undoCountView.setCompoundDrawables(drawableTinter.tint(drawable, ContextCompat.getColor(n(), R.color.yellow)), null, null, null);
        undoCountView.setText(a(R.string.x_count, undoCount));
    }

    public int getStarCount() {
        return k().getInt(SUMMARY_STAR_COUNT);
    }

    public int getLevel() {
        return k().getInt(SUMMARY_LEVEL);
    }

    public int getUndoCount() {
        return k().getInt(SUMMARY_UNDO_COUNT);
    }

    public static LevelSummaryDialog newInstance(int starCount, int level, int undoCount) {
        LevelSummaryDialog dialog = new LevelSummaryDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(SUMMARY_STAR_COUNT, starCount);
        bundle.putInt(SUMMARY_LEVEL, level);
        bundle.putInt(SUMMARY_UNDO_COUNT, undoCount);
        dialog.g(bundle);
        dialog.b(false);
        return dialog;
    }

    @Override
    protected int getContentIndex() {
        // First child of contentViewAnimator. The challenge dialog uses the second.
        return 0;
    }
}
