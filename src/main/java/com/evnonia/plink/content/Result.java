package com.evnonia.plink.content;

/**
 * The outcome of a request that is allowed to fail on its own: either its result or its error,
 * so that a failure reaches the screen beside the other results.
 */
public class Result<T> {

    private final T result;
    private final Throwable error;

    private Result(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Result<T> of(T result) {
        return new Result<>(result, null);
    }

    public static <T> Result<T> of(Throwable error) {
        return new Result<>(null, error);
    }

    public boolean hasError() {
        return error != null;
    }

    public Throwable getError() {
        return error;
    }

    public T getResult() {
        return result;
    }
}
