// Stand-in for a flatbuffer table reader (library code merged into the app); plain.
package table;

import java.nio.ByteBuffer;

public class TableReader {
    public final ByteBuffer buffer;
    public final int position;

    public TableReader(ByteBuffer buffer, int position) { this.buffer = buffer; this.position = position; }

    public int fieldOffset(int slot) { int vt = position - buffer.getInt(position); return slot < buffer.getShort(vt) ? buffer.getShort(vt + slot) : 0; }
}
