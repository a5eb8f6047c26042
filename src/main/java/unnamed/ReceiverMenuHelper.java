/*
 * Two roles share the same pair of fields. For receiver registration, context holds the
 * ReceiverHandle and menuCache the ReceiverContext. For menu wrapping, context is a Context and
 * menuCache a WeakCache of wrappers.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

public abstract class ReceiverMenuHelper {
	
	public Object context;
	public Object menuCache;

	public ReceiverMenuHelper(String name, Bundle extras) {
		this.context = name;
		this.menuCache = extras;
	}
	
	public ReceiverMenuHelper(Context context) {
		this.context = context;
	}
	
	public ReceiverMenuHelper(ReceiverContext receiverContext) {
		super();
		this.menuCache = receiverContext;
	}
	
	public abstract IntentFilter createIntentFilter();

	public abstract void onReceive();

	/**
	 * Unregisters any earlier receiver first, so only one registration is live at a time. A filter
	 * with no actions registers nothing and leaves context null.
	 */
	public void register() {
		this.unregister();
		IntentFilter filter = this.createIntentFilter();
		if (filter.countActions() != 0) {
			ReceiverHandle receiver = (ReceiverHandle) this.context;
			if (receiver == null) {
				receiver = new ReceiverHandle(this);
				this.context = receiver;
			}

			((ReceiverContext) this.menuCache).context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Clears context even when the platform rejects the unregister, so the next register call
	 * builds a new handle.
	 */
	public void unregister() {
		ReceiverHandle receiver = (ReceiverHandle) this.context;
		if (receiver != null) {
			try {
				((ReceiverContext) this.menuCache).context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException ignored) {
				// the receiver was not registered
			}

			this.context = null;
		}
	}

	public abstract int getReceiverType();

	/**
	 * Any item that is not a WrappedMenuItem passes through unchanged. Each other item gets one
	 * cached MenuItemWrapper, built with context cast to Context.
	 */
	public MenuItem wrapMenuItem(MenuItem item) {
		if (!(item instanceof WrappedMenuItem)) {
			return item;
		} else {
			WrappedMenuItem wrapped = (WrappedMenuItem) item;
			WeakCache cache = (WeakCache) this.menuCache;
			if (cache == null) {
				cache = new WeakCache(0);
				this.menuCache = cache;
			}

			MenuItem wrapper = (MenuItem) cache.get(wrapped);
			if (wrapper == null) {
				wrapper = new MenuItemWrapper((Context) this.context, wrapped);
				((WeakCache) this.menuCache).put(wrapped, wrapper);
			}

			return wrapper;
		}
	}
}
