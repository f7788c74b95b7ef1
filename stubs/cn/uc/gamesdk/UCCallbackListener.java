package cn.uc.gamesdk;

/** Stand-in for UC's game SDK, not the SDK itself: how the SDK answers its caller. */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
