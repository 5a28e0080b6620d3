/*
 * Generic outcome callback: success with a typed entity, an R2Error, or a cancel.
 */
package com.evrania.sdk.callbacks;

import com.evrania.sdk.entity.R2Error;

public interface R2Callback<T> {

    void onSuccess(T entity);

    void onError(R2Error error);

    void onCancel();
}
