// Stand-in for the WeWork open SDK's WWAPIFactory (no public artifact). The API checks for the WeWork
// app on the device and hands a share to it with an ACTION_SEND intent; without the app nothing is sent.
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;

import java.io.File;

public class WWAPIFactory {

	private static final String WEWORK_PACKAGE = "com.tencent.wework";

	public static IWWAPI createWWAPI(final Context context) {
		return new IWWAPI() {
			private String schema;

			@Override
			public boolean registerApp(String schema) {
				this.schema = schema;
				return schema != null;
			}

			@Override
			public boolean isWWAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendMessage(WWBaseMessage message) {
				if (schema == null || message == null || !isWWAppInstalled()) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEWORK_PACKAGE);
				if (message instanceof WWMediaText) {
					intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, ((WWMediaText) message).text);
				} else if (message instanceof WWMediaLink) {
					WWMediaLink link = (WWMediaLink) message;
					intent.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, link.title)
							.putExtra(Intent.EXTRA_TEXT, link.webpageUrl);
				} else if (message instanceof WWMediaImage) {
					intent.setType("image/*").putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(((WWMediaImage) message).filePath)));
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
