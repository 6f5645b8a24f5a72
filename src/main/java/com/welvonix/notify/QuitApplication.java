/*
 * Confirmation dialog for leaving: newInstance reads the title from R.string.exit and stores it in
 * the arguments, then onCreateDialog builds an AlertDialog with that title whose positive button
 * finishes the host activity and whose negative button only dismisses the dialog.
 */
package com.welvonix.notify;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welvonix.mobile.R;

/**
 * Asks whether to leave. Confirming finishes the activity that shows it; cancelling keeps it.
 */
public class QuitApplication extends DialogFragment {

    /**
     * The title travels in the arguments bundle so it is kept when the system recreates the
     * fragment.
     */
    private static final String ARG_TITLE = "title";

    public static QuitApplication newInstance(Context context) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, context.getResources().getString(R.string.exit));
        QuitApplication fragment = new QuitApplication();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Needs the arguments set by newInstance; a fragment made with the bare constructor has
        // none to read.
        builder.setTitle(getArguments().getString(ARG_TITLE))
                .setMessage("Deseja sair da aplica\u00e7\u00e3o?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton("N\u00e3o", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
