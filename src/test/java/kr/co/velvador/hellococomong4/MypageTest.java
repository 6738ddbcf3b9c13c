/*
 * Drives the profile screen end to end against a real HTTP server. The class starts a separate
 * java process that runs stubs/server/UserServer.java on a free port. Each test reaches Mypage
 * through Main's button, as the app does. A daemon thread collects the server's output line by
 * line into serverLog, so a test can read what the server logged about each request. Constants are
 * static and outlive each screen, so open() sets USER_SERVER_URL again every time, and within a
 * test the saved preferences carry over from one open() to the next.
 */
package kr.co.velvador.hellococomong4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.velvador.util.Constants;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MypageTest {
	private static Process server;
	private static int port;
	private static final BlockingQueue<String> serverLog = new LinkedBlockingQueue<>();

	@BeforeClass
	public static void startUserServer() throws Exception {
		// Binding port 0 lets the system pick a free port. The socket is closed at once so the
		// server process can bind the same number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Launches the JDK's own java binary on the single source file, with the port as its only
		// argument.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/UserServer.java", String.valueOf(port)).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// Blocks until the first line arrives, so no test runs before the server reports it is
		// listening. If the process exits first, readLine returns null and this line throws a
		// NullPointerException.
		assertTrue(out.readLine().contains("listening"));
		// Draining the rest of the output keeps the process from stalling on a full pipe. As a
		// daemon, the thread does not keep the JVM alive.
		Thread reader = new Thread(() -> out.lines().forEach(serverLog::add));
		reader.setDaemon(true);
		reader.start();
	}

	@AfterClass
	public static void stopUserServer() {
		server.destroy();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Opens the profile screen from Main's button, as the app does. */
	private Mypage open() {
		// Set before opening so saves from this screen reach the stub server. Tests that want a
		// failure overwrite it after open().
		Constants.USER_SERVER_URL = "http://127.0.0.1:" + port + "/";
		// Building Main runs its onCreate, which reloads Constants from the current preferences,
		// so a profile saved earlier in the same test shows up in the form.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btn_mypage).performClick();
		// The intent Main issued is reused, so Mypage starts exactly as it does in the app.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(Mypage.class, intent).setup().get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as the date picker's callback, so the
		// screen is updated before any assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void pickBirthday(Mypage mypage, LocalDate date) {
		mypage.findViewById(R.id.txt_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so LocalDate's month is shifted down by one: 7 November
		// 2003 is passed as (2003, 10, 7).
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** OK, then Yes in the confirm dialog; waits for the server's answer to be handled. */
	private static void save(Mypage mypage) {
		mypage.findViewById(R.id.btn_ok).performClick();
		AlertDialog confirm = latest();
		// The first dialog after OK must be the confirm prompt. Any validation message would show
		// here instead and fail this check.
		assertEquals(mypage.getString(R.string.str_9003), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls because the server's answer is handled some time after the click. It stops when
		// the screen is finishing (success) or when a dialog appears that is neither the confirm
		// prompt nor a progress dialog, which is how a failure is reported.
		Wait.until(() -> mypage.isFinishing() || latest() != confirm && !(latest() instanceof ProgressDialog));
	}

	private static String serverLine() throws InterruptedException {
		// Waits up to five seconds for the next logged line. The queue keeps the order in which
		// the server printed its lines.
		String line = serverLog.poll(5, TimeUnit.SECONDS);
		assertNotNull("the server logged nothing", line);
		return line;
	}

	@Test
	public void fieldsArePrefilledAndThePhoneComesFromTheSim() {
		// Stored before open() because Main copies these values into Constants on creation, and
		// the form is filled from Constants.
		prefs().edit().putString("PREF_EMAIL", "kim@example.com").putString("PREF_TEL", "01011112222").putString("PREF_SEX", "1")
				.putString("PREF_BIRTHDAY", "20000105").putString("PREF_AGREE14", "Y").commit();
		Mypage mypage = open();
		assertEquals("kim@example.com", ((EditText) mypage.findViewById(R.id.edit_email)).getText().toString());
		assertEquals("01011112222", ((EditText) mypage.findViewById(R.id.edit_phone)).getText().toString());
		assertTrue(((RadioButton) mypage.findViewById(R.id.radio_m)).isChecked());
		// The birthday, stored as 20000105, is shown as 2000 / 01 / 05.
		assertEquals("2000 / 01 / 05", ((TextView) mypage.findViewById(R.id.txt_birthday)).getText().toString());
		// A stored AGREE14 of "Y" shows the ticked box image.
		assertEquals(R.drawable.check_box_on, shadowOf(mypage.findViewById(R.id.btn_checkbox).getBackground()).getCreatedFromResId());

		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Once the SIM reports a line number, the next opening fills the phone field from it
		// instead of the saved TEL and makes the field read-only.
		shadowOf(tm).setLine1Number("01099998888");
		EditText phone = open().findViewById(R.id.edit_phone);
		assertEquals("01099998888", phone.getText().toString());
		assertFalse(phone.isEnabled());
	}

	@Test
	public void birthdayPickerWritesTheDate() {
		Mypage mypage = open();
		pickBirthday(mypage, LocalDate.of(2003, 11, 7));
		assertEquals("2003 / 11 / 07", ((TextView) mypage.findViewById(R.id.txt_birthday)).getText().toString());
	}

	@Test
	public void checkboxTogglesWithItsImage() {
		Mypage mypage = open();
		Button checkbox = mypage.findViewById(R.id.btn_checkbox);
		// With no saved AGREE14 the box starts blank, and each click swaps the background image.
		assertEquals(R.drawable.check_blank, shadowOf(checkbox.getBackground()).getCreatedFromResId());
		checkbox.performClick();
		assertEquals(R.drawable.check_box_on, shadowOf(checkbox.getBackground()).getCreatedFromResId());
		checkbox.performClick();
		assertEquals(R.drawable.check_blank, shadowOf(checkbox.getBackground()).getCreatedFromResId());
	}

	@Test
	public void serviceTextShowsTheTerms() {
		Mypage mypage = open();
		mypage.findViewById(R.id.txt_service).performClick();
		Intent terms = shadowOf(mypage).getNextStartedActivity();
		assertEquals(Agree.class.getName(), terms.getComponent().getClassName());
		Agree agree = Robolectric.buildActivity(Agree.class, terms).setup().get();
		// The terms text is the first child of the view group that sits at the root of the content
		// frame.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) agree.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(agree.getString(R.string.agree_text), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void cancelCloses() {
		Mypage mypage = open();
		mypage.findViewById(R.id.btn_cancel).performClick();
		assertTrue(mypage.isFinishing());
	}

	@Test
	public void saveInsertsANewUserThenUpdatesThatUser() throws Exception {
		Mypage mypage = open();
		((EditText) mypage.findViewById(R.id.edit_email)).setText("kim@example.com");
		((EditText) mypage.findViewById(R.id.edit_phone)).setText("01012345678");
		// Choosing radio_m sends sex=1, as the server log below shows.
		mypage.findViewById(R.id.radio_m).performClick();
		pickBirthday(mypage, LocalDate.of(2000, 1, 5));
		save(mypage);
		assertTrue(mypage.isFinishing());
		// -99 is the result code Main expects after a completed save.
		assertEquals(-99, shadowOf(mypage).getResultCode());
		assertEquals(mypage.getString(R.string.str_9005), ShadowToast.getTextOfLatestToast());
		// The server logs one line per request, starting with the operation and listing the fields
		// it received.
		String insert = serverLine();
		assertTrue(insert, insert.startsWith("insert ") && insert.contains("email=kim@example.com")
				&& insert.contains("birthday=20000105") && insert.contains("sex=1") && insert.contains("tel=01012345678"));
		// The number the server assigned is read back from preferences, which shows that Mypage
		// saved it. The log must show that number as the last entry, right before the closing
		// brace.
		String userNo = prefs().getString("PREF_USER_NO", "0");
		assertTrue(insert, insert.contains("userNo=" + userNo + "}"));

		// Reopening through Main loads the saved number into Constants, so this save takes the
		// update path.
		mypage = open();
		assertEquals(userNo, Constants.USER_NO);
		((EditText) mypage.findViewById(R.id.edit_email)).setText("lee@example.com");
		save(mypage);
		assertTrue(mypage.isFinishing());
		String update = serverLine();
		assertTrue(update, update.startsWith("update ") && update.contains("email=lee@example.com") && update.contains("userNo=" + userNo + "}"));
		// After the update, the preferences hold the new email and keep the same user number.
		assertEquals("lee@example.com", prefs().getString("PREF_EMAIL", ""));
		assertEquals(userNo, prefs().getString("PREF_USER_NO", ""));
	}

	@Test
	public void badEmailAndUnderFourteenWithoutTheBoxAreRefused() {
		Mypage mypage = open();
		EditText email = mypage.findViewById(R.id.edit_email);
		// kim@example has no dot after the @, so it fails Patterns.EMAIL_ADDRESS.
		email.setText("kim@example");
		mypage.findViewById(R.id.btn_ok).performClick();
		assertEquals(mypage.getString(R.string.mypage_1012), shadowOf(latest()).getMessage());
		// An empty email is accepted, so the next refusal can only come from the age check.
		email.setText("");

		// A birthday one day after the date fourteen years ago means the user is not yet fourteen.
		// Without the box the save is refused, and with the box it reaches the confirm prompt.
		LocalDate fourteen = LocalDate.now().minusYears(14);
		pickBirthday(mypage, fourteen.plusDays(1));
		mypage.findViewById(R.id.btn_ok).performClick();
		assertEquals(mypage.getString(R.string.mypage_1011), shadowOf(latest()).getMessage());
		mypage.findViewById(R.id.btn_checkbox).performClick();
		mypage.findViewById(R.id.btn_ok).performClick();
		assertEquals(mypage.getString(R.string.str_9003), shadowOf(latest()).getMessage());
		// No closes the prompt without saving.
		latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// The box is cleared again, and a birthday exactly fourteen years ago passes without it.
		mypage.findViewById(R.id.btn_checkbox).performClick();
		pickBirthday(mypage, fourteen);
		mypage.findViewById(R.id.btn_ok).performClick();
		assertEquals(mypage.getString(R.string.str_9003), shadowOf(latest()).getMessage());
	}

	@Test
	public void noServerAndARefusedUpdateGiveTheirMessages() throws Exception {
		Mypage mypage = open();
		// Once the socket closes, nothing listens on that port, so the connection is refused and
		// the screen shows str_9998.
		try (ServerSocket closed = new ServerSocket(0)) {
			Constants.USER_SERVER_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		save(mypage);
		assertEquals(mypage.getString(R.string.str_9998), shadowOf(latest()).getMessage());

		// An update for a number the server does not know is refused. The screen stays open with
		// str_9999 and the server logs the refusal.
		prefs().edit().putString("PREF_USER_NO", "424242").commit();
		mypage = open();
		save(mypage);
		assertEquals(mypage.getString(R.string.str_9999), shadowOf(latest()).getMessage());
		assertFalse(mypage.isFinishing());
		assertTrue(serverLine().startsWith("refused unknown user 424242"));
	}
}
