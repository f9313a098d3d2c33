// Stand-in for emoji2's codepoint trie node (library code merged into the app); plain.
package androidx.emoji2.text;

import java.util.HashMap;

import table.TableReader;

public class q_2 {
    public final HashMap<Integer, q_2> children;
    public m_2 data;

    public q_2(int capacity) { children = new HashMap<>(capacity); }

    public void a(m_2 entry, int start, int end) {
        TableReader t = entry.b();
        int vec = t.position + t.fieldOffset(16);
        vec += t.buffer.getInt(vec);
        q_2 node = children.computeIfAbsent(t.buffer.getInt(vec + 4 + start * 4), k -> new q_2(1));
        if (end > start) node.a(entry, start + 1, end); else node.data = entry;
    }
}
