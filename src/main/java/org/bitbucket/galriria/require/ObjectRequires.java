package org.bitbucket.galriria.require;

import java.util.Objects;

/**
 * Null checks that hand back their argument, so a constructor can check and assign in one line.
 */
public final class ObjectRequires {

    public static <T> T requireNonNull(T object) {
        return Objects.requireNonNull(object);
    }
}
