/*
 * Base for list updates that carry a fixed type code and three empty hooks: execute runs dispatch,
 * and finish runs prepare and then release.
 */
package app.list.update;

public abstract class UpdateOperation {
    private final int type;

    protected UpdateOperation(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    protected void release() { }

    protected void dispatch() { }

    protected void prepare() { }

    public final void execute() {
        dispatch();
    }

    public final void finish() {
        prepare();
        release();
    }
}
