/*
 * Runs one HTTP GET on a background thread through AsyncTask and reports on the main thread.
 * doInBackground packs the outcome into a String array whose length picks the callback in
 * onPostExecute: three entries (body, code, content type) for any HTTP reply, and two (message,
 * "0") for an exception.
 */
package network;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** GETs one URL in the background and hands the answer to its callback on the main thread. */
public class InfoRequestTask extends AsyncTask<Void, Void, String[]> {
    private final String url;
    private final RequestCallback callback;

    public InfoRequestTask(Context context, String url, RequestCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, so a 404 or 500 body still
            // reaches onResponse with its code.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = "";
            if (in != null) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // stream has no token, hence the empty body.
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                body = scanner.hasNext() ? scanner.next() : "";
            }
            String type = connection.getContentType();
            return new String[]{body, String.valueOf(code), type == null ? "" : type};
        } catch (Exception e) {
            return new String[]{String.valueOf(e), "0"};
        }
    }

    @Override
    protected void onPostExecute(String[] answer) {
        if (answer.length == 2) {
            callback.onError(answer[0], answer[1]);
        } else {
            callback.onResponse(answer[0], answer[1], answer[2]);
        }
    }
}
