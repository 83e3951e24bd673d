/*
 * Submits a help-desk ticket in the background. It first uploads an optional log file, gzipped as
 * it is sent, and an optional screenshot; each upload returns a token. It then posts a JSON ticket
 * naming the requester, subject, tags and body, with those tokens attached. Request and Response
 * carry one HTTP exchange through the private http method, which streams the body, reports byte
 * progress through publishProgress and reads the reply only for 2xx statuses. The task ends with
 * false when an upload or the ticket post does not return 201, or when any exception is thrown.
 * The class is abstract, so it is used through a subclass.
 */
package com.velvadex.android.support;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.ExecutorTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ZendeskCreateTicketTask extends ExecutorTask<Void, Long, Boolean>
{
    /**
     * Both timeouts are in milliseconds: 40 s to read, 20 s to connect.
     */
    protected static final int READ_TIMEOUT = 40000;
    protected static final int CONNECTION_TIMEOUT = 20000;

    private AppConfig appConfig;
    private String userName;
    private String userEmail;
    /**
     * Extra tags appended after the built-in ones; a null list throws when iterated, and the catch
     * turns that into a false result.
     */
    private ArrayList<String> tags;
    /**
     * Sent prefixed with "category_", e.g. "gps" becomes the tag "category_gps".
     */
    private String categoryTag;
    private String subject;
    private String body;
    /**
     * Either path may be null; a null path or one that is not a readable file is skipped and the
     * ticket still goes out without that attachment.
     */
    private String logFilePath;
    private String screenshotFilePath;

    public ZendeskCreateTicketTask(AppConfig appConfig,
                                   String userName, String userEmail,
                                   ArrayList<String> tags, String category,
                                   String subject, String body,
                                   String logFilePath, String screenshotFilePath)
    {
        this.appConfig = appConfig;
        this.userName = userName;
        this.userEmail = userEmail;
        this.tags = tags;
        this.categoryTag = category;
        this.subject = subject;
        this.body = body;
        this.logFilePath = logFilePath;
        this.screenshotFilePath = screenshotFilePath;
    }

    @Override
    protected Boolean onExecute(Void... params)
    {
        Boolean success;

        try
        {
            // Each token stays null unless its upload succeeds, which decides below whether the
            // comment gets an uploads array.
            String logUploadToken = null;
            String screenshotUploadToken = null;
            Request req;
            Response rep;
            JSONObject json;

            // Upload log file, if have one
            if (logFilePath != null)
            {
                File logFile = new File(logFilePath);
                if (logFile.isFile() && logFile.canRead())
                {
                    // The log is gzipped as it is sent, but the length passed is the uncompressed
                    // file size; http compares it with raw bytes read, so progress still reaches
                    // the full size.
                    req = new Request(
                            "https://helpdesk.example/api/v2/uploads.json?filename=log.txt.gz",
                            "POST",
                            "application/binary",
                            appConfig.getZendeskAuth(),
                            new BufferedInputStream(new FileInputStream(logFile)),
                            logFile.length(),
                            true);

                    rep = http(req);

                    // Only 201 Created counts as success; any other status, even another 2xx,
                    // aborts the whole submission.
                    if (rep.transportSuccess && rep.httpStatus == 201)
                    {
                        json = new JSONObject(rep.responseBody);
                        JSONObject upload = json.optJSONObject("upload");
                        // A reply without an "upload" object makes upload null, and the call
                        // throws; the catch then returns false.
                        logUploadToken = upload.optString("token", null);
                    }
                    else
                    {
                        MmfLogger.error("SubmitZendeskTask log file upload failed. " + rep.httpStatus);
                        // Returning here means no ticket is created when an attachment fails.
                        return false;
                    }
                }
            }

            // Upload screenshot file, if have one
            if (screenshotFilePath != null)
            {
                File screenShotFile = new File(screenshotFilePath);
                if (screenShotFile.isFile() && screenShotFile.canRead())
                {
                    // The screenshot is named after its own file and sent uncompressed.
                    req = new Request(
                            "https://helpdesk.example/api/v2/uploads.json?filename=" + screenShotFile.getName(),
                            "POST",
                            "application/binary",
                            appConfig.getZendeskAuth(),
                            new BufferedInputStream(new FileInputStream(screenShotFile)),
                            screenShotFile.length(),
                            false);

                    rep = http(req);

                    if (rep.transportSuccess && rep.httpStatus == 201)
                    {
                        json = new JSONObject(rep.responseBody);
                        JSONObject upload = json.optJSONObject("upload");
                        screenshotUploadToken = upload.optString("token", null);
                    }
                    else
                    {
                        MmfLogger.error("SubmitZendeskTask screenshot file upload failed. " + rep.httpStatus);
                        return false;
                    }
                }
            }

            // Builds
            // {"ticket":{"requester":{name,email},"subject","tags":[...],"comment":{"body","uploads":[...]}}}.
            JSONObject requestJson = new JSONObject();
            JSONObject ticketJson = new JSONObject();
            requestJson.put("ticket", ticketJson);

            JSONObject requester = new JSONObject();
            ticketJson.put("requester", requester);
            requester.put("name", userName);
            requester.put("email", userEmail);

            ticketJson.put("subject", subject);

            // This local array shadows the field; the loop below reads the field through
            // this.tags.
            JSONArray tags = new JSONArray();
            tags.put("category_" + categoryTag);
            tags.put("android");
            tags.put("android_" + appConfig.getVersionName());
            tags.put(appConfig.getAppName());
            tags.put("label_" + appConfig.getBuildLabel());
            tags.put("branch_" + appConfig.getBuildBranch());

            for (String tag : this.tags) {
                tags.put(tag);
            }

            // Non-release builds also carry "android_beta", which separates test tickets.
            if (!appConfig.isRelease()) {
                tags.put("android_beta");
            }

            ticketJson.put("tags", tags);

            JSONObject comment = new JSONObject();
            ticketJson.put("comment", comment);
            comment.put("body", this.body);

            if (logUploadToken != null)
            {
                JSONArray uploads = new JSONArray();
                comment.put("uploads", uploads);
                // The log token, when present, always takes index 0.
                uploads.put(0, logUploadToken);
            }

            if (screenshotUploadToken != null)
            {
                // If a log file was attached, then there will be an uploads section
                JSONArray uploads = comment.optJSONArray("uploads");
                if (uploads != null)
                {
                    // The array holds one element here, so index 1 appends, leaving the log token
                    // first and the screenshot second.
                    uploads.put(1, screenshotUploadToken);
                    comment.put("uploads", uploads);                }

                // If no log file was attached, then create uploads section
                else
                {
                    uploads = new JSONArray();
                    comment.put("uploads", uploads);
                    // With no log token, the screenshot token goes alone at index 0.
                    uploads.put(0, screenshotUploadToken);
                }
            }

            String requestBody = requestJson.toString();
            MmfLogger.debug(requestBody);

            // The length is the UTF-8 byte count, not the character count: "é" is one char but two
            // bytes.
            req = new Request(
                    "https://helpdesk.example/api/v2/tickets.json",
                    "POST",
                    "application/json",
                    appConfig.getZendeskAuth(),
                    new ByteArrayInputStream(requestBody.getBytes("UTF8")),
                    requestBody.getBytes("UTF8").length,
                    false);

            rep = http(req);

            // As with uploads, only 201 marks the ticket as created.
            if (rep.transportSuccess && rep.httpStatus == 201) {
                success = true;
            }
            else
            {
                MmfLogger.error("ZendeskCreateTicketTask ticket request failed. " + rep.httpStatus);
                success = false;
            }
        }
        catch (Exception e) {
            MmfLogger.error("ZendeskCreateTicketTask: failed to submit ticket", e);
            success = false;
        }

        return success;
    }

    /**
     * Describes one HTTP call; http reads bodyInput to its end and closes it.
     */
    public static class Request
    {
        private String url;
        private String method;
        private String contentType;
        private String basicAuth;
        private InputStream bodyInput;
        /**
         * Used only for progress reporting; zero turns progress off.
         */
        private long length;
        private boolean gzipOutput;

        public Request(String url, String method, String contentType, String basicAuth, InputStream bodyInput, long length, boolean gzipOutput) {
            this.url = url;
            this.method = method;
            this.contentType = contentType;
            this.basicAuth = basicAuth;
            this.bodyInput = bodyInput;
            this.length = length;
            this.gzipOutput = gzipOutput;
        }
    }
    
    /**
     * Filled in by http; transportSuccess is true only when the exchange finished without an
     * exception.
     */
    public static class Response {
        private boolean transportSuccess;
        private int httpStatus;
        private String responseBody;
    }
    
    /**
     * Opens the connection, sets method, timeouts, content type and optional Basic auth, streams
     * the body, then reads the status and, for 2xx, the text body.
     */
    private Response http(Request request) throws  Exception {
        Response response = new Response();
        // These defaults show in no returned Response, since any exception propagates instead of
        // returning.
        response.transportSuccess = false;
        response.httpStatus = -1;
        response.responseBody = null;

        URL url = new URL(request.url);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        try {

        http.setRequestMethod(request.method);
        http.setConnectTimeout(CONNECTION_TIMEOUT);
        http.setReadTimeout(READ_TIMEOUT);
        http.addRequestProperty("Content-Type", request.contentType);

        if (request.basicAuth != null) {
            // The credential is sent after "Basic " exactly as given.
            http.setRequestProperty("Authorization", "Basic " + request.basicAuth);
        }

        // Output is always enabled because each call here posts a body.
        http.setDoOutput(true);

        if (request.bodyInput != null) {
            http.setDoInput(true);
        }
        else {
            http.setDoInput(false);
        }

        http.connect();

        if (request.bodyInput != null) {
            OutputStream requestOut = http.getOutputStream();

            // Closing this wrapper below writes the gzip trailer; without it the server would
            // receive a truncated stream.
            if (request.gzipOutput) {
                requestOut = new GZIPOutputStream(requestOut);
            }

            byte[] buffer = new byte[1024];
            long bytesRead = 0;
            while (true) {
                int n = request.bodyInput.read(buffer);
                if (-1 == n) {
                    break;
                }
                requestOut.write(buffer, 0, n);

                bytesRead += n;
                // Example: after three full reads of a 5000-byte file, progress reports (3072,
                // 5000).
                if (request.length != 0) {
                    publishProgress(bytesRead, request.length);
                }
            }
            request.bodyInput.close();
            // The request stream must be closed before the response code is read so the whole body
            // is sent.
            requestOut.close();
        }

        // Blocks until the server replies or the read timeout passes.
        response.httpStatus = http.getResponseCode();

        // Non-2xx replies leave responseBody null; callers check the status before parsing.
        if (response.httpStatus >= 200 && response.httpStatus <= 299) {
            InputStream input = http.getInputStream();
            Reader reader = new InputStreamReader(input, "UTF8");
            try {

            // available() is only a sizing hint; the buffer starts at 1024 chars or more and grows
            // as needed.
            StringWriter bodyText = new StringWriter(Math.max(input.available(), 1024));
            char[] buffer = new char[1024];
            while (true) {
                int n = reader.read(buffer);
                if (-1 == n) {
                    break;
                }

                bodyText.write(buffer, 0, n);
            }
            response.responseBody = bodyText.toString();
            } finally {
                reader.close();
            }
        }
        } finally {
            // The input is also closed here so it is released when writing or reading throws; the
            // second close after a normal run has no further effect.
            if (request.bodyInput != null) {
                request.bodyInput.close();
            }
            http.disconnect();
        }
        // This marks only that the exchange completed, not that the status was a success.
        response.transportSuccess = true;

        return response;
    }
}
