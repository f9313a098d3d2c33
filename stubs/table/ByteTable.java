// Stand-in for emoji2's flatbuffer metadata list (library code merged into the app); plain.
package table;

import java.nio.ByteBuffer;

public class ByteTable extends TableReader {
    public ByteTable(ByteBuffer buffer, int position) { super(buffer, position); }
}
