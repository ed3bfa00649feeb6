/*
 * Builds its view in code rather than from a layout file: a centered TextView holding the current
 * navigation destination's label.
 */
package com.evrovo.matka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * A destination of MainActivity's bottom navigation: shows the destination's title.
 */
public class DestinationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not used and the view is not attached here; the fragment manager adds
        // the returned view itself.
        TextView title = new TextView(inflater.getContext());
        title.setGravity(android.view.Gravity.CENTER);
        // findNavController throws IllegalStateException unless the fragment sits under a
        // NavHostFragment; the label comes from the navigation graph.
        title.setText(NavHostFragment.findNavController(this).getCurrentDestination().getLabel());
        return title;
    }
}
