/*
 * Declares a single no-argument callback signalling that an upload has finished.
 */
package br.com.welmeren.ecmbox.utils;

public interface UploadListener {

    void onUploadFinished();
}
