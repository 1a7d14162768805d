/*
 * Tests the scenario list and the scenario screen. The list shows fifteen scenarios whose level
 * label and colour change every four rows; a tap starts the scenario activity with the scenario as
 * an extra. On the scenario screen the launch button stays hidden until every tab has been visited
 * and every sound file is flagged downloaded. Launching first asks for a track, then starts the
 * game for a result about a second later. On a large screen the list sits on the left and a tap
 * fills the tabs and the right pane of the same activity.
 */
package com.mivoria.zombie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.data.GameLevel;
import com.mivoria.zombie.data.SoundFile;
import com.mivoria.zombie.utils.SoundFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScenarioActivityTest {

    /**
     * Intro text of the scenario at position 8, shared by the phone and large-screen tests.
     */
    private static final String INTRO = "Le centre commercial promet de tout, mais les allées sont pleines.";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsFifteenScenariosColouredByLevelAndATapOpensOne() throws Exception {
        Activity list = fromHome();
        assertEquals(ScenariiListActivity_.class.getName(), list.getClass().getName());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.scenarii_list);
        assertEquals(15, rows.getAdapter().getItemCount());
        String[] levels = {"Novice", "Débutant", "Survivant", "Héros"};
        int[] colours = {R.color.level_newbie, R.color.level_starter, R.color.level_survivor, R.color.level_hero};
        for (int i = 0; i < 15; i++) {
            View row = row(rows, i);
            // i / 4 picks the level: rows 0 to 3 are Novice, 4 to 7 Débutant, 8 to 11 Survivant,
            // and 12 to 14 Héros, so row 8 gives Survivant.
            assertEquals(levels[i / 4], text(row, R.id.item_scenario_level));
            assertEquals(app.getResources().getColor(colours[i / 4]),
                    ((ColorDrawable) row.findViewById(R.id.item_scenario_background).getBackground()).getColor());
        }
        row(rows, 8).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenarioActivity_.class.getName(), opened.getComponent().getClassName());
        // The scenario travels as a serializable extra under scenario_content.
        assertEquals("Le centre commercial", ((Scenario) opened.getSerializableExtra("scenario_content")).getTitle());
    }

    @Test
    public void visitingEveryTabUnlocksTheLaunchWhichAsksTheTrackThenStartsTheGame() throws Exception {
        // The launch button also needs every sound file flagged, so all of them are set before
        // opening.
        downloaded();
        ScenarioActivity s = open(8);
        assertEquals("Le centre commercial", s.getSupportActionBar().getTitle());
        assertEquals(app.getResources().getColor(R.color.level_survivor),
                ((ColorDrawable) s.findViewById(R.id.scenario_toolbar).getBackground()).getColor());
        TabLayout tabs = (TabLayout) s.findViewById(R.id.scenario_tabs);
        assertEquals(Arrays.asList("Intro", "Règles", "Conditions", "Mise en place", "Carte"), tabTexts(tabs));
        View fab = s.findViewById(R.id.scenario_game_launch_btn);

        assertEquals(INTRO, text(content(s), R.id.scenario_intro_text));
        tap(tabs, 1);
        assertEquals(Arrays.asList("Nouvelles règles", "Vitrines", "Règles spéciales", "Escalators"),
                rowTitles((RecyclerView) content(s)));
        tap(tabs, 2);
        assertEquals("Fouillez trois boutiques différentes.", text(content(s), R.id.scenario_conditions_victory));
        assertEquals("Le temps s'écoule ou une horde entre.", text(content(s), R.id.scenario_conditions_defeat));
        tap(tabs, 3);
        assertEquals(Arrays.asList("Piste audio", "Horde", "Plateau", "Jetons fouille", "Départ"),
                rowTitles((RecyclerView) content(s)));
        // Four of five tabs visited is not enough; only the map tab, the last unseen one, reveals
        // the button.
        assertEquals(View.GONE, fab.getVisibility());
        tap(tabs, 4);
        // The map image arrives from Picasso's threads, so it needs real time as well as looper
        // idles.
        waitForPicasso();
        assertNotNull(((ImageView) content(s)).getDrawable());
        assertEquals(View.VISIBLE, fab.getVisibility());

        View bonus = s.findViewById(R.id.choice_bonus);
        View normal = s.findViewById(R.id.choice_normal);
        // The first tap shows the track choice with normal preselected instead of launching.
        fab.performClick();
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertTrue(normal.isSelected());
        bonus.performClick();
        assertTrue(bonus.isSelected());
        assertFalse(normal.isSelected());
        fab.performClick();
        // The second tap does not start the game at once; it starts only after a second of
        // simulated time, and as a request for a result.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ZAppCompatScenarioActivity.GAME_REQUEST, shadowOf(s).getNextStartedActivityForResult().requestCode);
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity_.class.getName(), game.getComponent().getClassName());
        assertEquals(GameLevel.NORMAL, game.getSerializableExtra("default_level"));
        assertTrue(game.getBooleanExtra("default_auto_launch", false));
        // Bonus was selected before the second tap and arrives as the default_bonus extra,
        // together with the normal level and auto launch.
        assertTrue(game.getBooleanExtra("default_bonus", false));

        // A returned result hides the track choice again while the button keeps its icon.
        shadowOf(s).receiveResult(game, Activity.RESULT_OK, null);
        assertEquals(View.GONE, bonus.getVisibility());
        assertNotNull(((ImageView) fab).getDrawable());
        // After a result, a tap opens the choice again instead of launching, even a second later.
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void withoutRulesFourTabsUnlockOnlyOnceEverySoundIsDownloaded() throws Exception {
        downloaded();
        // With one file unflagged, visiting every tab still leaves the button hidden.
        SoundFileUtils.setFileDownloaded(app, SoundFile.HARD, false);
        ScenarioActivity s = open(0);
        TabLayout tabs = (TabLayout) s.findViewById(R.id.scenario_tabs);
        // This scenario has no rules, so only four tabs are shown.
        assertEquals(Arrays.asList("Intro", "Conditions", "Mise en place", "Carte"), tabTexts(tabs));
        View fab = s.findViewById(R.id.scenario_game_launch_btn);
        for (int i = 1; i < 4; i++) {
            tap(tabs, i);
        }
        assertEquals(View.GONE, fab.getVisibility());
        SoundFileUtils.setFileDownloaded(app, SoundFile.HARD, true);
        // Coming back to a tab checks again and now finds every file flagged.
        tap(tabs, 0);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenListOnTheLeftFillsTabsAndRightPaneOnTap() throws Exception {
        downloaded();
        AppCompatActivity land = (AppCompatActivity) fromHome();
        assertEquals(ScenarioLandActivity_.class.getName(), land.getClass().getName());
        TabLayout tabs = (TabLayout) land.findViewById(R.id.scenario_tabs);
        // Until a scenario is tapped, the tabs are hidden and the right pane is empty.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(0, ((ViewGroup) land.findViewById(R.id.scenario_land_right)).getChildCount());
        RecyclerView rows = (RecyclerView) land.findViewById(R.id.scenario_land_left).findViewById(R.id.scenarii_list);

        row(rows, 0).performClick();
        idle();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Scenario 0 has four tabs: tab 0 is shown at once, and visiting 1 to 3 unlocks the
        // button.
        for (int i = 1; i < 4; i++) {
            tap(tabs, i);
        }
        View fab = land.findViewById(R.id.scenario_game_launch_btn);
        assertEquals(View.VISIBLE, fab.getVisibility());

        row(rows, 8).performClick();
        idle();
        assertEquals("Le centre commercial", land.getSupportActionBar().getTitle());
        assertEquals(5, tabs.getTabCount());
        // A new scenario hides the button again until its own tabs are visited.
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(INTRO, text(land.getSupportFragmentManager()
                .findFragmentById(R.id.scenario_land_right).getView(), R.id.scenario_intro_text));
    }

    private Activity fromHome() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.home_scenarios_btn).performClick();
        // The class comes from the intent, so this works for both the phone list and the
        // large-screen activity.
        Activity next = build(shadowOf(app).getNextStartedActivity());
        idle();
        return next;
    }

    private ScenarioActivity open(int position) throws Exception {
        RecyclerView rows = (RecyclerView) fromHome().findViewById(R.id.scenarii_list);
        row(rows, position).performClick();
        ScenarioActivity s = (ScenarioActivity) build(shadowOf(app).getNextStartedActivity());
        idle();
        return s;
    }

    private static Activity build(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so one helper builds any started
        // activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private void downloaded() {
        for (SoundFile file : SoundFile.values()) {
            SoundFileUtils.setFileDownloaded(app, file, true);
        }
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Rules and setup rows come in three layouts; each title id found in a row adds one
            // entry, in row order.
            for (int id : new int[]{R.id.item_scenario_rule_header_title,
                    R.id.item_scenario_rule_content_title, R.id.item_scenario_setup_content_title}) {
                if (row(rows, i).findViewById(id) != null) {
                    titles.add(text(row(rows, i), id));
                }
            }
        }
        return titles;
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(tabs.getTabAt(i).getText().toString());
        }
        return texts;
    }

    private static void tap(TabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    private static View content(AppCompatActivity a) {
        // The fragment in scenario_content is swapped on each tab change, so this always reads the
        // current tab's view.
        return a.getSupportFragmentManager().findFragmentById(R.id.scenario_content).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitForPicasso() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep plus an idle give Picasso's threads up to a second to
        // post their result.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
