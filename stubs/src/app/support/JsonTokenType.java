// Stub: stands in for the JSON library's token kinds; the same kinds as Gson's JsonToken.
package app.support;

/**
 * The kind of the next token of a JsonTokenReader.
 */
public enum JsonTokenType {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
