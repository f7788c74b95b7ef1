package cn.uc.gamesdk;

/** Stand-in for UC's game SDK, not the SDK itself: the exception that its callers catch. */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
