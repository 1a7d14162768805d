/*
 * Turns one ScenarioSetup into a list of title and value rows shown in a RecyclerView. The
 * constructor walks the setup fields in a fixed order through addValue, which keeps only the
 * fields that are set and labels each with a localized title. Every row uses the same layout, and
 * onBindViewHolder picks an icon by comparing the row title with the localized titles of the start
 * and search coins fields. Clicks on any row go to the listener passed in, with the bound rule and
 * view.
 */
package com.mivoria.zombie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.ScenarioRule;
import com.mivoria.zombie.beans.ScenarioSetup;
import com.mivoria.zombie.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class ScenarioSetupViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ScenarioRule> mValues;
    private final Context mContext;
    private final Typeface font;
    private ScenarioSetupClickListener mListener;

    public interface ScenarioSetupClickListener {
        void scenarioSetupClicked(ScenarioRule scenario, View view);
    }

    public ScenarioSetupViewAdapter(ScenarioSetup scenarioSetup,
                                    Activity context,
                                    ScenarioSetupViewAdapter.ScenarioSetupClickListener listener) {
        this.mContext = context;
        mValues = new ArrayList<>();
        this.font = FontManager.getFont(mContext);
        // A null setup leaves the list empty, so getItemCount returns 0.
        if (scenarioSetup != null) {
            // The order of these calls is the order of the rows on screen.
            addValue(scenarioSetup.getAudio(), R.string.scenario_setup_audio);
            addValue(scenarioSetup.getHorde(), R.string.scenario_setup_horde);
            addValue(scenarioSetup.getZombieDeck(), R.string.scenario_setup_zombie_deck);
            addValue(scenarioSetup.getSearchDeck(), R.string.scenario_setup_search_deck);
            addValue(scenarioSetup.getEquipmentStart(), R.string.scenario_setup_equipment_start);
            addValue(scenarioSetup.getBoard(), R.string.scenario_setup_board);
            addValue(scenarioSetup.getZombie(), R.string.scenario_setup_zombie);
            addValue(scenarioSetup.getAlarmCoins(), R.string.scenario_setup_alarm_coins);
            addValue(scenarioSetup.getJerricans(), R.string.scenario_setup_gas_can);
            addValue(scenarioSetup.getCar(), R.string.scenario_setup_car);
            addValue(scenarioSetup.getProvisionCoins(), R.string.scenario_setup_prov_coins);
            addValue(scenarioSetup.getAdo(), R.string.scenario_setup_ado);
            addValue(scenarioSetup.getAlpha(), R.string.scenario_setup_alpha);
            addValue(scenarioSetup.getSearchCoins(), R.string.scenario_setup_search_coins);
            addValue(scenarioSetup.getClosedTile(), R.string.scenario_setup_closed_tile);
            addValue(scenarioSetup.getStart(), R.string.scenario_setup_start);
        }
        mListener = listener;
    }

    private void addValue(String value, int idTitle) {
        // Null or empty strings count as unset and produce no row.
        if (value != null && !value.isEmpty()) {
            ScenarioRule item = new ScenarioRule();
            item.setTitle(mContext.getString(idTitle));
            // The content keeps the raw string value, while the title is resolved once here from
            // its resource id.
            item.setContent(value);
            mValues.add(item);
        }
    }

    // -1 marks a numeric setup value that is not set
    private void addValue(int value, int idTitle) {
        // Any other value, including 0, gets a row. Example: 3 becomes a row with content "3",
        // while -1 adds nothing.
        if (value != -1) {
            ScenarioRule item = new ScenarioRule();
            item.setTitle(mContext.getString(idTitle));
            item.setContent(String.valueOf(value));
            mValues.add(item);
        }
    }

    /**
     * There is no getItemViewType override, so every position shares this one layout and holder
     * type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scenario_setup_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        ContentViewHolder currentHolder = (ContentViewHolder) holder;
        ScenarioRule item = mValues.get(position);
        currentHolder.setItem(item);
        // The tag carries the rule bound now and is read back by the click handler, even after
        // recycling.
        currentHolder.mView.setTag(item);
        // Titles were set from these same string resources in addValue, so comparing them with the
        // current locale's strings identifies the start and search coins rows.
        if (item.getTitle().equals(mContext.getString(R.string.scenario_setup_start))) {
            currentHolder.mIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.start_icon));
        } else if (item.getTitle().equals(mContext.getString(R.string.scenario_setup_search_coins))) {
            currentHolder.mIconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_icon));
        } else {
            // Clearing matters because a recycled holder may still show the icon of the row it
            // held before.
            currentHolder.mIconView.setImageDrawable(null);
        }
        currentHolder.mTitleView.setText(item.getTitle());
        currentHolder.mContentView.setText(item.getContent());
        // Each bind sets a new listener, which replaces the one left by the row this view showed
        // before.
        currentHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.scenarioSetupClicked((ScenarioRule) v.getTag(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner class, so its constructor can apply the adapter's font to the title; the content and
     * icon keep their layout styling.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mContentView;
        public final ImageView mIconView;
        private ScenarioRule mItem;

        public ContentViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.item_scenario_setup_content_title);
            mTitleView.setTypeface(font);
            mContentView = (TextView) view.findViewById(R.id.item_scenario_setup_content_content);
            mIconView = (ImageView) view.findViewById(R.id.item_scenario_setup_content_icon);
        }

        public ScenarioRule getItem() {
            return mItem;
        }

        public void setItem(ScenarioRule item) {
            this.mItem = item;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + "'";
        }
    }
}
