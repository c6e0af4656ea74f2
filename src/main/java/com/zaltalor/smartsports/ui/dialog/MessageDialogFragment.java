/*
 * Keeps its message in the fragment arguments instead of a field, so the text survives when the
 * system recreates the fragment; onCreateDialog reads it back each time.
 */
package com.zaltalor.smartsports.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zaltalor.smartsports.R;

/**
 * Shows one message with a close button.
 */
public class MessageDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static MessageDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without newInstance; a null message
        // leaves the dialog without text.
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
