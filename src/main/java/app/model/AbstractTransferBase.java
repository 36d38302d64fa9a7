/*
 * Empty abstract subclass of AccountBase that adds no state or behaviour of its own.
 */
package app.model;

public abstract class AbstractTransferBase extends AccountBase {

    public AbstractTransferBase() {

    }
}
