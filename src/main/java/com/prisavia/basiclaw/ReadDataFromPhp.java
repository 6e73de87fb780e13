/*
 * Fetches a PHP script from the server in the background and hides the given button unless the
 * reply body is exactly {"success":1}. The server address comes from server(), which
 * ReadDataFromPhp2 and Testing_win_Diff also call.
 */
package com.prisavia.basiclaw;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReadDataFromPhp extends AsyncTask<String,Void ,String> {

    /**
     * Held as a View so that either constructor can store an ImageButton or a Button; only its
     * visibility is ever changed.
     */
    private View bt;

    ReadDataFromPhp(ImageButton ibt ){
        bt = ibt;
    }
    ReadDataFromPhp(Button bt ){
        this.bt = bt;
    }

    // The quiz server's address; the system property basiclaw.server names another one.
    static String server() {
        return System.getProperty("basiclaw.server", "http://203.0.113.10");
    }
    protected String doInBackground(String...params) {


        String result = "";
        HttpResponse response = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpGet request = new HttpGet(server() + "/basiclaw/BasicLaw2.php");
            response = httpclient.execute(request);
        } catch (Exception e) {
            result = "error1";
        }


        // If execute threw, response is still null, so this block also throws and the result ends
        // as error2 rather than error1.
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line = "";
            while ((line = rd.readLine()) != null) {
                // Lines are joined without separators, so a reply spread over several lines must
                // still concatenate to the exact JSON checked later.
                result += line;
            }
            rd.close();
        } catch (Exception e) {
            result = "error2";
        }
        httpclient.getConnectionManager().shutdown();

        return result;
    }

    protected void onPostExecute(String result) {
        // Any other text, including error1 or error2, hides the button; a match leaves its
        // visibility as it was.
        if (result.equals("{\"success\":1}")){
        }else {
            bt.setVisibility(View.GONE);
        }

    }
}
