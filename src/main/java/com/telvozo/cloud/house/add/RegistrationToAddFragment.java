/*
 * Shows the registration-based add screen and wires its help text to HelpClickListener. The host
 * activity is cached in onCreate so the listener can start the help screen from it later.
 */
package com.telvozo.cloud.house.add;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseFragment;

public class RegistrationToAddFragment extends AppBaseFragment {
    private final String tag = "FragmentRegistrationToAdd";
    private TextView helpView;

    /**
     * Package-visible so HelpClickListener can read it. It is null until onCreate runs.
     */
    Activity hostActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity= getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because onCreateView returns the view and the fragment manager
        // adds it to the container itself.
        rootView = inflater.inflate(R.layout.fragment_registration_to_add, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView){
        helpView = rootView.findViewById(R.id.tvHelp);
        helpView.setOnClickListener(new HelpClickListener(this));
    }
}
