/*
 * Robolectric tests of fallback lookups and of the rules adapter's rows, run against a bare
 * Activity taken through its full setup lifecycle. The bound helper follows the same path a
 * RecyclerView takes: it creates each row's holder with the view type the adapter reports for that
 * position, binds it, then reads one TextView's text.
 */
package com.mivoria.zombie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivoria.zombie.adapter.ScenarioRulesViewAdapter;
import com.mivoria.zombie.beans.ScenarioRule;
import com.mivoria.zombie.data.GameLevel;
import com.mivoria.zombie.data.ScenarioColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScenarioRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void unknownLevelAndTrackNumbersFallBack() {
        // A level text that matches no known level, and a null one, both map to PROLOGUE.
        assertEquals(ScenarioColor.PROLOGUE, ScenarioColor.getFromLevel(activity, "Inconnu"));
        assertEquals(ScenarioColor.PROLOGUE, ScenarioColor.getFromLevel(activity, null));
        assertEquals(GameLevel.EASY, GameLevel.getFromPiste(1));
        assertEquals(GameLevel.HARD, GameLevel.getFromPiste(3));
        // Track numbers outside the mapped ones, here 0 and 4, fall back to EASY.
        assertEquals(GameLevel.EASY, GameLevel.getFromPiste(0));
        assertEquals(GameLevel.EASY, GameLevel.getFromPiste(4));
    }

    @Test
    public void onlySpecialRulesGetOnlyTheirHeader() {
        ScenarioRule rule = new ScenarioRule();
        rule.setTitle("Escalators");
        ScenarioRulesViewAdapter adapter = new ScenarioRulesViewAdapter(
                null, Collections.singletonList(rule), activity, null);
        // With no new rules and one special rule, the adapter gives two rows: the special rules
        // header at 0 and the rule at 1.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Règles spéciales", bound(adapter, 0, R.id.item_scenario_rule_header_title));
        assertEquals("Escalators", bound(adapter, 1, R.id.item_scenario_rule_content_title));
        // When both lists are empty or null, no header is added, so the count is 0.
        assertEquals(0, new ScenarioRulesViewAdapter(Collections.<ScenarioRule>emptyList(), null, activity, null)
                .getItemCount());
    }

    private String bound(ScenarioRulesViewAdapter adapter, int position, int id) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
