package com.zenlavia.trust.net;

/**
 * The server's error detail goes to the listener as the failure message.
 */
class CheckVersionCmd$1$3 implements Runnable {
    final CheckVersionCmd$1 this$1;
    final CheckVersionCmd$ResponseStructure val$obj;

    CheckVersionCmd$1$3(CheckVersionCmd$1 this$1, CheckVersionCmd$ResponseStructure obj) {
        this.this$1 = this$1;
        this.val$obj = obj;
    }

    @Override
    public void run() {
        this.this$1.val$listener.onFailure(this.val$obj.getErr_detail());
    }
}
