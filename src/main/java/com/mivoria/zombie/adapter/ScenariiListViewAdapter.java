/*
 * Shows a list of scenarios in a RecyclerView, one row per scenario with its title, its level and
 * a background colour chosen from that level. The constructor copies the given list and requires
 * the Activity to implement ScenariiClickListener, which then receives every row click with the
 * clicked scenario and its view. onCreateViewHolder builds the rows, onBindViewHolder fills them,
 * and getItemCount follows the copied list.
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
import com.mivoria.zombie.beans.Scenario;
import com.mivoria.zombie.data.ScenarioColor;
import com.mivoria.zombie.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class ScenariiListViewAdapter extends RecyclerView.Adapter<ScenariiListViewAdapter.ViewHolder> {

    private final List<Scenario> mValues;
    private final Context mContext;
    private final Typeface font;
    private ScenariiClickListener mListener;

    public interface ScenariiClickListener {
        void scenariiClicked(Scenario scenario, View view);
    }

    public ScenariiListViewAdapter(List<Scenario> items, Activity context) {
        // A copy, so later changes to the caller's list do not alter the rows or the item count; a
        // null list throws here.
        this.mValues = new ArrayList<>(items);
        this.mContext = context;
        // Loaded once here and applied to every row title by the ViewHolder constructor.
        this.font = FontManager.getFont(mContext);
        // An Activity that does not implement the listener makes the constructor throw, so no
        // adapter exists without a click target.
        if(!(context instanceof ScenariiClickListener)){
            throw new IllegalArgumentException("the context must implements "+ScenariiListViewAdapter.ScenariiClickListener.class.getName());
        }
        mListener = (ScenariiClickListener)context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scenario, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Scenario item = mValues.get(position);
        holder.setItem(item);
        // The tag carries the scenario bound now, so the click handler reads the current item even
        // after the view is recycled for another position.
        holder.mView.setTag(item);
        holder.mTitleView.setText(item.getTitle());
        holder.mLevelView.setText(item.getLevel());
        // ScenarioColor maps the level to a colour resource, and the background is then drawn at
        // 80% opacity.
        holder.mBackground.setBackgroundResource(
                ScenarioColor.getFromLevel(mContext, item.getLevel()).getColorId());
        holder.mBackground.setAlpha(0.8f);
        // Each bind sets a new listener, which replaces the one left by the row this view showed
        // before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.scenariiClicked((Scenario) v.getTag(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner, not static, so its constructor can reach the adapter's font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mLevelView;
        public final View mBackground;
        private Scenario mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.item_scenario_title);
            mTitleView.setTypeface(font);
            mLevelView = (TextView) view.findViewById(R.id.item_scenario_level);
            mBackground = view.findViewById(R.id.item_scenario_background);
        }

        public Scenario getItem() {
            return mItem;
        }

        public void setItem(Scenario item) {
            this.mItem = item;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + "'";
        }
    }
}
