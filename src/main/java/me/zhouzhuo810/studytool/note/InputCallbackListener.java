package me.zhouzhuo810.studytool.note;

class InputCallbackListener implements d.a.a.c.a.j.a_2 {

    final NoteListFragment owner;

    InputCallbackListener(NoteListFragment owner) {
        this.owner =owner;
    }

    /**
     * The entered text goes to createDir unchanged.
     */
    @Override
    public void a(String s) {
        owner.createDir(s);
    }

    /**
     * Intentionally empty; this callback's text is ignored.
     */
    @Override
    public void b(String s) {

    }
}
