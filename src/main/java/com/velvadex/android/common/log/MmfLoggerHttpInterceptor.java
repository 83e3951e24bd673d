package com.velvadex.android.common.log;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes each HTTP call of the app's OkHttpClient to the app log: the request line at DEBUG, then
 * the response code and time taken at DEBUG (INFO for codes of 400 and up), or the failure at
 * WARNING. Headers and bodies are not logged.
 */
public class MmfLoggerHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestLine = request.method() + " " + request.url();
        MmfLogger.debug("http --> " + requestLine);

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            MmfLogger.warn("http <-- failed " + requestLine + " " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;

        String responseLine = "http <-- " + response.code() + " " + requestLine + " (" + tookMs + "ms)";
        if (response.code() >= 400) {
            MmfLogger.info(responseLine);
        } else {
            MmfLogger.debug(responseLine);
        }
        return response;
    }
}
