/*
 * Shows the More page as a vertical list whose adapter reports taps to the host activity. onAttach
 * takes the host as the OnMoreItemSelected listener and rejects any other host. onViewCreated then
 * finds the list, and onActivityCreated attaches the layout manager and the adapter. The fragment
 * lifecycle runs these in that order, so the listener is set before the adapter is built.
 */
package com.belvolin.unofficialracingleagues.view.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.more.adapter.MoreViewAdapter;
import com.belvolin.unofficialracingleagues.view.util.ToolbarConfig;
import com.belvolin.unofficialracingleagues.view.util.ToolbarFragment;

/**
 * The More page: its entries are reported to the host activity.
 */
public class MoreFragment extends ToolbarFragment {
    private OnMoreItemSelected listener;
    private RecyclerView recyclerView;

    @Override
    protected int getMainLayout() {
        return R.layout.fragment_more;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig.Builder().setTitle(getString(R.string.moreTitle)).create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.more_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getActivity() is the context the adapter receives; listener is already set because
        // onAttach runs before this callback.
        recyclerView.setAdapter(new MoreViewAdapter(getActivity(), listener));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throwing here means the fragment never runs with a null listener.
        if (context instanceof OnMoreItemSelected) {
            listener = (OnMoreItemSelected) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnMoreItemSelected.");
        }
    }
}
