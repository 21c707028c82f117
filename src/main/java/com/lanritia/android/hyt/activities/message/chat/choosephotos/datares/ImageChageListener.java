/*
 * Callbacks a file watcher fires for create, delete and any-event changes.
 */
package com.lanritia.android.hyt.activities.message.chat.choosephotos.datares;

public interface ImageChageListener {

	public void onCreateFile();

	public void onDeleteFile();

	public void onAllEvent(String path);
}
