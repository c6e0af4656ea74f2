/*
 * Dialog that explains location is off. One button opens the system location settings and the
 * other just closes. newInstance takes no arguments, so there is nothing to restore.
 */
package com.zaltalor.smartsports.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.zaltalor.smartsports.R;

/**
 * Asks the user to turn location on and can open the location settings.
 */
public class LocationEnabledDialogFragment extends DialogFragment {

    public static LocationEnabledDialogFragment newInstance() {
        return new LocationEnabledDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.location_disabled)
                .setPositiveButton(R.string.location_settings,
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.close, null)
                .create();
    }
}
