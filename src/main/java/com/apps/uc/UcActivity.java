/*
 * Connects a Unity player activity to the UCGameSDK game SDK and relays results back to Unity.
 * onCreate starts SDK initialisation with fixed ids. A successful init calls doLogin, and a
 * successful login stores the session id, sets chargeAllowed and shows the float button. Logout
 * notifications from the SDK lead back into init or login. Unity calls the public methods to set
 * the message target, read the session string, submit role data or pay, and the Back key opens the
 * SDK exit dialog. The shared state is sid, chargeAllowed, mUserData and logoutRetried.
 */
package com.apps.uc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UcActivity extends UnityPlayerActivity implements View.OnClickListener {
	public static final String GAME_NAME = "众神风暴";// 游戏名称

	public static final String MSG_LOGIN_FAIL = "loginFail";// 登录失败
	public static final String MSG_LOGIN_SUCCESS = "loginSuccess";// 登录成功

	/**
	 * Passed to initSDK as its debug flag; it is static, so the value applies to every instance of
	 * the activity.
	 */
	public static boolean debugMode = false;// debug模式

	/**
	 * Together with _cgDelegateFun this names the Unity object and method that UnitySendMessage
	 * targets; cgInitDelegate replaces both defaults.
	 */
	private String _cgDelegateGO = "Engine";// 游戏对象名称(用于事件监听)

	private String _cgDelegateFun = "OnMessage";// 回调方法(用于事件监听)

	/**
	 * Starts false and is set true only by the login callback, for status 0 or -600; doCharge
	 * sends a payment only while it is true.
	 */
	private boolean chargeAllowed = false;

	final UcActivity me = this;

	private Context _Context = null;

	// 充值回调监听
	private UCCallbackListener<OrderInfo> payListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			Log.e("doChargeback", "statucode:" + statudcode + "orderInfo:"
					+ orderInfo.getOrderId());
			if (statudcode == -10) {
				Log.e("doChargeback", "充值回调失败statucode:" + statudcode
						+ "orderInfo:" + orderInfo.getOrderId());
			}
			if (statudcode == 0) {
				Log.e("UCGameSDK", "充值功能调用成功");
			}
		}
	};

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Init reports back asynchronously, so login starts from the init callback and not from
		// here.
		ucSdkInit(44539, 549740);
		_Context = this;
		// Device information is set up with this activity so that getDevicesInfo can answer later
		// calls from Unity.
		AndroidDevicesInfo.instance().init(_Context);
	}

	/**
	 * 
	 * 描述：屏幕改变时。
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {
			// Shows the float button again at x 100, y 50 after a configuration change; a
			// missing-listener exception is only printed.
			UCGameSDK.defaultSDK().showFloatButton(this, 100, 50, true);
		} catch (cn.uc.gamesdk.UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * ucSDK接口：游戏方在需要销毁悬浮按钮的时候调用此接口。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UCGameSDK.defaultSDK().destoryFloatButton(this);
	}

	/**
	 * 
	 * ucSDK接口：个性化SDK所需参数，如游戏ID。
	 */
	private GameParamInfo gameParamInfo;

	/**
	 * 
	 * UC接口：获取必要参数对象
	 */
	public void getGameParamInfo(int cpID, int gameID) throws Exception {
		GameParamInfo gameParamInfo = new GameParamInfo();
		gameParamInfo.setCpId(cpID);
		gameParamInfo.setServerId(0);
		gameParamInfo.setGameId(gameID);
		Log.e("UCSDK", "进入初始化方法" + cpID + "-----" + gameID);
		// The ids given here are passed on to ucSdkInit, which builds its own GameParamInfo and
		// starts init.
		ucSdkInit(cpID, gameID);
	}

	/**
	 * 
	 * UC接口：初始化
	 */
	private void ucSdkInit(int cpID, int gameID) {
		// The logout listener is registered in its own try block, so a failure here does not stop
		// the init below; exceptions from either block are dropped without logging.
		try {
			Log.i("ucSdkInit", "进入ucSdkInit");
			// 游戏接收用户掉线通知
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String statusMsg) {
							String status = "游戏接收到用户退出通知。" + statusMsg
									+ statuscode;
							Log.e("UCGameSDK", status);
							// Status -10 means the SDK is not initialised, -11 means no one is
							// logged in, 0 means logout succeeded and -2 means logout failed;
							// codes not listed here are only logged.
							if (statuscode == -10) {
								Log.e("UCGameSDKStatusCode",
										"UCGameSDKStatusCode.NO_INIT"
												+ "未成功初始化");
								// Re-runs init with the ids of this init. A successful init calls
								// doLogin, so this branch leads back to the login screen.
								ucSdkInit(cpID, gameID);
							}
							if (statuscode == -11) {
								Log.e("ucSdkInit",
										"UCGameSDKStatusCode.NO_LOGIN"
												+ "未登录成功");
								doLogin();
							}
							// After a successful logout the retry flag is cleared and the float
							// button removed, and then the login flow starts again.
							if (statuscode == 0) {
								Log.e("UCGameSDKStatusCode", "退出账号");
								logoutRetried = false;
								ucSdkDestoryFloatButton();
								// 不跳转登陆页面，重新走登陆流程
								doLogin();
							}
							if (statuscode == -2) {
								Log.e("UCGameSDKStatusCode",
										"UCGameSDKStatusCode.FAIL" + "退出账号失败");
								// A failed logout is retried once by calling logout again, which
								// reports through this same listener.
								if (!logoutRetried) {
									logoutRetried = true;
									doUcSdkLogout();
								} else {
									logoutRetried = false;
								}
							}
						}
					});
		} catch (Exception e) {
		}

		try {
			// 设置初始化界面屏幕方向。
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);

			// 设置控制SDK登录界面的UI
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			/**
			 * ucSDK接口：CP方接入UCSdk生成GameParamInfo参数对象，用于sdk个性化设置。
			 */
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpID);
			gpi.setGameId(gameID);
			gpi.setServerId(0);
			// Only code 0 continues into doLogin; any other init result is logged and nothing more
			// happens.
			UCGameSDK.defaultSDK().initSDK(UcActivity.this, UCLogLevel.DEBUG,
					debugMode, gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCSDK", "回调" + code + "--====" + msg);
							switch (code) {
							case 0:
								Log.e("UCSDK", "成功回调");
								doLogin();
								break;
							default:
							}
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * ucSDK接口：在游戏需要显示登录界面的时候调用此接口。
	 */
	public void doLogin() {
		Log.e("UCSDKLOGIN", "进入login方法");
		try {
			// Status 0 means success, -10 means failure (reported to Unity as MSG_LOGIN_FAIL), and
			// -600 means the user closed the login box.
			UCCallbackListener<String> loginListener = new UCCallbackListener<String>() {
				@Override
				public void callback(int statusCode, String msg) {
					Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code="
							+ statusCode + ",msg=" + msg);
					if (statusCode == 0) {
						Log.e("UCGameSDKStatusCode", "UCGameSDKStatusCode"
								+ ".SUCCESS");

						// The session id saved here is what cgGetUserInfo returns to Unity.
						sid = UCGameSDK.defaultSDK().getSid();
						chargeAllowed = true;
						ucSdkCreateFloatButton();
						ucSdkShowFloatButton();
					}
					if (statusCode == -10) {
						// 通知unity端调用"登录失败"的回调
						UnityPlayer.UnitySendMessage(_cgDelegateGO,
								_cgDelegateFun, MSG_LOGIN_FAIL);
					}
					// Closing the login box sets chargeAllowed, but no sid is read.
					if (statusCode == -600) {
						// 退出登陆框
						Log.e("UCGameSDKStatusCode", "UCGameSDKStatusCode"
								+ ".LOGIN_EXIT");
						chargeAllowed = true;
					}
				}
			};
			// An exception thrown by login is logged, and no message is sent to Unity.
			UCGameSDK.defaultSDK().login(UcActivity.this, loginListener);
		} catch (Exception e) {
			Log.e("doLogin", "进入doLogin方法发生异常情况", e);
		}
	}

	/** Set while a failed logout is being retried, so that the retry runs once. */
	private boolean logoutRetried = false;

	/**
	 * 
	 * ucSDK接口：注销当前账号。
	 */
	private void doUcSdkLogout() {
		try {
			Log.e("doUcSdkLogout", "Not Set Exit Listener!");
			// The result arrives through the logout listener registered in ucSdkInit, as status 0
			// or -2; if no listener was set, the exception is caught and logged.
			UCGameSDK.defaultSDK().logout();
		} catch (cn.uc.gamesdk.UCCallbackListenerNullException e) {
			Log.e("UCGameSDK", "Not Set Exit Listener!");
		}
	}

	/**
	 * 
	 * 获取设备信息
	 */
	public String getDevicesInfo() {
		return AndroidDevicesInfo.instance().getDevicesInfo();
	}

	/**
	 * 
	 * ucSDK接口：用于处理游戏退出逻辑，用户确认退出时销毁悬浮按钮并结束进程。
	 */
	@TargetApi(9)
	private void ucSdkExit() {
		Log.e("ucSdkExit", "准备调用exitSDK...");
		// The SDK exit dialog is started from the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().exitSDK(UcActivity.this,
						new UCCallbackListener<String>() {
							@Override			
							@TargetApi(9)
							public void callback(int code, String msg) {
								Log.e("ucSdkExit",
										"进入了ucSdkExit()的callback，code" + code + ",msg:"
												+ msg);
								// Code -703 is ignored, -702 removes the float button and ends the
								// process, and any other code does nothing.
								if (-703 != code) {
									if (-702 == code) {
										Log.e("ucSdkExit", ">>>>退出游戏的代码...");
										ucSdkDestoryFloatButton();
										System.exit(0);
										finish();
									}
								}
							}
						});
			}
		});
	}

	/**
	 * 
	 * 描述：悬浮button
	 */
	private void ucSdkCreateFloatButton() {
		try {
			// The callback only logs the button's events; both create exceptions are printed and
			// otherwise ignored.
			UCGameSDK.defaultSDK().createFloatButton(
					UcActivity.this, new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback",
									"statusCode == " + statuscode + "  data == "
											+ data);
						}
					});
		} catch (cn.uc.gamesdk.UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 描述：显示悬浮button
	 */
	private void ucSdkShowFloatButton() {
		try {
			// 第一个参数是Context； 第二个参数是指：float button显示在屏幕x方向的坐标。
			// 第三个参数是指：float button显示在屏幕y方向的坐标。
			// 第四个参数是指：float button显示的方式。
			UCGameSDK.defaultSDK().showFloatButton(UcActivity.this, 100, 50,
					true);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			Log.e("UCGameSDK", "悬浮按钮显示，" + e.getMessage());
		}
	}

	/**
	 * 
	 * 描述：悬浮button销毁
	 */
	private void ucSdkDestoryFloatButton() {
		try {
			// Every exception is caught here, so onDestroy and the logout path can call this
			// without their own handling.
			UCGameSDK.defaultSDK().destoryFloatButton(UcActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UCGameSDK", "悬浮按钮销毁，" + e.getMessage());
		}
	}

	/**
	 * 
	 * ucSDK接口：充值接口。 充值的金额以及游戏订单号从callBackInfo（json）中读取并传入sdk。
	 */
	private void doCharge(String callBackInfo) throws JSONException {
		// The JSON needs the string keys gameOrderId, playerId and price. For example,
		// {"gameOrderId":"A1","playerId":"42","price":"6"} gives a role id and role name of "42",
		// an amount of 6.0 and a CP transaction number of "A1". The whole raw string is sent as
		// custom info.
		Log.e("UCGameSDK", "进入doCharge()" + callBackInfo);
		PaymentInfo pInfo = new PaymentInfo();
		try {
			JSONObject json = new JSONObject(callBackInfo);

			Log.i("Unity", json.getString("gameOrderId"));
			pInfo.setAllowContinuousPay(true);
			pInfo.setCustomInfo(callBackInfo);// 设置内容相关信息
			pInfo.setServerId(0);
			pInfo.setNotifyUrl("http://203.0.113.10:6005/ps/uccallback.do");
			pInfo.setRoleId(json.getString("playerId"));// 设置游戏中的角色ID
			pInfo.setRoleName(json.getString("playerId"));// 设置游戏中的角色名称
			// The price is read as a string and then parsed. A missing key or a non-numeric value
			// throws, and the generic catch below logs it, so no payment is sent.
			pInfo.setAmount(Float.valueOf(json.getString("price"))); // 设置充值金额
			pInfo.setTransactionNumCP(json.getString("gameOrderId"));// 设置支付的订单号
			// Payment is only requested after login has set chargeAllowed; otherwise it is logged
			// and skipped.
			if (chargeAllowed) {
				Log.e("UCGameSDK", "do charge " + chargeAllowed);
				// The pay callback only logs: 0 is success, -10 is failure and -500 means the user
				// left the payment screen.
				UCGameSDK.defaultSDK().pay(this, pInfo,
						new UCCallbackListener<OrderInfo>() {
							@Override
							public void callback(int statudcode,
									OrderInfo orderInfo) {
								Log.e("doChargeback", "statucode:" + statudcode);
								if (statudcode == -10) {
									Log.e("doChargeback", "充值回调失败statucode:"
											+ statudcode);
								}
								if (statudcode == 0) {
									Log.e("doChargeback", "statucode:"
											+ statudcode + "orderInfo:"
											+ orderInfo.getOrderId());
									Log.e("UCGameSDK", "充值功能调用成功");
								}
								if (statudcode == -500) {
									Log.e("UCGameSDK",
											"UCGameSDKStatusCode.PAY_USER_EXIT");
								}
							}
						});
			} else {
				Log.e("doCharge", "请先登录");
			}
		} catch (UCCallbackListenerNullException ex) {
			ex.printStackTrace();
			Log.e("UCGameSDK", "充值功能调用出现异常，UCCallbackListenerNullException："
					+ ex.getMessage());

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("UCGameSDK", "充值功能调用出现异常，" + ex.getMessage());
		}
	}

	/**
	 * 游戏角色信息
	 */
	public class UserData {
		public String type = "enterServer";
		public String roleId = "0";
		public String roleName = "";
		public String roleLevel = "1";
		public String zoneId = "1";
		public String zoneName = "一区";

		UserData() {
		}
	}

	/**
	 * ucSDK接口：通知SDK当前用户所进入的游戏分区等相关信息。
	 */
	private void ucSdkNotifyZone() {
		try {
			// If doSetExtData has not run yet, mUserData is null and the exception that follows is
			// caught and logged.
			UCGameSDK.defaultSDK().notifyZone(mUserData.zoneName,
					mUserData.roleId, mUserData.roleName);
			Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");
		} catch (Exception ex) {
			Log.e("UCGameSDK", "通知SDK 用户进入游戏分区出现异常" + ex.getMessage());
		}
	}

	/**
	 * 游戏联运角色信息
	 */

	private UserData mUserData;

	private void doSetExtData(String data) {
		try {
			// The parsed data is also kept in mUserData for ucSdkNotifyZone. Five of its fields
			// are sent under the action "loginGameRole", and type is not among them.
			mUserData = ChangeToUserData(data);
			/**
			 * ucSdk函数接口 名称：submitExtendData(String action, JSONObject
			 * data) 描述：游戏方通知到sdk游戏角色相关信息json信息。
			 */
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", mUserData.roleId);
			jsonExData.put("roleName", mUserData.roleName);
			jsonExData.put("roleLevel", mUserData.roleLevel);
			jsonExData.put("zoneId", mUserData.zoneId);
			jsonExData.put("zoneName", mUserData.zoneName);

			Log.i("UCSDK", "doSetExtData" + data);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// The first segment has no '=', so it is skipped and type keeps its default; balance and
		// vip are not known keys and are ignored. The line prints the roleName value from the
		// string.
		String s = "enterServer&roleId=0&roleName=测试角色&roleLevel=1&zoneId=1&zoneName=诸神黄昏&balance=2000&vip=0&";
		UcActivity u = new UcActivity();
		UserData us = u.ChangeToUserData(s);
		System.out.println(us.roleName);
	}

	/**
	 * 解析从Unity端接收的数据
	 */
	public UserData ChangeToUserData(String data) {
		UserData _userData = new UserData();
		// String.split drops trailing empty strings, so the final '&' adds no element. "roleName="
		// splits to one element and is skipped, which keeps the default.
		String[] strList = data.split("&");
		for (int i = 0; i < strList.length; i++) {
			// A value that itself contains '=' is cut at it; for example, "roleName=a=b" gives
			// "a".
			String[] keyValue = strList[i].split("=");
			// 没有值的项跳过
			if (keyValue.length < 2) {
				continue;
			}

			// Unknown keys fall through with no effect, and when a key repeats, the last
			// occurrence wins.
			if (keyValue[0].equals("type")) {
				_userData.type = keyValue[1];
			} else if (keyValue[0].equals("roleId")) {
				_userData.roleId = keyValue[1];
			} else if (keyValue[0].equals("roleName")) {
				_userData.roleName = keyValue[1];
			} else if (keyValue[0].equals("roleLevel")) {
				_userData.roleLevel = keyValue[1];
			} else if (keyValue[0].equals("zoneId")) {
				_userData.zoneId = keyValue[1];
			} else if (keyValue[0].equals("zoneName")) {
				_userData.zoneName = keyValue[1];
			}
		}
		return _userData;
	}

	/**
	 * 回调监听的初始化
	 * 
	 * @param go
	 *            回调的gameobject名字
	 * @param fun
	 *            执行的方法
	 */
	public void cgInitDelegate(String go, String fun) {
		// Later messages to Unity, such as a login failure, go to this object and method.
		_cgDelegateGO = go;
		_cgDelegateFun = fun;
	}

	/**
	 * 描述：unity调用，向unity返回sid。
	 */
	private String sid;

	public String cgGetUserInfo() {
		Log.e("cgGetUserInfo", "进入cgGetUserInfo：" + sid);
		// With sid "abc" this returns "type=&id=&userName=&token=abc&channelId="; until a login
		// succeeds with status 0, it returns null.
		if (sid != null) {
			return "type=&id=&userName=&token=" + sid + "&channelId=";
		} else {
			return null;
		}
	}

	/**
	 * 
	 * 描述：实体键盘Back按键监听。
	 */
	@Override
	public void onBackPressed() {
		Log.e("ucSdkExit", "  >>>  onBackPressed()...");
		// The activity is not finished here: the exit dialog decides, and only -702 ends the game.
		ucSdkExit();
	}
}
