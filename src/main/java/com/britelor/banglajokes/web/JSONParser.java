package com.britelor.banglajokes.web;

import com.britelor.banglajokes.bean.Post;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParser {
    /**
     * Returns the body of a GET on url as a UTF-8 string; throws when the server can't be reached
     * or answers with an error.
     */
    public static String getResponseFromUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For an error status, getInputStream throws IOException, so only a success body is read.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            // Decoding once after all bytes are collected keeps a UTF-8 character whole when it is
            // split across two reads.
            return body.toString("UTF-8");
        } finally {
            // Runs whether reading succeeded or threw.
            connection.disconnect();
        }
    }

    public static Post jsonToPost(JSONObject json) throws JSONException {
        // getString throws JSONException when "post" or "date" is missing.
        return new Post(json.getString("post"), json.getString("date"));
    }
}
