/*
 * Runs the prompts that come between a finished game, or a hint, and the action asked for. start()
 * begins a game as black and waits for the computer's first move. endGame() ends the level
 * straight through GameFragment and presses a button on the summary. Tests write earlier
 * shown-times or other preference values beforehand so that a given prompt appears, and win()
 * marks the game as won for the prompts that need it. Outcomes are checked through the dialog
 * shown, the analytics log, the started activity's data, stored preferences and the subtitle.
 */
package com.galvofen.chess.online.common;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.b;
import com.galvofen.chess.online.AppDriver;
import com.galvofen.chess.online.GameFragment;
import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.ads.PremiumOfferDialog;
import com.galvofen.chess.online.common.ads.consent.ConsentDialog;
import com.galvofen.chess.online.common.ratedialog.RateAppFragment;
import com.galvofen.chess.online.common.ratedialog.RateQuestionFragment;
import com.galvofen.chess.online.common.rules.promo.CrossPromoDialog;
import com.galvofen.chess.online.injection.AppComponent;
import com.galvofen.chess.online.injection.api.MainComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prompts the rule chains put between a finished game (or the hint button) and the action
 * asked for, driven through MainActivity's game screen and the dialogs' buttons. The user plays
 * black, so each new game starts with the computer to move ("Level n" in the subtitle).
 */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest extends AppDriver {
    @After
    public void ownNothing() {
        // Called with no arguments after every test.
        // premiumStaysOffUntilTheStandInReportsAPurchase calls it with a product name.
        b.ownForTest();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void start() throws Exception {
        // The menu buttons are pressed without idling in between, and awaitYourTurn then waits for
        // the computer's opening move.
        start(0);
        View menu = dialog().getView();
        menu.findViewById(R.id.new_game_button).performClick();
        menu.findViewById(R.id.blackButton).performClick();
        menu.findViewById(R.id.playGameButton).performClick();
        awaitYourTurn();
    }

    private void awaitYourTurn() throws Exception {
        await(200, 25, 100, () -> "Your turn".equals(subtitle()));
        assertEquals("Your turn", subtitle());
    }

    private MainComponent main() {
        return AppComponent.getInstance().getActivityModule();
    }

    /** The won game, as BoardPresenter stores it at the end of a game. */
    private void win() throws Exception {
        // AppComponent's private field appModule holds the injection API's AppComponent, whose
        // session state records the win status.
        Field app = AppComponent.class.getDeclaredField("appModule");
        app.setAccessible(true);
        ((com.galvofen.chess.online.injection.api.AppComponent) app.get(AppComponent.getInstance()))
                .getSessionState().setWinStatus("win");
    }

    /** The level summary the board shows at the end of a game, and one of its buttons. */
    private void endGame(int button) {
        // Ends the level without playing it. Idling lets the summary show before its button is
        // pressed.
        game().onLevelFinished(3, 1, 0);
        ShadowLooper.idleMainLooper();
        click(button);
    }

    private void click(int button) {
        click(dialog().getView(), button);
    }

    private void alert(int which) {
        ((AlertDialog) dialog().getDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void acceptConsent() throws Exception {
        endGame(R.id.repeatButton);
        // Accepting consent before the level repeats, then waiting for the computer's move, leaves
        // later steps with consent given and a fresh game.
        acceptConsent(0);
        awaitYourTurn();
    }

    private String started() {
        // Each call takes the next started activity from the shadow's queue.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void consentComesFirstTermsOpenThePageAndAcceptStoresItThenRepeats() throws Exception {
        start();
        endGame(R.id.repeatButton);
        assertTrue(dialog() instanceof ConsentDialog);
        assertTrue(logged("consent_show source=repeat_game"));

        // The neutral button opens the consent page and leaves the dialog showing.
        alert(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.consent_url), started());
        assertTrue(dialog().getDialog().isShowing());

        alert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, prefs().getInt("ads_consent_status", 0));
        assertTrue(logged("consent_accepted"));
        // The repeated level starts with the computer to move, so the subtitle shows the level.
        assertEquals("Level 1", subtitle());
    }

    @Test
    public void backOnTheConsentDialogClosesTheApp() throws Exception {
        start();
        // Going on to the next level asks for consent first, and back on that dialog finishes the
        // activity.
        endGame(R.id.nextButton);
        dialog().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoPromptDueNorInterstitialFilledTheNextLevelStartsAtOnce() throws Exception {
        start();
        acceptConsent();
        endGame(R.id.nextButton);
        assertNull(dialog());
        assertEquals("Level 2", subtitle());
    }

    @Test
    public void premiumOfferBuysNothingWithTheStandInAndNoThanksRunsTheAction() throws Exception {
        // With this last-shown time, the offer appears after the won game.
        prefs().edit().putLong("remove_ads_last_shown_time", 1).apply();
        start();
        acceptConsent();
        win();
        endGame(R.id.nextButton);
        assertTrue(dialog() instanceof PremiumOfferDialog);
        assertTrue(logged("chess_premium_show"));
        click(R.id.negativeButton);
        // No thanks still runs the action the summary asked for, so level 2 starts.
        assertEquals("Level 2", subtitle());

        awaitYourTurn();
        // The time is written again so the offer comes back on the next finished game.
        prefs().edit().putLong("remove_ads_last_shown_time", 1).apply();
        endGame(R.id.repeatButton);
        click(R.id.positiveButton);
        assertTrue(logged("chess_premium_buy"));
        assertEquals("5", main().getChallengeStatePresenter().getCountText());
        assertTrue(main().getAdsManager().isRemoveAdsEnabled());
    }

    @Test
    public void ratePromptLikedThenRateNowOpensTheStore() throws Exception {
        // With this last-shown time, the rate question appears after the won game.
        prefs().edit().putLong("rate_app_dialog_shown_time", 1).apply();
        start();
        acceptConsent();
        win();
        endGame(R.id.repeatButton);
        assertTrue(dialog() instanceof RateQuestionFragment);
        assertTrue(logged("rate_app_show"));
        click(R.id.positiveButton);
        assertTrue(dialog() instanceof RateAppFragment);
        click(R.id.positiveButton);
        assertEquals("market://details?id=com.galvofen.chess.online", started());
        assertTrue(logged("rate_app_store"));
        // The store button opens the store page and leaves status 4 stored.
        assertEquals(4, prefs().getInt("rate_app_dialog_status", 0));
    }

    @Test
    public void ratePromptLikedThenLaterRunsTheAction() throws Exception {
        prefs().edit().putLong("rate_app_dialog_shown_time", 1).apply();
        start();
        acceptConsent();
        win();
        endGame(R.id.nextButton);
        click(R.id.positiveButton);
        click(R.id.negativeButton);
        // Later leaves status 3 stored and still runs the next-level action.
        assertEquals(3, prefs().getInt("rate_app_dialog_status", 0));
        assertEquals("Level 2", subtitle());
    }

    @Test
    public void crossPromoOpensTheOtherGamesStorePage() throws Exception {
        // The preference is keyed by the other game's package, and the store link below opens that
        // same package.
        prefs().edit().putString("worldclass.damas.draughts", "0_1_0").apply();
        start();
        acceptConsent();
        win();
        endGame(R.id.repeatButton);
        assertTrue(dialog() instanceof CrossPromoDialog);
        assertTrue(logged("cross_draughts_show"));
        click(R.id.positiveButton);
        assertEquals("market://details?id=worldclass.damas.draughts", started());
        assertTrue(logged("cross_draughts_install"));
    }

    @Test
    public void hintIsGivenWhileCreditsLastThenConsentIsAsked() throws Exception {
        start();
        View hint = game().getView().findViewById(R.id.hintButton).findViewById(R.id.imageButton);
        // With the starting credits a hint is given at once, no dialog appears, and the stored
        // count reads 4 afterwards.
        hint.performClick();
        assertNull(dialog());
        assertEquals(4, prefs().getInt("pref_user_hints", 0));

        prefs().edit().putInt("pref_user_hints", 0).apply();
        // With no credits left the hint asks for consent, which is logged with the hint as its
        // source.
        hint.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog() instanceof ConsentDialog);
        assertTrue(logged("consent_show source=hint"));
    }

    @Test
    public void premiumStaysOffUntilTheStandInReportsAPurchase() throws Exception {
        start();
        AdController ads = main().getAdsManager();
        assertTrue(ads.isConsentNeeded());
        assertEquals("5", main().getChallengeStatePresenter().getCountText());

        b.ownForTest("chess_premium");
        // The activity is paused and resumed and the looper idled before the checks. After that
        // consent is no longer needed and the count text is empty.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(ads.isConsentNeeded());
        assertEquals("", main().getChallengeStatePresenter().getCountText());
    }

    @Test
    public void bannerShowsOnlyOnTheChallengeGameWhoseNextChallengeFollowsTheConsent() throws Exception {
        start();
        View banner = activity.findViewById(R.id.adView);
        // The banner is visible on the challenge game.
        main().getNavigator().showChallengeGame("8/8/1Q6/8/6pk/5q2/8/6K1 w - - 0 1", 1, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        GameFragment challenge = (GameFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("game_fragment_challenge_game");
        // Ending the challenge shows its summary under the tag "tag_dialog_shown" in the challenge
        // fragment's child manager, and Next puts the consent dialog under the same tag.
        challenge.onChallengeFinished(3, 0, 1);
        ShadowLooper.idleMainLooper();
        DialogFragment summary = (DialogFragment) challenge.getChildFragmentManager().findFragmentByTag("tag_dialog_shown");
        summary.getView().findViewById(R.id.nextButton).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment consent = (DialogFragment) challenge.getChildFragmentManager().findFragmentByTag("tag_dialog_shown");
        assertTrue(logged("consent_show source=next_challenge"));
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting consent starts challenge 2, which the title shows.
        assertEquals(activity.getString(R.string.challenge, 2L), activity.getTitle().toString());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back from the challenge leaves the banner invisible.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
