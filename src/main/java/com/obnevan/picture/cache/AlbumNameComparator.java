/*
 * Orders SelectableItem groups by label. Both labels are lower-cased and then compared with a
 * Collator for Locale.CHINA, so the order follows that locale's collation rules rather than raw
 * character codes. A null label throws.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.model.SelectableItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class AlbumNameComparator implements Comparator<SelectableItem> {
	final ShareManager owner;
	Collator collator;

	AlbumNameComparator(final ShareManager owner) {
		this.owner = owner;
		collator = Collator.getInstance(Locale.CHINA);
	}

	public int compareItems(SelectableItem item1, SelectableItem item2) {
		return collator.compare(item1.label.toLowerCase(), item2.label.toLowerCase());
	}

	@Override
	public int compare(SelectableItem item1, SelectableItem item2) {
		return compareItems(item1, item2);
	}
}
