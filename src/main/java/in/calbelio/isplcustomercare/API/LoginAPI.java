/*
 * Looks up the accounts registered to a mobile number, stores them locally and moves from the
 * login screen to the main screen. Unlike the other request tasks it takes no TaskCompleted
 * listener. Instead onPostExecute parses the response as a JSON array, inserts one Account_Master
 * row per element, then starts MainActivity and finishes the calling LoginActivity.
 */
package in.calbelio.isplcustomercare.API;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.calbelio.isplcustomercare.Global.Database;
import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.Global.HttpHandler;
import in.calbelio.isplcustomercare.R;
import in.calbelio.isplcustomercare.UI.LoginActivity;
import in.calbelio.isplcustomercare.UI.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginAPI extends AsyncTask<String,Void,String> {
    private Context context;
    private ProgressDialog progDailog;

    public LoginAPI(Context mContext) {
        this.context = mContext;

        G.CustomerCareDB = new Database(this.context);
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, context.getString(R.string.loading));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpHandler sh = new HttpHandler();

        String MobileNo = params[0];

        String url = context.getString(R.string.API_URL) + "Account/GetAccountLogin";
        url += "?UID="+ context.getString(R.string.DBID);
        url += "&MobileNo="+MobileNo;

        // Making a request to url and getting response
        return sh.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            JSONArray jsonArr = new JSONArray(result);
            // An empty array such as [] means the number is not registered, so nothing is stored
            // and the user stays on the login screen.
            if(jsonArr.length() == 0){

                G.showAlertDialog(context,"Error","Sorry! Not a Registered Mobile No.",false);

            }else {

                // Rows go in one at a time. If the third of three objects lacks emailID, getString
                // throws after two rows are already inserted, and navigation is skipped.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.getJSONObject(i);

                    ContentValues AccountVal = new ContentValues();
                    AccountVal.put("ID", obj.getString("accountID"));
                    AccountVal.put("AccountName", obj.getString("accountName"));
                    AccountVal.put("Address", obj.getString("address"));
                    AccountVal.put("City", obj.getString("city"));
                    AccountVal.put("Pincode", obj.getString("pincode"));
                    AccountVal.put("Phone", obj.getString("phone"));
                    AccountVal.put("EmailID", obj.getString("emailID"));

                    G.CustomerCareDB.InsertData("Account_Master", AccountVal);
                }
                // The Context must be a LoginActivity for the finish cast that follows.
                context.startActivity(new Intent(context, MainActivity.class));
                ((LoginActivity)context).finish();

            }
        } catch (Exception e) {
            // Any parse, missing-key or cast failure ends up here and is shown as a toast. The
            // progress dialog is still dismissed, because the dismissal comes after the try.
            Log.d("jsondata",e.getMessage());
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }

        progDailog.dismiss();// Dismiss the progress dialog
        cancel(true);
    }
}
