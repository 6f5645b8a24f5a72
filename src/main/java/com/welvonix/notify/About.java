/*
 * Shows the about screen: the installed version name under a label, and a button that opens the
 * terms and conditions as formatted HTML in a dialog. onCreate reads the terms text once from the
 * application's shared preference helper and keeps it in a field, which the click handler reads
 * later. One AlertDialog.Builder is set up in onCreate and reused by every click. Each click only
 * adds the title and message before creating a new dialog. Back and the toolbar home button both
 * just finish the activity.
 */
package com.welvonix.notify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;

public class About extends AppCompatActivity {

    /**
     * HTML text loaded under the "termConditions" key. The click listener reads it at click time,
     * not when the listener is created.
     */
    private String term_conditions;

    /**
     * Shared builder. The OK button and the non-cancelable setting are added to it further down in
     * onCreate, before any click can happen, so every dialog it creates has them.
     */
    private AlertDialog.Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about);

        //Termos e Condições
        term_conditions = ((WelvoNix) getApplicationContext()).getSharedPreference().getTermConditions(this, "termConditions");

        TextView versionApp = (TextView) findViewById(R.id.about_version_app);
        Button termConditions = (Button) findViewById(R.id.tc);

        builder = new AlertDialog.Builder(this);

        //Versão
        PackageInfo pinfo = null;
        // Looks up the app's own package. On NameNotFoundException the stack trace is printed and
        // the label keeps its layout text. On success the label reads the "version" string, a
        // space, then versionName.
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appVersion = pinfo.versionName;
            versionApp.setText(getResources().getText(R.string.version) + " " + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Ação do butão
        termConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setTitle(getResources().getText(R.string.t_and_c));

                // On API 24 and newer, the flag form of Html.fromHtml is used with CSS colors
                // enabled. Older versions only have the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setMessage(Html.fromHtml(term_conditions, Html.FROM_HTML_OPTION_USE_CSS_COLORS));
                } else {
                    builder.setMessage(Html.fromHtml(term_conditions));
                }

                // Each click creates a fresh dialog from the shared builder, so the title and
                // message are set again every time.
                final Dialog dialog = builder.create();
                dialog.show();
            }
        });

        // Non-cancelable, so back or an outside tap does not close the dialog. The OK handler is
        // empty because the positive button dismisses the dialog by itself.
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        createCustomActionBar();

    }

    /**
     * Personalização da ActionBar
     * ---------------------------------
     */
    public void createCustomActionBar() {
        // Only Lollipop and newer can color the status bar. The flag lets the window draw the
        // bar's background so setStatusBarColor takes effect. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.navigationBarColor_Blue));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Acção do botão Back do tlm
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes through onBackPressed and reports the item as handled. Any other
        // item goes to the superclass.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }
}
