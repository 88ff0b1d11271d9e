/*
 * Login screen: when a Wi-Fi or mobile network is active, the proceed button sends the typed
 * mobile number to LoginAPI. Otherwise it replaces the form with the no-internet panel and shows a
 * failure alert.
 */
package in.calbelio.isplcustomercare.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.calbelio.isplcustomercare.API.LoginAPI;
import in.calbelio.isplcustomercare.Global.Database;
import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.Global.RunTimePermission;
import in.calbelio.isplcustomercare.R;

public class LoginActivity extends AppCompatActivity {

    EditText txtMobileNo;
    LinearLayout llloginform, llnointernetconnection;
    Button btnProceed;

    private RunTimePermission runTimePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        G.CustomerCareDB = new Database(this);
        InitializeComponent();
    }

    private void InitializeComponent(){
        txtMobileNo = findViewById(R.id.txtMobileNo);
        llloginform = findViewById(R.id.llloginform);
        llnointernetconnection = findViewById(R.id.llnointernetconnection);
        btnProceed = findViewById(R.id.btnProceed);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(G.CheckInternet(LoginActivity.this)){
                    LoginAPI api = new LoginAPI(LoginActivity.this);
                    api.execute(txtMobileNo.getText().toString());
                }else{
                    llloginform.setVisibility(View.GONE);
                    llnointernetconnection.setVisibility(View.VISIBLE);
                    G.showAlertDialog(LoginActivity.this, getResources().getString(R.string.alertbox_nointernet_title), getResources().getString(R.string.alertbox_nointernet_message), false);
                }
            }
        });
    }
}
