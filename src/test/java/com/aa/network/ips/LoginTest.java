/*
 * Signs in through the Login screen under Robolectric and checks where each attempt ends: the main
 * menu with session.EmpId set, an alert with the server's message, or a toast for an empty field.
 * signIn fills both fields, clicks the login button and calls StandIn.serve before the test
 * inspects the outcome. A final test stores a remembered user and password in preferences first,
 * then signs in with a typed password.
 */
package com.aa.network.ips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private Login signIn(String account, String password) throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextUsername)).setText(account);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.imageButtonLogin).performClick();
        // The outcome is only read after StandIn.serve has run following the click.
        StandIn.serve();
        return login;
    }

    @Test
    public void sampleAccountOpensTheMainMenu() throws Exception {
        Login login = signIn("demo", "demo1234");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", session.EmpId);
        // The intent Login started is reused to build MainActivity, and the first row of its menu
        // list must read Paper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView menu = main.findViewById(R.id.listMainMenu);
        assertEquals("Paper", menu.getAdapter().getItem(0));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        signIn("demo", "wrong");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's message must be exactly the text the server returns for a wrong password.
        assertEquals("Wrong password!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        signIn("demo", "");

        // An empty password must end in this toast.
        assertEquals("Username or Password Invalid.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedPasswordIsHashedEvenWhenAnotherIsRemembered() throws Exception {
        // Preferences file UserInfo, opened with mode 0 (private), gets a remembered username and
        // password before Login is built, so the screen sees both at setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
                .putString("Username", "demo").putString("Password", "0123456789abcdef0123456789abcdef").commit();
        Login login = signIn("demo", "demo1234");

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
