/*
 * Binds a map of drawable ids to caption string ids as image-and-caption rows inflated from
 * item_perso_image. The entries are copied into a list once at construction so each position can
 * be looked up by index. Row order is the map's iteration order, so a LinkedHashMap keeps
 * insertion order while a HashMap gives no fixed order.
 */
package com.mivoria.zombie.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoria.zombie.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows a perso's other images, each with its caption, in the order of the given map.
 */
public class RecyclerViewAdapterPersoImage extends RecyclerView.Adapter<RecyclerViewAdapterPersoImage.ViewHolder> {

    /**
     * Keys are drawable ids and values are the string ids of their captions.
     */
    private final List<Map.Entry<Integer, Integer>> mValues;

    public RecyclerViewAdapterPersoImage(Map<Integer, Integer> images, Activity context) {
        this.mValues = new ArrayList<>(images.entrySet());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_perso_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map.Entry<Integer, Integer> item = mValues.get(position);
        holder.mImageView.setImageResource(item.getKey());
        // The value is a string resource id, so setText(int) looks up the caption text from
        // resources.
        holder.mCaptionView.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mCaptionView;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused on every bind.
            mImageView = (ImageView) view.findViewById(R.id.item_perso_image_picture);
            mCaptionView = (TextView) view.findViewById(R.id.item_perso_image_caption);
        }
    }
}
