/*
 * Kinds of JSON token: brackets, names, scalar values, null and document end.
 */
package org.bitbucket.galriria.json;

enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
