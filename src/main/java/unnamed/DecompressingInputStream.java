/*
 * Reads a stream laid out as a 4-byte length header followed by that many bytes, passes those
 * bytes through DecompressUtil.decompress, and serves reads from the returned array. The
 * single-byte read and skip both delegate to read(byte[], int, int). The fields buffer,
 * bufferOffset and needsHeader carry this state across calls, and close resets them.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecompressingInputStream extends FilterInputStream {
    /**
     * Holds the array returned by DecompressUtil.decompress; null until the first non-empty read
     * and again after close.
     */
    private byte[] buffer = null;
    private int bufferOffset = 0;
    private boolean needsHeader = true;

    public DecompressingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        // Masks to 0–255, so byte -1 becomes 255 and cannot be mistaken for the -1 end marker.
        return n > 0 ? one[0] & 0xff : -1;
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        // Scratch is capped at 8192 bytes, so one call skips at most that many even for a larger
        // n; a -1 read is reported as 0 skipped.
        byte[] scratch = new byte[(int) Math.min(n, 8192)];
        int r = read(scratch, 0, scratch.length);
        return r > 0 ? r : 0;
    }

    @Override
    public int read(byte[] dest, int byteOffset, int byteCount) throws IOException {
        // Rejects a request running past the end of dest, e.g. offset 6 plus count 5 into an
        // 8-byte array.
        if (byteOffset + byteCount > dest.length) {
            throw new IOException(" offset + count should less then buffer.length ");
        }
        // A zero count returns before any header is read, so it never loads the block.
        if (byteCount == 0) {
            return 0;
        }
        if (needsHeader) {
            try {
                // 4-byte header holding the length of the compressed block
                byte header[] = new byte[4];
                int headLen = 0;
                int dataLen;
                // super.read may return fewer bytes than asked, so the loop keeps filling the
                // header, e.g. 3 bytes then 1. End of stream before 4 bytes arrive leaves dataLen
                // at 0.
                while (true) {
                    int ret = super.read(header, headLen, 4 - headLen);
                    if (ret > 0) {
                        headLen += ret;
                        if (headLen < 4) {
                            continue;
                        } else {
                            dataLen = ByteUtils.toInt(header);
                            break;
                        }
                    } else {
                        dataLen = 0;
                        break;
                    }
                }
                // A negative length in the header is reported as end of stream.
                if (dataLen < 0) {
                    return -1;
                }
                buffer = new byte[dataLen];
                int readLen = 0;
                // Reads until dataLen bytes arrived or the stream ends; on an early end the rest
                // of the array stays zero-filled.
                while (dataLen > 0) {
                    int ret = super.read(buffer, readLen, dataLen);
                    if (ret > 0) {
                        readLen += ret;
                        dataLen -= ret;
                    } else {
                        break;
                    }
                }
                buffer = DecompressUtil.decompress(buffer);
                needsHeader = false;
            } catch (java.lang.OutOfMemoryError e) {
                // Running out of memory is reported as an I/O error.
                throw new IOException("compressed block too large", e);
            }
        }

        int uncompressBytesCount = 0;
        // Example: buffer length 10, offset 4, count 5 copies bytes 4–8 and leaves the offset at
        // 9.
        if (byteCount <= buffer.length - bufferOffset) {
            System.arraycopy(buffer, bufferOffset, dest, byteOffset, byteCount);
            bufferOffset += byteCount;
            uncompressBytesCount = byteCount;
        } else {
            System.arraycopy(buffer, bufferOffset, dest, byteOffset, buffer.length -
                    bufferOffset);
            uncompressBytesCount = buffer.length - bufferOffset;
            bufferOffset += uncompressBytesCount;
            int more = super.read(dest, byteOffset + uncompressBytesCount,
                    byteCount - uncompressBytesCount);
            // -1 or 0 from the wrapped stream is returned only when nothing came from buffer, so
            // -1 means end only once the block is used up.
            if (more > 0) {
                uncompressBytesCount += more;
            } else if (uncompressBytesCount == 0) {
                uncompressBytesCount = more;
            }
        }
        return uncompressBytesCount;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void close() throws IOException {
        bufferOffset = 0;
        buffer = null;
        needsHeader = true;
        super.close();
    }
}
