// Stand-in for emoji2's codepoint trie node (library code merged into the app); plain.
package androidx.emoji2.text;

import java.util.HashMap;

import table.TableReader;

public class EmojiNode {
    public final HashMap<Integer, EmojiNode> children;
    public EmojiMetadata data;

    public EmojiNode(int capacity) { children = new HashMap<>(capacity); }

    public void put(EmojiMetadata entry, int start, int end) {
        TableReader t = entry.metadataItem();
        int vec = t.position + t.fieldOffset(16);
        vec += t.buffer.getInt(vec);
        EmojiNode node = children.computeIfAbsent(t.buffer.getInt(vec + 4 + start * 4), k -> new EmojiNode(1));
        if (end > start) node.put(entry, start + 1, end); else node.data = entry;
    }
}
