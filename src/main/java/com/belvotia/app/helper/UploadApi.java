/*
 * Declares an empty interface with no methods or constants.
 */
package com.belvotia.app.helper;

public interface UploadApi {
}
