/*
 * Shows the complaints filed under one customer account at a time. On create it opens the
 * database, sets up the toolbar and an account spinner, then asks ComplaintListAPI for the first
 * stored account's complaints. Results arrive in onTaskComplete with a source tag. A
 * complaint-list response is parsed from a JSON array into models and bound to the list view,
 * while a cancel-complaint response triggers a fresh fetch for the selected account. Choosing
 * another spinner entry switches the selected account and refetches when G.CheckInternet passes.
 */
package in.calbelio.isplcustomercare.UI;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import in.calbelio.isplcustomercare.API.ComplaintListAPI;
import in.calbelio.isplcustomercare.API.TaskCompleted;
import in.calbelio.isplcustomercare.Adapter.ComplaintList_Adapter;
import in.calbelio.isplcustomercare.Global.Database;
import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.Models.AccountModel;
import in.calbelio.isplcustomercare.Models.ComplaintListModel;
import in.calbelio.isplcustomercare.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class ComplaintStatusActivity extends AppCompatActivity implements TaskCompleted, AdapterView.OnItemSelectedListener {
    private ActionBar actionbar;
    Toolbar toolbar;

    Spinner spAccount;
    ListView complaintlist;
    AccountModel accountModel_select;

    ComplaintList_Adapter complaintList_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_status);
        // The shared G.CustomerCareDB must be assigned before InitializeComponent, which reads
        // account data from it to fill the spinner.
        G.CustomerCareDB = new Database(this);
        InitializeComponent();
        // Requires at least one stored account; an empty account list makes get(0) throw here.
        accountModel_select = G.CustomerCareDB.getAccountData().get(0);
        ComplaintListAPI api = new ComplaintListAPI(this);
        api.execute(accountModel_select.getAccID());
    }

    private void InitializeComponent(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Complaint's Status");

        complaintlist = findViewById(R.id.complaintlist);

        spAccount = findViewById(R.id.spAccount);
        ArrayAdapter<AccountModel> accountModel_adapter = new ArrayAdapter<AccountModel>(this, android.R.layout.simple_spinner_dropdown_item, G.CustomerCareDB.getAccountData());
        spAccount.setAdapter(accountModel_adapter);
        spAccount.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen but does not return early, so the call still reaches the super
        // result.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        if(item.getItemId()==R.id.nav_call){
            G.showDialerIntent(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.side_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTaskComplete(String response, String source) {
        // A null response is ignored, leaving whatever list is already shown.
        if(response!=null){
            try {
                if(source.equalsIgnoreCase(G.SourceAPI_ComplaintList)){
                    ArrayList<ComplaintListModel> lst = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    // Every element must carry all seven string keys; a missing one makes
                    // getString throw, the catch below reports it, and no partial list is bound.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ComplaintListModel m = new ComplaintListModel();
                        m.setActivityID(jsonArray.getJSONObject(i).getString("activityID"));
                        m.setComplaintNo(jsonArray.getJSONObject(i).getString("complaintNo"));
                        m.setStatus(jsonArray.getJSONObject(i).getString("status"));
                        m.setProductName(jsonArray.getJSONObject(i).getString("productName"));
                        m.setMacLocation(jsonArray.getJSONObject(i).getString("macLocation"));
                        m.setTechName(jsonArray.getJSONObject(i).getString("techName"));
                        m.setTechPhoto(jsonArray.getJSONObject(i).getString("techPhoto"));
                        lst.add(m);
                    }
                    // An empty array keeps the list hidden if onItemSelected hid it, and keeps the
                    // previous adapter.
                    if(lst.size()>0){
                        complaintlist.setVisibility(View.VISIBLE);
                        complaintList_adapter = new ComplaintList_Adapter(this, lst);
                        complaintlist.setAdapter(complaintList_adapter);
                    }
                }else if(source.equalsIgnoreCase(G.SourceAPI_CancelComplaint)){
                    // After a cancellation the list is reloaded for the account currently chosen
                    // in the spinner.
                    ComplaintListAPI api = new ComplaintListAPI(this);
                    api.execute(accountModel_select.getAccID());
                }
            }catch (Exception ex){
                Log.d("jsondata", ex.getMessage());
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner items come from the same getAccountData list, so each position holds an
        // AccountModel.
        accountModel_select= (AccountModel) parent.getItemAtPosition(position);
        if(G.CheckInternet(this)){
            // Hiding the list stops one account's complaints showing under another; it reappears
            // only when the new result is non-empty. Offline, the selection still changes but
            // nothing is fetched.
            complaintlist.setVisibility(View.GONE);
            ComplaintListAPI api = new ComplaintListAPI(this);
            api.execute(accountModel_select.getAccID());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
