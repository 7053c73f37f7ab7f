/*
 * Holds one process-wide set of injection components: an app-level one, an activity-level one, and
 * one per screen or dialog. Each init method builds a new implementation from the given screen and
 * from the app and activity components stored at that moment. So initAppModule must run before the
 * others, and initActivityModule before the screen components that take it. Getters return the
 * stored component, which is null before its init or after its clear. Screens call init during
 * setup and clear during teardown, as GameFragment does in onActivityCreated and onDestroyView.
 */
package com.galvofen.chess.online.injection;

import android.app.Application;

import com.galvofen.chess.online.GameFragment;
import com.galvofen.chess.online.game.challenge.list.ui.ChallengeListFragment;
import com.galvofen.chess.online.game.challenge.packs.ui.PackListFragment;
import com.galvofen.chess.online.game.summary.challenge.ChallengeSummaryDialog;
import com.galvofen.chess.online.game.summary.level.LevelSummaryDialog;
import com.galvofen.chess.online.injection.api.BoardComponent;
import com.galvofen.chess.online.injection.api.PackListComponent;
import com.galvofen.chess.online.injection.api.ChallengeListComponent;
import com.galvofen.chess.online.injection.api.MainComponent;
import com.galvofen.chess.online.injection.api.MainScreenComponent;
import com.galvofen.chess.online.injection.api.ChallengeSummaryComponent;
import com.galvofen.chess.online.injection.api.LevelSummaryComponent;
import com.galvofen.chess.online.injection.api.SettingsComponent;
import com.galvofen.chess.online.injection.impl.AppComponentImpl;
import com.galvofen.chess.online.injection.impl.BoardComponentImpl;
import com.galvofen.chess.online.injection.impl.ChallengeListComponentImpl;
import com.galvofen.chess.online.injection.impl.PackListComponentImpl;
import com.galvofen.chess.online.injection.impl.MainComponentImpl;
import com.galvofen.chess.online.injection.impl.MainScreenComponentImpl;
import com.galvofen.chess.online.injection.impl.ChallengeSummaryComponentImpl;
import com.galvofen.chess.online.injection.impl.LevelSummaryComponentImpl;
import com.galvofen.chess.online.injection.impl.SettingsComponentImpl;
import com.galvofen.chess.online.main.MainActivity;
import com.galvofen.chess.online.main.menu.MenuFragment;
import com.galvofen.chess.online.settings.SettingsFragment;

public class AppComponent {

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and JVM class
     * initialisation makes that happen once, even across threads.
     */
    private static class Holder {
        static final AppComponent INSTANCE = new AppComponent();
    }

    public static AppComponent getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Fully qualified because this class shares the simple name AppComponent with the api
     * interface; no getter exposes it, and only the init methods pass it on.
     */
    private com.galvofen.chess.online.injection.api.AppComponent appModule;
    private MainComponent activityModule;
    private SettingsComponent settingsModule;
    private BoardComponent fragmentModule;
    private PackListComponent packListModule;
    private ChallengeListComponent challengeListModule;
    private LevelSummaryComponent levelSummaryModule;
    private ChallengeSummaryComponent challengeSummaryModule;
    private MainScreenComponent mainMenuModule;

    /**
     * Private, so getInstance is the only way to reach the instance.
     */
    private AppComponent() {
    }

    public void initAppModule(Application application) {
        appModule = new AppComponentImpl(application);
    }

    public void initActivityModule(MainActivity activity) {
        // Passes appModule as it is now, so if initAppModule has not run, the activity component
        // receives null.
        activityModule = new MainComponentImpl(activity, appModule);
    }

    public void clearActivityModule() {
        activityModule = null;
    }

    public void initSettingsModule(SettingsFragment fragment) {
        settingsModule = new SettingsComponentImpl(fragment, activityModule, appModule);
    }

    public void clearSettingsModule() {
        settingsModule = null;
    }

    public void initFragmentModule(GameFragment fragment) {
        // Each call replaces any earlier board component; components built before keep whatever
        // activity module they were given.
        fragmentModule = new BoardComponentImpl(fragment, appModule, activityModule);
    }

    public void clearFragmentModule() {
        // Until the next initFragmentModule, getFragmentModule returns null, so any call in
        // between sees null.
        fragmentModule = null;
    }

    public void initPackListModule(PackListFragment fragment) {
        packListModule = new PackListComponentImpl(fragment, activityModule, appModule);
    }

    public void clearPackListModule() {
        packListModule = null;
    }

    public void initChallengeListModule(ChallengeListFragment fragment) {
        challengeListModule = new ChallengeListComponentImpl(fragment, activityModule, appModule);
    }

    public void clearChallengeListModule() {
        challengeListModule = null;
    }

    public void initLevelSummaryModule(LevelSummaryDialog fragment) {
        // Takes only the dialog, so unlike the other init methods it does not depend on the order
        // of earlier inits.
        levelSummaryModule = new LevelSummaryComponentImpl(fragment);
    }

    public void clearLevelSummaryModule() {
        levelSummaryModule = null;
    }

    public void initChallengeSummaryModule(ChallengeSummaryDialog fragment) {
        challengeSummaryModule = new ChallengeSummaryComponentImpl(fragment, appModule);
    }

    public void clearChallengeSummaryModule() {
        challengeSummaryModule = null;
    }

    public void initMainMenuModule(MenuFragment fragment) {
        // The argument order differs from the others here: activity and app components come first
        // and the fragment last.
        mainMenuModule = new MainScreenComponentImpl(activityModule, appModule, fragment);
    }

    public void clearMainMenuModule() {
        mainMenuModule = null;
    }

    /**
     * Each getter returns its field directly, null if it was never set or has been cleared;
     * callers must init first, as GameFragment does before getFragmentModule.
     */
    public MainComponent getActivityModule() {
        return activityModule;
    }

    public SettingsComponent getSettingsModule() {
        return settingsModule;
    }

    public BoardComponent getFragmentModule() {
        return fragmentModule;
    }

    public PackListComponent getPackListModule() {
        return packListModule;
    }

    public ChallengeListComponent getChallengeListModule() {
        return challengeListModule;
    }

    public LevelSummaryComponent getLevelSummaryModule() {
        return levelSummaryModule;
    }

    public ChallengeSummaryComponent getChallengeSummaryModule() {
        return challengeSummaryModule;
    }

    public MainScreenComponent getMainMenuModule() {
        return mainMenuModule;
    }
}
