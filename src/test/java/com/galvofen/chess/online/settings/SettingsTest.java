/*
 * Drives the settings screen under Robolectric. Each test opens settings from the menu dialog,
 * clicks preference rows, goes back, and then inspects the game board, the sound pool, stored
 * preferences, logged events or started activities. What the user owns comes from the billing
 * class b, set through b.ownForTest. Its owned list is static, so it is cleared after every test,
 * or one test's purchase would carry into the next.
 */
package com.galvofen.chess.online.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.support.v7.preference.Preference;
import android.view.View;

import com.android.billingclient.api.b;
import com.galvofen.chess.online.AppDriver;
import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.sound.SoundPlayer;
import com.galvofen.chess.online.injection.AppComponent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the menu opens it over the classic game, each item clicked as a user
 * does; what the game screen shows afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class SettingsTest extends AppDriver {
    private SettingsFragment settings;

    @Before
    public void start() {
        start(0);
    }

    @After
    public void ownNothing() {
        // With no arguments the static owned list is emptied for the next test.
        b.ownForTest();
    }

    private View menu() {
        return dialog().getView();
    }

    private void openSettings() {
        menu().findViewById(R.id.settings_button).performClick();
        // The fragment transaction started by the click runs on the main looper, so the looper is
        // idled before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings_fragment");
    }

    private void back() {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private Preference pref(String key) {
        return settings.findPreference(key);
    }

    private void click(String key) {
        // The preference index is used as the list child index. This holds only while every row of
        // the screen is laid out from the top with none scrolled away. A key that is not found
        // gives -1, getChildAt returns null, and the click throws NullPointerException.
        settings.getListView().getChildAt(indexOf(key)).performClick();
    }

    private int indexOf(String key) {
        // Only the screen's own preferences are searched; ones nested inside a category are not
        // found.
        for (int i = 0; i < settings.getPreferenceScreen().getPreferenceCount(); i++) {
            if (key.equals(settings.getPreferenceScreen().getPreference(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    private Bitmap board() {
        return draw(game().getView().findViewById(R.id.boardView));
    }

    @Test
    public void boardPickerChangesTheGameBoard() {
        // One pixel near the corner serves as a fingerprint of the board style, compared before
        // and after the change.
        int classic = board().getPixel(2, 2);
        openSettings();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // The board picker row is changed through its left arrow, not by clicking the row itself.
        settings.getListView().getChildAt(indexOf("pref_board_picker")).findViewById(R.id.arrow_left).performClick();
        back();
        assertNotEquals(classic, board().getPixel(2, 2));
    }

    @Test
    public void highlightSwitchChangesTheGameBoard() {
        // A new game is started from the menu before the reference picture of the board is taken.
        menu().findViewById(R.id.new_game_button).performClick();
        menu().findViewById(R.id.playGameButton).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap highlighted = board();
        // The menu dialog is opened again through the action bar item, because openSettings clicks
        // a button inside it.
        shadowOf(activity).clickMenuItem(R.id.action_menu);
        ShadowLooper.idleMainLooper();
        openSettings();
        click("pref_highlight_pieces");
        back();
        assertFalse(highlighted.sameAs(board()));
    }

    @Test
    public void soundsSwitchMutesTheGame() throws Exception {
        // SoundPlayer keeps its SoundPool in a private field, so it is read by reflection to get
        // its Robolectric shadow.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(AppComponent.getInstance().getActivityModule().getSoundPlayer()));
        // Up to 50 rounds, 20 ms apart. Each round idles the looper and plays a wrong move, until
        // the negative sound is recorded as played.
        for (int i = 0; i < 50 && !pool.wasResourcePlayed(R.raw.select_negative); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            game().onWrongMove();
        }
        assertTrue(pool.wasResourcePlayed(R.raw.select_negative));
        // Cleared so the check below sees only plays made after the switch.
        pool.clearPlayed();
        openSettings();
        click("pref_sounds");
        back();
        game().onWrongMove();
        assertFalse(pool.wasResourcePlayed(R.raw.select_negative));
    }

    @Test
    public void personalizedAdsAreStoredAsTheConsentChoice() {
        AdController ads = AppComponent.getInstance().getActivityModule().getAdsManager();
        assertFalse(ads.isAdReady());
        openSettings();
        assertTrue(pref("settings_personalized_ads").isEnabled());
        click("settings_personalized_ads");
        // Clicking the row both logs consent_revoke and makes an ad ready, which was not the case
        // before.
        assertTrue(logged("consent_revoke"));
        assertTrue(ads.isAdReady());
        // The default preferences file is named after the package with "_preferences", and mode 0
        // is private. A missing key reads as 0, so the stored value must be exactly 5.
        assertEquals(5, activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0)
                .getInt("ads_consent_status", 0));
    }

    @Test
    public void premiumUserCannotBuyPremiumOrChooseAds() {
        b.ownForTest("chess_premium");
        // Started again after setting ownership, so the app sees the premium purchase from the
        // start; start() runs start(0) once more.
        start();
        openSettings();
        assertFalse(pref("settings_chess_premium").isEnabled());
        assertFalse(pref("settings_personalized_ads").isEnabled());
    }

    @Test
    public void rateAppOpensTheStorePage() {
        openSettings();
        click("settings_rate_app");
        assertEquals("market://details?id=com.galvofen.chess.online",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void draughtsOpensTheWebPageWhenNoStoreAnswersAndSudokuIsOff() {
        String web = "http://play.google.com/store/apps/details?id=worldclass.damas.draughts";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web address registered above can then open.
        shadowOf(activity.getApplication()).checkActivities(true);
        openSettings();
        click("settings_play_draughts");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(pref("settings_play_sudoku").isEnabled());
    }

    @Test
    public void premiumStartsThePurchaseAndTheUserStaysUnpaid() {
        openSettings();
        assertTrue(pref("settings_chess_premium").isEnabled());
        click("settings_chess_premium");
        assertTrue(logged("chess_premium_settings"));
        // The row stays enabled, because the billing flow here grants nothing and the user is
        // never recorded as premium.
        assertTrue(pref("settings_chess_premium").isEnabled());
    }
}
