/*
 * Requests the machine list for an account ID in the background and forwards the raw response to
 * the creating Context's onTaskComplete, tagged with the machine-list source constant.
 */
package in.calbelio.isplcustomercare.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.Global.HttpHandler;
import in.calbelio.isplcustomercare.R;

public class MachineAPI extends AsyncTask<String,Void,String> {
    private TaskCompleted mCallback;
    private Context context;
    private ProgressDialog progDailog;

    public MachineAPI(Context mContext) {
        this.context = mContext;
        // The creating Context must implement TaskCompleted, or construction throws
        // ClassCastException.
        mCallback = (TaskCompleted) mContext;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, context.getString(R.string.loading));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpHandler sh = new HttpHandler();

        String AccID = params[0];

        String url = context.getString(R.string.API_URL) + "Machine/GetMachineList";
        url += "?UID="+ context.getString(R.string.DBID);
        url += "&AccID="+AccID;

        // Making a request to url and getting response
        return sh.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {

        // The response is forwarded unparsed, so turning it into machines is the listener's job,
        // and that runs before the progress dialog is dismissed.
        mCallback.onTaskComplete(result, G.SourceAPI_MachineList);

        progDailog.dismiss();// Dismiss the progress dialog
        cancel(true);
    }
}
