/*
 * Integer codes for nesting states: array, object, document, dangling name and closed.
 */
package org.bitbucket.galriria.json;

interface JsonScope {
    int EMPTY_ARRAY = 1;
    int NONEMPTY_ARRAY = 2;
    int EMPTY_OBJECT = 3;
    int DANGLING_NAME = 4;
    int NONEMPTY_OBJECT = 5;
    int EMPTY_DOCUMENT = 6;
    int NONEMPTY_DOCUMENT = 7;
    int CLOSED = 8;
}
