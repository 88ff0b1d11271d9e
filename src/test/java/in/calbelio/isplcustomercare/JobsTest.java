/*
 * Robolectric tests that drive the app's screens from LoginActivity through MainActivity and
 * ComplaintStatusActivity against a local HTTP server started from CareServer before each test and
 * stopped after it. The API tasks answer on background threads, so every wait goes through
 * waitFor, which pumps the main looper until a condition holds. Robolectric does not launch the
 * activities that the app starts, so the helpers take each started Intent and build the next
 * activity from it by hand. G.CustomerCareDB and the latest-dialog trackers of the shadows carry
 * state from one step to the next. Expected names, numbers and statuses are those the server's
 * data holds for the mobile number used.
 */
package in.calbelio.isplcustomercare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.UI.ComplaintStatusActivity;
import in.calbelio.isplcustomercare.UI.LoginActivity;
import in.calbelio.isplcustomercare.UI.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.CareServer;

/** Each job of shared/JOBS.md, from LoginActivity, against the web API's stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The mobile number for which the server holds two accounts; the tests expect their spinner
     * entries Home and Office in that order.
     */
    private static final String TWO_ACCOUNTS = "9876543210";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The server binds port 8087 and restarts from its data file for every test, so complaints
        // added or cancelled in one test do not carry over to the next.
        server = CareServer.start();
        // Creates Picasso's content provider, which hands Picasso the application context that its
        // image loads need.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        // Stopping the server immediately frees the port for the next test's start.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds; the API tasks answer from another thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances Robolectric's clock by 20 ms and runs the tasks posted to the main
        // thread, then sleeps 10 ms of real time so the background request can progress. The 1000
        // passes allow at least about 10 s of real time before giving up.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checks the condition once more, so a timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static AlertDialog waitForAlert() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so without this check a progress dialog would end
        // the wait before the alert carrying the answer appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static LoginActivity proceed(String mobileNo) {
        // Runs the activity through create, start and resume, so the form is laid out and visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtMobileNo)).setText(mobileNo);
        // The click only starts the login request; its answer arrives later on the main looper.
        login.findViewById(R.id.btnProceed).performClick();
        return login;
    }

    /**
     * Logs in with the two-account number and returns the MainActivity that the login screen
     * started.
     */
    private static MainActivity login() throws InterruptedException {
        LoginActivity login = proceed(TWO_ACCOUNTS);
        // The login screen finishes after it has started MainActivity, so finishing marks the
        // point at which the started Intent can be read.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Waits until the list shows exactly `rows` rows and is visible, then returns it.
     */
    private static ListView loadedList(android.app.Activity activity, int id, int rows) throws InterruptedException {
        ListView list = activity.findViewById(id);
        // Requires the list to be visible as well, so the wait does not end while the list is
        // still hidden.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Opens Complaint Status from the main screen's button and returns the activity built from the
     * Intent that the button started.
     */
    private static ComplaintStatusActivity complaintStatus(MainActivity main) {
        main.findViewById(R.id.btnComplaintStatus).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ComplaintStatusActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ComplaintStatusActivity.class, next).setup().get();
    }

    /**
     * Builds each row afresh with a null convertView and returns the first row whose complaint
     * number matches; the result is not attached to the list, but the listeners the adapter set on
     * it still run when clicked. A missing number fails the test.
     */
    private static View row(ListView list, String complaintNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.txtComplaintNo).equals(complaintNo)) return row;
        }
        throw new AssertionError("no row " + complaintNo);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a colour resource through the application, for comparison with the text colour of a
     * row.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void loginActivityShowsTheForm() {
        // Robolectric reports an active network by default, so the form panel shows and the
        // no-internet panel stays hidden.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.llloginform).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.llnointernetconnection).getVisibility());
    }

    @Test
    public void loginStoresEachAccountAndOpensMain() throws Exception {
        MainActivity main = login();
        // Two rows, one for each account returned for the number, are read back through the shared
        // database in G.
        assertEquals(2, G.CustomerCareDB.getAccountData().size());
        Spinner accounts = main.findViewById(R.id.spAccount);
        // The spinner's ArrayAdapter shows each AccountModel through its toString, so these
        // strings come from there.
        assertEquals("Ravi Kumar (Home)", accounts.getAdapter().getItem(0).toString());
        assertEquals("Ravi Kumar (Office)", accounts.getAdapter().getItem(1).toString());
    }

    @Test
    public void loggingInAgainKeepsOneRowPerAccount() throws Exception {
        // Logging in twice with the same number must not add duplicate rows: both accounts are
        // returned again, and the count stays at two.
        login();
        login();
        assertEquals(2, G.CustomerCareDB.getAccountData().size());
    }

    @Test
    public void unregisteredNumberIsRefused() throws Exception {
        // A number with no accounts must produce an alert, and the login screen must stay open.
        LoginActivity login = proceed("9000000000");
        AlertDialog alert = waitForAlert();
        assertEquals("Sorry! Not a Registered Mobile No.", shadowOf(alert).getMessage().toString());
        // Checked after the alert has appeared, so the screen had the chance to finish and did
        // not.
        assertFalse(login.isFinishing());
    }

    @Test
    public void offlineLoginShowsTheNoInternetPanel() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the app's connectivity check finds no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = proceed(TWO_ACCOUNTS);
        // The panels switch right after the click without waiting on the looper, because no
        // request is made.
        assertEquals(View.GONE, login.findViewById(R.id.llloginform).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.llnointernetconnection).getVisibility());
        assertEquals(app.getString(R.string.alertbox_nointernet_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void mainListsTheChosenAccountsMachines() throws Exception {
        MainActivity main = login();
        // The first account is selected as soon as MainActivity is set up, so its two machines
        // load without a tap.
        ListView machines = loadedList(main, R.id.machinelist, 2);
        View active = machines.getAdapter().getView(0, null, machines);
        View expired = machines.getAdapter().getView(1, null, machines);
        assertEquals("Split AC 1.5 Ton", text(active, R.id.txtProductName));
        assertEquals("Bedroom", text(active, R.id.txtMacLocation));
        assertEquals("2099-03-31", text(active, R.id.txtExpiryDate));
        // The active machine's expiry date must not take the expired-contract colour, while the
        // second, expired machine's date must.
        assertNotEquals(color(R.color.expiredcontract), ((TextView) active.findViewById(R.id.txtExpiryDate)).getCurrentTextColor());
        assertEquals(color(R.color.expiredcontract), ((TextView) expired.findViewById(R.id.txtExpiryDate)).getCurrentTextColor());

        ((Spinner) main.findViewById(R.id.spAccount)).setSelection(1);
        // Selecting the second account starts a new machine request, and the adapter is replaced
        // once its single machine arrives.
        waitFor(() -> machines.getAdapter().getCount() == 1);
        assertEquals("Cassette AC 2 Ton", text(machines.getAdapter().getView(0, null, machines), R.id.txtProductName));
    }

    @Test
    public void complaintForAMachineAndFaultIsRegistered() throws Exception {
        MainActivity main = login();
        ListView machines = loadedList(main, R.id.machinelist, 2);
        // Clicking row 0 goes through the list's item-click listener, which opens the fault dialog
        // for that machine.
        machines.performItemClick(null, 0, 0);
        // MainActivity builds this dialog with the support-library AlertDialog, which
        // ShadowAlertDialog does not track, so it is fetched through ShadowDialog instead.
        ListView faults = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter faultAdapter = faults.getAdapter();
        // There are six faults, one for each string in the list that MainActivity builds, and
        // every row must have an icon.
        assertEquals(6, faultAdapter.getCount());
        for (int i = 0; i < 6; i++) {
            assertNotNull(((ImageView) faultAdapter.getView(i, null, faults).findViewById(R.id.imgFault)).getDrawable());
        }
        assertEquals("Water Leakage", text(faultAdapter.getView(2, null, faults), R.id.txtFaultName));
        // Clicking position 2 sends the Water Leakage fault as the complaint's description.
        faults.performItemClick(null, 2, 2);

        AlertDialog alert = waitForAlert();
        // CMP1006 follows CMP1005, the highest complaint number in the data the tests read.
        assertEquals("Complaint CMP1006 registered for Split AC 1.5 Ton (Bedroom): Water Leakage",
                shadowOf(alert).getMessage().toString());

        ComplaintStatusActivity status = complaintStatus(main);
        // The first account had four complaints, so the new one makes five.
        ListView complaints = loadedList(status, R.id.complaintlist, 5);
        assertEquals("Un-Assigned", text(row(complaints, "CMP1006"), R.id.txtstatus));
    }

    @Test
    public void complaintsShowTheirStatus() throws Exception {
        ComplaintStatusActivity status = complaintStatus(login());
        ListView complaints = loadedList(status, R.id.complaintlist, 4);
        // Each complaint number is paired with the status it is expected to show, and colours[i]
        // is the colour expected for expected[i].
        String[][] expected = {{"CMP1001", "Un-Assigned"}, {"CMP1002", "Assigned"}, {"CMP1003", "Closed"}, {"CMP1004", "Cancel"}};
        int[] colors = {R.color.unassigned, R.color.assigned, R.color.closed, R.color.cancel};
        for (int i = 0; i < expected.length; i++) {
            View row = row(complaints, expected[i][0]);
            TextView number = row.findViewById(R.id.txtComplaintNo);
            assertEquals(expected[i][1], text(row, R.id.txtstatus));
            assertEquals(color(colors[i]), number.getCurrentTextColor());
            assertEquals(color(colors[i]), ((TextView) row.findViewById(R.id.txtstatus)).getCurrentTextColor());
            // Only the Cancel row, at index 3, has its complaint number struck through.
            assertEquals(i == 3, (number.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
        View assigned = row(complaints, "CMP1002");
        assertEquals("Window AC 1 Ton", text(assigned, R.id.txtProductName));
        assertEquals("Hall", text(assigned, R.id.txtLocation));
        assertEquals("Suresh Patil", text(assigned, R.id.txtTechName));
        // The cancel icon shows only for Un-Assigned complaints, and the technician's photo and
        // name are hidden until a technician is assigned.
        assertEquals(View.GONE, assigned.findViewById(R.id.imgcancel).getVisibility());
        View unassigned = row(complaints, "CMP1001");
        assertEquals(View.VISIBLE, unassigned.findViewById(R.id.imgcancel).getVisibility());
        assertEquals(View.GONE, unassigned.findViewById(R.id.imgTech).getVisibility());
        assertEquals(View.GONE, unassigned.findViewById(R.id.txtTechName).getVisibility());

        ((Spinner) status.findViewById(R.id.spAccount)).setSelection(1);
        // The second account holds only CMP1005, so the list reloads to one row once the new
        // answer is shown.
        waitFor(() -> complaints.getAdapter().getCount() == 1 && complaints.getVisibility() == View.VISIBLE);
        assertEquals("CMP1005", text(complaints.getAdapter().getView(0, null, complaints), R.id.txtComplaintNo));
    }

    @Test
    public void unassignedComplaintIsCancelled() throws Exception {
        ComplaintStatusActivity status = complaintStatus(login());
        ListView complaints = loadedList(status, R.id.complaintlist, 4);
        // Clicking the cancel icon opens a confirmation dialog, and its positive button sends the
        // cancellation.
        row(complaints, "CMP1001").findViewById(R.id.imgcancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cancelled status appears only after the list is reloaded from the server, so the row
        // is looked up again on every pass.
        waitFor(() -> text(row(complaints, "CMP1001"), R.id.txtstatus).equals("Cancel"));
        View cancelled = row(complaints, "CMP1001");
        TextView number = cancelled.findViewById(R.id.txtComplaintNo);
        assertTrue((number.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void technicianPhotoAndName() throws Exception {
        ComplaintStatusActivity status = complaintStatus(login());
        ListView complaints = loadedList(status, R.id.complaintlist, 4);
        View assigned = row(complaints, "CMP1002");
        assertEquals(View.VISIBLE, assigned.findViewById(R.id.imgTech).getVisibility());
        // The photo is fetched from the server's /photo/ path over HTTP, so it arrives only after
        // the dialog has opened.
        assigned.findViewById(R.id.imgTech).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Suresh Patil", ((TextView) dialog.findViewById(R.id.txtTechName)).getText().toString());
        ImageView photo = dialog.findViewById(R.id.imguserphoto);
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void menuCallsCustomerCare() throws Exception {
        MainActivity main = login();
        // clickMenuItem goes through onOptionsItemSelected, so the call item is expected to start
        // a dial Intent for the customer-care number.
        shadowOf(main).clickMenuItem(R.id.nav_call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.CustomerCareNo), dial.getDataString());
    }

    @Test
    public void homeArrowLeavesComplaintStatus() throws Exception {
        ComplaintStatusActivity status = complaintStatus(login());
        // The home arrow in the action bar must close the Complaint Status screen.
        shadowOf(status).clickMenuItem(android.R.id.home);
        assertTrue(status.isFinishing());
    }
}
