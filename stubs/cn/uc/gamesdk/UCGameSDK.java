package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/**
 * Stand-in for UC's game SDK, not the SDK itself: UC's sign-in and billing service is a host that
 * is not here. It signs in at once with no login screen, pays nothing unless a test's own call
 * says the next payment is paid, and logs what it is asked to do under the tag "UCGameSDK".
 * Status codes: 0 success, -2 fail, -10 not initialised, -11 not signed in, -500 pay: user left,
 * -600 login box closed, -702 exit, -703 continue.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK SDK = new UCGameSDK();

	private UCCallbackListener<String> logoutListener;
	private UCCallbackListener<String> floatButtonListener;
	private UCOrientation orientation;
	private UCLoginFaceType loginFaceType;
	private boolean initialised;
	private String sid;
	private boolean floatButtonShown;
	private int floatButtonX;
	private int floatButtonY;
	private String zoneName;
	private JSONObject extendData;
	private boolean nextLoginClosed;
	private boolean nextPayPaid;
	private boolean nextExitContinues;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	/** A test's own call: the player closes the next login box (-600). */
	public void closeNextLogin() {
		nextLoginClosed = true;
	}

	/** A test's own call: the next payment is paid (0). */
	public void payNext() {
		nextPayPaid = true;
	}

	/** A test's own call: the player answers the next exit dialog with continue (-703). */
	public void continueNextExit() {
		nextExitContinues = true;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
		Log.i(TAG, "logout listener set");
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
		Log.i(TAG, "orientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
		Log.i(TAG, "login UI " + loginFaceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode,
			GameParamInfo gameParamInfo, UCCallbackListener<String> listener) {
		initialised = gameParamInfo.getCpId() > 0 && gameParamInfo.getGameId() > 0;
		Log.i(TAG, "initSDK cp " + gameParamInfo.getCpId() + " game " + gameParamInfo.getGameId()
				+ (initialised ? ": initialised" : ": refused"));
		listener.callback(initialised ? 0 : -2, initialised ? "initialised" : "ids refused");
	}

	public void login(Context context, UCCallbackListener<String> listener) {
		if (!initialised) {
			listener.callback(-10, "not initialised");
		} else if (nextLoginClosed) {
			nextLoginClosed = false;
			listener.callback(-600, "login box closed");
		} else {
			sid = UUID.randomUUID().toString();
			Log.i(TAG, "signed in, sid " + sid);
			listener.callback(0, "signed in");
		}
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (logoutListener == null) {
			throw new UCCallbackListenerNullException("no logout listener");
		}
		if (!initialised) {
			logoutListener.callback(-10, "not initialised");
		} else if (sid == null) {
			logoutListener.callback(-11, "not signed in");
		} else {
			sid = null;
			Log.i(TAG, "signed out");
			logoutListener.callback(0, "signed out");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no float button listener");
		}
		if (sid == null) {
			throw new UCFloatButtonCreateException("not signed in");
		}
		floatButtonListener = listener;
		floatButtonShown = false;
		Log.i(TAG, "float button created");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButtonListener == null) {
			throw new UCCallbackListenerNullException("no float button");
		}
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
		Log.i(TAG, "float button " + (visible ? "shown" : "hidden") + " at (" + x + ", " + y + ")");
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonListener = null;
		floatButtonShown = false;
		Log.i(TAG, "float button destroyed");
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no pay listener");
		}
		Log.i(TAG, "pay amount " + paymentInfo.getAmount() + ", CP order "
				+ paymentInfo.getTransactionNumCP() + ", role " + paymentInfo.getRoleId());
		boolean paid = nextPayPaid;
		nextPayPaid = false;
		if (paid) {
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString()));
		} else {
			listener.callback(-500, null);
		}
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		int code = nextExitContinues ? -703 : -702;
		nextExitContinues = false;
		Log.i(TAG, "exit dialog answered " + code);
		listener.callback(code, code == -702 ? "exit" : "continue");
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		this.zoneName = zoneName;
		Log.i(TAG, "zone " + zoneName + ", role " + roleId + " " + roleName);
	}

	public void submitExtendData(String action, JSONObject data) {
		extendData = data;
		Log.i(TAG, "extend data " + action + " " + data);
	}
}
