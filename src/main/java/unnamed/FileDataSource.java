/*
 * Reads a file through a FileChannel on the Handshaker's thread and passes the data onward in
 * 8192-byte chunks. readTask collects chunks into the shared Buffer4 and calls DataSourceUtils.a
 * after each one. End of file or any exception goes through fail, which closes the channel first.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileDataSource extends AbstractDataSource {
    public Handshaker executor;
    public File file;
    public boolean done;
    public ByteSink listener;
    public Buffer4 buffer = new Buffer4();
    public FileChannel channel;

    /**
     * Opens the channel lazily on the first run, so reading happens on the executor and not in the
     * constructor.
     */
    public Runnable readTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (FileDataSource.this.channel == null) {
                    FileDataSource.this.channel = new FileInputStream(FileDataSource.this.file).getChannel();
                }

                // Before reading more, existing buffered data is offered through
                // DataSourceUtils.a. If n() is still false afterwards, the task returns without
                // reading.
                if (!FileDataSource.this.buffer.n()) {
                    DataSourceUtils.a(FileDataSource.this, FileDataSource.this.buffer);
                    if (!FileDataSource.this.buffer.n()) {
                        return;
                    }
                }

                do {
                    ByteBuffer b = Buffer4.o(8192);
                    // A read returning -1 marks end of file and ends the source through
                    // fail(null), with no exception.
                    if (-1 == FileDataSource.this.channel.read(b)) {
                        FileDataSource.this.fail(null);
                        return;
                    }

                    ((Buffer) b).flip();
                    FileDataSource.this.buffer.a(b);
                    DataSourceUtils.a(FileDataSource.this, FileDataSource.this.buffer);
                } while (FileDataSource.this.buffer.j == 0 && !FileDataSource.this.done);

            }
            catch (Exception e) {
                FileDataSource.this.fail(e);
            }
        }

    };

    public FileDataSource(Handshaker server, File file) {
        executor = server;
        this.file = file;
        // When b() is false, the source is done at once and readTask is never scheduled, so
        // channel stays null.
        done = !server.b();
        if (done)
            return;
        executor.d(readTask);
    }

    @Override
    public Handshaker getExecutor() {
        return executor;
    }

    @Override
    public void close() {
        // channel may be null when readTask never ran; the resulting exception is swallowed
        // together with any close failure.
        try {
            channel.close();
        }
        catch (Exception e) {
            // do nothing.
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void setListener(ByteSink listener) {
        this.listener = listener;
    }

    @Override
    public ByteSink getListener() {
        return listener;
    }

    @Override
    public void fail(Exception e) {
        DialogUtils.c(channel);
        super.fail(e);
    }
}
