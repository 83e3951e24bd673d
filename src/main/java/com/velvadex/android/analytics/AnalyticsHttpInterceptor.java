package com.velvadex.android.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Counts failed HTTP calls in the crash-reporting analytics: an error response (4xx, 5xx) or a
 * call that could not complete, with its host and path and how long it took.
 */
public class AnalyticsHttpInterceptor implements Interceptor {

    private static final String HTTP_ERROR = "Http Error";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            track(request, e.getClass().getSimpleName(), start);
            throw e;
        }
        if (response.code() >= 400) {
            track(request, String.valueOf(response.code()), start);
        }
        return response;
    }

    private void track(Request request, String result, long start) {
        Answers.getInstance().logCustom(new CustomEvent(HTTP_ERROR)
                .putCustomAttribute("Method", request.method())
                .putCustomAttribute("Endpoint", request.url().host() + request.url().encodedPath())
                .putCustomAttribute("Result", result)
                .putCustomAttribute("Duration", System.currentTimeMillis() - start));
    }
}
