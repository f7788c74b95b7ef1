package cn.uc.gamesdk.info;

/** Stand-in for UC's game SDK, not the SDK itself: the order that a paid payment made. */
public class OrderInfo {
	private final String orderId;

	public OrderInfo(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}
