/*
 * Runs on the UI thread after AppFlagCallback adds the recommend entry: it passes the current
 * items to the existing adapter, or creates and attaches one if none exists yet.
 */
package com.obnevan.picture.modules.homepage.views;

class AdapterRefresher implements Runnable {
	final AppFlagCallback owner;

	AdapterRefresher(AppFlagCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.adapter != null) {
			owner.owner.adapter.updateAlbums(owner.owner.items);
		} else {
			owner.owner.adapter = new AlbumGridAdapter(
					owner.owner, new ItemActionHandler(owner.owner));
			owner.owner.listView.setAdapter(owner.owner.adapter);
		}
	}
}
