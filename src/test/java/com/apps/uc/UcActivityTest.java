/*
 * Robolectric tests of UcActivity, which runs here against the stub UCGameSDK and the stub
 * UnityPlayer. Both stubs report through android.util.Log, so most checks search ShadowLog for
 * expected text. Tests that need an uncreated activity build a second one without setup. The
 * stub's one-shot flags pick the SDK's next answer.
 */
package com.apps.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.uc.gamesdk.UCGameSDK;

@RunWith(RobolectricTestRunner.class)
public class UcActivityTest {
	private static final String CHARGE = "{\"gameOrderId\":\"g1\",\"playerId\":\"p1\",\"price\":\"6.00\"}";
	/**
	 * The stub's shared instance: tests read its sid and set the flags that choose its next
	 * answer.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private ActivityController<UcActivity> controller;
	private UcActivity activity;

	@Before
	public void start() {
		// setup runs the activity through create and resume, so each test starts from the start-up
		// sign-in checked by the first test.
		controller = Robolectric.buildActivity(UcActivity.class).setup();
		activity = controller.get();
	}

	/** Calls a method by name, private or not, as Unity does through JNI. */
	private static void call(UcActivity target, String name, Object... args) throws Exception {
		// Every declared method with that name is invoked with the same arguments, and an
		// exception inside one comes back wrapped.
		for (Method method : UcActivity.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				method.invoke(target, args);
			}
		}
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
	}

	private static int count(String text) {
		return (int) ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
	}

	@Test
	public void startInitialisesWithFixedIdsSignsInAndShowsFloatButton() {
		assertTrue(logged("initSDK cp 44539 game 549740: initialised"));
		assertEquals("type=&id=&userName=&token=" + sdk.getSid() + "&channelId=", activity.cgGetUserInfo());
		assertTrue(logged("float button shown at (100, 50)"));
		// An activity that is only built, never created, has no user info yet.
		assertNull(Robolectric.buildActivity(UcActivity.class).get().cgGetUserInfo());
	}

	@Test
	public void getDevicesInfoReadsDevice() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals("model=" + Build.MODEL + "&osVersion=" + Build.VERSION.RELEASE + "&screenWidth="
				+ metrics.widthPixels + "&screenHeight=" + metrics.heightPixels, activity.getDevicesInfo());
	}

	@Test
	public void getGameParamInfoInitialisesWithGivenIdsAndSignsIn() throws Exception {
		String sid = sdk.getSid();
		activity.getGameParamInfo(7, 8);
		assertTrue(logged("initSDK cp 7 game 8: initialised"));
		assertNotEquals(sid, sdk.getSid());
	}

	@Test
	public void loginFailReachesDelegateWhenIdsWereRefused() throws Exception {
		// Cp id 0 makes the stub refuse initialisation, so its login answers -10, and the delegate
		// set by cgInitDelegate should hear loginFail.
		activity.getGameParamInfo(0, 8);
		activity.cgInitDelegate("Hud", "OnLogin");
		activity.doLogin();
		assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(item -> item.msg.equals("Hud.OnLogin(loginFail)")));
	}

	@Test
	public void closedLoginBoxAllowsPayments() throws Exception {
		// This activity was never created and its login box closes with -600, yet the charge
		// should still reach the SDK.
		UcActivity unsigned = Robolectric.buildActivity(UcActivity.class).get();
		sdk.closeNextLogin();
		unsigned.doLogin();
		call(unsigned, "doCharge", CHARGE);
		assertTrue(logged("pay amount 6.0, CP order g1, role p1"));
	}

	@Test
	public void doChargeRequestsPaymentAndLogsAnswer() throws Exception {
		// The stub answers -500 unless payNext was called, so the first charge logs PAY_USER_EXIT
		// and no success text.
		call(activity, "doCharge", CHARGE);
		assertTrue(logged("pay amount 6.0, CP order g1, role p1"));
		assertTrue(logged("PAY_USER_EXIT"));
		assertFalse(logged("充值功能调用成功"));
		sdk.payNext();
		call(activity, "doCharge", CHARGE);
		assertTrue(logged("充值功能调用成功"));
	}

	@Test
	public void doChargePaysNothingBeforeSignInOrOnBadJson() throws Exception {
		call(Robolectric.buildActivity(UcActivity.class).get(), "doCharge", CHARGE);
		assertTrue(logged("请先登录"));
		// A missing playerId and a non-numeric price each log the exception text once, hence the
		// count of 2, and neither reaches pay.
		call(activity, "doCharge", "{\"gameOrderId\":\"g1\",\"price\":\"6.00\"}");
		call(activity, "doCharge", "{\"gameOrderId\":\"g1\",\"playerId\":\"p1\",\"price\":\"six\"}");
		assertEquals(2, count("充值功能调用出现异常"));
		assertFalse(logged("pay amount"));
	}

	@Test
	public void doSetExtDataSubmitsRole() throws Exception {
		// The leading item has no '=' and is skipped; the SDK should receive action loginGameRole
		// with the role fields as JSON in this order.
		call(activity, "doSetExtData", "enterServer&roleId=5&roleName=abc&roleLevel=9&zoneId=3&zoneName=z1");
		assertTrue(logged("extend data loginGameRole {\"roleId\":\"5\",\"roleName\":\"abc\",\"roleLevel\":\"9\",\"zoneId\":\"3\",\"zoneName\":\"z1\"}"));
	}

	@Test
	public void notifyZoneSendsLastRoleOrLogsItsAbsence() throws Exception {
		call(activity, "ucSdkNotifyZone");
		assertTrue(logged("通知SDK 用户进入游戏分区出现异常"));
		call(activity, "doSetExtData", "roleId=5&roleName=abc&zoneName=z1");
		call(activity, "ucSdkNotifyZone");
		assertTrue(logged("zone z1, role 5 abc"));
	}

	@Test
	public void logoutListenerSignsInAgainOrInitialises() throws Exception {
		String sid = sdk.getSid();
		// The first logout succeeds, and the activity should destroy the float button, sign in
		// again with a fresh sid and show the button a second time.
		call(activity, "doUcSdkLogout");
		assertTrue(logged("float button destroyed"));
		assertEquals(2, count("float button shown"));
		assertNotNull(sdk.getSid());
		assertNotEquals(sid, sdk.getSid());

		sdk.closeNextLogin();
		// With the next login box closed, signing in again fails and leaves sid null; the next
		// logout then gets -11, logged as NO_LOGIN, and signs in again.
		call(activity, "doUcSdkLogout");
		assertNull(sdk.getSid());
		call(activity, "doUcSdkLogout");
		assertTrue(logged("NO_LOGIN"));
		assertNotNull(sdk.getSid());

		// Ids of 0 leave the stub uninitialised, so logout answers -10 and the activity should
		// initialise again; resetting the log means only that call can match.
		activity.getGameParamInfo(0, 0);
		ShadowLog.reset();
		call(activity, "doUcSdkLogout");
		assertTrue(logged("initSDK cp 0 game 0"));
	}

	@Test
	public void backAnsweredContinueKeepsGame() {
		sdk.continueNextExit();
		activity.onBackPressed();
		assertTrue(logged("code-703"));
		assertFalse(logged("float button destroyed"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rotationKeepsActivityAndShowsFloatButtonAgain() {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertSame(activity, controller.get());
		assertEquals(2, count("float button shown at (100, 50)"));
	}

	@Test
	public void destroyRemovesFloatButton() {
		controller.pause().stop().destroy();
		assertTrue(logged("float button destroyed"));
	}

	@Test
	public void changeToUserDataSkipsBareItemsKeepsSecondPartAndDefaults() {
		// Bare roleLevel is skipped and keeps its default "1". In roleId=7=8 only the second
		// '='-separated part, 7, is kept. Absent zoneId, roleName and type take their defaults.
		UcActivity.UserData data = activity.ChangeToUserData("roleLevel&roleId=7=8&vip=0&zoneName=z");
		assertEquals("1", data.roleLevel);
		assertEquals("7", data.roleId);
		assertEquals("z", data.zoneName);
		assertEquals("1", data.zoneId);
		assertEquals("", data.roleName);
		assertEquals("enterServer", data.type);
	}

	@Test
	public void mainPrintsSampleRoleName() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Capturing as UTF-8 lets the Chinese sample name compare exactly, and the finally
		// restores System.out for later tests.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			UcActivity.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("测试角色", buffer.toString("UTF-8").trim());
	}
}
