// Stand-in for Google Play services' pending result (not served): the result is handed on at once.
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<? super R> callback);
}
