/*
 * An OkHttp interceptor that lets the call proceed first, then logs the response status code and
 * the request's encoded path, returning the response unchanged.
 */
package thermo.app.core.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each weather request's URL and response code. */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Log.d("RequestInterceptor", response.code() + " " + chain.request().url().encodedPath());
        return response;
    }
}
