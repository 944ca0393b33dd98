package com.belvolin.unofficialracingleagues.view.copyrights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.CopyrightsService;
import com.belvolin.unofficialracingleagues.view.util.BaseFragment;

public class CopyrightsFragment extends BaseFragment implements CopyrightsService.Callback {

    private TextView copyrightsTextView;
    private CopyrightsService service;

    public CopyrightsFragment() {
        // Created in the constructor, so an instance the system rebuilds with this no-argument
        // constructor also has a service before onActivityCreated uses it.
        this.service = new CopyrightsService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_copyrights, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.copyrightsTextView = view.findViewById(R.id.copyrights_text_view);
        LinearLayout navigationBar = view.findViewById(R.id.navigation_bar);
        ImageView backButton = navigationBar.findViewById(R.id.back);
        TextView titleTextView = navigationBar.findViewById(R.id.titleTextView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationController.onBackPressed();
            }
        });
        titleTextView.setText(getString(R.string.copyrightsTitle));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.service.getCopyrights(this);
    }

    @Override
    public void onCopyrightsReceived(String copyrights) {
        // The reply may come after the fragment has left its activity, and then the text update is
        // skipped.
        if (getActivity() != null) {
            this.copyrightsTextView.setText(copyrights);
        }
    }

    @Override
    public void onError() {
        if (getActivity() != null) {
            // The Toast needs a context, which is why it is guarded by the activity check above.
            Toast.makeText(getContext(), getString(R.string.noCopyrights), Toast.LENGTH_LONG).show();
        }
    }
}
