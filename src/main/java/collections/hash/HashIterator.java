/*
 * Iterates the slots of an InputMode table by index, skipping slots whose presence entry is
 * negative. It keeps a copy of the table's modCount so that removals made outside this iterator
 * are detected.
 */
package collections.hash;

import input.InputMode;

import render.PinyinDecoder;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class HashIterator {
    public Object map;

    public int expectedModCount;

    public int nextIndex;

    public int lastReturned;

    public HashIterator() {
        super();
        if (PinyinDecoder.instance == null) PinyinDecoder.instance = new PinyinDecoder(11);
    }

    public int readShortAt(int n) {
        if (n < this.expectedModCount) {
            return ((ByteBuffer) this.map).getShort(this.lastReturned + n);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((InputMode) map).modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Stops either on the first slot with a non-negative presence entry or at length, where
     * hasNext turns false.
     */
    public void advanceToValid() {
        while (nextIndex < ((InputMode) map).length
                && ((InputMode) map).presence[nextIndex] < 0) nextIndex++;
    }

    public boolean hasNext() {
        return nextIndex < ((InputMode) map).length;
    }

    public void remove() {
        checkForComodification();
        if (lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        final InputMode inputMode = (InputMode) map;
        inputMode.checkMutable();
        inputMode.removeAt(lastReturned);
        // Clearing lastReturned makes a second remove() without next() throw, and refreshing
        // expectedModCount keeps this iterator's own removal from failing the next check.
        lastReturned = -1;
        expectedModCount = inputMode.modCount;
    }

    public HashIterator(int i) {}
}
