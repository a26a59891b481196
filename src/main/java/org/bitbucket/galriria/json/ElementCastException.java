/*
 * Unchecked exception that JsonElement throws when a value is read as the wrong kind.
 */
package org.bitbucket.galriria.json;

public final class ElementCastException
        extends RuntimeException {

    private static final long serialVersionUID = 8046447385229663472L;

    ElementCastException(String message) {
        super(message);
    }
}
