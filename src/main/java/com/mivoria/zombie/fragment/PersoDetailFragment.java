/*
 * Shows one PersoBean passed in through the arguments: its description rendered as HTML and a
 * horizontal strip of its other images. newInstance stores the bean as a Serializable, and
 * onCreate reads it into data. onCreateView then uses data through initContent and initRecycler,
 * so the bean must already be loaded when the view is built.
 */
package com.mivoria.zombie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.adapter.RecyclerViewAdapterPersoImage;
import com.mivoria.zombie.beans.PersoBean;

public class PersoDetailFragment extends Fragment {

    /**
     * Argument key for the serialized PersoBean.
     */
    private static final String ARG_PARAM1 = "param1";

    private PersoBean data;

    public PersoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment PersoDetailFragment.
     */
    public static PersoDetailFragment newInstance(PersoBean param1) {
        // The bean is stored with putSerializable and read back with the same key in onCreate.
        PersoDetailFragment fragment = new PersoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, data stays null, so the fragment has to be created
            // through newInstance before its view is built.
            data = (PersoBean)getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_perso_detail, container, false);

        initContent(root);

        return root;
    }

    private void initContent(View root) {

        TextView persoDetailDescr = (TextView)root.findViewById(R.id.perso_detail_descr);
        // getDescription is passed to getString, so it holds a string resource id, and that
        // resource's text is parsed as HTML to render its markup.
        persoDetailDescr.setText(Html.fromHtml(getString(data.getDescription())));

        RecyclerView recycler = (RecyclerView)root.findViewById(R.id.perso_detail_images);
        initRecycler(recycler);
    }

    private void initRecycler(RecyclerView persoDetailImages) {

        // Horizontal layout, not reversed, so the images scroll sideways in list order.
        persoDetailImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the bean's other images together with the activity.
        RecyclerViewAdapterPersoImage persoImageAdapter = new RecyclerViewAdapterPersoImage(data.getOtherImages(), getActivity());
        persoDetailImages.setAdapter(persoImageAdapter);
    }

}
