package in.calbelio.isplcustomercare;

import static org.junit.Assert.assertEquals;

import android.view.View;

import in.calbelio.isplcustomercare.UI.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void loginActivityShowsTheForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.llloginform).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.llnointernetconnection).getVisibility());
    }
}
