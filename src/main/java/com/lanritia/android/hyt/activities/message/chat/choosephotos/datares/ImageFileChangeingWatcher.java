/*
 * Watches one path and passes create, delete and all-events notices to each registered listener,
 * in registration order. Each listener is kept at most once, and all of them can be cleared
 * together.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos.datares;

import android.os.FileObserver;

import java.util.ArrayList;
import java.util.List;

public class ImageFileChangeingWatcher extends FileObserver {

	private List<ImageChageListener> chageListenerList = new ArrayList<ImageChageListener>();

	public void addImageChangeListener(ImageChageListener _ImageChageListener) {
		// indexOf compares with equals, so registering the same listener twice keeps only one
		// entry.
		if (-1 == chageListenerList.indexOf(_ImageChageListener)) {
			chageListenerList.add(_ImageChageListener);
		}
	}

	public void clearChangeListenerList() {
		if (chageListenerList != null && !chageListenerList.isEmpty()) {
			chageListenerList.clear();
		}
	}


		public ImageFileChangeingWatcher(String path) {
			super(path);
		}

		public void onEvent(int event, String path) {
			// Only an event code exactly equal to CREATE, ALL_EVENTS or DELETE is forwarded; any
			// other value matches no case and is ignored.
			switch (event) {
			case CREATE:
				for (ImageChageListener listener : chageListenerList) {
					if (listener != null) {
						listener.onCreateFile();
					}
				}
				break;
			case ALL_EVENTS:
				for (ImageChageListener listener : chageListenerList) {
					if (listener != null) {
						listener.onAllEvent(path);
					}
				}

				break;
			case DELETE:
				for (ImageChageListener listener : chageListenerList) {
					if (listener != null) {
						listener.onDeleteFile();
					}
				}
				break;
			}
		}
}
