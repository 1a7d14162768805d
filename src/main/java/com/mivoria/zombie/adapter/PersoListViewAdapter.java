/*
 * Binds perso beans to tiles inflated from item_perso, each showing the bean's main image and name
 * in the shared title font. Clicks go to the activity given at construction. The adapter keeps its
 * own copy of the list, so the items it shows change only by building a new adapter.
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
import com.mivoria.zombie.beans.PersoBean;
import com.mivoria.zombie.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows each perso as one clickable tile (main image and name); clicks go to the
 * hosting activity, which must implement PersoClickListener.
 */
public class PersoListViewAdapter extends RecyclerView.Adapter<PersoListViewAdapter.ViewHolder> {

    private final List<PersoBean> mValues;
    private final Context mContext;
    private final Typeface mFont;
    private PersoClickListener mListener;

    public interface PersoClickListener {
        void tileClicked(PersoBean perso, View v);
    }

    public PersoListViewAdapter(List<PersoBean> items, Activity context) {
        // Copying the list keeps later changes to the caller's list from shifting positions behind
        // the RecyclerView's back.
        this.mValues = new ArrayList<>(items);
        this.mContext = context;
        this.mFont = FontManager.getFont(mContext);
        // The activity also serves as the click listener. If it does not implement
        // PersoClickListener, this fails here at construction instead of at the first click.
        if (!(context instanceof PersoClickListener)) {
            throw new IllegalArgumentException("the context must implements " + PersoListViewAdapter.PersoClickListener.class.getName());
        }
        mListener = (PersoClickListener) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the tile the RecyclerView's layout
        // params; the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_perso, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PersoBean item = mValues.get(position);
        // The bound perso is kept as the tag so a click reports what this recycled view shows now.
        holder.mView.setTag(item);
        holder.mImageView.setImageResource(item.getMainImage());
        holder.mNameView.setText(item.getNameId());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.tileClicked((PersoBean) v.getTag(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public final TextView mNameView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.item_perso_image);
            mNameView = (TextView) view.findViewById(R.id.item_perso_name);
            // The font is set once per holder, and recycled holders keep it across later binds.
            mNameView.setTypeface(mFont);
        }
    }
}
