/*
 * Reloads the event lists for a split-menu position in the background and then places
 * FragmentsListEvent in content_frame. doInBackground empties the application's three event caches
 * and, when online, builds a request for each index from 0 to 2 and passes it to the application's
 * JsonObject. onPostExecute updates the menu or the selected category and replaces the fragment,
 * or, when offline during an update, shows a dialog whose OK button does the replace only if
 * events were added.
 */
package com.welvonix.mainFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.server.BodyRawRequest;
import com.welvonix.server.NetworkServer;

/**
 * Class encharge of make the list event based on the servers results from the split view
 */

public class TransactionFragment extends AsyncTask<Void, Void, Void> {
    /**
     * Must be an Activity, because the constructor casts it to look up the progress bar.
     */
    private Context context;
    private FragmentTransaction transaction;
    private int colorLoading, colorTable;
    private ProgressBar progressBar;
    /**
     * When true, an offline result shows the dialog instead of the list.
     */
    private boolean update;
    private int groupPositionSplit;
    private int childPositionSplit;
    private final AlertDialog.Builder builder;

    public TransactionFragment(Context cont, FragmentTransaction transaction, final int groupPositionSplit,
                               final int childPositionSplit, final int colorLoading, final int colorTable, boolean update) {
        this.context = cont;
        this.transaction = transaction;
        this.colorTable = colorTable;
        this.colorLoading = colorLoading;
        this.groupPositionSplit = groupPositionSplit;
        this.childPositionSplit = childPositionSplit;
        this.update = update;
        // Title and message are set only on the failure path in onPostExecute; that path does not
        // commit, so the transaction is committed at most once per task.
        this.builder = new AlertDialog.Builder(cont);
        this.builder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (((WelvoNix) context.getApplicationContext()).getNumberEventAdd() > 0) {
                            transaction.replace(R.id.content_frame,
                                    FragmentsListEvent.newInstance(groupPositionSplit, childPositionSplit, colorLoading, colorTable));
                            transaction.commit();
                        }
                    }
                });
        // Looked up in the constructor, so the Activity layout must already hold progressBar when
        // the task is created.
        progressBar = (ProgressBar) ((Activity) context).findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(colorLoading, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
        progressBar.setIndeterminate(true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        //****Clear all the events on the cache
        ((WelvoNix) context.getApplicationContext()).resetCacheEventsRecent();
        ((WelvoNix) context.getApplicationContext()).resetCacheEventsNext();
        ((WelvoNix) context.getApplicationContext()).resetCacheEventsFree();
        //****Download the events on the server ********
        if (NetworkServer.getInstance().isNetworkAvailable()) {
            for (int i = 0; i < 3; i++) {
                BodyRawRequest bodyRawRequest = ((WelvoNix) context.getApplicationContext()).
                        RawRequest(true, i, groupPositionSplit, childPositionSplit);
                ((WelvoNix) context.getApplicationContext()).JsonObject(bodyRawRequest, i, false);
            }
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Network state is checked again here. A first load (update false) replaces the fragment
        // even offline, over the caches that doInBackground has just emptied.
        if (NetworkServer.getInstance().isNetworkAvailable() || update == false) {
            // A positive added-event count updates the split menu; otherwise only the selected
            // category is updated.
            if (((WelvoNix) context.getApplicationContext()).getNumberEventAdd() > 0)
                ((WelvoNix) context.getApplicationContext()).UpdateMenuSplit(groupPositionSplit, childPositionSplit);
            else
                ((WelvoNix) context.getApplicationContext()).UpdateSelectedCategory(groupPositionSplit, childPositionSplit);
            transaction.replace(R.id.content_frame, FragmentsListEvent.
                    newInstance(groupPositionSplit, childPositionSplit, colorLoading, colorTable));
            // commitAllowingStateLoss does not throw if the Activity has already saved its state,
            // as plain commit would.
            transaction.commitAllowingStateLoss();
        } else {
            builder.setTitle("Internet");
            builder.setMessage(context.getResources().getString(R.string.download_event));
            Dialog dialog = builder.create();
            dialog.show();
        }
        progressBar.setVisibility(View.GONE);
    }
}
