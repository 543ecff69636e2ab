/*
 * Wraps Retrofit's RxJava adapter so that failures of Single, Completable and Flowable calls are
 * rewritten before subscribers see them. HTTP errors become ApiException, ApiDetailedException or
 * MissingAccountException depending on how the JSON error body parses; other errors, such as
 * network failures, pass through unchanged.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.repository.MissingAccountException;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Provide detailed errors
 */
public class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private static Throwable convertThrowable(Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            Response<?> response = httpException.response();
            try {
                // string() consumes the error body, so it is read once here and reused by every
                // branch; if reading fails, the outer catch returns ApiException with a null body.
                String body = response.errorBody().string();
                try {
                    // Example: {"detail":{"code":"c","text":"t"}} yields code c and message t; a
                    // body without a detail object throws JSONException and is parsed again as a
                    // flat object below.
                    JSONObject jErr = new JSONObject(body).getJSONObject("detail");
                    // A missing platform field makes getString throw; the catch drops that and the
                    // error is reported as a detailed exception instead.
                    try {
                        if ("account missing".equals(jErr.optString("reason"))) {
                            return new MissingAccountException(response.code(),
                                    jErr.getString("platform"));
                        }
                    } catch (Exception ignored) {
                    }

                    // optString returns an empty string for absent keys, so the code and message
                    // passed on are never null.
                    final String errorCode = jErr.optString("code");
                    final String errorMessage = StringUtils.firstNonEmptyString(jErr.optString("text"),
                            jErr.optString("error"));
                    return new ApiDetailedException(
                            ((HttpException) t).code(), errorCode, errorMessage, body);
                } catch (JSONException e) {
                    try {
                        JSONObject jErr = new JSONObject(body);
                        final String errorCode = jErr.optString("code");
                        final String errorMessage = jErr.optString("error");
                        return new ApiDetailedException(
                                ((HttpException) t).code(), errorCode, errorMessage, body);

                    } catch (JSONException e1) {
                        // The body is not JSON at all, so the raw text is kept with the status.
                        return new ApiException(
                                ((HttpException) t).code(), body);
                    }
                }
            } catch (Exception ee) {
                return new ApiException(
                        httpException.code(), null);
            }
        } else {
            return t;
        }
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                 Retrofit retrofit) {
        // Asks Retrofit for the next factory after this one, which in the Plink Retrofit is the
        // RxJava factory, so it does the actual call handling.
        CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(
                this, returnType, annotations);

        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // Observable, Maybe and any other type fall through unchanged, so their errors are
                // not converted.
                Object adapted = ((CallAdapter<Object, Object>) delegate).adapt(call);
                if (adapted instanceof Single) {
                    return ((Single) adapted).onErrorResumeNext(new Function<Throwable, Single>() {
                        @Override
                        public Single apply(Throwable throwable) {
                            return Single.error(convertThrowable(throwable));
                        }
                    });
                } else if (adapted instanceof Completable) {
                    return ((Completable) adapted).onErrorResumeNext(throwable ->
                            Completable.error(convertThrowable(throwable)));
                } else if (adapted instanceof Flowable) {
                    return ((Flowable) adapted).onErrorResumeNext(new Function<Throwable, Flowable>() {
                        @Override
                        public Flowable apply(Throwable throwable) {
                            return Flowable.error(convertThrowable(throwable));
                        }
                    });
                }

                return adapted;
            }
        };
    }
}
