/*
 * Walks LoginActivity through phone login under Robolectric, talking to the server from
 * StandIn.server(), whose codeFor lookup gives the code sent to a number. Both tests first answer
 * the onboarding activity that LoginActivity starts for result. They then press the primary login
 * button, choose phone in the sheet, type a number and request a code so that EnterCodeFragment is
 * in front. The first test enters a wrong code and checks that the screen stays, then enters the
 * right code and expects the tabs with a saved token. The second test covers the code screen with
 * a blank fragment while the resend countdown runs out, then checks the resend button once the
 * screen returns.
 */
package com.evnonia.plink.screens.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.auth.code.EnterCodeFragment;
import com.evnonia.plink.screens.auth.phone.EnterPhoneFragment;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.LoginJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Log in with a phone number and the code the server sent to it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginJobTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Reads whatever fragment sits in the login activity's front container. It is null before the
     * first fragment is committed, which is why the waits check for null before using it.
     */
    private static Fragment front(Activity activity) {
        return ((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }

    @Test
    public void phoneAndCodeSignTheUserInAndOpenTheTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Setting up LoginActivity starts an onboarding activity for result; answering it with
        // RESULT_OK lets the activity go on to its login screen.
        ShadowActivity.IntentForResult onboarding = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(onboarding.intent, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> front(login) != null && front(login).getView() != null);

        front(login).requireView().findViewById(R.id.buttonLoginPrimary).performClick();
        // The sheet is taken straight after the click, with no idling in between, as the latest
        // dialog shown; its phone button leads to number entry.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.buttonPhone).performClick();
        StandIn.idleUntil(() -> front(login) instanceof EnterPhoneFragment && front(login).getView() != null);

        EditText phone = front(login).requireView().findViewById(R.id.phoneInput);
        phone.setText("5550100200");
        // The ten typed digits must be enough for Get code to be enabled before it is pressed.
        assertTrue(front(login).requireView().findViewById(R.id.buttonGetCode).isEnabled());
        front(login).requireView().findViewById(R.id.buttonGetCode).performClick();
        StandIn.idleUntil(() -> front(login) instanceof EnterCodeFragment && front(login).getView() != null);

        String number = null;
        // The number the server records carries a country prefix the test does not fix, so each
        // candidate prefix is tried against codeFor. The loop does not break, so the last match
        // wins. For example, if a code went to 15550100200, prefix "1" matches and number becomes
        // "15550100200".
        for (String prefix : new String[]{"1", "7", "44", "49"}) {
            if (StandIn.server().codeFor(prefix + "5550100200") != null) {
                number = prefix + "5550100200";
            }
        }
        assertNotNull("the server sent a code", number);
        EditText code = front(login).requireView().findViewById(R.id.codeInput);
        // a wrong code keeps the user on the code screen
        code.setText("000000".equals(StandIn.server().codeFor(number)) ? "111111" : "000000");
        front(login).requireView().findViewById(R.id.buttonContinue).performClick();
        // The loading layout hiding again marks the end of the verify attempt; only then is the
        // front fragment checked.
        StandIn.idleUntil(() -> front(login).requireView().findViewById(R.id.loadingLayout).getVisibility() != android.view.View.VISIBLE);
        assertTrue(front(login) instanceof EnterCodeFragment);

        // EnterCodeFragment was just asserted to still be in front, so the same EditText takes the
        // correct code.
        code.setText(StandIn.server().codeFor(number));
        // Continue takes the whole code the server sent
        assertTrue(front(login).requireView().findViewById(R.id.buttonContinue).isEnabled());
        front(login).requireView().findViewById(R.id.buttonContinue).performClick();
        StandIn.idleUntil(() -> LoginJobsTest.startedTabs(login));
        // A non-empty stored token shows the sign-in was saved, not only that the tabs started.
        assertFalse(SettingsInstance.get().getToken().isEmpty());
    }

    @Test
    public void resendCountdownEndingBehindAnotherScreenKeepsTheCodeScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.IntentForResult onboarding = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(onboarding.intent, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> front(login) != null && front(login).getView() != null);
        front(login).requireView().findViewById(R.id.buttonLoginPrimary).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPhone).performClick();
        StandIn.idleUntil(() -> front(login) instanceof EnterPhoneFragment && front(login).getView() != null);
        ((EditText) front(login).requireView().findViewById(R.id.phoneInput)).setText("5550100300");
        front(login).requireView().findViewById(R.id.buttonGetCode).performClick();
        StandIn.idleUntil(() -> front(login) instanceof EnterCodeFragment && front(login).getView() != null);

        // another screen covers the code screen, whose view is gone when the 60 s resend countdown ends
        login.getSupportFragmentManager().beginTransaction()
                .replace(R.id.front_activity_container, new Fragment()).addToBackStack(null).commit();
        // 61 seconds of main-looper time is one second past the 60 s countdown, so the countdown
        // ends while the blank fragment covers the code screen and that screen's view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Popping the back stack brings EnterCodeFragment back with a newly created view, which
        // must reflect the countdown that already ended.
        login.getSupportFragmentManager().popBackStack();
        StandIn.idleUntil(() -> front(login) instanceof EnterCodeFragment && front(login).getView() != null);
        assertTrue(front(login).requireView().findViewById(R.id.buttonResendCode).isEnabled());
    }
}
