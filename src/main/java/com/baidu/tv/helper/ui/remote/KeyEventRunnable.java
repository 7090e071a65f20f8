/*
 * Runnable that passes its KeyEventTask's key to that task's RemoteKeyboardFragment keyEvent
 * method when run.
 */
package com.baidu.tv.helper.ui.remote;

class KeyEventRunnable implements Runnable {
    final KeyEventTask task;

    KeyEventRunnable(KeyEventTask task) {
        this.task = task;
    }

    public void run() {
        this.task.fragment.keyEvent(this.task.key);
    }
}
