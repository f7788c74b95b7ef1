package cn.uc.gamesdk;

/** Stand-in for UC's game SDK, not the SDK itself: the value that its callers pass. */
public enum UCOrientation {
	LANDSCAPE
}
