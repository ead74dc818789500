// Stand-in for ObjectBox (io.objectbox.Transaction): a write or read on the in-memory BoxStore, handed to Cursors.
package io.objectbox;

public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
