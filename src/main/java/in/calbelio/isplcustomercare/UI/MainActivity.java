/*
 * Loads the stored accounts into a spinner. Each selection saves that account and, when online,
 * starts MachineAPI with its ID; the spinner also reports its first item once it is laid out, so
 * the first account's machines load without a tap. MachineAPI and NewComplaintAPI both call back
 * into onTaskComplete, which tells them apart by the source string. A machine list arrives as a
 * JSON array and replaces the list's adapter, while a new complaint's answer is shown as an alert.
 * Tapping a machine opens a fault dialog whose choice starts NewComplaintAPI, filed under the
 * account selected at the moment of the tap.
 */
package in.calbelio.isplcustomercare.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import in.calbelio.isplcustomercare.API.MachineAPI;
import in.calbelio.isplcustomercare.API.NewComplaintAPI;
import in.calbelio.isplcustomercare.API.TaskCompleted;
import in.calbelio.isplcustomercare.Adapter.Faultlist_Adapter;
import in.calbelio.isplcustomercare.Adapter.Machinelist_Adapter;
import in.calbelio.isplcustomercare.Global.Database;
import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.Models.AccountModel;
import in.calbelio.isplcustomercare.Models.MachineModel;
import in.calbelio.isplcustomercare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Home screen after login: the machines of the account picked from the stored accounts, a new
 * complaint for a machine, and the way to Complaint Status. It handles MachineList and
 * NewComplaint responses.
 */
public class MainActivity extends AppCompatActivity implements TaskCompleted, AdapterView.OnItemSelectedListener {
    Toolbar toolbar;

    Spinner spAccount;
    ListView machinelist;
    Button btnComplaintStatus;
    /**
     * Set only by onItemSelected and read when a fault is chosen, so it stays null until the
     * spinner has reported a selection.
     */
    AccountModel accountModel_select;

    /**
     * Replaced with a new adapter on every machine-list answer rather than updated in place.
     */
    Machinelist_Adapter machinelist_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the shared database to this activity before InitializeComponent reads accounts
        // from it.
        G.CustomerCareDB = new Database(this);
        // Must follow the assignment above, because the spinner's adapter is filled from
        // G.CustomerCareDB.
        InitializeComponent();
    }

    private void InitializeComponent(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        machinelist = findViewById(R.id.machinelist);
        machinelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFaults((MachineModel) parent.getItemAtPosition(position));
            }
        });

        btnComplaintStatus = findViewById(R.id.btnComplaintStatus);
        btnComplaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ComplaintStatusActivity.class));
            }
        });

        spAccount = findViewById(R.id.spAccount);
        ArrayAdapter<AccountModel> accountModel_adapter = new ArrayAdapter<AccountModel>(this, android.R.layout.simple_spinner_dropdown_item, G.CustomerCareDB.getAccountData());
        spAccount.setAdapter(accountModel_adapter);
        spAccount.setOnItemSelectedListener(this);
    }

    /**
     * Offers the faults for a machine; the chosen one is sent as the new complaint's description.
     */
    private void showFaults(final MachineModel machine){
        // The order matters: the dialog's rows come from this list, and the clicked index `which`
        // is looked up in it again to get the description. For example, index 2 gives the Water
        // Leakage string.
        final List<String> faults = Arrays.asList(getString(R.string.Fault_NotCooling),
                getString(R.string.Fault_NoiseProblem), getString(R.string.Fault_WaterLeakage),
                getString(R.string.Fault_RemoteNotWorking), getString(R.string.Fault_InstallationRequest),
                getString(R.string.Fault_Other));
        new AlertDialog.Builder(this)
                .setTitle(machine.getProductName())
                .setAdapter(new Faultlist_Adapter(this, R.layout.list_fault_row, faults), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked at the moment of the click, not when the dialog
                        // opens.
                        if(G.CheckInternet(MainActivity.this)){
                            NewComplaintAPI api = new NewComplaintAPI(MainActivity.this);
                            // The arguments are passed in this order: account ID, fault text as
                            // the description, then machine ID.
                            api.execute(accountModel_select.getAccID(), faults.get(which), machine.getMachineID());
                        }else{
                            G.showAlertDialog(MainActivity.this, getString(R.string.alertbox_nointernet_title), getString(R.string.alertbox_nointernet_message), false);
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the call item is handled here; any other item goes to the superclass.
        if(item.getItemId()==R.id.nav_call){
            G.showDialerIntent(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the call item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.side_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTaskComplete(String response, String source) {
        // A null response leaves the screen unchanged and shows no message.
        if(response!=null){
            try {
                // Tells the two API callbacks apart by their source tag, ignoring case; a source
                // matching neither tag is ignored.
                if(source.equalsIgnoreCase(G.SourceAPI_MachineList)){
                    ArrayList<MachineModel> lst = new ArrayList<>();
                    // A malformed array or a missing key throws before the adapter is set, so the
                    // previous rows stay and the error text is shown in a toast.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MachineModel m = new MachineModel();
                        m.setMachineID(jsonArray.getJSONObject(i).getString("machineID"));
                        m.setProductID(jsonArray.getJSONObject(i).getString("productID"));
                        m.setContactID(jsonArray.getJSONObject(i).getString("contactID"));
                        m.setProductName(jsonArray.getJSONObject(i).getString("productName"));
                        m.setMachineLocation(jsonArray.getJSONObject(i).getString("machineLocation"));
                        m.setExpiryDate(jsonArray.getJSONObject(i).getString("expiryDate"));
                        m.setStatus(jsonArray.getJSONObject(i).getString("status"));
                        lst.add(m);
                    }
                    // Swapping in a new adapter replaces all rows. For example, moving from an
                    // account with two machines to one with a single machine leaves exactly one
                    // row.
                    machinelist_adapter = new Machinelist_Adapter(this, lst);
                    machinelist.setAdapter(machinelist_adapter);
                }else if(source.equalsIgnoreCase(G.SourceAPI_NewComplaint)){
                    // The server's reply text is shown unchanged as the dialog message.
                    G.showAlertDialog(this, "Complaint Registered", response, true);
                }
            }catch (Exception ex){
                Log.d("jsondata", ex.getMessage());
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        accountModel_select= (AccountModel) parent.getItemAtPosition(position);
        // When offline, no request is made and no message is shown, so the list keeps the rows of
        // the previously selected account.
        if(G.CheckInternet(this)){
            MachineAPI api = new MachineAPI(this);
            api.execute(accountModel_select.getAccID());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
