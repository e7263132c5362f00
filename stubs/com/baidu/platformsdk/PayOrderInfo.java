/*
 * Stand-in for the Baidu platform SDK's order (com.baidu.platformsdk), part of a billing service
 * that can't be had here.
 */
package com.baidu.platformsdk;

/**
 * Holds an order's serial, name, cents, ratio and extra info; only the serial has a getter.
 */
public class PayOrderInfo {

	private String cooperatorOrderSerial;
	private String productName;
	private long totalPriceCent;
	private int ratio;
	private String extInfo;

	public String getCooperatorOrderSerial() {
		return cooperatorOrderSerial;
	}

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
		this.cooperatorOrderSerial = cooperatorOrderSerial;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		this.totalPriceCent = totalPriceCent;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	@Override
	public String toString() {
		return "serial=" + cooperatorOrderSerial + " name=" + productName + " cents=" + totalPriceCent
				+ " ratio=" + ratio + " ext=" + extInfo;
	}
}
