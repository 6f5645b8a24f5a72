/*
 * Startup screen logic that runs one background task to fill, rebuild or refresh the local event
 * cache and then opens MainWelvonix. The task tests whether the "recent" cache has rows three
 * times: before running, to pick a determinate or a spinning bar; in the background, to pick the
 * work; and afterwards, to choose between the main screen and a blocking offline dialog. A first
 * run or a newer version code rebuilds the cache through dropDateBase, which raises the shared
 * progress counter and publishes it to the determinate bar. Otherwise only recent events are
 * refreshed when the network is up.
 */
package com.welvonix.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.crash.FirebaseCrash;
import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.TableProvince;
import com.welvonix.model.Event;
import com.welvonix.server.BodyRawRequest;
import com.welvonix.server.JsonParser;
import com.welvonix.server.NetworkServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Startup screen: fills or refreshes the event cache in the background, then opens MainWelvonix, or
 * blocks with a dialog when there is nothing cached and no network.
 */
public class Splash extends AppCompatActivity {
    private ProgressBar progressBarInfy;
    private ProgressBar progressBarFinite;
    private WelvoNix app;
    private DataBaseAccessEvent dataBaseAccessEvent;
    private BodyRawRequest bodyRawRequest;
    /**
     * Progress counter, reset to 0 in onCreate and raised only by dropDateBase; each
     * publishProgress call sends its current value to the determinate bar.
     */
    int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        app = (WelvoNix) getApplication();

        dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        progress = 0;
        bodyRawRequest=null;
        progressBarInfy = (ProgressBar) findViewById(R.id.splash_progressBarInfy);
        progressBarFinite = (ProgressBar) findViewById(R.id.splash_progressBarFinite);
        // The task uses this activity as its context for the dialog builder, colors and string
        // lookups.
        new Loading(this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Progress values are Integers, and only the first element is ever read in onProgressUpdate.
     */
    private class Loading extends AsyncTask<Void, Integer, Void> {
        Context context;
        private final AlertDialog.Builder builder;

        private Loading(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
            // The dialog cannot be cancelled with back or an outside tap, so OK is its only exit,
            // and OK finishes the activity and ends the whole process. onPostExecute shows it only
            // when the cache is empty and there is no network.
            this.builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Splash.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Empty cache means dropDateBase will run and publish progress, so the determinate bar
            // is shown; otherwise only the indeterminate spinner is visible.
            if (!DataBaseAccessEvent.getInstance().checkIfExistElements("recent")) {
                //nunca ejecuto a aplicacion por lo que carga los datos en la cache.
                progressBarFinite.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
                progressBarFinite.setIndeterminate(false);
                progressBarFinite.setVisibility(View.VISIBLE);
                progressBarInfy.setVisibility(View.INVISIBLE);
                progressBarFinite.bringToFront();
                progressBarFinite.setMax(100);
                // These starting values last only until the first publishProgress in dropDateBase,
                // which sets the bar to the counter's value, 0.
                progressBarFinite.setProgress(5);
                progressBarFinite.setSecondaryProgress(10);
            } else {
                progressBarInfy.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
                progressBarInfy.setIndeterminate(true);
                progressBarInfy.setVisibility(View.VISIBLE);
                progressBarFinite.setVisibility(View.INVISIBLE);
                progressBarInfy.bringToFront();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The stored version code is compared with the installed one below; if the package
            // lookup fails, newVersionCode stays 1.
            int oldVersionCode = app.getSharedPreference().getVersionCode(context, "app");
            int newVersionCode = 1;
            try {
                PackageInfo pInfo = Splash.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                newVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (!DataBaseAccessEvent.getInstance().checkIfExistElements("recent")) {
                //nunca ejecuto a aplicacion por lo que carga los datos en la cache.
                dropDateBase(true, newVersionCode);
            } else {
                // A higher installed version runs the database upgrade and then repopulates
                // without fetching the terms text. dropDateBase saves the new code, so the next
                // start takes the refresh path.
                if (newVersionCode > oldVersionCode) {
                    //ay una nueva actualizacion.
                    DataBaseAccessEvent.getInstance().dataBase().
                            onUpgrade(DataBaseAccessEvent.getInstance().dataBase().getWritableDatabase(), oldVersionCode, newVersionCode);
                    dropDateBase(false, newVersionCode);
                } else {
                    //solo se actualiza la cache de los eventos que estan en la tabla recents events
                    if (NetworkServer.getInstance().isNetworkAvailable()) {
                        //actualizo la tabla recentEvent con datos nuevos del servidor
                        bodyRawRequest = ((WelvoNix) context.getApplicationContext()).RawRequest(true, 0, 0, 0);
                        // The refresh path does not touch the progress bar, which is why the
                        // spinner was chosen for it.
                        app.JsonObject(bodyRawRequest, -1, true);
                    }else {
                        try {
                            // Offline with a cache, the task waits one second and then continues
                            // with the cached data.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Provinces for country id 1 are loaded on every path, matching the country row
            // written with id 1 in dropDateBase.
            app.setProvinceArrayList(TableProvince.getAllProvinceByIdCountry(1));
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBarFinite.setProgress(progress[0]);
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The cache is checked again after the work. If it is still empty and there is no
            // network, the app cannot continue; otherwise the main screen opens even when the
            // refresh failed, and finish() removes the splash from the back stack.
            if (!DataBaseAccessEvent.getInstance().checkIfExistElements("recent") && !NetworkServer.getInstance().isNetworkAvailable()) {
                //Mostrar una ventana de aviso y cerrar la aplicacion;
                builder.setTitle("Internet");
                builder.setMessage(context.getResources().getString(R.string.offline));
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                Intent intent = new Intent(Splash.this, MainWelvonix.class);
                startActivity(intent);
                progressBarInfy.setVisibility(View.GONE);
                progressBarFinite.setVisibility(View.GONE);
                finish();
            }

        }

        /**
         * Trace of the counter: 0, then 20 after the country rows, plus 3 per event cached, plus
         * 10 at the end. With 10 events from each of the three requests, that is 20 + 90 + 10 =
         * 120. A ProgressBar clamps values above setMax(100), so the bar shows full.
         */
        private void dropDateBase(boolean termConditions, int versioCode) {
            publishProgress(progress);
            dataBaseAccessEvent.TableCountry(1,"Angola");
            dataBaseAccessEvent.CountryPreferences(1);
            progress += 20;
            publishProgress(progress);
            // The version is saved before any download, so it is stored even when every request
            // below fails.
            app.getSharedPreference().saveVersionCode(context, "app", versioCode);
            if (termConditions) {
                app.getSharedPreference().saveTermConditions(context, "termConditions", NetworkServer.getInstance().RequestTermConditions(getResources().getString(R.string.link_term_conditions)));
            }

            // Three requests with i = 0, 1 and 2. The same i goes into RawRequest and into
            // addEventToCache, so each response is stored under its own index.
            for (int i = 0; i < 3; i++) {
                bodyRawRequest = app.RawRequest(true, i, 0, 0);
                JSONObject json = NetworkServer.getInstance().RequestObject(bodyRawRequest, context.getString(R.string.link_events_public), "post", 0);
                // A null response is skipped without a message, and that index adds no events or
                // progress.
                if (json != null) {
                    try {
                        JSONArray items = json.getJSONArray("items");
                        int totalEvents = json.getInt("totalEvents");
                        // A missing "items" or "totalEvents" key throws here and is caught below,
                        // which drops that whole response.
                        if (totalEvents > 0) {
                            for (int j = 0; j < items.length(); j++) {
                                // The per-item catch logs a malformed item to FirebaseCrash and
                                // keeps processing the rest. Progress rises only for events that
                                // JsonToEventReceive accepts.
                                try {
                                    Event event = new Event();
                                    JSONObject jsonObject_i = items.getJSONObject(j);
                                    if (JsonParser.JsonToEventReceive(event, jsonObject_i)) {
                                        JsonParser.addEventToCache(context, i, event);
                                        progress+=3;
                                        publishProgress(progress);
                                    }
                                } catch (JSONException e) {
                                    FirebaseCrash.log(e.toString());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            progress += 10;
            publishProgress(progress);
        }
    }

}
