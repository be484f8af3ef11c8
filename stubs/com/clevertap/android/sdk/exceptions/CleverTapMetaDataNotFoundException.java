// Stand-in for the CleverTap SDK's exception (the served SDK no longer has this API).
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
}
