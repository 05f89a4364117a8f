/*
 * Wraps a list of empty inner Item objects behind a getter.
 */
package com.tellenix.testapp;

import java.util.List;

class ItemContainer {
	private List<Item> items;

	public List<Item> getItems() {
		return items;
	}

	public class Item {

	}

}
