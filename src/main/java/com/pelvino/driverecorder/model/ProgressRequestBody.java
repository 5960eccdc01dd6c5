/*
 * Wraps an OkHttp RequestBody so that an upload reports its progress. Content type and length come
 * straight from the wrapped body. writeTo runs the wrapped body's own writeTo through a counting
 * sink placed over the real sink. Each chunk that reaches the counter adds to a running total, and
 * that total goes to the listener when one is set.
 */
package com.pelvino.driverecorder.model;

import com.pelvino.driverecorder.ui.ProgressRequestListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to the listener; done is true once, when
 * the whole body has been written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per writeTo, so every progress call compares against the same total. A length
        // of -1 (unknown) never equals the count, so done then stays false.
        final long contentLength = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten = 0L;
            private boolean doneSent;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The chunk is handed on before it is counted, so a write that throws reports no
                // progress for that chunk.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Once done has been reported, any later write is still forwarded but no longer
                // reported.
                if (doneSent) return;
                boolean done = bytesWritten == contentLength;
                doneSent = done;
                if (progressListener != null) {
                    progressListener.onRequestProgress(bytesWritten, contentLength, done);
                }
            }
        });
        requestBody.writeTo(countingSink);
        // The Okio buffer holds bytes until flushed. Without this flush the tail of the body would
        // reach neither the counter nor the real sink, and done would never be reported.
        countingSink.flush();
    }
}
