/*
 * Base for the app's framed dialogs. It inflates a shared layout with three buttons and two view
 * stubs, and subclasses fill the title and description after calling super.onViewCreated.
 * Subclasses choose the stub layouts and the exclusive look through overridable hooks. Each button
 * press reaches an overridable click method that dismisses the dialog by default.
 */
package com.galvofen.chess.online.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.galvofen.chess.online.R;

public abstract class BaseChoiceDialog extends ThemedDialogFragment {

    protected Button negativeButton;

    protected Button positiveButton;

    protected Button neutralButton;

    private ViewStub descriptionStub;

    private ViewStub titleStub;

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_common, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view.findViewById(R.id.contentView);

        negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton = view.findViewById(R.id.positiveButton);
        neutralButton = view.findViewById(R.id.neutralButton);
        // Hidden by default; a subclass that wants it makes it visible after super runs.
        neutralButton.setVisibility(View.GONE);
        ImageView crown = view.findViewById(R.id.crown);
        crown.setVisibility(isExclusive() ? View.VISIBLE : View.GONE);

        // The layout resources must be set before any inflate call, because a stub inflates
        // whatever resource it holds at that moment.
        descriptionStub = view.findViewById(R.id.descriptionView);
        descriptionStub.setLayoutResource(getDescriptionLayout());
        titleStub = view.findViewById(R.id.titleView);
        titleStub.setLayoutResource(getTitleLayout());

        contentView.setBackgroundResource(
                isExclusive() ? R.drawable.popup_background_exclusive : R.drawable.popup_background);

        // The listeners forward to the overridable click methods, so subclasses never touch
        // listeners themselves.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick(v);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick(v);
            }
        });

        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNeutralClick(v);
            }
        });
    }

    /**
     * The cast is unchecked, so the caller's target type must match the root view of
     * getDescriptionLayout(), or a ClassCastException follows at the assignment. A ViewStub can be
     * inflated only once, so call this once per created view.
     */
    protected <T extends View> T inflateDescription() {
        return (T) descriptionStub.inflate();
    }

    protected <T extends View> T inflateTitle() {
        return (T) titleStub.inflate();
    }

    /**
     * All three click defaults only call dismiss(); overrides call super first and then do their own
     * work.
     */
    protected void onPositiveClick(View v) {
        dismiss();
    }

    protected void onNegativeClick(View v) {
        dismiss();
    }

    protected void onNeutralClick(View v) {
        dismiss();
    }

    /**
     * One flag drives both the crown visibility and the choice of popup background.
     */
    protected boolean isExclusive() {
        return false;
    }

    protected int getDescriptionLayout() {
        return R.layout.dialog_fragment_common_description;
    }

    protected int getTitleLayout() {
        return R.layout.dialog_fragment_common_title;
    }
}
