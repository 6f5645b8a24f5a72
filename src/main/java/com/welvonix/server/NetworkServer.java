/*
 * Fetches data from a remote server over OkHttp and checks device connectivity through one shared
 * instance. `initInstance` must run before `getInstance`, or `getInstance` returns null.
 * `RequestServer` builds and executes a GET or POST carrying the same two headers.
 * `RequestTermConditions`, `RequestArray` and `RequestObject` call it and turn the body into a
 * String, JSONArray or JSONObject, returning null on I/O or parse failure. `DownloadImage` streams
 * an image response into `SaveImage`, which writes it under the event's directory and records the
 * file path on the event.
 */
package com.welvonix.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welvonix.database.FileCache;
import com.welvonix.model.Event;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkServer
{
    private static NetworkServer   instance;
    private Context                context;

    /**
     * Only the first call creates the instance; later calls keep the first Context and ignore
     * their argument.
     */
    public static void initInstance(Context context)
    {
        if(instance == null)
        {
            instance = new NetworkServer(context);
        }
    }

    /**
     * Returns null until `initInstance` has been called.
     */
    public static NetworkServer getInstance()
    {
        return instance;
    }

    private NetworkServer(Context context)
    {
        this.context = context;
    }

    /**
     * Yields true only when an active network exists and is both available and connected; an
     * exception during the lookup is logged and yields false.
     */
    public boolean isNetworkAvailable()
    {
        boolean isAvailableNetwork = false;
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork =  cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
            {
                isAvailableNetwork = true;
            }
        }
        catch (Exception e)
        {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return isAvailableNetwork;
    }

    /**
     * Uses a new OkHttpClient for each call and executes synchronously, blocking the calling
     * thread until the response arrives. Any `req` other than "get" or "post" sends nothing and
     * returns null.
     */
    private Response RequestServer(String jsonBody, String url, String req, int id) throws IOException
    {
        Request                 request = null;
        OkHttpClient            client;
        MediaType                mediaType;
        RequestBody                body;
        Response                response = null;

        client = new OkHttpClient();
        switch(req)
        {
            case "get":
                // An id of 0 means no id segment; for example, url ".../events" with id 7 becomes
                // ".../events/7".
                if(id != 0)
                    url = url + "/" + id;
                request = new Request.Builder()
                        .url(url)
                        .get()
                        .addHeader("apitoken", "YOUR_API_TOKEN")
                        .addHeader("cache-control", "no-cache")
                        .build();
                response = client.newCall(request).execute();
                break;
            case "post":
                // The serialized JSON is sent with a text/plain content type.
                mediaType = MediaType.parse("text/plain");
                body = RequestBody.create(mediaType, jsonBody);
                request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .addHeader("apitoken", "YOUR_API_TOKEN")
                        .addHeader("cache-control", "no-cache")
                        .build();
                response = client.newCall(request).execute();
                break;
        }
        return response;
    }

    /**
     * Plain GET with no id segment; returns the whole body as text, or null when the call throws
     * or nothing was sent.
     */
    public String RequestTermConditions(String url){
        String             result = null;
        Response           response = null;

        try
        {
            response = RequestServer(null, url, "get", 0);
            if(response == null){
                return null;
            }
            // The body must be read fully here, because the finally block closes it before the
            // method returns.
            result = response.body().string();
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            if(response != null)
                response.body().close();
        }
        return result;
    }

    /**
     * Serializes the optional request object with `JsonUtil` and sends it. Only a 200 response is
     * parsed, as a JSON array. Any other status, an I/O error or malformed JSON gives null.
     */
    public JSONArray RequestArray(BodyRawRequest bodyRawRequest, String url, String req, int id){
        JSONArray jObjectArray = null;
        String  sRequest;
        Response response = null;

        if (bodyRawRequest == null){
            sRequest = null;
        }
        else{
            sRequest = JsonUtil.toJSon(bodyRawRequest);
        }
        try
        {
            response = RequestServer(sRequest, url, req, id);
            // For a non-200 code, `jObjectArray` stays null, but the body is still closed in
            // finally.
            if (response.code() == 200)
            {
                jObjectArray = new JSONArray(response.body().string());
            }
        }
        catch (JSONException e)
        {
            return null;
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            if(response != null)
                response.body().close();
        }
        return jObjectArray;
    }

    /**
     * Same flow as `RequestArray`, except that a 200 body is parsed as a single JSON object.
     */
    public JSONObject RequestObject(BodyRawRequest bodyRawRequest, String url, String req, int id){
        JSONObject jObject = null;
        Response response = null;
        String  sRequest;

        if (bodyRawRequest == null){
            sRequest = null;
        }
        else {
            sRequest = JsonUtil.toJSon(bodyRawRequest);
        }
        try
        {
            response = RequestServer(sRequest, url, req, id);
            if (response.code() == 200) {
                jObject = new JSONObject(response.body().string());
            }
        }
        catch (JSONException e)
        {
            return null;
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            if(response != null)
                response.body().close();
        }
        return jObject;
    }

    /**
     * Sends the same headers as `RequestServer`. The response stream is handed straight to
     * `SaveImage` while still open, and the body is closed only after saving returns. Failures are
     * printed and nothing is reported to the caller.
     */
    public void DownloadImage(String urlImage, Event event, String imageName){
        Response resp = null;
        OkHttpClient client = new OkHttpClient();
        Request request;

        try {
            request = new Request.Builder()
                    .url(urlImage)
                    .get()
                    .addHeader("apitoken", "YOUR_API_TOKEN")
                    .addHeader("cache-control", "no-cache")
                    .build();
            resp = client.newCall(request).execute();
            SaveImage(resp.body().byteStream(), event, imageName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if(resp != null){
                resp.body().close();
            }
        }
    }

    /**
     * Writes the image as `imageName` inside the event's path directory.
     */
    private void SaveImage(InputStream inputStream, Event event, String imageName){
        try {
            OutputStream os;
            File file = new File(event.getExtra().getPathEvent(), imageName);
            if(!file.exists()) // save only if was first download
            {
                file.getParentFile().mkdirs();//if the directories don't exist, create them:
                os = new FileOutputStream(file);
                FileCache.getInstance().CopyStream(inputStream, os);
                os.close();
                inputStream.close();
            }
            // Runs even when the file already existed, so a repeated download still points the
            // event at the earlier copy. In that case the stream is left unread and is closed by
            // `DownloadImage`.
            event.getExtra().setPathImageEvent(file.getAbsolutePath());
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }
    }

}
