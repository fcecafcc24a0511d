/*
 * Serializable label with a selection flag that starts false.
 */
package com.obnevan.picture.model;

import java.io.Serializable;

public class SelectableItem implements Serializable{
	public boolean selected = false;
	public String label;
}
