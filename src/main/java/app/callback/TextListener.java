/*
 * Callback interface that receives a single string of text.
 */
package app.callback;

public interface TextListener {
    public void accept(String text);
}
