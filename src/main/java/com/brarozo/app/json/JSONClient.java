/*
 * Callers build one client, add fields or an image, and then call execute with the URL.
 * onPreExecute and onPostExecute run on the main thread before and after doInBackground. The
 * request body is built wholly in memory and sent with a fixed length, and the reply is read whole
 * before it is parsed. The connection is disconnected in every outcome. An AsyncTask can run only
 * once, so each request needs a new client.
 */
package com.brarozo.app.json;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.brarozo.app.Helper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches a URL in the background and hands the reply, parsed as a JSONObject, to the listener on
 * the main thread. Any failure (network, non-2xx status, empty body, bad JSON) hands on null.
 *
 * The request is a GET unless a POST field is added (form POST) or an image is set (multipart
 * POST). A non-null loading message shows a modal progress dialog while the call runs; a null one
 * touches no UI and never uses the context.
 */
public class JSONClient extends AsyncTask<String, Void, JSONObject> {

	/**
	 * This is in milliseconds, so 30 seconds. It applies separately to connecting and to reading,
	 * and each timeout ends in the catch below.
	 */
	private static final int TIMEOUT = 30000;

	private JSONListener listener;
	private String loading;
	private Activity activity;
	private ProgressDialog dialog;

	/**
	 * These are parallel lists: entry i of postNames pairs with entry i of postValues.
	 * addPOSTParameter is their only writer, so their sizes always match.
	 */
	private ArrayList<String> postNames = new ArrayList<String>();
	private ArrayList<String> postValues = new ArrayList<String>();
	/**
	 * A non-null imageName selects multipart even when image itself is null.
	 */
	private String imageName;
	private Uri image;

	public JSONClient(Context context, JSONListener listener, String loading) {
		// The context may be null or not an Activity; then no dialog can be shown.
		this(context, listener, loading, context instanceof Activity ? (Activity) context : null);
	}

	/**
	 * The explicit activity shows the dialog and opens the image stream. The context itself is not
	 * stored.
	 */
	public JSONClient(Context context, JSONListener listener, String loading, Activity activity) {
		this.listener = listener;
		this.loading = loading;
		this.activity = activity;
	}

	/**
	 * Fields are sent in the order they are added. A null value is sent as "".
	 */
	public void addPOSTParameter(String name, String value) {
		postNames.add(name);
		postValues.add(value == null ? "" : value);
	}

	/**
	 * Makes the request multipart. The image is read through the activity's ContentResolver and
	 * sent as a JPEG part; a null image sends only the text fields.
	 */
	public void setBitmapPostImage(String name, Uri image) {
		this.imageName = name;
		this.image = image;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and not cancelable, so the back key cannot dismiss it; it
		// stays until onPostExecute.
		if (loading != null && activity != null)
			dialog = ProgressDialog.show(activity, null, loading, true, false);
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		// Declared outside the try so that finally can disconnect it.
		HttpURLConnection connection = null;
		try {
			Helper.Log("JSONClient URL: " + urls[0]);
			// Only the first URL is used. Calling execute with no URL throws here, and the catch
			// turns that into null.
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);

			// Multipart takes precedence: when an image name is set, the text fields go as parts
			// of the multipart body, not as a form.
			if (imageName != null)
				sendMultipart(connection);
			else if (!postNames.isEmpty())
				sendForm(connection);

			// getResponseCode sends the request if nothing has been written yet, so a plain GET
			// goes out here.
			int status = connection.getResponseCode();
			// Any status outside 200..299, such as 404 or 500, fails without the body being read.
			if (status < 200 || status > 299) {
				Helper.Log("JSONClient HTTP status " + status + " for " + urls[0]);
				return null;
			}

			// The reply is decoded as UTF-8, whatever charset the server declares.
			String reply = new String(readAll(connection.getInputStream()), "UTF-8");
			Helper.Log("JSONClient reply: " + reply);
			// An empty body or a top-level JSON array makes this throw, and the catch turns that
			// into null.
			return new JSONObject(reply);
		} catch (Exception e) {
			Helper.Log("JSONClient failed: " + e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// The activity may be finishing by now.
		try {
			// dialog stays null when there was no loading message or no activity.
			if (dialog != null)
				dialog.dismiss();
		} catch (Exception e) { }
		// Runs after the dialog is gone, so the listener may start another request or leave the
		// screen.
		listener.onRemoteCallComplete(result);
	}

	private void sendForm(HttpURLConnection connection) throws Exception {
		// Example: fields a=1 and b="x y" give the body a=1&b=x+y, because URLEncoder encodes a
		// space as a plus sign.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < postNames.size(); i++) {
			if (i > 0)
				body.append('&');
			body.append(URLEncoder.encode(postNames.get(i), "UTF-8"));
			body.append('=');
			body.append(URLEncoder.encode(postValues.get(i), "UTF-8"));
		}
		send(connection, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"));
	}

	private void sendMultipart(HttpURLConnection connection) throws Exception {
		// The current time in milliseconds gives each request a different boundary.
		String boundary = "----JSONClient" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();

		// Each text field becomes its own part with a plain-text header, and names and values go
		// in as given.
		for (int i = 0; i < postNames.size(); i++) {
			body.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + postNames.get(i) + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
					+ postValues.get(i) + "\r\n").getBytes("UTF-8"));
		}

		if (image != null) {
			// This needs the activity. The stream is closed in finally even if decoding throws.
			InputStream in = activity.getContentResolver().openInputStream(image);
			Bitmap bitmap;
			try {
				// decodeStream returns null for data it cannot decode. The compress call below
				// then throws, and the whole request hands on null.
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			body.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + imageName + "\"; filename=\"photo.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			// Re-encodes the image at quality 90 whatever its original format, which is why the
			// part header always says image/jpeg and photo.jpg.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, body);
			body.write("\r\n".getBytes("UTF-8"));
		}

		// The closing delimiter adds two dashes after the boundary, and it is written even when no
		// parts precede it.
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		send(connection, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private void send(HttpURLConnection connection, String contentType, byte[] body) throws Exception {
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		// The body is already complete in memory, so its exact length is declared up front and
		// must match the bytes written.
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	/**
	 * Reads in 8 KB chunks until end of stream, and the stream is closed even when a read fails.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
