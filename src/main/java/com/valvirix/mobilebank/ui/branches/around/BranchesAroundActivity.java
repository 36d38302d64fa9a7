package com.valvirix.mobilebank.ui.branches.around;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.lorreren.LorreRenFragment;
import app.model.FormModel;

/**
 * The branches around the user, nearest first. A stand-in for the nearby-branches map: no map
 * service can be had here, so the branches the branch finder loaded are listed as text, by their
 * distance from the phone's last known location (in the order loaded when it has none).
 */
public class BranchesAroundActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Location here = lastLocation();
        List<FormModel> branches = new ArrayList<>();
        if (LorreRenFragment.branches != null) {
            branches.addAll(LorreRenFragment.branches);
        }
        if (here != null) {
            Collections.sort(branches, new Comparator<FormModel>() {
                @Override
                public int compare(FormModel a, FormModel b) {
                    return Float.compare(distance(here, a), distance(here, b));
                }
            });
        }
        StringBuilder list = new StringBuilder();
        for (FormModel branch : branches) {
            list.append(branch.getTitle()).append(" - ").append(branch.getSubtitle());
            if (here != null) {
                list.append(" - ").append(Math.round(distance(here, branch) / 1000)).append(" km");
            }
            list.append('\n');
        }
        TextView text = new TextView(this);
        text.setText(list);
        setContentView(text);
    }

    /** The newest fix any provider has; null without one or without the location permission. */
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** Metres from here to the branch's latitude and longitude. */
    private static float distance(Location here, FormModel branch) {
        float[] result = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(),
                Double.parseDouble(branch.getHint()), Double.parseDouble(branch.getPlaceholder()), result);
        return result[0];
    }
}
