/*
 * Deferred action that hands a file URI to another app when invoked: kind 0 sends it through a
 * share chooser, any other kind opens it for viewing through a titled chooser. Both use the stored
 * MIME type.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareOrViewAction implements Function0 {
	public final MainActivity activity;
	public final Uri uri;
	public final int kind;
	public final String mimeType;

	public ShareOrViewAction(MainActivity activity, Uri uri, String mimeType, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.uri = uri;
		this.mimeType = mimeType;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0:
				/*shareFile*/
				final MainActivity activity = this.activity;
				final Uri uri = this.uri;
				final String mimeType = this.mimeType;

				// A null URI fails here with a NullPointerException before any intent is built.
				uri.getClass();
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType(mimeType);
				intent.putExtra("android.intent.extra.STREAM", uri);
				activity.startActivity(Intent.createChooser(intent, (CharSequence) null));
				return Unit.INSTANCE;
			default:
				/*viewFile*/
				final MainActivity viewActivity = this.activity;
				final Uri viewUri = this.uri;
				final String viewType = this.mimeType;

				// As in the share branch, a null URI throws here before the intent exists.
				viewUri.getClass();
				Intent viewIntent = new Intent("android.intent.action.VIEW");
				viewIntent.setDataAndType(viewUri, viewType);
				// setFlags replaces all flags with read permission alone, which lets the chosen
				// viewer open a content URI it otherwise could not read; the share branch adds no
				// such flag.
				viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				viewActivity.startActivity(Intent.createChooser(viewIntent, viewActivity.getString(R.string.view_note)));
				return Unit.INSTANCE;
		}
	}
}
