/*
 * OkHttp callback for one HttpSegmentFetcher attempt. It streams a successful response body into
 * the fetcher's temp file, and it turns network errors, unsuccessful responses and write failures
 * into retryOrFinish.
 */
package torrent.safe.watch;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ResponseCallback implements Callback {
    final HttpSegmentFetcher fetcher;

    ResponseCallback(HttpSegmentFetcher f) {
        fetcher = f;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fetcher.retryOrFinish();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A response that arrives after cancel or stop just completes the stream without a result.
        if (fetcher.owner.cancelled || !fetcher.owner.running) {
            if (fetcher.emitter != null && !fetcher.emitter.isDisposed()) {
                fetcher.emitter.onComplete();
            }
            response.close();
            return;
        }
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            BufferedInputStream input = new BufferedInputStream(body.byteStream());
            try {
                OutputStream output = new FileOutputStream(fetcher.filePath);
                long total = 0L;
                try {
                    byte[] buffer = new byte[fetcher.owner.bufferSize];

                    while (true) {
                        int read = input.read(buffer);
                        // Reading stops at the end of the body, or early when the task is
                        // cancelled or paused; each written chunk is reported as progress.
                        if (read != -1 && !fetcher.owner.cancelled && !fetcher.owner.pauseMonitor.isPaused()) {
                            total += read;
                            output.write(buffer, 0, read);
                            fetcher.reportProgress(read);
                            continue;
                        }

                        // Only a full read reports the segment as downloaded; a stop for cancel or
                        // pause returns without emitting anything and leaves a partial temp file.
                        if (read == -1) {
                            fetcher.complete(total);
                        }
                        break;
                    }
                } catch (Throwable e1) {
                    // The file stream is closed before the error goes on to the outer catch.
                    try {
                        output.close();
                    } catch (Throwable e2) {
                        e1.addSuppressed(e2);
                    }
                    throw e1;
                }
                output.close();
                response.close();
                return;
            } catch (Exception ex) {
                // a failed write falls through to a retry
            }
        }
        // Reached for an unsuccessful status, a missing body or a failed write.
        response.close();
        fetcher.retryOrFinish();
    }
}
