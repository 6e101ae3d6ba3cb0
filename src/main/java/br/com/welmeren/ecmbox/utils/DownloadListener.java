/*
 * Callback contract for reporting a download's progress value and completion.
 */
package br.com.welmeren.ecmbox.utils;

public interface DownloadListener {

	public void onDownloadFinished();

	public void updateProgress(int value);
}
