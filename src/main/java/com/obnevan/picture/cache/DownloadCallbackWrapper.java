/*
 * Passes every CompletionListener callback straight to the delegate. The exception is onFinish,
 * which first drops the item's highUrl from owner.pendingKeys. Because the removal comes first,
 * the delegate's own onFinish already sees that URL as no longer pending.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.model.PictureItem;

/**
 * callback wrapper that removes the item's key from the owner's pending keys when finished
 */
class DownloadCallbackWrapper implements CompletionListener {
	final ShareManager owner;
	// delegate callback
	private final CompletionListener delegate;

	private final PictureItem item;

	DownloadCallbackWrapper(final ShareManager owner, CompletionListener delegate, final PictureItem item) {
		this.owner = owner;
		this.delegate = delegate;
		this.item = item;
	}

	@Override
	public final void onStart() {
		delegate.onStart();
	}

	@Override
	public final void onSuccess() {
		delegate.onSuccess();
	}

	@Override
	public final void onFailure() {
		delegate.onFailure();
	}

	@Override
	public final void onCancel() {
		delegate.onCancel();
	}

	@Override
	public final void onProgress() {
		delegate.onProgress();
	}

	@Override
	public final void onFinish() {
		owner.pendingKeys.remove(item.highUrl);
		delegate.onFinish();
	}

	@Override
	public final void onComplete() {
		delegate.onComplete();
	}

}
