/*
 * An HttpResult that also carries the server's order id, empty when the reply had none.
 */
package com.bridetra.platform.model;

public class OrderResponse extends HttpResult {
	private final String orderId;

	public OrderResponse(int errorCode, String orderId) {
		super(errorCode);
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}
