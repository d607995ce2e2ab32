/*
 * Pairs the label built by Store.getReadyInOptions with its raw ready-in value.
 */
package com.brarozo.app.model;

public class ReadyInOption {
	public String name, value;
}
