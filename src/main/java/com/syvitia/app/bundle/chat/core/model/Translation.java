/*
 * Translation response: a list of items, each holding its text in field t.
 */
package com.syvitia.app.bundle.chat.core.model;

import java.util.ArrayList;

public class Translation {
	public ArrayList<Item> data;
	public class Item {
		public String t;
	}
}
