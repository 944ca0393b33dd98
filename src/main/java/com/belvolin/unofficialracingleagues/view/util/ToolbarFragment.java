/*
 * Wraps each subclass screen in a shared toolbar layout. onCreateView inflates the toolbar shell
 * and places the subclass's main layout inside its content frame. onActivityCreated then sets the
 * title from getToolbarConfig and routes the navigation button to the navigation controller's back
 * handling.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belvolin.unofficialracingleagues.R;

public abstract class ToolbarFragment extends BaseFragment implements View.OnClickListener {
    protected Toolbar toolbar;
    private TextView toolbarTitle;

    protected abstract int getMainLayout();

    protected abstract ToolbarConfig getToolbarConfig();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_toolbar, container, false);
        toolbar = v.findViewById(R.id.toolbar);
        toolbarTitle = v.findViewById(R.id.toolbar_title);

        FrameLayout mainContentFrame = v.findViewById(R.id.content_frame);
        // Inflated with no parent, so the layout_ attributes on the main layout's root are not
        // applied before addView places it in the frame.
        View mainContent = LayoutInflater.from(getActivity())
                .inflate(getMainLayout(), null, false);
        mainContentFrame.addView(mainContent);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super must run first, since it assigns navigationController, which onClick needs.
        super.onActivityCreated(savedInstanceState);

        ToolbarConfig toolbarConfig = getToolbarConfig();
        toolbarTitle.setText(toolbarConfig.getTitle());
        // This removes any navigation icon. A subclass that sets one gets back navigation
        // through onClick.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        navigationController.onBackPressed();
    }
}
