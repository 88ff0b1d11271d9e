/*
 * Holds app-wide static helpers: a shared Database handle that activities reassign in their
 * onCreate, a currency formatter, and tag strings that tell which API call a callback answers. It
 * also offers small helpers for a connectivity check, the phone dialer, and alert or progress
 * dialogs.
 */
package in.calbelio.isplcustomercare.Global;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import in.calbelio.isplcustomercare.R;

import java.text.NumberFormat;
import java.util.Locale;

public class G {
    // Local Database
    public static Database CustomerCareDB;

    /**
     * Uses the English-India locale, so amounts are formatted with the rupee currency.
     */
    public static NumberFormat currencyformat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));

    /**
     * Compared ignoring case with the source argument of onTaskComplete, to route each response.
     */
    public static String SourceAPI_MachineList = "MachineList";
    public static String SourceAPI_NewComplaint = "NewComplaint";
    public static String SourceAPI_ComplaintList = "ComplaintList";
    public static String SourceAPI_CancelComplaint = "CancelComplaint";

    // Check Internet Connection
    public static boolean CheckInternet(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // Returns true only for an active Wi-Fi or mobile network; no active network, or any other
        // type, gives false.
        if (activeNetwork != null)
            if ((activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                    || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
                return true;
            }
        return false;
    }

    // Open IntentDial alongside contactNo
    public static void showDialerIntent(Context appContext) {
        Resources res = appContext.getResources();
        Uri number = Uri.parse("tel:"+res.getString(R.string.CustomerCareNo));
        // ACTION_DIAL only fills the number into the dialer and needs no call permission; a
        // SecurityException from starting it is ignored.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        try {
            appContext.startActivity(callIntent);
        } catch (SecurityException secEx) {
        }
    }

    // Show Alert Dialog in Application
    public static void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status picks the success or the fail icon; a null Boolean would throw when unboxed.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // The empty listener is enough, because an AlertDialog button dismisses the dialog by
        // itself.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    // Show Progress Dialog in Application
    public static ProgressDialog showProgressDialog(Context ctx, String message) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot cancel it, so the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
