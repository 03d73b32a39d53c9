package me.zhouzhuo810.studytool.view.act.note;

/**
 * Passes the entered name to createGroup, which rejects null or empty names.
 */
class CreateGroupInputCallback implements d.a.a.c.a.j.a_2 {
    final NoteActivity activity;

    CreateGroupInputCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String input) {
        activity.createGroup(input);
    }

    @Override
    public void b(String str) { /* no-op */ }
}
