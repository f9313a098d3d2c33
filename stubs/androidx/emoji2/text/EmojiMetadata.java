// Stand-in for emoji2's emoji metadata entry (library code merged into the app); plain, reads its flatbuffer item.
package androidx.emoji2.text;

import app.core.CloudServerSource;
import table.ByteTable;
import table.TableReader;

public class EmojiMetadata {
    public final CloudServerSource repo;
    public final int index;

    public EmojiMetadata(CloudServerSource repo, int index) { this.repo = repo; this.index = index; }

    public TableReader metadataItem() {
        ByteTable list = (ByteTable) repo.provider;
        int vec = list.position + list.fieldOffset(6);
        vec += list.buffer.getInt(vec);
        int item = vec + 4 + index * 4;
        return new TableReader(list.buffer, item + list.buffer.getInt(item));
    }
}
