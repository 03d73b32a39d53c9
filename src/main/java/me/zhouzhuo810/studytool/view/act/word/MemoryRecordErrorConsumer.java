/*
 * Error consumer for a memory-record Rx chain that only prints the stack trace, leaving the list
 * and views unchanged.
 */
package me.zhouzhuo810.studytool.view.act.word;

class MemoryRecordErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final MemoryRecordActivity activity;

    MemoryRecordErrorConsumer(MemoryRecordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
