/*
 * Shows scenario rules in two optional sections, new rules and special rules, each led by a header
 * row. The constructor flattens both inputs into mValues and records in the parallel list mTypes
 * whether each row is a header or content. getItemViewType hands that kind to RecyclerView as an
 * enum ordinal, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * row according to its holder class. Only content rows respond to clicks, which go to the listener
 * passed in.
 */
package com.mivoria.zombie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.ScenarioRule;
import com.mivoria.zombie.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class ScenarioRulesViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ScenarioRule> mValues;
    /**
     * Same length and order as mValues: each value added there gets exactly one entry here at the
     * same index.
     */
    private final List<ViewType> mTypes;
    private final Context mContext;
    private final Typeface font;
    private ScenarioRulesClickListener mListener;

    /**
     * The ordinals serve as RecyclerView view type numbers: HEADER is 0 and CONTENT is 1.
     */
    private enum ViewType {
        HEADER, CONTENT;
    }

    public interface ScenarioRulesClickListener {
        void scenarioRuleClicked(ScenarioRule scenario, View view);
    }

    public ScenarioRulesViewAdapter(List<ScenarioRule> itemsNew,
                                    List<ScenarioRule> itemsSpecial,
                                    Activity context,
                                    ScenarioRulesViewAdapter.ScenarioRulesClickListener listener) {
        this.mContext = context;
        mValues = new ArrayList<>();
        mTypes = new ArrayList<>();
        this.font = FontManager.getFont(mContext);
        // A null or empty section is left out entirely, header included. Example: two new rules
        // and no special ones give three rows, typed HEADER, CONTENT, CONTENT.
        if (itemsNew != null && !itemsNew.isEmpty()) {
            // The header is a synthetic rule carrying only a localized title.
            ScenarioRule header = new ScenarioRule();
            header.setTitle(mContext.getString(R.string.scenario_new_rules_title));
            mValues.add(header);
            mTypes.add(ViewType.HEADER);
            mValues.addAll(itemsNew);
            // One CONTENT entry per rule keeps mTypes aligned with the rules just added to
            // mValues.
            for (ScenarioRule item : itemsNew) {
                mTypes.add(ViewType.CONTENT);
            }
        }
        if (itemsSpecial != null && !itemsSpecial.isEmpty()) {
            ScenarioRule header = new ScenarioRule();
            header.setTitle(mContext.getString(R.string.scenario_special_rules_title));
            mValues.add(header);
            mTypes.add(ViewType.HEADER);
            mValues.addAll(itemsSpecial);
            for (ScenarioRule item : itemsSpecial) {
                mTypes.add(ViewType.CONTENT);
            }
        }
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes mTypes, which lines up with mValues.
        return mTypes.get(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than the CONTENT ordinal gets the header layout.
        if (ViewType.CONTENT.ordinal() == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_scenario_rule_content, parent, false);
            holder = new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_scenario_rule_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ScenarioRule item = mValues.get(position);
        // The holder class follows from the view type of this position, so content holders receive
        // real rules and header holders receive the synthetic headers.
        if (holder instanceof ScenarioRulesViewAdapter.ContentViewHolder) {
            ContentViewHolder currentHolder = (ContentViewHolder) holder;
            currentHolder.setItem(item);
            // The tag holds the rule bound now, so the click handler reads the current rule even
            // after recycling.
            currentHolder.mView.setTag(item);
            currentHolder.mTitleView.setText(item.getTitle());
            currentHolder.mContentView.setText(item.getContent());
            currentHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.scenarioRuleClicked((ScenarioRule) v.getTag(), v);
                }
            });
        } else {
            // Header rows get no click listener; RecyclerView reuses holders only within a view
            // type, so a header view never carries a content row's listener.
            HeaderViewHolder currentHolder = (HeaderViewHolder) holder;
            currentHolder.setItem(item);
            currentHolder.mView.setTag(item);
            currentHolder.mTitleView.setText(item.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner class, so its constructor can apply the adapter's font to the header title.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        private ScenarioRule mItem;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.item_scenario_rule_header_title);
            mTitleView.setTypeface(font);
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

    /**
     * The title uses the adapter's font; the content text keeps its layout typeface.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mContentView;
        private ScenarioRule mItem;

        public ContentViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.item_scenario_rule_content_title);
            mTitleView.setTypeface(font);
            mContentView = (TextView) view.findViewById(R.id.item_scenario_rule_content_content);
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
