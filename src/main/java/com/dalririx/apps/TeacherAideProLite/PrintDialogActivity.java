package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Prints a document through a web print dialog page shown in a WebView. The page asks the
 * JavaScript interface "AndroidPrintDialog" for the document's type, title and base64 content,
 * and posts "cp-dialog-on-close" when it is done. The page's address is the system property
 * "print.dialog.url", Google Cloud Print's dialog unless set.
 */
public class PrintDialogActivity extends Activity {
	static final String JS_INTERFACE = "AndroidPrintDialog";
	static final String CLOSE_POST_MESSAGE_NAME = "cp-dialog-on-close";

	Intent cloudPrintIntent;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.print_dialog);
		setTitle(getString(R.string.CloudPrintPDF));
		cloudPrintIntent = getIntent();
		WebView dialogWebView = (WebView) findViewById(R.id.webview);
		dialogWebView.getSettings().setJavaScriptEnabled(true);
		dialogWebView.addJavascriptInterface(new PrintDialogJavaScriptInterface(), JS_INTERFACE);
		dialogWebView.loadUrl(System.getProperty("print.dialog.url",
				"https://www.google.com/cloudprint/dialog.html"));
	}

	final class PrintDialogJavaScriptInterface {
		@JavascriptInterface
		public String getType() {
			return cloudPrintIntent.getType();
		}

		@JavascriptInterface
		public String getTitle() {
			return cloudPrintIntent.getExtras().getString("title");
		}

		@JavascriptInterface
		public String getContent() {
			try {
				InputStream is = getContentResolver().openInputStream(cloudPrintIntent.getData());
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = is.read(buffer)) >= 0) {
					baos.write(buffer, 0, n);
				}
				is.close();
				return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}

		@JavascriptInterface
		public void onPostMessage(String message) {
			if (message.startsWith(CLOSE_POST_MESSAGE_NAME)) {
				finish();
			}
		}
	}
}
